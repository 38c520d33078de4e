/*
 * Gives ViewModelLazy the activity's own view model store, so view models are kept and reused
 * through that store.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class ShowRateAlertViewModelsDefaultStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
