package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Scopes ViewModels to this activity's own store.
 */
class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
