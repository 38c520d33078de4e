/*
 * Yields creation extras from the optional producer, or from the fragment's host activity when no
 * producer is given.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // Throws when the fragment has no activity.
            fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
