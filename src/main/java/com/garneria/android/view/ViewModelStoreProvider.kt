/*
 * Returns the activity's view model store, read from the activity each time it is invoked.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
): Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
