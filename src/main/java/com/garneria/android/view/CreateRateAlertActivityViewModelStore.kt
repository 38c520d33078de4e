/*
 * Returns the activity's ViewModelStore when invoked, looked up on each call rather than held.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CreateRateAlertActivityViewModelStore(private val activity: ComponentActivity) :
 Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
