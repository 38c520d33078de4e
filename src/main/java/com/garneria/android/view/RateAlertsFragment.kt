/*
 * Shows the user's trading alerts in two lists, each inside its own pull-to-refresh layout: one
 * list holds "active" alerts and the other holds "expired", "completed" and "disabled" alerts.
 * Both lists are fetched 25 rows a page through RateAlertsTabFragmentViewModel. Loading begins
 * when the user observer fires: getUser leads to the first active page, and the completed tab
 * fetches its first page only when it is first opened. Every page arrives in one
 * tradingAlertsResponse observer, which converts the untyped items with formatResponse and sends
 * them to the tab whose statuses were requested. Page counters, last-page flags, refresh flags and
 * the shared isLoadingData flag decide what the scroll and refresh listeners may request next.
 * Clear-all first makes sure every completed alert is loaded, shows a bottom sheet with counts,
 * deletes each alert, and empties the completed list once all delete responses have been counted.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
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
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.RateAlertsAdapter
import com.garneria.android.data.Alert
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.Broker
import com.garneria.android.data.GetAllTradingAlertsBody
import com.garneria.android.data.GetTradingAlertsBody
import com.garneria.android.data.GetTradingAlertsResponse
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.data.RsiSplit
import com.garneria.android.databinding.FragmentRateAlertsBinding
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.RateAlertsTabFragmentViewModel
import com.garneria.android.view_model.RateAlertsTabFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import helpers.ExtractErrorMessageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loaders.ClearAllRateAlertsBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * Acts as the click listener for both lists' adapters, handling add-alert and clear-all. It also
 * receives the confirmation from the clear-all bottom sheet. Results from the detail and creation
 * screens come back through onActivityResult.
 */
class RateAlertsFragment : Fragment(), RateAlertsAdapter.OnAddRateAlertClickListener,
    ClearAllRateAlertsBottomSheetDialog.ClearAllRateAlertsListener {
    private lateinit var mBinding: FragmentRateAlertsBinding
    /**
     * Assigned inside the coroutine in onViewCreated, and the observers and listeners that use it
     * are set up only after that assignment.
     */
    private lateinit var mViewModel: RateAlertsTabFragmentViewModel
    /**
     * Set once a page returns fewer than 25 alerts, or for the completed tab after an all-rows
     * fetch. While set, the scroll listener stops asking for more pages. A pull-to-refresh or a
     * reload from onActivityResult clears it again.
     */
    private var isLastActivePage: Boolean = false
    private var isLastCompletedPage: Boolean = false
    /**
     * Shared by both tabs. It is set when a scroll asks for the next page while online. It is
     * cleared by a page response, an error message or a reload. Both scroll listeners check it
     * before requesting.
     */
    private var isLoadingData = false
    /**
     * Either "active" or "completed". It decides which views the observers make visible and which
     * list onActivityResult reloads.
     */
    private var activeTab = "active"
    /**
     * Page numbers sent to the server for each tab, starting at 1. A next-page request that
     * returns no data steps the number back by one.
     */
    private var currentPage = 1
    private var currentCompletedPage = 1
    private lateinit var rateAlertsRecyclerView: RecyclerView
    private lateinit var completedRateAlertsRecyclerView: RecyclerView
    /**
     * True while a pull-to-refresh on that tab waits for page 1. The response then prepends rows
     * instead of passing them to updateAlerts, and clears the flag afterwards.
     */
    private var isSwipeRefreshActive: Boolean = false
    private var isSwipeCompletedRefreshActive: Boolean = false
    /**
     * Becomes true on the first completed-tab response. From then on, opening the completed tab
     * does not fetch again and shows its refresh layout straight away.
     */
    private var isInitialCompletedLoadFinished: Boolean = false
    private var hasAdminPermission = false
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    /**
     * Mirror of the alerts held by the completed tab. The clear-all sheet counts it, and
     * onClearAllClicked deletes each entry by uuid.
     */
    private var completedRateAlertsList = mutableListOf<Alert>()
    /**
     * Number of non-null delete responses received in the current clear-all run. Both delete
     * observers share it and compare it with completedRateAlertsList.size.
     */
    private var deleteCounter = 0
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell the
     * detail screens (RATE_ALERT_UPDATED) apart from the creation flow (RATE_ALERT_CREATED).
     */
    private val RATE_ALERT_UPDATED = 123
    private val RATE_ALERT_CREATED = 124
    /**
     * Optional. While it is unset, transfer data returned by a detail screen is dropped.
     */
    private var rateAlertTabListener: RateAlertTabListener? = null
    /**
     * True between a clear-all request for all completed rows and the response to that request.
     */
    private var isLoadAllCompletedData = false

    fun setRateAlertTabListener(listener: RateAlertTabListener) {
        this.rateAlertTabListener = listener
    }

    /**
     * Implemented by the host to start a transfer for an alert. The four strings come straight
     * from the detail screen's result extras.
     */
    interface RateAlertTabListener {
        fun onMakeATransferClick(fromCurrency: String, toCurrency: String, side: String, amount: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and configures the three Lottie animations. The lists and the view
        // model are wired later, in onViewCreated.
        mBinding = FragmentRateAlertsBinding.inflate(inflater, container, false)
        rateAlertsRecyclerView = mBinding.activeRecyclerView
        completedRateAlertsRecyclerView = mBinding.completedRecyclerView
        val isNightMode =
            SystemSettingsHelper.isSystemInDarkTheme(requireContext())
        // Picks the loading animation asset that matches the system's dark or light theme.
        val animationFile = if (isNightMode) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        mBinding.loadingAnimation.setAnimation(animationFile)
        mBinding.loadingAnimation.playAnimation()
        // Loops the full-screen loading animation until the isLoading or delete observers hide its
        // view.
        mBinding.loadingAnimation.setRepeatCount(LottieDrawable.INFINITE)

        mBinding.ssActivePullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssActivePullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssActivePullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)
        val displayMetrics = android.util.DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Converts the 30 by 70 dp spinner size to pixels using the display density; for example,
        // at density 2.0 the refresh view is 60 by 140 px.
        val density = displayMetrics.density
        val width = (30 * density).toInt()
        val height = (70 * density).toInt()

        val layoutParams = ViewGroup.LayoutParams(width, height)
        mBinding.ssActivePullRefresh.setRefreshViewParams(layoutParams)

        // The completed-tab refresh layout gets the same spinner asset, repeat settings and pixel
        // size as the active one.
        mBinding.ssCompletedPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssCompletedPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssCompletedPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)
        mBinding.ssCompletedPullRefresh.setRefreshViewParams(ViewGroup.LayoutParams(width, height))

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rateAlertsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Both adapters start empty and receive alerts only through the observers. The activeTab
        // argument marks which list an adapter serves.
        rateAlertsRecyclerView.adapter = RateAlertsAdapter(
            requireContext(),
            mutableListOf(),
            activeTab = true,
            listener = this
        )

        completedRateAlertsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        completedRateAlertsRecyclerView.adapter = RateAlertsAdapter(
            requireContext(),
            mutableListOf(),
            activeTab = false,
            listener = this
        )
        // The factory builds the view model lazily on first access, which happens inside the
        // coroutine below. It passes in repositories created from the application.
        val viewModel: RateAlertsTabFragmentViewModel by viewModels {
            RateAlertsTabFragmentViewModelFactory(
                MarketOrdersRepository(requireActivity().application),
                UserRepository(requireActivity().application)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {

            mViewModel = viewModel
            // When starting offline, the status is only reported to the shared
            // NetworkStatusViewModel. No user or page is requested, so the lists stay empty until
            // a refresh or a tab action.
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mViewModel.getUser()
            } else {
                updateNetworkStatus(false)
            }
            // Observers and listeners are attached after getUser is called. It is the user
            // observer that requests the first active page.
            setupObservers()
            setupClickListeners()
            setupListScroll()
        }

    }
    private fun setupObservers() {
        // The full-screen loader appears only for page 1 of the tab on screen. For example, at
        // currentPage 2 on the active tab the else branch runs and the active list stays visible.
        // Any swipe refresh in progress skips all of this.
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (!isSwipeRefreshActive && !isSwipeCompletedRefreshActive) {
                when {
                    isLoading && currentPage == 1 && activeTab == "active" -> {
                        mBinding.loadingAnimation.visibility = View.VISIBLE
                        mBinding.ssActivePullRefresh.visibility = View.GONE
                    }
                    isLoading && currentCompletedPage == 1 && activeTab == "completed" -> {
                        mBinding.loadingAnimation.visibility = View.VISIBLE
                        mBinding.ssCompletedPullRefresh.visibility = View.GONE
                    }
                    else -> {
                        mBinding.loadingAnimation.visibility = View.GONE
                        // When loading ends, only the shown tab's list and refresh layout are made
                        // visible, and the other tab's views are hidden.
                        if (activeTab == "completed") {
                            mBinding.ssActivePullRefresh.visibility = View.GONE
                            mBinding.activeRecyclerView.visibility = View.GONE
                            mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
                            mBinding.completedRecyclerView.visibility = View.VISIBLE
                        } else {
                            mBinding.ssActivePullRefresh.visibility = View.VISIBLE
                            mBinding.activeRecyclerView.visibility = View.VISIBLE
                            mBinding.ssCompletedPullRefresh.visibility = View.GONE
                            mBinding.completedRecyclerView.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // Any non-null message clears the loading and refresh state. Only these four error
        // strings change the rest of the UI; any other value changes nothing else.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            if (errorMessage != null) {
                // Clearing isLoadingData here lets a scroll to the end of the list ask again after
                // a failed page.
                isLoadingData = false
                isSwipeRefreshActive = false
                isSwipeCompletedRefreshActive = false
                mBinding.ssActivePullRefresh.setRefreshing(false)
                mBinding.ssCompletedPullRefresh.setRefreshing(false)
            }
            when (errorMessage) {
                "Under Maintenance" -> updateUnderMaintenanceStatus()
                "Service Unavailable" -> updateNetworkStatus(false)
                "Internal Server Error" -> updateServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }
        // Delete failures are turned into readable text by ExtractErrorMessageHelper and shown in
        // a dialog. A null value shows nothing.
        mViewModel.deleteRateAlertErrorData.observe(viewLifecycleOwner) { errorResponse ->
            errorResponse?.let { response ->
                val errorMessage = ExtractErrorMessageHelper.extractErrorMessage(response)
                showErrorDialog(errorMessage)
            }
        }
        // hasAdminPermission is set when any trade permission is "admin" or "approver". Each
        // non-null user then requests the active page at currentPage, which is 1 on first load.
        mViewModel.userData.observe(viewLifecycleOwner) { userResponse ->
            userResponse?.let { user ->
                hasAdminPermission = user.permissions.trade.any { it == "admin" || it == "approver" }
                mViewModel.getTradingAlerts(
                    body = GetTradingAlertsBody(
                        currencyFilter = null,
                        amountFilter = null,
                        statusFilter = listOf("active"),
                        bookFilter = false,
                        tagsFilter = null,
                        page = currentPage,
                        rows = 25
                    )
                )
            }
        }

        // Answers the clear-all request for all completed rows. The mirror is rebuilt from this
        // response alone. The tab is marked as fully loaded, so onClearAllClick will not fetch
        // again. The bottom sheet then opens with counts taken from the new mirror.
        mViewModel.allTradingAlertsResponse.observe(viewLifecycleOwner) { response ->
            response?.let { tradingAlertsResponse ->
                response.data?.let {
                    completedRateAlertsList = mutableListOf()
                    val formattedAlerts = formatResponse(tradingAlertsResponse)
                    isLoadAllCompletedData = false
                    isLastCompletedPage = true

                    if (formattedAlerts.isNotEmpty()) {
                        completedRateAlertsList.addAll(formattedAlerts)
                        (completedRateAlertsRecyclerView.adapter as? RateAlertsAdapter)?.apply {
                            // Rows go to the top of the current completed adapter, and the list
                            // scrolls to position 0. An empty result swaps in a new empty adapter
                            // instead.
                            prependAlerts(formattedAlerts)
                            notifyDataSetChanged()
                        }
                        completedRateAlertsRecyclerView.scrollToPosition(0)
                    } else {
                        completedRateAlertsRecyclerView.adapter = RateAlertsAdapter(
                            requireContext(),
                            mutableListOf(),
                            activeTab = false,
                            listener = this
                        )
                    }
                    showClearAllRateAlertsBottomSheetFragment()
                }
            }
        }

        // The no-argument deleteRateAlert() supplies the stream observed here. Each non-null
        // result adds one to deleteCounter.
        mViewModel.deleteRateAlert().observe(viewLifecycleOwner) { response ->
            response?.let {
                deleteCounter++
                if (deleteCounter == completedRateAlertsList.size) {
                    // When the count reaches the number of alerts in the mirror, the completed tab
                    // gets an empty adapter and both the mirror and the counter are reset. For
                    // example, 3 alerts need 3 non-null results, counted across the rate and RSI
                    // observers together.
                    mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
                    mBinding.loadingAnimation.visibility = View.GONE

                    completedRateAlertsRecyclerView.adapter = RateAlertsAdapter(
                        requireContext(),
                        mutableListOf(),
                        activeTab = false,
                        listener = this
                    )
                    completedRateAlertsList.clear()
                    deleteCounter = 0
                }
            }
        }
        // Counts the same way as the rate-alert delete observer and shares deleteCounter, so mixed
        // rate and RSI deletions add up to a single total.
        mViewModel.deleteRsiAlert().observe(viewLifecycleOwner) { response ->
            response?.let {
                deleteCounter++
                if (deleteCounter == completedRateAlertsList.size) {
                    mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
                    mBinding.loadingAnimation.visibility = View.GONE

                    completedRateAlertsRecyclerView.adapter = RateAlertsAdapter(
                        requireContext(),
                        mutableListOf(),
                        activeTab = false,
                        listener = this
                    )
                    completedRateAlertsList.clear()
                    deleteCounter = 0
                }
            }
        }

        // Handles every paged fetch for both tabs: first loads, next pages, swipe refreshes, and
        // reloads after a detail or creation screen.
        mViewModel.tradingAlertsResponse.observe(viewLifecycleOwner) { response ->
            if (response?.data != null) {
                // isLoadingData is cleared by every page response, with or without data. Both tabs share
                // this flag, so only one page request runs at a time across them.
                isLoadingData = false
                val formattedAlerts = formatResponse(response)
                // Each response goes to the tab whose statuses it asked for, whichever tab is
                // showing. After the first completed response, loadCompletedRateAlerts stops
                // fetching, so later switches to the completed tab keep the list they already have.
                val tab = if (mViewModel.tradingAlertsBody?.statuses == listOf("active")) "active" else "completed"
                // Once this is set, opening the completed tab again triggers no fetch.
                if (tab == "completed" && !isInitialCompletedLoadFinished) {
                    isInitialCompletedLoadFinished = true
                }
                // A short page ends paging for that tab. For example, 18 alerts set the flag.
                // Exactly 25 leave it clear, and paging then stops when a later page returns
                // fewer.
                if (formattedAlerts.size < 25 && tab == "active") {
                    isLastActivePage = true
                }
                if (formattedAlerts.size < 25 && tab == "completed") {
                    isLastCompletedPage = true
                }
                if (tab == "active") {
                    // A swipe refresh asked for page 1 again, so its rows are prepended and the
                    // list jumps to the top. An empty page replaces the adapter with an empty one.
                    // Without a refresh, the page is handed to updateAlerts.
                    if (isSwipeRefreshActive) {
                        if (formattedAlerts.isNotEmpty()) {
                            (rateAlertsRecyclerView.adapter as? RateAlertsAdapter)?.apply {
                                prependAlerts(formattedAlerts)
                                notifyDataSetChanged()
                            }
                            rateAlertsRecyclerView.scrollToPosition(0)
                        } else {
                            rateAlertsRecyclerView.adapter = RateAlertsAdapter(requireContext(), mutableListOf(), tab == "active", this)
                        }
                    } else {
                        (rateAlertsRecyclerView.adapter as? RateAlertsAdapter)?.updateAlerts(formattedAlerts)
                    }

                }
                if (tab == "completed") {
                    if (isSwipeCompletedRefreshActive) {
                        // On refresh, the mirror is replaced by this page, so clear-all counts
                        // start again from what was just fetched.
                        completedRateAlertsList.clear()
                        completedRateAlertsList.addAll(formattedAlerts)
                        if (formattedAlerts.isNotEmpty()) {
                            (completedRateAlertsRecyclerView.adapter as? RateAlertsAdapter)?.apply {
                                prependAlerts(formattedAlerts)
                                notifyDataSetChanged()
                            }
                            completedRateAlertsRecyclerView.scrollToPosition(0)
                        } else {
                            completedRateAlertsRecyclerView.adapter = RateAlertsAdapter(requireContext(), mutableListOf(), false, this)
                        }
                    } else {
                        // A normal page is added to the mirror and also passed to updateAlerts on
                        // the current adapter.
                        completedRateAlertsList.addAll(formattedAlerts)
                        (completedRateAlertsRecyclerView.adapter as? RateAlertsAdapter)?.updateAlerts(formattedAlerts)
                    }

                }

                // The refresh flags are cleared here, after the data is applied, for the tab that
                // asked. While either flag is set, the isLoading observer leaves visibility alone.
                if (activeTab == "active") {
                    mBinding.ssActivePullRefresh.visibility = View.VISIBLE
                    mBinding.ssCompletedPullRefresh.visibility = View.GONE
                } else {
                    mBinding.ssActivePullRefresh.visibility = View.GONE
                    mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
                }
                // Only the tab that made the request stops its spinner and clears its flag, so a
                // refresh on the other tab keeps running.
                if (tab == "active" && isSwipeRefreshActive) {
                    mBinding.ssActivePullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                } else if (tab == "completed" && isSwipeCompletedRefreshActive) {
                    mBinding.ssCompletedPullRefresh.setRefreshing(false)
                    isSwipeCompletedRefreshActive = false
                }
            } else if (isLoadingData) {
                // A next-page request that got no data rolls its page number back. For example, a
                // scroll moved currentPage from 2 to 3; the empty response sets it back to 2, so
                // the next scroll asks for page 3 again.
                isLoadingData = false
                if (mViewModel.tradingAlertsBody?.statuses == listOf("active")) currentPage-- else currentCompletedPage--
            }
        }
    }
    /**
     * Converts the loosely typed response items into Alert rows, keeping the response order. An
     * item with itemType "rate_alert" or "rsi_alert" whose item is a map becomes one alert;
     * anything else yields nothing. A null data list gives an empty result.
     */
    private fun formatResponse(response: GetTradingAlertsResponse): List<Alert> {
        val tradingRateAndRsiAlerts = response.data ?: return emptyList()
        val returnList = mutableListOf<Alert>()
        for (tradingAlert in tradingRateAndRsiAlerts) {
            val alertList = when (tradingAlert.itemType) {
                "rate_alert" -> {
                    val alert = tradingAlert.item as? Map<String, Any>
                    if (alert == null) emptyList<Alert>() else listOf(
                        Alert.RateAlert(
                            RateAlertResponse(
                                uuid = alert["uuid"] as? String,
                                sellCurrency = alert["sell_currency"] as? String,
                                buyCurrency = alert["buy_currency"] as? String,
                                side = alert["side"] as? String,
                                amount = alert["amount"].toString().toDoubleOrNull(),
                                book = alert["book"] as? Boolean,
                                reason = alert["reason"] as? String,
                                status = alert["status"] as? String,
                                targetRate = alert["target_rate"].toString().toDoubleOrNull(),
                                bestRate = alert["best_rate"].toString().toDoubleOrNull(),
                                lastRate = alert["last_rate"].toString().toDoubleOrNull(),
                                expirationAt = alert["expiration_at"] as? String,
                                expirationDate = alert["expiration_date"] as? String,
                                deliveryDate = alert["delivery_date"] as? String,
                                completedAt = alert["completed_at"] as? String,
                                bestRateAt = alert["best_rate_at"] as? String,
                                lastCheckAt = alert["last_check_at"] as? String,
                                createdAt = alert["created_at"] as? String,
                                pendingApproval = parsePendingApproval(alert["pending_approval"] as? Map<String, Any>?),
                                broker = alert["broker"] as? Broker,
                                beneficiary = alert["beneficiary"] as? Beneficiary,
                                paymentReference = alert["payment_reference"] as? String,
                                paymentPurpose = alert["payment_purpose"] as? String
                            )
                        )
                    )
                }
                "rsi_alert" -> {
                    // Follows the same field rules as the rate-alert branch. splits is read as a
                    // list of maps and turned into an RsiSplit array; a missing or non-list value
                    // leaves it null. broker and beneficiary keep a value only when it already is
                    // a Broker or Beneficiary object.
                    val rsiAlert = tradingAlert.item as? Map<String, Any>
                    if (rsiAlert == null) emptyList<Alert>() else listOf(
                        Alert.RsiAlert(
                            RsiAlert(
                                uuid = rsiAlert["uuid"] as? String,
                                sellCurrency = rsiAlert["sell_currency"] as? String,
                                buyCurrency = rsiAlert["buy_currency"] as? String,
                                side = rsiAlert["side"] as? String,
                                triggerCount = rsiAlert["trigger_count"].toString().toDoubleOrNull(),
                                totalAmount = rsiAlert["total_amount"].toString().toDoubleOrNull(),
                                targetRsi = rsiAlert["target_rsi"].toString().toDoubleOrNull(),
                                minimalRate = rsiAlert["minimal_rate"].toString().toDoubleOrNull(),
                                highestRsiValue = rsiAlert["highest_rsi_value"].toString().toDoubleOrNull(),
                                lastRsiValue = rsiAlert["last_rsi_value"].toString().toDoubleOrNull(),
                                lastRsiValueAt = rsiAlert["last_rsi_value_at"] as? String,
                                lastTriggeredAt = rsiAlert["last_triggered_at"] as? String,
                                highestRsiValueAt = rsiAlert["highest_rsi_value_at"] as? String,
                                lastRsiCheckedAt = rsiAlert["last_rsi_checked_at"] as? String,
                                status = rsiAlert["status"] as? String,
                                book = rsiAlert["book"] as? Boolean,
                                bookRemainingAmountOnExpiration = rsiAlert["book_remaining_amount_on_expiration"] as? Boolean,
                                reason = rsiAlert["reason"] as? String,
                                expirationAt = rsiAlert["expiration_at"] as? String,
                                expirationDate = rsiAlert["expiration_date"] as? String,
                                deliveryDate = rsiAlert["delivery_date"] as? String,
                                createdAt = rsiAlert["created_at"] as? String,
                                splits = (rsiAlert["splits"] as? List<Map<String, Any>>)?.map { split ->
                                    RsiSplit(
                                        status = split["status"] as? String,
                                        amount = split["amount"].toString().toDoubleOrNull(),
                                        rate = split["rate"].toString().toDoubleOrNull(),
                                        marketRate = split["market_rate"].toString().toDoubleOrNull(),
                                        quoteUuid = split["quote_uuid"] as? String,
                                        tradeUuid = split["trade_uuid"] as? String,
                                        createdAt = split["created_at"] as? String
                                    )
                                }?.toTypedArray(),
                                broker = rsiAlert["broker"] as? Broker,

                                beneficiary = rsiAlert["beneficiary"] as? Beneficiary,
                                paymentReference = rsiAlert["payment_reference"] as? String,
                                paymentPurpose = rsiAlert["payment_purpose"] as? String,
                                pendingApproval = parsePendingApproval(rsiAlert["pending_approval"] as? Map<String, Any>?)
                            )
                        )
                    )
                }
                else -> emptyList()
            }
            // Each branch yields zero or one alert, so returnList never has more entries than
            // data.
            returnList.addAll(alertList)
        }
        return returnList
    }
    /**
     * Builds a PendingApproval from its raw map, or returns null when there is no map. When a
     * field is missing or has another type, the non-nullable strings fall back to "" and the two
     * submitted-by flags to false. In the same case, status, note, reviewedAt, reviewerName and
     * the three map fields stay null.
     */
    private fun parsePendingApproval(item: Map<String, Any?>?): PendingApproval? {
        if (item == null) return null
        return PendingApproval(
            uuid = item["uuid"] as? String?: "",
            status = item["status"] as? String?,
            note = item["note"] as? String?,
            changeType = item["change_type"] as? String?: "",
            objectChanges = item["object_changes"] as? Map<String, Any>?,
            changeset = item["changeset"] as? Map<String, Any>?,
            item = item["item"] as? Map<String, Any>?,
            submittedAt = item["submitted_at"] as? String?: "",
            reviewedAt = item["reviewed_at"] as? String?,
            createdAt = item["created_at"] as? String?: "",
            updatedAt = item["updated_at"] as? String?: "",
            accountName = item["account_name"] as? String?: "",
            submitterName = item["submitter_name"] as? String?: "",
            submittedByMe = item["submitted_by_me"] as? Boolean?: false,
            submittedByAdmin = item["submitted_by_admin"] as? Boolean?: false,
            reviewerName = item["reviewer_name"] as? String?
        )
    }

    // Forwards clicks on attached item views as their adapter positions.
    private fun addOnItemClickListener(recyclerView: RecyclerView, onItemClickListener: (index:Int) -> Unit) {
        // A click listener is set on each child as it attaches and removed when it detaches, so
        // recycled views keep no stale handler. adapterPosition can be RecyclerView.NO_POSITION
        // (-1) for a view that is not yet bound, so callers must range-check the index.
        recyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.setOnClickListener {
                        val holder = recyclerView.getChildViewHolder(view)
                        onItemClickListener.invoke(holder.adapterPosition)
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    view.setOnClickListener(null)
                }
            }
        )
    }
    private fun setupClickListeners() {
        // Tapping an active row opens the matching detail screen with that alert's uuid. Both
        // alert kinds use RATE_ALERT_UPDATED, so onActivityResult treats their results the same
        // way. An out-of-range index such as -1 is ignored.
        addOnItemClickListener(rateAlertsRecyclerView) { index ->
            val adapter = rateAlertsRecyclerView.adapter as RateAlertsAdapter
            adapter.alerts.apply {
                if (index in 0 until size) {
                    val alert = this[index]
                    if (alert is Alert.RateAlert) {
                        val intent = Intent(requireContext(), ShowRateAlertActivity::class.java)
                        intent.putExtra("RATE_ALERT_UUID", alert.rateAlertResponse.uuid)
                        startActivityForResult(intent, RATE_ALERT_UPDATED)
                    } else if (alert is Alert.RsiAlert) {
                        val intent = Intent(requireContext(), ShowRsiAlertActivity::class.java)
                        intent.putExtra("RSI_ALERT_UUID", alert.rsiAlert.uuid)
                        startActivityForResult(intent, RATE_ALERT_UPDATED)
                    }
                }
            }
        }
        // The completed list opens the same detail screens, with the same extras and request code.
        addOnItemClickListener(completedRateAlertsRecyclerView) { index ->
            val adapter = completedRateAlertsRecyclerView.adapter as RateAlertsAdapter
            adapter.alerts.apply {
                if (index in 0 until size) {
                    val alert = this[index]
                    if (alert is Alert.RateAlert) {
                        val intent = Intent(requireContext(), ShowRateAlertActivity::class.java)
                        intent.putExtra("RATE_ALERT_UUID", alert.rateAlertResponse.uuid)
                        startActivityForResult(intent, RATE_ALERT_UPDATED)
                    } else if (alert is Alert.RsiAlert) {
                        val intent = Intent(requireContext(), ShowRsiAlertActivity::class.java)
                        intent.putExtra("RSI_ALERT_UUID", alert.rsiAlert.uuid)
                        startActivityForResult(intent, RATE_ALERT_UPDATED)
                    }
                }
            }
        }
        // Switching to the active tab changes only visibility and styling and requests nothing,
        // since the active list already loads at start.
        mBinding.tabActiveTrades.setOnClickListener {
            mBinding.ssActivePullRefresh.visibility = View.VISIBLE
            mBinding.activeRecyclerView.visibility = View.VISIBLE
            mBinding.ssCompletedPullRefresh.visibility = View.GONE
            mBinding.completedRecyclerView.visibility = View.GONE
            mBinding.tabActiveTrades.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabActiveTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
            mBinding.tabActiveTrades.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.lato_bold))
            mBinding.tabCompletedTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
            mBinding.tabCompletedTrades.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.lato_regular))
            mBinding.tabCompletedTrades.setBackgroundResource(android.R.color.transparent)
            activeTab = "active"
        }

        mBinding.tabCompletedTrades.setOnClickListener {
            mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
            mBinding.completedRecyclerView.visibility = View.VISIBLE
            mBinding.ssActivePullRefresh.visibility = View.GONE
            mBinding.activeRecyclerView.visibility = View.GONE
            mBinding.tabActiveTrades.setBackgroundResource(android.R.color.transparent)
            mBinding.tabCompletedTrades.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabCompletedTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
            mBinding.tabCompletedTrades.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.lato_bold))
            mBinding.tabActiveTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
            mBinding.tabActiveTrades.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.lato_regular))
            activeTab = "completed"
            // Until the first completed page has arrived, the refresh layout is hidden so the
            // full-screen loader can take its place.
            if (isInitialCompletedLoadFinished) {
                mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
            } else {
                mBinding.ssCompletedPullRefresh.visibility = View.GONE
            }
            // Fetches only while isInitialCompletedLoadFinished is false, so later switches keep
            // the list already shown.
            loadCompletedRateAlerts()
        }
        mBinding.ssActivePullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh restarts the tab at page 1 and re-enables paging. The flag makes
                // the response prepend its rows and keeps the isLoading observer from swapping
                // views.
                isSwipeRefreshActive = true
                currentPage = 1
                isLastActivePage = false
                loadMoreActiveData()
            }
        })

        mBinding.ssCompletedPullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                isSwipeCompletedRefreshActive = true
                currentCompletedPage = 1
                isLastCompletedPage = false
                loadMoreCompletedData()
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A newly created alert is shown by discarding the active adapter and fetching page 1.
        // isLoadingData is cleared so paging is not blocked by a request still marked as pending.
        if (requestCode == RATE_ALERT_CREATED && resultCode == Activity.RESULT_OK) {

            rateAlertsRecyclerView.adapter = RateAlertsAdapter(requireContext(), mutableListOf(), true, this)
            isLastActivePage = false
            currentPage = 1
            isLoadingData = false
            mViewModel.getTradingAlerts(
                body = GetTradingAlertsBody(
                    currencyFilter = null,
                    amountFilter = null,
                    statusFilter = listOf("active"),
                    bookFilter = false,
                    tagsFilter = null,
                    page = currentPage,
                    rows = 25
                )
            )
        }
        if (requestCode == RATE_ALERT_UPDATED && resultCode == Activity.RESULT_OK) {
            // Detail results are handled only when online. When offline, only the status is
            // reported.
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                updateNetworkStatus(true)


                // ACTION_TYPE "UPDATE" reloads the tab on screen from page 1 into an empty
                // adapter. The completed reload also empties the mirror so clear-all counts match
                // the new list.
                if (data?.getStringExtra("ACTION_TYPE") == "UPDATE") {
                    if (activeTab == "completed") {
                        completedRateAlertsRecyclerView.adapter = RateAlertsAdapter(
                            requireContext(),
                            mutableListOf(),
                            activeTab = false,
                            listener = this
                        )
                        completedRateAlertsList.clear()
                        isLastCompletedPage = false
                        currentCompletedPage = 1
                        isLoadingData = false
                        mViewModel.getTradingAlerts(
                            body = GetTradingAlertsBody(
                                currencyFilter = null,
                                amountFilter = null,
                                statusFilter = listOf("expired", "completed", "disabled"),
                                bookFilter = false,
                                tagsFilter = null,
                                page = currentCompletedPage,
                                rows = 25
                            )
                        )
                    } else {
                        rateAlertsRecyclerView.adapter = RateAlertsAdapter(requireContext(), mutableListOf(), true, this)
                        isLastActivePage = false
                        currentPage = 1
                        isLoadingData = false
                        mViewModel.getTradingAlerts(
                            body = GetTradingAlertsBody(
                                currencyFilter = null,
                                amountFilter = null,
                                statusFilter = listOf("active"),
                                bookFilter = false,
                                tagsFilter = null,
                                page = currentPage,
                                rows = 25
                            )
                        )
                    }
                } else {
                    // Any other result is read as a transfer request. It is forwarded only when
                    // all four extras are present; a missing amount, for example, drops it.
                    val fromCurrency = data?.getStringExtra("fromCurrency")
                    val toCurrency = data?.getStringExtra("toCurrency")
                    val amount = data?.getStringExtra("amount")
                    val side = data?.getStringExtra("side")
                    if (fromCurrency != null && toCurrency != null && amount != null && side != null ) {
                        rateAlertTabListener?.onMakeATransferClick(fromCurrency, toCurrency, side, amount)
                    }
                }
            } else {
                updateNetworkStatus(false)
            }
        }
    }

    private fun setupListScroll() {
        // Asks for the next active page once the last item is visible. For example, with 25 items,
        // a last visible position of 24 equals itemCount - 1, so page 2 is requested.
        // totalItemCount > 0 stops an empty list from triggering a request.
        rateAlertsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                if (!isLastActivePage && !isLoadingData && lastVisibleItemPosition == totalItemCount - 1 && totalItemCount > 0) {
                    // The page number and isLoadingData change only when online. When offline,
                    // loadMoreActiveData reports the missing network instead of requesting a page.
                    if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                        currentPage++
                        isLoadingData = true
                    }
                    loadMoreActiveData()
                }
            }
        })
        // Applies the same rule to the completed list, with its own page number and last-page flag
        // but the shared isLoadingData.
        completedRateAlertsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                if (!isLastCompletedPage && !isLoadingData && lastVisibleItemPosition == totalItemCount - 1 && totalItemCount > 0) {
                    if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                        currentCompletedPage++
                        isLoadingData = true
                    }
                    loadMoreCompletedData()
                }
            }
        })
    }
    /**
     * Requests the active page at currentPage, which the caller sets beforehand. When offline, it
     * reports the status and stops any swipe spinner so the refresh flag does not stay set.
     */
    private fun loadMoreActiveData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            lifecycleScope.launch {
                mViewModel.getTradingAlerts(
                    body = GetTradingAlertsBody(
                        currencyFilter = null,
                        amountFilter = null,
                        statusFilter = listOf("active"),
                        bookFilter = false,
                        tagsFilter = null,
                        page = currentPage,
                        rows = 25
                    )
                )
            }
        } else {
            networkStatusViewModel.setConnectedStatus(false)
            mBinding.ssActivePullRefresh.setRefreshing(false)
            isSwipeRefreshActive = false
        }
    }

    /**
     * Used when the completed tab is opened. It fetches only until the first completed response
     * arrives, and when offline it only reports the status.
     */
    private fun loadCompletedRateAlerts() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            if (!isInitialCompletedLoadFinished) {
                lifecycleScope.launch {
                    mViewModel.getTradingAlerts(
                        body = GetTradingAlertsBody(
                            currencyFilter = null,
                            amountFilter = null,
                            statusFilter = listOf("expired", "completed", "disabled"),
                            bookFilter = false,
                            tagsFilter = null,
                            page = currentCompletedPage,
                            rows = 25
                        )
                    )
                }
            }
        } else {
            networkStatusViewModel.setConnectedStatus(false)
        }
    }

    /**
     * Completed-tab counterpart of loadMoreActiveData, requesting the three finished statuses at
     * currentCompletedPage.
     */
    private fun loadMoreCompletedData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            lifecycleScope.launch {
                mViewModel.getTradingAlerts(
                    body = GetTradingAlertsBody(
                        currencyFilter = null,
                        amountFilter = null,
                        statusFilter = listOf("expired", "completed", "disabled"),
                        bookFilter = false,
                        tagsFilter = null,
                        page = currentCompletedPage,
                        rows = 25
                    )
                )
            }
        } else {
            networkStatusViewModel.setConnectedStatus(false)
            mBinding.ssCompletedPullRefresh.setRefreshing(false)
            isSwipeCompletedRefreshActive = false
        }
    }
    /**
     * These helpers forward one state each to the NetworkStatusViewModel scoped to the host
     * activity.
     */
    private fun updateNetworkStatus(isConnected: Boolean) {
        networkStatusViewModel.setConnectedStatus(isConnected)
    }

    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    /**
     * Shown for a "session_expired" error. The dialog cannot be cancelled, so OK and logout is the
     * only way out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ -> handleLogout() }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
    private fun handleLogout() {
        // Clears the stored tokens, then deletes the Firebase messaging token. The restart at
        // FirstActivity in a fresh task runs in the completion listener, which fires whether or
        // not the deletion succeeded.
        AuthToken.getInstance(requireContext()).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task ->
            val intent = Intent(requireContext(), FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            requireActivity().finish()
        }
    }

    override fun onAddRateAlertClick() {
        val intent = Intent(requireContext(), CreateRateAlertFirstStepActivity::class.java)
        // A RESULT_OK returned for this request code reloads the active list from page 1.
        startActivityForResult(intent, RATE_ALERT_CREATED)
    }

    override fun onClearAllClick() {
        // While completed paging has not reached its end, the mirror may hold only some of the
        // alerts. In that case all completed rows are fetched first and the observer opens the
        // sheet; otherwise the sheet opens at once.
        if (!isLastCompletedPage) {
            isLoadAllCompletedData = true
            mViewModel.getTradingAlerts(
                body = GetAllTradingAlertsBody(
                    currencyFilter = null,
                    amountFilter = null,
                    statusFilter = listOf("expired", "completed", "disabled"),
                    bookFilter = false,
                    tagsFilter = null,
                    page = 1,
                    rows = "all"
                )
            )
        } else {
            showClearAllRateAlertsBottomSheetFragment()
        }
    }

    /**
     * Counts the mirror for the bottom sheet. The first number covers every alert whose status is
     * not "expired", including a null status; the second counts the "expired" ones. For example,
     * completed, expired and disabled give (2, 1). Other Alert kinds are skipped.
     */
    private fun getCompletedRateAlertsCount(): Pair<Int, Int> {
        var activeCount = 0
        var expiredCount = 0
        for (alert in completedRateAlertsList){
            val status = when(alert){
                is Alert.RateAlert -> alert.rateAlertResponse.status
                is Alert.RsiAlert -> alert.rsiAlert.status
                else -> continue
            }
            if (status == "expired"){
                expiredCount++
            }else{
                activeCount++
            }
        }
        return Pair(activeCount, expiredCount)
    }

    private fun showClearAllRateAlertsBottomSheetFragment() {
        val (activeCount, expiredCount) = getCompletedRateAlertsCount()
        // The sheet receives both counts and reports confirmation back to this fragment through
        // onClearAllClicked.
        val clearAllRateAlertsFragment = ClearAllRateAlertsBottomSheetDialog.newInstance(activeCount, expiredCount)
        clearAllRateAlertsFragment.setListener(this)
        clearAllRateAlertsFragment.show(
            parentFragmentManager,
            clearAllRateAlertsFragment.tag)

    }
    override fun onClearAllClicked() {
        // Deletes every alert in the mirror in order on the main dispatcher, waiting 10 ms between
        // calls, so three alerts mean two waits. The loader is hidden when the loop ends. The
        // delete observers empty the list only after every response is counted.
        mBinding.ssCompletedPullRefresh.visibility = View.GONE
        mBinding.loadingAnimation.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch {
            completedRateAlertsList.forEachIndexed { index, alert ->
                try {
                    // An alert without a uuid sends no request.
                    when (alert) {
                        is Alert.RateAlert -> alert.rateAlertResponse.uuid?.let { mViewModel.deleteRateAlert(it) }
                        is Alert.RsiAlert -> alert.rsiAlert.uuid?.let { mViewModel.deleteRsiAlert(it) }
                        else -> {}
                    }
                    if (index < completedRateAlertsList.size - 1) {
                        delay(10)
                    }
                } catch (e: Exception) {
                    // An exception while issuing a delete shows the view model's current error
                    // message, or a fixed fallback text when there is none. The loop then
                    // continues with the next alert.
                    mViewModel.errorMessage.value?.let { showErrorDialog(it) } ?: showErrorDialog(
                        "Something went wrong please try again later"
                    )
                }
            }
            mBinding.loadingAnimation.visibility = View.GONE
        }
    }
    private fun showErrorDialog(message: String) {
        // Uses the AppCompat dialog builder, and its OK button only dismisses the dialog.
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        builder.setTitle("Error")
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, which ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }
}
