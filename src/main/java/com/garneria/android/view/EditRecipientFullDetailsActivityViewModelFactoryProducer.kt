/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, for use when
 * the activity's view models are created.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class EditRecipientFullDetailsActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
	Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory;
}
