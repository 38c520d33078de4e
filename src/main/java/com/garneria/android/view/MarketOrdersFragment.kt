/*
 * Shows trading alerts in two paged lists, one for active orders and one for expired, completed or
 * disabled ones, each inside its own pull-to-refresh layout that the tab buttons switch between.
 * Every request goes through the view model's getTradingAlerts with a page size of 25. Its
 * isLoading, errorMessage and response streams are observed here, and each response goes to the
 * list whose statuses the view model's tradingAlertsBody holds, after formatResponse turns the raw
 * item maps into Alert rows. Page counters, last-page flags, the shared isLoadingData flag and the
 * two swipe flags are plain fields read by the scroll listeners, the refresh listeners and all
 * three observers, so they are set before a request and cleared when its response or error
 * arrives. Errors and offline checks update an activity-scoped network status model, an expired
 * session logs the user out, and a detail activity that returns OK reloads the current tab from
 * page 1.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.MarketOrderAdapter
import com.garneria.android.data.Alert
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.Broker
import com.garneria.android.data.GetTradingAlertsBody
import com.garneria.android.data.GetTradingAlertsResponse
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.data.RsiSplit
import com.garneria.android.databinding.FragmentMarketOrdersBinding
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.MarketOrdersFragmentViewModel
import com.garneria.android.view_model.MarketOrdersFragmentViewModelFactory
import com.garneria.android.view_model.NetworkStatusViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class MarketOrdersFragment : Fragment() {

    // View binding
    private lateinit var mBinding: FragmentMarketOrdersBinding
    /**
     * Assigned inside the coroutine started in onActivityCreated. Every observer, listener and
     * load method reads it, so none of them may run before that assignment.
     */
    private lateinit var mViewModel: MarketOrdersFragmentViewModel
    private lateinit var marketOrdersRecyclerView: RecyclerView
    private lateinit var completedMarketOrdersRecyclerView: RecyclerView

    // Tab and paging state
    private var activeTab = "active"
    /**
     * Set when a page of active alerts comes back with fewer than 25 rows. It stops further scroll
     * loads until a pull-to-refresh or a returned detail activity clears it.
     */
    private var isLastActivePage = false
    private var isLastCompletedPage = false
    /**
     * Shared by both tabs and raised only by the scroll listeners. A pending scroll load on either
     * list therefore blocks scroll loads on the other until a response or an error clears it.
     */
    private var isLoadingData = false
    /**
     * True from a pull on the active list until its response or an error. While either swipe flag
     * is set, the isLoading observer does nothing and a response goes to prependAlerts rather than
     * updateAlerts.
     */
    private var isSwipeRefreshActive = false
    private var isSwipeCompletedRefreshActive = false
    /**
     * The 1-based page of active alerts last requested. A scroll raises it before the request, and
     * an offline check or a failed request lowers it again: for example, 2 becomes 3 and falls
     * back to 2.
     */
    private var currentPage = 1
    private var currentCompletedPage = 1
    /**
     * Set by the first response for the completed statuses. Until then, choosing the completed tab
     * fires its one automatic request and keeps its refresh layout hidden.
     */
    private var isInitialCompletedLoadFinished = false
    /**
     * Request code for both detail activities. onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    private val RATE_ALERT_UPDATED = 123

    /**
     * Scoped to the host activity, so the connection, maintenance and server-error flags set here
     * are seen by anything else that observes that activity's model.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentMarketOrdersBinding.inflate(inflater, container, false)
        marketOrdersRecyclerView = mBinding.marketOrderRecyclerView
        completedMarketOrdersRecyclerView = mBinding.completedMarketOrderRecyclerView

        // Loading animation matching the current theme
        val animationPath = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        mBinding.loadingAnimation.setAnimation(animationPath)
        mBinding.loadingAnimation.playAnimation()
        mBinding.loadingAnimation.loop(true)

        // Active tab - SSPullToRefreshLayout setup
        mBinding.ssActivePullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssActivePullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssActivePullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)
        mBinding.ssActivePullRefresh.setRefreshStyle(SSPullToRefreshLayout.RefreshStyle.NORMAL)

        // Set layout params for refresh view
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val logicalDensity = metrics.density
        // Converts the 30 by 70 dp size of the spinner asset to pixels; with a density of 2.0 the
        // refresh view is 60 by 140 px. Both layouts use these same values.
        val widthPx = (30 * logicalDensity).toInt()
        val heightPx = (70 * logicalDensity).toInt()
        mBinding.ssActivePullRefresh.setRefreshViewParams(ViewGroup.LayoutParams(widthPx, heightPx))

        // Completed tab - SSPullToRefreshLayout setup
        mBinding.ssCompletedPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssCompletedPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssCompletedPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)
        mBinding.ssCompletedPullRefresh.setRefreshViewParams(ViewGroup.LayoutParams(widthPx, heightPx))

        return mBinding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup RecyclerViews
        marketOrdersRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Both lists start with empty adapters. Rows arrive only through the response observer,
        // and onActivityResult may later swap in a fresh empty adapter.
        marketOrdersRecyclerView.adapter = MarketOrderAdapter(requireContext(), arrayListOf(), true)

        completedMarketOrdersRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        completedMarketOrdersRecyclerView.adapter = MarketOrderAdapter(requireContext(), arrayListOf(), false)

        // The delegate is local, but the view model it yields is scoped to the fragment, so it is
        // built with the repository once and the same instance is returned if this method runs
        // again.
        val viewModel: MarketOrdersFragmentViewModel by viewModels {
            MarketOrdersFragmentViewModelFactory(
                MarketOrdersRepository(
                    requireActivity().application
                )
            )
        }

        // The order inside matters. mViewModel must be set before the observers and listeners use
        // it, and the observers are in place before the first request so that its loading state
        // and response are handled.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()
            setupListScroll()
            // Only the first active page is fetched at start; the completed tab loads on its first
            // selection. When offline, the shared status is marked disconnected and no request is
            // sent.
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mViewModel.getTradingAlerts(
                    GetTradingAlertsBody(status = listOf("active"), forMobileDashboard = true, page = currentPage, pageSize = 25)
                )
            } else {
                updateNetworkStatus(false)
            }
        }
    }

    private fun setupObservers() {
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            // The full-screen loading animation is only shown for first-page loads, not for swipe refreshes
            if (!isSwipeRefreshActive && !isSwipeCompletedRefreshActive) {
                // The outer test fails only when the active tab is loading page 1, and the inner
                // test fails only when the completed tab is loading page 1. Every other state,
                // including any isLoading false and any later page, ends in the branch that hides
                // the animation. Example: a scroll load of active page 2 emits true with
                // currentPage 2, so the rows stay visible.
                if (!isLoading || currentPage != 1 || activeTab != "active") {
                    if (!isLoading || currentCompletedPage != 1 || activeTab != "completed") {
                        mBinding.loadingAnimation.visibility = View.GONE
                        // activeTab decides which pair of layout and list is shown, so after a tab
                        // switch the next loading change keeps the new tab on screen.
                        if (activeTab == "completed") {
                            mBinding.ssActivePullRefresh.visibility = View.GONE
                            mBinding.marketOrderRecyclerView.visibility = View.GONE
                            mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
                            mBinding.completedMarketOrderRecyclerView.visibility = View.VISIBLE
                        } else {
                            mBinding.ssActivePullRefresh.visibility = View.VISIBLE
                            mBinding.marketOrderRecyclerView.visibility = View.VISIBLE
                            mBinding.ssCompletedPullRefresh.visibility = View.GONE
                            mBinding.completedMarketOrderRecyclerView.visibility = View.GONE
                        }
                    } else {
                        if (isLoading && currentCompletedPage == 1 && activeTab == "completed") {
                            mBinding.loadingAnimation.visibility = View.VISIBLE
                            mBinding.ssCompletedPullRefresh.visibility = View.GONE
                        }
                    }
                } else {
                    if (isLoading && currentPage == 1 && activeTab == "active") {
                        mBinding.loadingAnimation.visibility = View.VISIBLE
                        mBinding.ssActivePullRefresh.visibility = View.GONE
                    }
                }
            }
        }
        // Any non-null message clears the loading and refresh state; a failed page request also
        // returns the page counter of the tab that asked to its last loaded page. Only these
        // strings update the shared status; any other message changes nothing else.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            if (errorMessage != null) {
                if (isLoadingData && !isSwipeRefreshActive && !isSwipeCompletedRefreshActive) {
                    // isLoadingData is raised only by the scroll listeners, so only a failed
                    // scroll load lowers a counter. The failed body's statuses choose which
                    // counter: anything other than exactly active counts as completed. Example: a
                    // scroll raised currentCompletedPage from 3 to 4, the request fails, and the
                    // counter returns to 3, so the next scroll asks for 4 again.
                    if (mViewModel.failedTradingAlertsBody?.statuses == listOf("active")) currentPage-- else currentCompletedPage--
                }
                isLoadingData = false
                isSwipeRefreshActive = false
                isSwipeCompletedRefreshActive = false
                // Both spinners are stopped, whichever tab's request failed.
                mBinding.ssActivePullRefresh.setRefreshing(false)
                mBinding.ssCompletedPullRefresh.setRefreshing(false)
            }
            // Each known message goes to the shared network status or, for an expired session, to
            // a dialog that can only be left by logging out.
            when (errorMessage) {
                "Service Unavailable" -> updateNetworkStatus(false)
                "Under Maintenance" -> updateUnderMaintenanceStatus()
                "Internal Server Error" -> updateServerError()
                "session_expired" -> showLogoutAlertDialog()
                null -> {}
            }
        }

        mViewModel.getTradingAlertsResponse().observe(viewLifecycleOwner) { response ->
            if (response != null) {
                isLoadingData = false
                // Unknown item types and items that are not maps are dropped in formatResponse, so
                // a page can hold fewer rows than the server sent.
                val newAlerts = formatResponse(response)

                // Each response goes to the tab whose statuses it asked for, whichever tab is showing
                val tab = if (mViewModel.tradingAlertsBody?.statuses == listOf("active")) "active" else "completed"
                // Mark the first completed-tab load as done
                if (tab == "completed" && !isInitialCompletedLoadFinished) {
                    isInitialCompletedLoadFinished = true
                }

                // Check for last page
                if (newAlerts.size < 25 && tab == "active") {
                    isLastActivePage = true
                }
                if (newAlerts.size < 25 && tab == "completed") {
                    isLastCompletedPage = true
                }

                // An empty page changes no rows, even after a pull-to-refresh, but the spinner is
                // still stopped below.
                if (newAlerts.isNotEmpty()) {
                    // Update active alerts
                    if (tab == "active") {
                        // A pull-to-refresh response replaces the rows and the list is scrolled to the
                        // top. A scroll-load response goes through updateAlerts instead.
                        if (isSwipeRefreshActive) {
                            (marketOrdersRecyclerView.adapter as? MarketOrderAdapter)?.prependAlerts(newAlerts)
                            marketOrdersRecyclerView.scrollToPosition(0)
                        } else {
                            (marketOrdersRecyclerView.adapter as? MarketOrderAdapter)?.updateAlerts(newAlerts)
                        }
                    }
                }

                if (newAlerts.isNotEmpty()) {
                    if (tab == "completed") {
                        // Same split as the active list: a pull on the completed list goes to
                        // prependAlerts and scrolls to the top, while a scroll or tab load goes to
                        // updateAlerts.
                        if (isSwipeCompletedRefreshActive) {
                            (completedMarketOrdersRecyclerView.adapter as? MarketOrderAdapter)?.prependAlerts(newAlerts)
                            completedMarketOrdersRecyclerView.scrollToPosition(0)
                        } else {
                            (completedMarketOrdersRecyclerView.adapter as? MarketOrderAdapter)?.updateAlerts(newAlerts)
                        }
                    }
                }

                // Show the current tab's refresh layout and stop the spinner of the tab that asked
                if (activeTab == "active") {
                    mBinding.ssActivePullRefresh.visibility = View.VISIBLE
                    mBinding.ssCompletedPullRefresh.visibility = View.GONE
                } else {
                    mBinding.ssActivePullRefresh.visibility = View.GONE
                    mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
                }
                // Only the tab that asked has its swipe flag cleared, so a pull still pending on
                // the other tab keeps its spinner and its flag.
                if (tab == "active" && isSwipeRefreshActive) {
                    mBinding.ssActivePullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                } else if (tab == "completed" && isSwipeCompletedRefreshActive) {
                    mBinding.ssCompletedPullRefresh.setRefreshing(false)
                    isSwipeCompletedRefreshActive = false
                }
            }
        }
    }

    private fun setupListScroll() {
        // A load starts when the last row becomes visible, no load is pending on either list and
        // the last page has not been seen. The page is raised before the request, and
        // loadMoreActiveData or the error observer lowers it again if the request does not go
        // through.
        marketOrdersRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                // Example: with 25 rows, the check passes once position 24 is visible, and page 2
                // is requested. totalItemCount > 0 keeps an empty list, where -1 equals 0 - 1,
                // from loading.
                if (!isLastActivePage && !isLoadingData && lastVisiblePosition == totalItemCount - 1 && totalItemCount > 0) {
                    currentPage++
                    isLoadingData = true
                    loadMoreActiveData()
                }
            }
        })

        // Same rule for the completed list, with its own counter and last-page flag but the same
        // shared isLoadingData.
        completedMarketOrdersRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                if (!isLastCompletedPage && !isLoadingData && lastVisiblePosition == totalItemCount - 1 && totalItemCount > 0) {
                    currentCompletedPage++
                    isLoadingData = true
                    loadMoreCompletedData()
                }
            }
        })
    }

    /**
     * Builds rows from the raw items of one response, keeping their order. Only rate_alert and
     * rsi_alert items become rows; any other itemType, or an item that is not a map, is skipped,
     * and null data gives an empty list.
     */
    private fun formatResponse(response: GetTradingAlertsResponse): List<Alert> {
        val tradingAlerts = response.data ?: return emptyList()
        val allAlerts = mutableListOf<Alert>()

        for (tradingAlert in tradingAlerts) {
            when (tradingAlert.itemType) {
                "rate_alert" -> {
                    val rateData = tradingAlert.item as? Map<String, Any> ?: continue
                    val pendingApproval = parsePendingApproval(rateData["pending_approval"] as? Map<String, Any>)

                    // Arguments are positional, so their order must match the constructor's
                    // parameters. broker and beneficiary are kept only when the value already is
                    // that type; otherwise as? yields null.
                    val rateAlert = RateAlertResponse(
                        rateData["uuid"] as? String,
                        rateData["sell_currency"] as? String,
                        rateData["buy_currency"] as? String,
                        rateData["side"] as? String,
                        rateData["amount"]?.toString()?.toDoubleOrNull(),
                        rateData["book"] as? Boolean,
                        rateData["reason"] as? String,
                        rateData["status"] as? String,
                        rateData["target_rate"]?.toString()?.toDoubleOrNull(),
                        rateData["best_rate"]?.toString()?.toDoubleOrNull(),
                        rateData["last_rate"]?.toString()?.toDoubleOrNull(),
                        rateData["expiration_at"] as? String,
                        rateData["expiration_date"] as? String,
                        rateData["delivery_date"] as? String,
                        rateData["completed_at"] as? String,
                        rateData["best_rate_at"] as? String,
                        rateData["last_check_at"] as? String,
                        rateData["created_at"] as? String,
                        pendingApproval,
                        rateData["broker"] as? Broker,
                        rateData["beneficiary"] as? Beneficiary,
                        null,
                        rateData["payment_reference"] as? String,
                        rateData["payment_purpose"] as? String
                    )
                    allAlerts.add(Alert.RateAlert(rateAlert))
                }

                "rsi_alert" -> {
                    val rsiData = tradingAlert.item as? Map<String, Any> ?: continue
                    val pendingApproval = parsePendingApproval(rsiData["pending_approval"] as? Map<String, Any>)

                    // Also positional, but in a different order from the rate alert: here
                    // pendingApproval comes after beneficiary. splits are built from a list of
                    // maps, and are null when the field is not a list.
                    val rsiAlert = RsiAlert(
                        rsiData["uuid"] as? String,
                        rsiData["sell_currency"] as? String,
                        rsiData["buy_currency"] as? String,
                        rsiData["side"] as? String,
                        rsiData["trigger_count"]?.toString()?.toDoubleOrNull(),
                        rsiData["total_amount"]?.toString()?.toDoubleOrNull(),
                        rsiData["target_rsi"]?.toString()?.toDoubleOrNull(),
                        rsiData["minimal_rate"]?.toString()?.toDoubleOrNull(),
                        rsiData["highest_rsi_value"]?.toString()?.toDoubleOrNull(),
                        rsiData["last_rsi_value"]?.toString()?.toDoubleOrNull(),
                        rsiData["last_rsi_value_at"] as? String,
                        rsiData["last_triggered_at"] as? String,
                        rsiData["highest_rsi_value_at"] as? String,
                        rsiData["last_rsi_checked_at"] as? String,
                        rsiData["status"] as? String,
                        rsiData["book"] as? Boolean,
                        rsiData["book_remaining_amount_on_expiration"] as? Boolean,
                        rsiData["reason"] as? String,
                        rsiData["expiration_at"] as? String,
                        rsiData["expiration_date"] as? String,
                        rsiData["delivery_date"] as? String,
                        rsiData["created_at"] as? String,
                        (rsiData["splits"] as? List<Map<String, Any>>)?.map { splitMap ->
                            RsiSplit(
                                status = splitMap["status"] as? String,
                                amount = splitMap["amount"]?.toString()?.toDoubleOrNull(),
                                rate = splitMap["rate"]?.toString()?.toDoubleOrNull(),
                                marketRate = splitMap["market_rate"]?.toString()?.toDoubleOrNull(),
                                quoteUuid = splitMap["quote_uuid"] as? String,
                                tradeUuid = splitMap["trade_uuid"] as? String,
                                createdAt = splitMap["created_at"] as? String
                            )
                        }?.toTypedArray(),
                        rsiData["broker"] as? Broker,
                        rsiData["beneficiary"] as? Beneficiary,
                        pendingApproval,
                        null,
                        rsiData["payment_reference"] as? String,
                        rsiData["payment_purpose"] as? String
                    )
                    allAlerts.add(Alert.RsiAlert(rsiAlert))
                }
            }
        }
        return allAlerts
    }

    /**
     * Turns a pending_approval map into a PendingApproval, or returns null when it is absent.
     * uuid, change type, account and submitter names and the submitted, created and updated times
     * fall back to an empty string when missing or not strings. The two submitted-by flags fall
     * back to false, and the other fields stay null.
     */
    private fun parsePendingApproval(pendingData: Map<String, Any>?): PendingApproval? {
        if (pendingData == null) return null

        return PendingApproval(
            uuid = pendingData["uuid"] as? String ?: "",
            status = pendingData["status"] as? String,
            note = pendingData["note"] as? String,
            changeType = pendingData["change_type"] as? String ?: "",
            objectChanges = pendingData["object_changes"] as? Map<*, *>,
            changeset = pendingData["changeset"] as? Map<*, *>,
            item = pendingData["item"] as? Map<*, *>,
            submittedAt = pendingData["submitted_at"] as? String ?: "",
            reviewedAt = pendingData["reviewed_at"] as? String,
            createdAt = pendingData["created_at"] as? String ?: "",
            updatedAt = pendingData["updated_at"] as? String ?: "",
            accountName = pendingData["account_name"] as? String ?: "",
            submitterName = pendingData["submitter_name"] as? String ?: "",
            submittedByMe = pendingData["submitted_by_me"] as? Boolean ?: false,
            submittedByAdmin = pendingData["submitted_by_admin"] as? Boolean ?: false,
            reviewerName = pendingData["reviewer_name"] as? String
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RATE_ALERT_UPDATED && resultCode == Activity.RESULT_OK) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                // A reachable network also resets the shared status to connected before reloading.
                updateNetworkStatus(true)
                if (activeTab == "completed") {
                    // Replacing the adapter drops the old rows at once. The click handlers cast
                    // the adapter on each click, so they pick up the new one.
                    completedMarketOrdersRecyclerView.adapter = MarketOrderAdapter(requireContext(), arrayListOf(), false)
                    isLastCompletedPage = false
                    currentCompletedPage = 1
                    // Cleared so that scroll loads are allowed again once the first page arrives,
                    // even if one was pending before.
                    isLoadingData = false
                    mViewModel.getTradingAlerts(
                        GetTradingAlertsBody(status = listOf("expired", "completed", "disabled"), forMobileDashboard = true, page = currentCompletedPage, pageSize = 25)
                    )
                } else {
                    marketOrdersRecyclerView.adapter = MarketOrderAdapter(requireContext(), arrayListOf(), true)
                    isLastActivePage = false
                    currentPage = 1
                    isLoadingData = false
                    mViewModel.getTradingAlerts(
                        GetTradingAlertsBody(status = listOf("active"), forMobileDashboard = true, page = currentPage, pageSize = 25)
                    )
                }
            } else {
                updateNetworkStatus(false)
            }
        }
    }

    private fun updateNetworkStatus(isConnected: Boolean) {
        networkStatusViewModel.setConnectedStatus(isConnected)
    }

    /**
     * Listeners are set on each row as it attaches and removed as it detaches, so a recycled row
     * carries exactly one. adapterPosition can be -1 while the adapter changes, and the callers
     * reject that value.
     */
    private fun addOnItemClickListener(recyclerView: RecyclerView, onItemClickListener: (position: Int) -> Unit) {
        // Attach a click listener to each row as it is attached and report its adapter position
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    val holder = recyclerView.getChildViewHolder(view)
                    onItemClickListener(holder.adapterPosition)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
            }
        })
    }

    /**
     * Both lists open the same two detail activities by alert type, passing only the uuid. They
     * share one request code, so any OK result reloads the current tab.
     */
    private fun setupClickListeners() {
        addOnItemClickListener(marketOrdersRecyclerView) { position ->
            val adapter = marketOrdersRecyclerView.adapter as MarketOrderAdapter
            // The bounds check skips clicks that have no adapter position, or a stale one after
            // the adapter was replaced.
            if (position >= 0 && position < adapter.alerts.size) {
                val alert = adapter.alerts[position]
                when (alert) {
                    is Alert.RateAlert -> {
                        val intent = Intent(requireContext(), ShowRateMarketOrderActivity::class.java).apply {
                            putExtra("RATE_ALERT_UUID", alert.rateAlertResponse.uuid)
                        }
                        startActivityForResult(intent, RATE_ALERT_UPDATED)
                    }
                    is Alert.RsiAlert -> {
                        val intent = Intent(requireContext(), ShowRsiMarketOrderActivity::class.java).apply {
                            putExtra("RSI_ALERT_UUID", alert.rsiAlert.uuid)
                        }
                        startActivityForResult(intent, RATE_ALERT_UPDATED)
                    }
                }
            }
        }

        addOnItemClickListener(completedMarketOrdersRecyclerView) { position ->
            val adapter = completedMarketOrdersRecyclerView.adapter as MarketOrderAdapter
            if (position >= 0 && position < adapter.alerts.size) {
                val alert = adapter.alerts[position]
                when (alert) {
                    is Alert.RateAlert -> {
                        val intent = Intent(requireContext(), ShowRateMarketOrderActivity::class.java).apply {
                            putExtra("RATE_ALERT_UUID", alert.rateAlertResponse.uuid)
                        }
                        startActivityForResult(intent, RATE_ALERT_UPDATED)
                    }
                    is Alert.RsiAlert -> {
                        val intent = Intent(requireContext(), ShowRsiMarketOrderActivity::class.java).apply {
                            putExtra("RSI_ALERT_UUID", alert.rsiAlert.uuid)
                        }
                        startActivityForResult(intent, RATE_ALERT_UPDATED)
                    }
                }
            }
        }

        // Switching to the active tab only changes views and styling. It starts no request, since
        // the active list loads at start and keeps its rows.
        mBinding.tabActiveMarketOrders.setOnClickListener {
            makeActivePullRefreshVisible()
            mBinding.tabActiveMarketOrders.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabActiveMarketOrders.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
            mBinding.tabActiveMarketOrders.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            mBinding.tabCompletedMarketOrders.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
            mBinding.tabCompletedMarketOrders.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)
            mBinding.tabCompletedMarketOrders.setBackgroundResource(android.R.color.transparent)
            activeTab = "active"
        }

        mBinding.tabCompletedMarketOrders.setOnClickListener {
            makeCompletedPullRefreshVisible()
            mBinding.tabActiveMarketOrders.setBackgroundResource(android.R.color.transparent)
            mBinding.tabCompletedMarketOrders.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabCompletedMarketOrders.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
            mBinding.tabCompletedMarketOrders.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            mBinding.tabActiveMarketOrders.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
            mBinding.tabActiveMarketOrders.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)
            // activeTab is set before loadCompletedAlerts so that, when the loading flag rises,
            // the isLoading observer sees the completed tab on page 1 and shows the full-screen
            // animation.
            activeTab = "completed"
            // Before the first completed response the layout stays hidden, leaving room for the
            // loading animation; later switches show the rows already loaded.
            if (isInitialCompletedLoadFinished) {
                mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
            } else {
                mBinding.ssCompletedPullRefresh.visibility = View.GONE
            }
            loadCompletedAlerts()
        }

        // SSPullToRefreshLayout listeners: reload from the first page
        mBinding.ssActivePullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            // A pull-to-refresh restarts at page 1 and clears the last-page flag. The result is
            // used in place of the existing rows.
            override fun onRefresh() {
                isSwipeRefreshActive = true
                currentPage = 1
                isLastActivePage = false
                loadMoreActiveData()
            }
        })

        mBinding.ssCompletedPullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Same as the active pull: restart at page 1 and clear the last-page flag. The
                // swipe flag keeps the full-screen animation off and sends the response to
                // prependAlerts.
                isSwipeCompletedRefreshActive = true
                currentCompletedPage = 1
                isLastCompletedPage = false
                loadMoreCompletedData()
            }
        })
    }

    /**
     * Used by the tab click. The isLoading and response observers set the same views again from
     * activeTab.
     */
    private fun makeActivePullRefreshVisible() {
        mBinding.ssActivePullRefresh.visibility = View.VISIBLE
        mBinding.marketOrderRecyclerView.visibility = View.VISIBLE
        mBinding.ssCompletedPullRefresh.visibility = View.GONE
        mBinding.completedMarketOrderRecyclerView.visibility = View.GONE
    }

    private fun makeCompletedPullRefreshVisible() {
        mBinding.ssActivePullRefresh.visibility = View.GONE
        mBinding.marketOrderRecyclerView.visibility = View.GONE
        mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
        mBinding.completedMarketOrderRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Offline requests are dropped: the shared network status is updated, the loading state is
     * cleared and a raised page counter is lowered again.
     */
    private fun loadMoreActiveData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            // Uses the fragment's lifecycleScope, not the view's, and builds the body from
            // currentPage, so callers raise or reset the counter before calling.
            lifecycleScope.launch {
                mViewModel.getTradingAlerts(
                    GetTradingAlertsBody(status = listOf("active"), forMobileDashboard = true, page = currentPage, pageSize = 25)
                )
            }
        } else {
            updateNetworkStatus(false)
            isLoadingData = false
            if (isSwipeRefreshActive) {
                mBinding.ssActivePullRefresh.setRefreshing(false)
                isSwipeRefreshActive = false
            } else {
                // Only a scroll load raised the counter, so only that case is lowered; a swipe set
                // it to 1 and leaves it there. Example: a scroll moved page 2 to 3, and being
                // offline drops it back to 2.
                currentPage--
            }
        }
    }

    /**
     * Mirror of loadMoreActiveData for the expired, completed and disabled statuses, using the
     * completed counter and swipe flag.
     */
    private fun loadMoreCompletedData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            lifecycleScope.launch {
                mViewModel.getTradingAlerts(
                    GetTradingAlertsBody(status = listOf("expired", "completed", "disabled"), forMobileDashboard = true, page = currentCompletedPage, pageSize = 25)
                )
            }
        } else {
            updateNetworkStatus(false)
            isLoadingData = false
            if (isSwipeCompletedRefreshActive) {
                mBinding.ssCompletedPullRefresh.setRefreshing(false)
                isSwipeCompletedRefreshActive = false
            } else {
                currentCompletedPage--
            }
        }
    }

    /**
     * Requests completed alerts only until the first completed response has arrived. Once
     * isInitialCompletedLoadFinished is set, tab switches send nothing, and further pages come
     * only from scrolling or pulling.
     */
    private fun loadCompletedAlerts() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            if (!isInitialCompletedLoadFinished) {
                lifecycleScope.launch {
                    mViewModel.getTradingAlerts(
                        GetTradingAlertsBody(status = listOf("expired", "completed", "disabled"), forMobileDashboard = true, page = currentCompletedPage, pageSize = 25)
                    )
                }
            }
        } else {
            updateNetworkStatus(false)
        }
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // uiMode holds several flags. Masking with UI_MODE_NIGHT_MASK isolates the night bits, so
        // only UI_MODE_NIGHT_YES counts as dark, while NO or UNDEFINED count as light.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    /**
     * The dialog cannot be cancelled, so its OK button is the only way out, and it always leads to
     * handleLogout.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun handleLogout() {
        // Stored tokens are cleared first. Starting FirstActivity waits for the Firebase messaging
        // token deletion to complete, whether it succeeds or fails, and its flags clear the whole
        // task so that no earlier activity remains in the back stack.
        val authToken = AuthToken.getInstance(requireContext())
        authToken.clearTokens()
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(requireContext(), FirstActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            requireActivity().finish()
        }
    }

}
