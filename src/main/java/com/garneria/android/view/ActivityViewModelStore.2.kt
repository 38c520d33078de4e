package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's own store, so ViewModels share the activity's lifetime.
 */
class ActivityViewModelStore(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
