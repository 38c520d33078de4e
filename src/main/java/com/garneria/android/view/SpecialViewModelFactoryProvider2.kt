package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Second provider that also returns the default ViewModel factory of the given activity.
class SpecialViewModelFactoryProvider2(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    /**
     * Read at call time, so it reflects the activity's factory when the ViewModel is created.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
