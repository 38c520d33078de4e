/*
 * Returns the store of the lazily resolved owner, creating that owner on the first call.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OnViewCreatedStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
