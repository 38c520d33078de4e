/*
 * Wraps one fragment as a producer that always returns that same fragment.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
