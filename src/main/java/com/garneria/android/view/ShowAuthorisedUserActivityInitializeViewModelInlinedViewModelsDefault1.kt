/*
 * Supplies a ViewModel factory when called, returning the activity's
 * defaultViewModelProviderFactory as read at that point.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class ShowAuthorisedUserActivityInitializeViewModelInlinedViewModelsDefault1(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
	public override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
