/*
 * Gives the activity's ViewModelStore, so the ViewModels that are built live in that activity's
 * store.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RecipientDetailsActivityViewModelStoreProducer(
  private val activity: ComponentActivity,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
