/*
 * Supplies ViewModel creation extras, preferring the given producer and falling back to the host
 * activity's defaults.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasFallbackProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is detached.
        return extrasProducer?.invoke() ?: run {
            fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
