/*
 * Feeds a ViewPager2 with one DashboardBannerFragment per banner and lets banners be closed at
 * runtime. Each banner's hashCode has three roles: the fragment's "position" argument, the
 * adapter's item ID, and the key onBannerClose uses to find what to remove. The adapter edits the
 * banners list in place and hands that same list to DashboardBannerListener, which also receives
 * the clicks relayed from the fragments.
 */
package com.garneria.android.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garneria.android.model.DashboardBanner
import com.garneria.android.view.DashboardBannerFragment

class DashboardBannerAdapter(
    fragmentActivity: FragmentActivity,
    private var banners: MutableList<DashboardBanner>,
    private val listener: DashboardBannerListener
) : FragmentStateAdapter(fragmentActivity), DashboardBannerFragment.BannerFragmentListener {

    interface DashboardBannerListener {
        fun onBannersUpdated(updatedBanners: List<DashboardBanner>)
        fun onBannerClicked(banner: DashboardBanner)
    }

    override fun getItemCount(): Int = banners.size

    override fun createFragment(position: Int): Fragment {
        val fragment = DashboardBannerFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("dashboardBanner", banners[position])
            // The fragment reports this value back on close; it identifies the banner, not its slot.
            putInt("position", banners[position].hashCode())
        }
        fragment.setListener(this)
        return fragment
    }

    /**
     * Because IDs are overridden, containsItem below must agree with them so FragmentStateAdapter
     * can drop the fragments of removed banners.
     */
    override fun getItemId(position: Int): Long {
        // Use a stable ID based on banner content
        return banners[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return banners.any { it.hashCode().toLong() == itemId }
    }

    /**
     * Banners no longer in the current list are ignored.
     */
    override fun onBannerClose(position: Int) {
        // Banners with equal hashCodes share an ID; only the first match is removed.
        val index = banners.indexOfFirst { it.hashCode() == position }
        if (index >= 0) {
            banners.removeAt(index)
            notifyItemRemoved(index)
            listener.onBannersUpdated(banners)
            notifyItemRangeChanged(index, itemCount)
        }
    }

    override fun onBannerClick(banner: DashboardBanner) {
        listener.onBannerClicked(banner)
    }
}
