/*
 * Supplies view model creation extras from the given producer, falling back to the activity's
 * defaults when the producer is null or returns null.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return this.extrasProducer?.invoke() ?: this.activity.defaultViewModelCreationExtras
    }
}
