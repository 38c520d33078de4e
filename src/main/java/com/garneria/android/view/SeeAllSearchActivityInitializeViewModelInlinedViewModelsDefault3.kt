/*
 * Produces the CreationExtras used to build a ViewModel, preferring a caller-supplied producer and
 * otherwise using the activity's defaults.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class SeeAllSearchActivityInitializeViewModelInlinedViewModelsDefault3(
	private val extrasProducer: Function0<CreationExtras?>?,
	private val activity: ComponentActivity,
) : Function0<CreationExtras> {
	/**
	 * Falls back to the defaults both when no producer was given and when the producer returns
	 * null.
	 */
	public override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
