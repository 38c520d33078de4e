/*
 * Returns the activity's default view model factory when invoked, read at call time rather than at
 * construction.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CreateRateAlertActivityViewModelFactory(private val activity: ComponentActivity) :
 Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
