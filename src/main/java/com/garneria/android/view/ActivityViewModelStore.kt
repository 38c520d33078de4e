package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val thisActivityViewModels: Fragment) :
    Function0<ViewModelStore>{
    override fun invoke(): ViewModelStore {
            // requireActivity throws IllegalStateException if the fragment is not attached when
            // invoked.
            return thisActivityViewModels.requireActivity().viewModelStore
        }
}
