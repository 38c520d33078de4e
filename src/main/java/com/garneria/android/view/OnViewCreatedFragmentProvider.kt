/*
 * Returns the same fragment it was built with on every call.
 */
package com.garneria.android.view

import androidx.fragment.app.Fragment

class OnViewCreatedFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
