/*
 * Hands out the activity's viewModelStore each time it is invoked.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
private class AllocateRecipientSecondStepMOInitViewModelStore(
  private val activity: ComponentActivity,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
