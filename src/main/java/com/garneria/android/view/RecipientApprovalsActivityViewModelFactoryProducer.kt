/*
 * Gives the ViewModel factory for the activity, always its default factory, read again on each
 * call.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RecipientApprovalsActivityViewModelFactoryProducer(
  private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
