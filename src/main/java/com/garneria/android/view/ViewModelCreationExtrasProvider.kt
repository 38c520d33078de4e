package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The activity's defaults apply only when no producer is supplied, since a producer's result is
 * non-nullable.
 */
class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // First, check if a custom extrasProducer is provided and non-null
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
