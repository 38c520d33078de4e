/*
 * Returns the same fragment it was given on every call.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment

class ViewModelLazyFragment(private val thisViewModels: Fragment)
    : Function0<Fragment>{
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
