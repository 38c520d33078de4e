/*
 * Yields the default view model factory of the activity hosting the given fragment, looked up only
 * when invoked, not at construction.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val thisActivityViewModels: Fragment) :
    Function0<ViewModelProvider.Factory>{
    override fun invoke(): ViewModelProvider.Factory {
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
