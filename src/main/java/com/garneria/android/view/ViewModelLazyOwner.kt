/*
 * Forwards each call to the given owner producer, calling it anew every time without caching.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelLazyOwner(private val ownerProducer: () -> ViewModelStoreOwner)
    : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
