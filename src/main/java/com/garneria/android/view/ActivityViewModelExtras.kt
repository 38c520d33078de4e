/*
 * Supplies creation extras for an activity-scoped view model: the caller's producer when given,
 * otherwise the host activity's default extras.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtras(private val extrasProducer: (() -> CreationExtras)?, private val thisActivityViewModels: Fragment) :
    Function0<CreationExtras>{
    override fun invoke(): CreationExtras {
            return (extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras)
    }
}
