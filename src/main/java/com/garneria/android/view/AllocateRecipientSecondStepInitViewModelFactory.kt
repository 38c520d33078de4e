/*
 * Function object yielding the activity's defaultViewModelProviderFactory, looked up at call time
 * rather than at construction.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
private class AllocateRecipientSecondStepInitViewModelFactory(
  private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
  @Suppress("OVERRIDE_DEPRECATION")
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
