/*
 * Resolves an activity's view model store, either from an activity given directly or through a
 * fragment's host activity at call time.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore private constructor(
    private val thisActivityViewModels: Fragment?,
    private val activity: ComponentActivity?
) : Function0<ViewModelStore>{
    constructor(thisActivityViewModels: Fragment) : this(thisActivityViewModels, null)

    constructor(activity: ComponentActivity) : this(null, activity)

    override operator fun invoke(): ViewModelStore {
            // Each public constructor sets exactly one field, so a null activity means the
            // fragment was given and the !! below holds.
            activity?.let { return it.viewModelStore }
            return thisActivityViewModels!!.requireActivity().viewModelStore
        }
}
