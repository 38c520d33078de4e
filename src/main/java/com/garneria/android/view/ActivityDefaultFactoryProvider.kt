/*
 * Returns the activity's default view-model factory each time it is called, as a function value.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactoryProvider(val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
   override fun invoke() = activity.defaultViewModelProviderFactory
}
