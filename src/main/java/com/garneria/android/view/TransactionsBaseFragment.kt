/*
 * Shows a tabbed transactions screen whose set of tabs depends on the loaded user. Once the view
 * exists, a coroutine tied to the view lifecycle attaches a user-data observer. It then either
 * requests the user or, when offline, marks the activity-wide network status as disconnected. Each
 * non-null user response rebuilds the tabs, the pager adapter and the tab listener, then observes
 * an activity-scoped shared index that moves both the tab strip and the pager.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.garneria.android.R
import com.garneria.android.adapters.TransactionsTabAdapter
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.FragmentTransactionsBaseBinding
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.TransactionsBaseSharedViewModel
import com.garneria.android.view_model.TransferBaseFragmentViewModel
import com.garneria.android.view_model.TransferBaseFragmentViewModelFactory
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class TransactionsBaseFragment : Fragment() {
    private lateinit var mViewModel: TransferBaseFragmentViewModel
    private lateinit var transactionsViewPager: ViewPager2
    private lateinit var transactionsTabAdapter: TransactionsTabAdapter
    private lateinit var mBinding: FragmentTransactionsBaseBinding
    private lateinit var transactionsBaseSharedViewModel: TransactionsBaseSharedViewModel
    /**
     * Scoped to the activity, so the disconnected status set here reaches every observer of this
     * view model in the same activity.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    private lateinit var tabLayout: com.google.android.material.tabs.TabLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentTransactionsBaseBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * tabLayout is assigned only in viewSetup, so reading this before the first non-null user
     * response throws UninitializedPropertyAccessException.
     */
    val currentTabIndex: Int
        /**
         * Get the current selected tab index.
         */
        get() = tabLayout.selectedTabPosition

    /**
     * Set the tab index to the specified position.
     */
    fun setTabIndex(index: Int) {
        // getTabAt returns null for an out-of-range index, so such a call selects nothing. Like
        // currentTabIndex, it needs viewSetup to have run first.
        val tab = tabLayout.getTabAt(index)
        if (tab != null) {
            tab.select()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel: TransferBaseFragmentViewModel by viewModels {
            TransferBaseFragmentViewModelFactory(
                UserRepository(
                    requireActivity().application
                )
            )
        }
        // mViewModel must be assigned before setupObservers, which reads it.
        viewLifecycleOwner.lifecycleScope.launch{
            mViewModel = viewModel
            setupObservers()
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mViewModel.getUser()
            } else {
                updateNetworkStatus()
            }
        }
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view. A value the
        // LiveData already holds is delivered again when a new view observes it, rebuilding the
        // tabs.
        mViewModel.userData.observe(viewLifecycleOwner) { response: UserResponse? ->
            if (response != null) {
                viewSetup(response.activatedSameCurrencyTransfers)
            }
        }
    }

    private fun viewSetup(sameCurrency: Boolean) {
        tabLayout = mBinding.transactionsTabLayout
        // Clearing listeners and tabs first keeps a repeated response from duplicating tabs or
        // stacking selection listeners.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        transactionsViewPager = mBinding.transactionsViewPager
        transactionsTabAdapter = TransactionsTabAdapter(requireActivity())
        transactionsViewPager.adapter = transactionsTabAdapter
        // Swiping is disabled, so pages change only through tab selection or the shared index.
        transactionsViewPager.isUserInputEnabled = false
        // With sameCurrency true there are three tabs (indices 0 to 2). With false there are two
        // (indices 0 and 1).
        val tabTitles: Array<String?> = if (sameCurrency) {
            arrayOf<String?>("Conversion Transfers", "Market Orders", "Same Currency Payments")
        } else {
            arrayOf<String?>("Conversion Transfers", "Market Orders")
        }
        val inflater = LayoutInflater.from(requireContext())

        for (i in tabTitles.indices) {
            // Inflated without a parent, so the tab supplies the layout parameters once it is set
            // as the custom view.
            val customTab = inflater.inflate(R.layout.dashboard_custom_tab_layout, null) as LinearLayout
            (customTab.findViewById<View>(R.id.tabTextView) as TextView).text = tabTitles[i]
            (customTab.findViewById<View>(R.id.notificationDot) as ImageView).visibility =
                View.GONE
            val tab = tabLayout.newTab()
            tab.customView = customTab
            tabLayout.addTab(tab)
        }

        // Runs after all tabs exist, so every tab view gets its default background removed.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.view?.background = null
        }
        val firstTab = tabLayout.getTabAt(0)
        // addTab auto-selects the first tab added before the listener below is attached, so
        // onTabSelected never fires for it. Its selected color is applied by hand here.
        firstTab?.customView.apply {
            val tabTextView = this?.findViewById<TextView>(R.id.tabTextView)
            tabTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
        }
        // Taken from the activity's provider, so other screens in the same activity can change
        // selectedTab and switch tabs here.
        transactionsBaseSharedViewModel = run {
            val provider =
                ViewModelProvider(requireActivity())
            provider.get<TransactionsBaseSharedViewModel>(
                TransactionsBaseSharedViewModel::class.java
            )
        }
        tabLayout.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                if (tab != null) {
                    // Set the selected text color
                    val tabTextView = tab.customView?.findViewById<TextView>(R.id.tabTextView)
                    tabTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                    // Keeps the pager on the same page as the selected tab.
                    transactionsViewPager.currentItem = tab.position
                }
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                if (tab != null) {
                    // Set the unselected text color
                    val tabTextView = tab.customView?.findViewById<TextView>(R.id.tabTextView)
                    // The previously selected tab returns to the secondary text color, so only one
                    // tab appears highlighted.
                    tabTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
                }
            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
        })
        val tabIndex = transactionsBaseSharedViewModel.selectedTab
        tabIndex.observe(
            viewLifecycleOwner
        ) { index: Int ->
            if (::transactionsViewPager.isInitialized && transactionsViewPager.adapter != null) {
                // select() fires onTabSelected, which also sets currentItem. The following call
                // then jumps the pager to the index without animation.
                tabLayout.getTabAt(index)?.select()
                transactionsViewPager.setCurrentItem(index, false)
            }
        }
    }

    private fun updateNetworkStatus() {
        // Only ever reports disconnected. Nothing in this class sets the status back to connected.
        networkStatusViewModel.setConnectedStatus(false)
    }
}
