/*
 * Hands out the host activity's view-model store on each call; throws if the fragment is detached.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
