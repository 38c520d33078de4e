package com.garneria.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garneria.android.view.MarketOrdersFragment
import com.garneria.android.view.SameCurrencyPaymentsFragment
import com.garneria.android.view.TransactionsFragment

/**
 * Three fixed tabs, at positions 0 to 2, in the order they are added in init.
 */
class TransactionsTabAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val tabFragments: MutableList<Fragment> = mutableListOf()

    init {
        tabFragments.add(TransactionsFragment())
        tabFragments.add(MarketOrdersFragment())
        tabFragments.add(SameCurrencyPaymentsFragment())
    }
    override fun getItemCount(): Int {
        return tabFragments.size
    }

    /**
     * Returns a new instance of the fragment type added in init for that position, so each
     * position always maps to the same kind of fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> TransactionsFragment()
            1 -> MarketOrdersFragment()
            2 -> SameCurrencyPaymentsFragment()
            else -> throw IndexOutOfBoundsException("Invalid tab position: $position")
        }
    }
}
