/*
 * Supplies creation extras for a view model. The caller's producer is used when it exists and
 * returns non-null extras; otherwise the activity's default extras are used.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        var extras: CreationExtras?
        val function0: (() -> CreationExtras?)? = extrasProducer
        if (function0 != null) {
            extras = function0.invoke()
            // A producer that returns null falls through to the defaults, the same as having no
            // producer at all.
            if (extras != null) {
                return extras
            }
        }
        extras = activity.defaultViewModelCreationExtras
        return extras
    }
}
