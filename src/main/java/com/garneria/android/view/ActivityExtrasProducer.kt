/*
 * Supplies view-model creation extras from the given producer if set, else from the host activity;
 * throws if the fragment has no activity.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) :
    () -> CreationExtras {
    @Suppress("MaxLineLength")
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
