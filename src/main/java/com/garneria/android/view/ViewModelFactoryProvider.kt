/*
 * Returns the activity's default view model factory, read from the activity on every invocation
 * rather than stored.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
): Function0<ViewModelProvider.Factory> {
    override fun invoke()= activity.defaultViewModelProviderFactory
}
