/*
 * Returns the host activity's default ViewModel factory for a fragment, looked up on each call.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryGetter(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Fails while the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
