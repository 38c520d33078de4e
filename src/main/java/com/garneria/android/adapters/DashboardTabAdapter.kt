/*
 * Supplies ViewPager2 with three tab pages, built once in init in a fixed order:
 * DashboardTabFragment at position 0, RateAlertsFragment at 1 and RecipientsTabFragment at 2.
 * createFragment hands back those same instances rather than new ones, and getTabFragments exposes
 * the same list so callers can reach the live fragments.
 */
package com.garneria.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garneria.android.view.DashboardTabFragment
import com.garneria.android.view.RateAlertsFragment
import com.garneria.android.view.RecipientsTabFragment

class DashboardTabAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    private val tabFragmentList = mutableListOf<androidx.fragment.app.Fragment>()

    init {
        // Add all fragments that can be shown as tabs to the fragment list
        tabFragmentList.add(DashboardTabFragment())
        tabFragmentList.add(RateAlertsFragment())
        tabFragmentList.add(RecipientsTabFragment())
    }
    override fun getItemCount(): Int = tabFragmentList.size

    // Create the fragment for the current position
    override fun createFragment(position: Int): androidx.fragment.app.Fragment {
        return tabFragmentList[position]
    }

    fun getTabFragments(): List<androidx.fragment.app.Fragment> {
        return tabFragmentList
    }
}
