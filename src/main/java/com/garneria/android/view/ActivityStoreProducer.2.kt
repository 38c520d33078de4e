/*
 * Hands out the ViewModelStore of the fragment's activity; requireActivity throws if the fragment
 * is not attached.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
