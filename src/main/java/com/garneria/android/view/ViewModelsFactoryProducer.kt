/*
 * Chooses a ViewModel factory: the owner's default factory when it offers one, otherwise the
 * fragment's own default factory.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProducer(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    /**
     * Mirrors Fragment viewModels delegate factory resolution.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        val hasFactory = owner as? HasDefaultViewModelProviderFactory
        // Example: a plain ViewModelStoreOwner without a default factory falls through to
        // fragment.defaultViewModelProviderFactory.
        return hasFactory?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
