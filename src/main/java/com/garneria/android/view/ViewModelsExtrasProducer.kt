/*
 * Resolves creation extras: the explicit producer wins, else the lazily obtained owner's defaults,
 * else empty extras.
 */
package com.garneria.android.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            val owner = ownerLazy.value
            val hasFactory = owner as? HasDefaultViewModelProviderFactory
            // An owner lacking HasDefaultViewModelProviderFactory yields CreationExtras.Empty
            // instead of failing.
            hasFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
