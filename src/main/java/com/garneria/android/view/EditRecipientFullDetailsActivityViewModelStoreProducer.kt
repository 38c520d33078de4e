/*
 * Returns the activity's ViewModelStore, so view models obtained through it are scoped to that
 * activity.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class EditRecipientFullDetailsActivityViewModelStoreProducer(private val activity: ComponentActivity) :
	Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore = activity.viewModelStore;
}
