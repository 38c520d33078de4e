/*
 * Supplies view-model creation extras for the activity on each call.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    val activity: ComponentActivity
) : Function0<CreationExtras> {
    /**
     * A missing producer and a producer that returns null both fall back to the activity's default
     * extras.
     */
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
