/*
 * Shows a tab bar above a ViewPager2 that uses TransferTabAdapter, with swiping disabled so pages
 * change only when a tab is selected. When the view is created, it gets a view model built with a
 * UserRepository and starts observing user data. It then requests the user if the network is
 * available; otherwise it marks the activity-scoped NetworkStatusViewModel as disconnected. Each
 * non-null user emission rebuilds the tabs, adding a third tab only when same-currency transfers
 * are activated. Transaction navigation is passed on to the host activity, which must implement
 * the nested interface.
 */
package com.garneria.android.view

import android.annotation.SuppressLint
import android.content.Context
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
import com.garneria.android.adapters.TransferTabAdapter
import com.garneria.android.databinding.FragmentTransferBaseBinding
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.TransferBaseFragmentViewModel
import com.garneria.android.view_model.TransferBaseFragmentViewModelFactory
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class TransferBaseFragment : Fragment(),
    CreateMarketOrderFragment.CreateMarketOrderNavigationInterface {
    /**
     * Scoped to the activity, so the disconnected status set here is shared with other users of
     * that view model.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    /**
     * Assigned inside the coroutine in onViewCreated, before setupObservers and getUser read it.
     */
    private lateinit var mViewModel: TransferBaseFragmentViewModel
    private var navigationInterface: TransferBaseFragmentNavigationInterface? = null
    private lateinit var tabLayout: TabLayout
    private lateinit var transferViewPager: ViewPager2
    private lateinit var transferTabAdapter: TransferTabAdapter
    private lateinit var mBinding: FragmentTransferBaseBinding
    private lateinit var transferFragmentActionsListener: TransferFragment.TransferFragmentActionsListener
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time so that navigateToTransactions can rely on the host while attached.
        if (context is TransferBaseFragmentNavigationInterface) {
            navigationInterface = context
        } else {
            throw RuntimeException("$context must implement TransferBaseFragmentNavigationInterface")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, the safe call in navigateToTransactions makes it do nothing.
        navigationInterface = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = FragmentTransferBaseBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    interface TransferBaseFragmentNavigationInterface {
        fun navigateToTransactionsFromTransfer()
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's ViewModelStore returns the existing instance if there is one, so
        // recreating the view keeps the same view model and its data.
        val viewModel: TransferBaseFragmentViewModel by viewModels {
            TransferBaseFragmentViewModelFactory(
                UserRepository(requireActivity().application)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            // When offline, no user request is made here, so tabs appear only if userData already
            // holds a value or gets one later.
            if(NetworkAvailabilityHelper.isNetworkAvailable(requireContext())){
                mViewModel.getUser()
            } else {
                updateNetworkStatus()
            }
        }
    }

    private fun setupObservers() {
        // Tied to the view lifecycle so the observer is removed with the view; null values are
        // ignored.
        mViewModel.userData.observe(viewLifecycleOwner) { data ->
            data?.let {
                viewSetup(it.activatedSameCurrencyTransfers)
            }
        }

    }

    @SuppressLint("InflateParams")
    private fun viewSetup(activatedSameCurrencyTransfers: Boolean) {
        tabLayout = mBinding.transferTabLayout
        // Each emission rebuilds the tabs, so old tabs and listeners are removed first to avoid
        // duplicate tabs and stacked listeners.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        transferViewPager = mBinding.transferViewPager
        transferTabAdapter = TransferTabAdapter(requireActivity())
        transferViewPager.adapter = transferTabAdapter
        transferViewPager.isUserInputEnabled = false
        // Tab positions map directly to pages: true gives Conversion at 0, Market Order at 1 and
        // Same Currency Payment at 2.
        val tabs = if(activatedSameCurrencyTransfers){
            arrayOf("Conversion", "Market Order", "Same Currency Payment")
        } else {
            arrayOf("Conversion", "Market Order")
        }
        val inflater = LayoutInflater.from(requireContext())
        for (i in tabs.indices) {
            val tabView =
                inflater.inflate(R.layout.dashboard_custom_tab_layout, null) as LinearLayout
            val labelTextView: TextView = tabView.findViewById(R.id.tabTextView)
            labelTextView.text = tabs[i]
            val redTintDot: ImageView = tabView.findViewById(R.id.notificationDot)
            redTintDot.visibility = View.GONE
            val tab = tabLayout.newTab()
            tab.customView = tabView
            tabLayout.addTab(tab)
        }
        for (i in 0 until tabLayout.tabCount) {
            val tabView = tabLayout.getTabAt(i)
            tabView?.view?.background = null
        }
        // TabLayout selects the first added tab before the listener below is registered, so its
        // highlight colour is set by hand here.
        tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tabTextView)
            ?.let { textView ->
                textView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.primaryTextColor
                    )
                )
            }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tabTextView)?.let { textView ->
                    textView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.primaryTextColor
                        )
                    )
                }
                tab?.let {
                    // This is the only path that moves the pager, since swiping is disabled.
                    transferViewPager.setCurrentItem(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tabTextView)?.let { textView ->
                    textView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.subTextColor
                        )
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Returns -1 when no tab is selected, and throws if called before viewSetup has initialised
     * tabLayout.
     */
    fun getCurrentTabIndex(): Int {
        return tabLayout.selectedTabPosition
    }

    fun setTabIndex(index: Int) {
        // An out-of-range index gives null and does nothing; a valid index fires onTabSelected,
        // which moves the pager.
        tabLayout.getTabAt(index)?.select()
    }

    fun setTransferActionListener(listener: TransferFragment.TransferFragmentActionsListener) {
        this.transferFragmentActionsListener = listener
    }

    override fun navigateToTransactions() {
        navigationInterface?.navigateToTransactionsFromTransfer()
    }
    private fun updateNetworkStatus() {
        // Reached only when the network is unavailable at view creation.
        networkStatusViewModel.setConnectedStatus(false)
    }
}
