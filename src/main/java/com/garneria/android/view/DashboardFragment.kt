/*
 * Builds a three-tab dashboard screen in which a TabLayout with custom tab views drives a
 * ViewPager2. Swiping is turned off, so a tab selection is the only thing in this class that
 * changes the page. Each selection recolors the tab titles, moves the pager, and writes the index
 * and a refresh flag into an activity-scoped SharedViewModel; onPause clears that flag. Clicks
 * from the first two child fragments arrive through their listener interfaces and are passed on to
 * a DashboardActionListener. A second activity-scoped view model controls the dot on the third
 * tab.
 */
package com.garneria.android.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.garneria.android.R
import com.garneria.android.adapters.DashboardTabAdapter
import com.garneria.android.databinding.FragmentDashboardBinding
import com.garneria.android.view_model.DashboardFragmentViewModel
import com.garneria.android.view_model.DashboardFragmentViewModelFactory
import com.garneria.android.view_model.DashboardTabSharedViewModel
import com.garneria.android.view_model.SharedViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

// DashboardFragment is the main container for the dashboard screen, managing tabs and navigation actions.
class DashboardFragment : Fragment(),
    DashboardTabFragment.DashboardTabListener,
    RateAlertsFragment.RateAlertTabListener {
    private lateinit var dashboardTabAdapter: DashboardTabAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var dashboardViewPager: ViewPager2
    /**
     * Set in onCreateView and read in onViewCreated, so the view must be created before it is set
     * up.
     */
    private lateinit var mBinding: FragmentDashboardBinding
    private val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Assigned only inside a coroutine launched from onViewCreated, so reading it before that
     * coroutine runs throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: DashboardFragmentViewModel
    private val dashboardTabSharedViewModel: DashboardTabSharedViewModel by activityViewModels()
    /**
     * Stays null until setDashboardActionListener is called; every forwarding method uses a safe
     * call, so clicks before then are dropped.
     */
    private var dashboardActionListener: DashboardActionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentDashboardBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Reads the lateinit tabLayout, so it can only be used after onViewCreated; TabLayout reports
     * -1 when no tab is selected.
     */
    val currentTabIndex: Int
        get() = tabLayout.selectedTabPosition

    /**
     * An index outside 0..2 gives a null tab, so nothing happens; a valid index fires
     * onTabSelected below, which moves the pager and updates the shared state.
     */
    fun setTabIndex(index: Int) {
        tabLayout.getTabAt(index)?.select()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // The viewModels delegate is lazy, so the factory with the application runs on first
        // access, inside the launched coroutine.
        val viewModel: DashboardFragmentViewModel by viewModels { DashboardFragmentViewModelFactory(requireActivity().application) }
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel = viewModel
        }
        // Initialize tab layout and view pager
        tabLayout = mBinding.dashboardTabLayout
        dashboardViewPager = mBinding.dashobardViewPager
        dashboardTabAdapter = DashboardTabAdapter(activity)
        dashboardViewPager.adapter = dashboardTabAdapter
        // With swiping off, the pager follows only the currentItem assignment in onTabSelected.
        dashboardViewPager.isUserInputEnabled = false

        val tabTitles = arrayOf("Dashboard", "Rate Alerts", "Recipients")
        val inflater = LayoutInflater.from(requireContext())
        // Set up custom tab views
        for (i in 0 until 3) {
            // Three tabs are built to match tabTitles; later code relies on indices 0 (Dashboard),
            // 1 (Rate Alerts) and 2 (Recipients).
            val tabView = inflater.inflate(R.layout.dashboard_custom_tab_layout, tabLayout, false) as LinearLayout
            val tabText = tabView.findViewById<TextView>(R.id.tabTextView)
            tabText.text = tabTitles[i]
            tabView.findViewById<ImageView>(R.id.notificationDot).visibility = View.GONE // hide by default
            val tab = tabLayout.newTab()
            tab.customView = tabView
            tabLayout.addTab(tab)
        }
        // Remove default tab background
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            // The safe calls skip any position that has no tab or no tab view.
            tab?.view?.background = null
        }
        // Highlight the first tab's title
        tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tabTextView)?.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
        )
        // Attach listeners to child fragments for navigation actions
        (dashboardTabAdapter.getTabFragments()[0] as DashboardTabFragment).setDashboardTabListener(this)
        (dashboardTabAdapter.getTabFragments()[1] as RateAlertsFragment).setRateAlertTabListener(this)
        // Listen for tab selection changes to update UI and shared state
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // TabLayout selects the first tab added before this listener is attached, so tab 0 is
            // highlighted by hand above rather than here. For example, tapping Rate Alerts sets
            // the pager and selectedTabIndex to 1 and the refresh flag to false, while tapping
            // Dashboard sets the flag to true.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tabTextView = it.customView?.findViewById<TextView>(R.id.tabTextView)
                    tabTextView?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
                    )
                    dashboardViewPager.currentItem = it.position
                    sharedViewModel.selectedTabIndex.value = it.position
                    sharedViewModel.shouldRefreshDashboardTab.value = it.position == 0
                }
            }

            // Returns the title of the tab being left to subTextColor, so only the selected tab
            // shows primaryTextColor.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tabTextView = it.customView?.findViewById<TextView>(R.id.tabTextView)
                    tabTextView?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.subTextColor)
                    )
                }
            }

            // Reselecting the current tab does nothing, so it does not set the refresh flag again.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Observe shared view model for notification dot visibility
        dashboardTabSharedViewModel.shouldShowRecipientsDot.observe(viewLifecycleOwner) { shouldShow ->
            // Get the tab at index 2 (Recipients tab)
            val recipientsTab = tabLayout.getTabAt(2)
            val customView = recipientsTab?.customView
            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed;
            // if the third tab or its custom view is missing, the safe calls skip the update.
            customView?.findViewById<ImageView>(R.id.notificationDot)?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    override fun onPause() {
        // After this reset, only a new selection of tab 0 in onTabSelected sets the flag back to
        // true within this class.
        super.onPause()
        // Reset refresh flag when leaving the fragment
        sharedViewModel.shouldRefreshDashboardTab.value  = false
    }

    // Notify parent activity/fragment for navigation events
    override fun onTransactionsButtonClick() {
        // Calls from DashboardTabFragment are passed to the host under the same method names.
        dashboardActionListener?.onTransactionsButtonClick()
    }

    override fun onMakeATransferButtonClick() {
        dashboardActionListener?.onMakeATransferButtonClick()
    }

    override fun onMakeATransferWithParamsButtonClick(fromCurrency: String, toCurrency: String) {
        // Passes the two currency strings through unchanged, to a method whose name differs from
        // the one that received them.
        dashboardActionListener?.onMakeATransferWithParams(fromCurrency, toCurrency)
    }

    override fun onPendingApprovalsClick() {
        dashboardActionListener?.onPendingApprovalsClick()
    }

    override fun onVerificationDocumentsClick() {
        dashboardActionListener?.onVerificationDocumentsClick()
    }

    fun setDashboardActionListener(listener: DashboardActionListener) {
        dashboardActionListener = listener
    }

    override fun onMakeATransferClick(fromCurrency: String, toCurrency: String, side: String, amount: String) {
        // Called by RateAlertsFragment; its four strings are passed unchanged to the rate-alert
        // variant of the host callback.
        dashboardActionListener?.onMakeATransferWithRateAlertParams(fromCurrency, toCurrency, side, amount)
    }

    /**
     * Implemented by the host and set through setDashboardActionListener; each method matches one
     * forwarding override above.
     */
    interface DashboardActionListener {
        fun onTransactionsButtonClick()
        fun onMakeATransferButtonClick()
        fun onMakeATransferWithParams(fromCurrency: String, toCurrency: String)
        fun onPendingApprovalsClick()
        fun onVerificationDocumentsClick()
        fun onMakeATransferWithRateAlertParams(fromCurrency: String, toCurrency: String, side: String, amount: String)
    }

}
