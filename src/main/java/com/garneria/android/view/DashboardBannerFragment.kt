/*
 * Shows one dashboard banner taken from the fragment arguments and reports taps on it to a
 * listener. onCreateView inflates the binding, then onViewCreated reads the "dashboardBanner"
 * parcelable and the "position" int, fills the views and sets up the click handlers. A tap is
 * reported only if setListener has been called by then; while the listener is null, taps do
 * nothing.
 */
package com.garneria.android.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garneria.android.databinding.FragmentDashboardBannerBinding
import com.garneria.android.model.DashboardBanner

class DashboardBannerFragment: Fragment() {

    interface BannerFragmentListener {
        fun onBannerClose(position: Int)
        fun onBannerClick(banner: DashboardBanner)
    }

    private lateinit var binding: FragmentDashboardBannerBinding
    /**
     * Stays -1 when the arguments hold no "position" entry.
     */
    private var position: Int = -1
    private var listener: BannerFragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDashboardBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setListener(listener: BannerFragmentListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From TIRAMISU on, the typed getParcelable overload is used; older versions use the
        // untyped one. With no banner, the views stay empty and no click handlers are set.
        val banner: DashboardBanner? = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("dashboardBanner", DashboardBanner::class.java)
        } else {
            arguments?.getParcelable("dashboardBanner")
        }

        position = arguments?.getInt("position", -1) ?: -1

        banner?.run {
            binding.dashboardBannerTitle.text = bannerTitle
            binding.dashboardBannerDescription.text = bannerDescription
            binding.dashboardBannerImage.setImageResource(bannerImage)
            // Hiding the close button means onBannerClose never fires for "moex" banners.
            if(bannerType == "moex") {
                binding.closeButton.visibility = View.GONE
            }
            binding.closeButton.setOnClickListener {
                listener?.onBannerClose(position)
            }
            binding.root.setOnClickListener {
                // Inside run, this is the banner itself, not the fragment.
                listener?.onBannerClick(this)
            }
        }
    }
}
