package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default ViewModelProvider.Factory for the activity.
 */
class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read from the activity on every call rather than captured when this is
     * constructed.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
