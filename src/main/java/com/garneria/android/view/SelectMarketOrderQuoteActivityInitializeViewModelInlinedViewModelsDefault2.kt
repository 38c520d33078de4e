/*
 * Returns the activity's ViewModelStore each time it is invoked, deferring the lookup until a
 * caller actually asks for it.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class SelectMarketOrderQuoteActivityInitializeViewModelInlinedViewModelsDefault2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
	public override fun invoke(): ViewModelStore = activity.viewModelStore
}
