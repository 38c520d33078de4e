package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Provider that returns the default ViewModel factory of the given activity.
class SpecialViewModelFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    /**
     * Returns the same factory as ViewModelFactoryProvider; the factory is read on each
     * invocation.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
