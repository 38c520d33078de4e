/*
 * Takes the view model store from the lazily resolved owner, which is resolved on first call.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelLazyStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
