/*
 * Forwards each call to the wrapped producer, adding no caching of its own.
 */
package com.garneria.android.view

import androidx.lifecycle.ViewModelStoreOwner

class OnViewCreatedOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
