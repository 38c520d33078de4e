/*
 * Resolves creation extras for a view model whose owner is produced lazily: a supplied producer's
 * result is used as is, and only otherwise is the lazy owner read.
 */
package com.garneria.android.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OnViewCreatedExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer?.invoke()
        // factoryPromise is null only when no producer was passed, because the producer's return
        // type is non-null.
        if (factoryPromise != null) return factoryPromise

        // Fall back to the owner's default extras, or empty extras if it provides none
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
