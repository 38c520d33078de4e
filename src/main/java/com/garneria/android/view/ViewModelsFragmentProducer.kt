/*
 * A producer that always returns the fragment it was constructed with.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
