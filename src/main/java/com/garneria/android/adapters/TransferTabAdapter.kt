/*
 * Backs a ViewPager2 with three pages: TransferFragment, CreateMarketOrderFragment and
 * SameCurrencyPaymentFragment, in that order. The instances built in init only set the page count,
 * and createFragment builds a fresh fragment each time a page is requested.
 */
package com.garneria.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garneria.android.view.CreateMarketOrderFragment
import com.garneria.android.view.SameCurrencyPaymentFragment
import com.garneria.android.view.TransferFragment

class TransferTabAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val tabFragments: MutableList<Fragment> = mutableListOf()

    init {
        tabFragments.add(TransferFragment())
        tabFragments.add(CreateMarketOrderFragment())
        tabFragments.add(SameCurrencyPaymentFragment())
    }
    override fun getItemCount(): Int {
        return tabFragments.size
    }

    /**
     * Returns a new instance of the fragment type that init places at this position.
     */
    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 falls through to the last tab, so an out-of-range
        // position does not throw here.
        return when (position) {
            0 -> TransferFragment()
            1 -> CreateMarketOrderFragment()
            else -> SameCurrencyPaymentFragment()
        }
    }
}
