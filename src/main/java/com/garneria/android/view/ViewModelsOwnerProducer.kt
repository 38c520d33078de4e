/*
 * Forwards to the wrapped owner producer, calling it again on every invocation without caching.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
