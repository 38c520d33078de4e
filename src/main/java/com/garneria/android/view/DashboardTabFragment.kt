/*
 * Shows the home dashboard in a RecyclerView and loads its data through a chain of view model
 * calls, where each observer starts the next call: user, then pending approvals, then
 * refer-and-earn, then the dashboard, then one public rate request per currency pair, then current
 * market rates. Results are cached in fields and passed together to a newly built
 * DashboardFragmentAdapter whenever a dashboard response arrives. While a shared activity flag
 * asks for it, a main-thread Handler requests market rates again every five seconds, and pausing
 * or destroying the view stops it. Connection, maintenance and server problems go to
 * NetworkStatusViewModel, and an expired session forces a logout.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.DashboardFragmentAdapter
import com.garneria.android.data.DashboardResponse
import com.garneria.android.data.GetPendingApprovalsBody
import com.garneria.android.data.GetPendingApprovalsResponse
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.ReferAndEarnResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.FragmentDashboardTabBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketRateRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ApprovalNotificationsSharedViewModel
import com.garneria.android.view_model.DashboardTabFragmentViewModel
import com.garneria.android.view_model.DashboardTabFragmentViewModelFactory
import com.garneria.android.view_model.DashboardTabSharedViewModel
import com.garneria.android.view_model.HomeActivityActionsSharedViewModel
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.SharedViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import helpers.ExtractErrorMessageHelper
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

/**
 * Each adapter built here gets this fragment as its last argument, so card taps come back to the
 * listener overrides at the end of the class.
 */
class DashboardTabFragment: Fragment(), DashboardFragmentAdapter.DashboardAdapterListener {

    private lateinit var mBinding: FragmentDashboardTabBinding
    private lateinit var mViewModel: DashboardTabFragmentViewModel
    private lateinit var dashboardFragmentAdapter: DashboardFragmentAdapter
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Set by the host through setDashboardTabListener; the forwarding calls use ?. so transfer,
     * approvals, transactions and verification taps do nothing until a listener is set.
     */
    private var dashboardTabListener: DashboardTabListener? = null
    /**
     * Filled by the userData observer and read when the dashboard observer rebuilds the adapter;
     * in this fragment getDashboardMobile is only called after the user step has run.
     */
    private lateinit var userResponse: UserResponse
    private lateinit var permissions: Permissions
    private var dashboardResponse: DashboardResponse? = null
    private var referAndEarnResponse: ReferAndEarnResponse? = null
    private var pendingApprovalResponse: GetPendingApprovalsResponse? = null
    /**
     * Matched in onActivityResult against the activity started by onActivateMoexBtnClick.
     */
    private val ACTIVATE_MOEX_REQUEST_CODE = 111
    /**
     * Holds the pairs as "SELL/BUY" strings sent to getMarketRates; the polling runnable waits for
     * this to be initialized.
     */
    private lateinit var currencyPairList: List<String>
    /**
     * Holds the currency codes flattened as sell then buy for each pair, in pair order, and is
     * given to the adapter.
     */
    private lateinit var orderedCurrencyPairList: List<String>
    private var activatedApprovals: Boolean = false
    /**
     * Collects the public rate results for the current dashboard load; it is reset to empty on
     * each dashboard response.
     */
    private var adapterData: List<HistoricalRatesResponse> = mutableListOf()
    /**
     * Counts public rate responses that have arrived in the current round.
     */
    private var receivedResponsesCount = 0
    /**
     * Counts only the public rate requests actually sent; the chart is fed when the received count
     * equals it.
     */
    private var expectedResponsesCount = 0
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val dashboardTabSharedViewModel: DashboardTabSharedViewModel by activityViewModels()
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    private val approvalNotificationsViewModel: ApprovalNotificationsSharedViewModel by activityViewModels()
    private val homeActivityActionsSharedViewModel: HomeActivityActionsSharedViewModel by activityViewModels()
    /**
     * True during a pull-to-refresh: it keeps the full-screen loading overlay hidden and tells the
     * dashboard and error observers to stop the pull spinner.
     */
    private var isSwipeRefreshActive = false
    /**
     * Lets startMarketRatesRefresh post only one polling loop at a time; two posts would run two
     * interleaved five-second loops.
     */
    private var isMarketRatesRefreshActive = false
    /**
     * Bound to the main looper, so the runnable runs on the UI thread and can use views and the
     * view model directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Runnable for repeated market rates update
    private val marketRatesRefreshRunnable: Runnable = object : Runnable {
        // Each run asks for fresh market rates and posts itself again 5000 ms later, which gives
        // the five-second loop. If the pair list isn't built yet or the network is down, it
        // doesn't post again and clears the active flag, so a later start can post it anew.
        override fun run() {
            // The pair list is only set by the dashboard observer, which runs after mViewModel is
            // assigned, so this check also keeps the lateinit view model from being read too
            // early.
            if (::currencyPairList.isInitialized) {
                if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                    // Pass the entire formatted pair list to the viewModel
                    mViewModel.getMarketRates(currencyPairList)
                    handler.postDelayed(this, 5000)
                } else {
                    // The loop ends here and stays off until startMarketRatesRefresh runs again.
                    updateNetworkStatus(false)
                    isMarketRatesRefreshActive = false
                }
            } else {
                isMarketRatesRefreshActive = false
            }
        }
    }

    fun setDashboardTabListener(listener: DashboardTabListener) {
        dashboardTabListener = listener
    }

    /**
     * Starts with an empty adapter so the list has something to show before data arrives; the
     * dashboard observer later puts in a full one. The verification observer reads the adapter
     * field on each call, so it reaches whichever adapter is current.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FragmentDashboardTabBinding.inflate(inflater, container, false)

        dashboardFragmentAdapter = DashboardFragmentAdapter(
            requireContext(),
            requireActivity(),
            emptyList(),
            null,
            null,
            activatedApprovals,
            null,
            null,
            null,
            this
        )

        mBinding.rv.adapter = dashboardFragmentAdapter
        mBinding.rv.layoutManager = LinearLayoutManager(requireContext())

        // Observe the visibility state from the viewmodel
        homeActivityActionsSharedViewModel.isVerificationDocumentsVisible.observe(viewLifecycleOwner) { isVisible ->
            dashboardFragmentAdapter.updateVerificationDocumentsVisibility(isVisible)
        }

        return mBinding.root
    }

    /**
     * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so an
     * undefined night mode counts as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {

        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory lambda only runs when the delegate is first read inside the coroutine below,
        // and only if this fragment's view model store has no instance yet.
        val viewModel: DashboardTabFragmentViewModel by viewModels {
            DashboardTabFragmentViewModelFactory(
                DashboardRepository(requireActivity().application),
                MarketRateRepository(requireActivity().application),
                PublicMarketRateRepository(),
                PendingApprovalsRepository(requireActivity().application),
                UserRepository(requireActivity().application),
                ReferAndEarnRepository(requireActivity().application),
            )
        }

        // Bind the included layout
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Chooses the dark or light loading animation to match the current night mode.
        val animationAsset = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        overlayBinding.loadingAnimation.setAnimation(animationAsset)
        overlayBinding.loadingAnimation.playAnimation() // Start the animation
        // The animation loops without end even while hidden, so the isLoading observer only needs
        // to switch its visibility.
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE

        // Initially hide the loading animation
        overlayBinding.loadingAnimation.visibility = View.GONE

        // A true value starts the five-second polling, or does nothing if it is already running; a
        // false value stops it.
        sharedViewModel.shouldRefreshDashboardTab.observe(viewLifecycleOwner) { shouldRefresh ->
            if (shouldRefresh) {
                startMarketRatesRefresh() // Start the market rates refresh
            } else {
                stopMarketRatesRefresh() // Stop the market rates refresh
            }
        }

        mBinding.ssPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        val density = displayMetrics.density

        // Converts the 30 x 70 dp refresh view to pixels; at density 2.75 this gives 82 x 192,
        // because toInt cuts 82.5 and 192.5 down.
        val widthPx = (30 * density).toInt()
        val heightPx = (70 * density).toInt()

        val layoutParams = ViewGroup.LayoutParams(widthPx, heightPx)
        mBinding.ssPullRefresh.setRefreshViewParams(layoutParams)

        // Observers are registered after getUser is called; this works because LiveData gives its
        // latest value to an observer that is added later.
        viewLifecycleOwner.lifecycleScope.launch {

            mViewModel = viewModel

            // Without network the chain doesn't start, and a pull-to-refresh is the only way to
            // start it again.
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mViewModel.getUser()
            } else {
                updateNetworkStatus(false)
            }

            setupObservers()
            setupClickListeners()
        }
    }

    private fun updateNetworkStatus(isConnected: Boolean) {
        networkStatusViewModel.setConnectedStatus(isConnected)
    }

    /**
     * Only ever sets the maintenance flag to true; nothing in this fragment clears it.
     */
    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    /**
     * Called from onPause, onDestroyView and the shared refresh flag. Clearing the active flag
     * lets the next start post the runnable again.
     */
    private fun stopMarketRatesRefresh() {
        // Passing null drops every pending post on this handler, the polling runnable included.
        handler.removeCallbacksAndMessages(null) // Remove all callbacks
        handler.removeCallbacks(marketRatesRefreshRunnable)
        isMarketRatesRefreshActive = false
    }

    private fun setupClickListeners() {

        // A pull starts the whole chain again from getUser. The pull spinner stays until a
        // dashboard response or an error message arrives; when offline it stops at once.
        mBinding.ssPullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                    isSwipeRefreshActive = true
                    mViewModel.getUser()
                } else {
                    networkStatusViewModel.setConnectedStatus(false)
                    mBinding.ssPullRefresh.setRefreshing(false)
                }
            }
        })
    }

    /**
     * Each observer below is one link of the load chain, and most check the network before
     * starting the next call, so an offline check cuts the chain short at that point.
     */
    private fun setupObservers() {
        // Observe loading state
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading && !isSwipeRefreshActive) {
                // The overlay and the hidden dashboard are only used for loads the user didn't
                // start by pulling.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.overlayBackground))

                mBinding.dashboardTabScreen.visibility =
                    View.GONE
            } else {
                // Shows the dashboard whenever loading has ended or a pull-to-refresh is running.
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))

                mBinding.dashboardTabScreen.visibility =
                    View.VISIBLE
            }
        }

        // Observe user data
        mViewModel.userData.observe(viewLifecycleOwner) { userResponse ->
            userResponse?.let {
                // These values are cached for the adapter rebuild that happens later, when the
                // dashboard response comes in.
                this.userResponse = it
                permissions = it.permissions
                activatedApprovals = it.activatedApprovals

                if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                    // Second link: the pending approvals response goes to the
                    // pendingApprovalsResponse observer.
                    mViewModel.getPendingApprovals(
                        GetPendingApprovalsBody(false, true, null)
                    )
                } else {
                    updateNetworkStatus(false)
                }

            }
        }
        // Observe market rates loading state
        mViewModel.isLoadingMarketRates.observe(viewLifecycleOwner) { }

        // Observe error message
        mViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                // A failed step ends the chain, so a pull-to-refresh ends here too.
                if (isSwipeRefreshActive) {
                    // A failed step ends the chain, so nothing else would ever stop the pull
                    // spinner.
                    mBinding.ssPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                }
                // Only these four exact strings change any status; any other message only ends a
                // pull-to-refresh.
                when(it) {
                    "Under Maintenance" -> {
                        updateUnderMaintenanceStatus()
                    }
                    "Service Unavailable" -> {
                        updateNetworkStatus(false)
                    }
                    "Internal Server Error" -> {
                        updateServerError()
                    }
                    "session_expired" -> {
                        // Shows a dialog that can't be cancelled, and its only button logs the
                        // user out.
                        showLogoutAlertDialog()
                    }
                }
            }
        }

        // Observe dashboard data
        mViewModel.dashboardResponse.observe(viewLifecycleOwner) { dashboardResponse ->
            // Update all fields in the fragment with new data

            dashboardResponse?.let {

                // Kept in a field, but the rebuild below uses the observer's own parameter, which
                // is the same object.
                this.dashboardResponse = it

                // Keep only the pairs that have both a sell and a buy currency
                @Suppress("UNCHECKED_CAST")
                val currencyPairs = ((it.data.currencyPairs as? List<Map<String, String>>) ?: listOf())
                    .mapNotNull { pair ->
                        val sellCurrency = pair["sell_currency"]
                        val buyCurrency = pair["buy_currency"]
                        // Entries missing either key are dropped; for example [{sell_currency:
                        // GBP, buy_currency: EUR}, {sell_currency: USD}] gives the single pair
                        // (GBP, EUR).
                        if (sellCurrency != null && buyCurrency != null) {
                            Pair(sellCurrency, buyCurrency)
                        } else {
                            null
                        }
                    }

                // From the example above this gives ["GBP/EUR"], the form the polling and the
                // final market rate call use.
                currencyPairList = currencyPairs.map { pair -> "${pair.first}/${pair.second}" }

                // Two pairs (GBP, EUR) and (USD, JPY) give [GBP, EUR, USD, JPY], so the pair
                // boundaries follow from position.
                orderedCurrencyPairList = currencyPairs.flatMap { pair -> listOf(pair.first, pair.second) }

                // A successful dashboard response ends a pull-to-refresh.
                if (isSwipeRefreshActive) {
                    mBinding.ssPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                }

                // Built anew so that it gets every cached response at once; the earlier links have
                // already set pending approvals and refer-and-earn. Chart data held by the old
                // adapter isn't carried over, and the public rate step below fills it again.
                dashboardFragmentAdapter = DashboardFragmentAdapter(
                    requireContext(),
                    requireActivity(),
                    orderedCurrencyPairList,
                    userResponse,
                    permissions,
                    activatedApprovals,
                    pendingApprovalResponse,
                    dashboardResponse,
                    referAndEarnResponse,
                    this
                )

                mBinding.rv.adapter = dashboardFragmentAdapter

                // Starts a new round of collection; the counters are reset before any request goes
                // out.
                adapterData = mutableListOf()
                receivedResponsesCount = 0
                expectedResponsesCount = 0
                // Sends one request per pair and counts only requests actually sent. With three
                // pairs and the network lost at the third, expected becomes 2 and the round ends
                // after two responses. With no pairs nothing is requested, and the completion
                // check isn't reached.
                currencyPairs.forEach { pair ->
                    if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                        expectedResponsesCount++
                        mViewModel.getPublicMarketRates(pair.first, pair.second)
                    } else {
                        updateNetworkStatus(false)
                    }

                }

            }
        }

        mViewModel.marketRateResponse.observe(viewLifecycleOwner) { marketRateResponse ->
            marketRateResponse?.let {
                // Gets current rates both from the chain's last step and from the polling loop;
                // the response's data must be non-null here.
                dashboardFragmentAdapter.setChartCurrentRates(marketRateResponse.data!!, viewLifecycleOwner)
            }
        }

        mViewModel.publicMarketRateResponse.observe(viewLifecycleOwner) { publicMarketRateResponse ->
            publicMarketRateResponse?.let {
                // Results are appended in the order they arrive, which may differ from the order
                // the requests were sent.
                adapterData = adapterData + it
                receivedResponsesCount++
                if (receivedResponsesCount == expectedResponsesCount) {
                    // Runs when the last expected response arrives: with expected at 2, the second
                    // response brings received to 2. Current rates are then fetched once, and all
                    // the history goes to the chart.
                    if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                        mViewModel.getMarketRates(currencyPairList)
                    } else {
                        updateNetworkStatus(false)
                    }
                    setupMarketRateChart(adapterData)
                }
            }
        }

        mViewModel.pendingApprovalsResponse.observe(viewLifecycleOwner) { pendingApprovalsResponse ->
            pendingApprovalsResponse?.let {
                if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                    // A successful response while online sets the status back to connected.
                    updateNetworkStatus(true)
                    pendingApprovalResponse = pendingApprovalsResponse
                    // Counts the items whose "type" is "beneficiary", skipping null items; each
                    // non-null item must hold a String under "type". Types beneficiary, trade,
                    // beneficiary give 2, so the dot is shown.
                    var previousRecipientCount = 0

                    // Loop through the data to check for "beneficiary" type
                    for (response in pendingApprovalsResponse.data) {
                        if (response.item != null) {
                            val type = response.item?.get("type") as String
                            if (type == "beneficiary") {
                                previousRecipientCount += 1
                            }
                        }
                    }

                    val hasRecipients = previousRecipientCount != 0

                    // setValue is used directly because LiveData observers run on the main thread.
                    dashboardTabSharedViewModel.shouldShowRecipientsDot.setValue(hasRecipients)

                    // Third link: the refer-and-earn response goes to the referAndEarnResponse
                    // observer.
                    mViewModel.getReferAndEarn()

                } else {
                    updateNetworkStatus(false)
                }
            }
        }

        mViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
            errorData?.let {
                // Only the second value, the hint, is used, and only the "internal_server_error"
                // hint leads to any action.
                val (_, hint) = ExtractErrorMessageHelper.extractErrorDetails(it)
                if (hint == "internal_server_error") {
                    updateServerError()
                }

            }
        }

        mViewModel.referAndEarnResponse.observe(viewLifecycleOwner) { referAndEarnResponse ->
            referAndEarnResponse?.let {
                if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                    updateNetworkStatus(true)
                    // Only the data part is kept, and it is passed into the next adapter rebuild.
                    this.referAndEarnResponse = it.data

                    // Fourth link: the dashboard response rebuilds the adapter and starts the
                    // public rate requests.
                    mViewModel.getDashboardMobile()

                } else {
                    updateNetworkStatus(false)
                }
            }
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code hides the card; a cancelled activation leaves it
        // in place. The call goes to whichever adapter is current.
        if (requestCode == ACTIVATE_MOEX_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            dashboardFragmentAdapter.hideMoexCard()
        }
    }

    // Function to start the repeated API call
    private fun startMarketRatesRefresh() {
        // The first polling request goes out after five seconds, not at once, because the chain
        // has just fetched rates itself.
        if (!isMarketRatesRefreshActive) {
            handler.postDelayed(marketRatesRefreshRunnable, 5000)
            isMarketRatesRefreshActive = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop the repeated API call when the view is destroyed
        stopMarketRatesRefresh()
    }

    /**
     * In this fragment polling starts again only when the shared flag observer gets true, not on
     * resume.
     */
    override fun onPause() {
        super.onPause()
        // Stop the repeated API call when the fragment is paused
        stopMarketRatesRefresh()
    }

    private fun setupMarketRateChart(historicalRatesResponse: List<HistoricalRatesResponse>) {

        // Hands the collected history to the current adapter.
        dashboardFragmentAdapter.updateHistoricalRates(historicalRatesResponse)

    }

    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        // Because the dialog can't be cancelled, OK is the only way out of it, and OK always leads
        // to logout.
        builder.setCancelable(false) // Prevent dialog from being dismissed without user action

        // Add OK button
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout() // Navigate to FirstActivity
        }

        // Show the dialog
        val dialog = builder.create()
        dialog.show()
    }

    private fun handleLogout() {
        // Stored tokens are cleared right away, before the messaging token call finishes.
        AuthToken.getInstance(requireContext()).clearTokens()
        // The completion listener runs on both success and failure, so the app moves to
        // FirstActivity either way. NEW_TASK together with CLEAR_TASK removes the current task, so
        // Back can't return to the dashboard.
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                val intent = Intent(requireContext(), FirstActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                requireActivity().finish()
            }
    }

    /**
     * Implemented by the host, which handles navigation the fragment can't do itself; the fragment
     * only forwards adapter events to it.
     */
    interface DashboardTabListener {
        fun onMakeATransferButtonClick()

        fun onMakeATransferWithParamsButtonClick(fromCurrency: String, toCurrency: String)

        fun onPendingApprovalsClick()

        fun onTransactionsButtonClick()

        fun onVerificationDocumentsClick()

    }

    // Adapter Listener implementation
    override fun onRewardButtonClick() {
        // Opens RewardsActivity directly instead of going through the host listener.
        startActivity(Intent(requireActivity(), RewardsActivity::class.java))
    }

    override fun showRecipientPayments(beneficiaryUuid: String?) {
        val intent = Intent(requireActivity(), RecipientNoPendingActionsActivity::class.java).apply {
            // A null beneficiaryUuid is passed on unchanged as the extra.
            putExtra("BENEFICIARY_UUID", beneficiaryUuid)
        }
        startActivity(intent)
    }

    override fun showTrade(tradeUUID: String, isSameCurrencyTrade: Boolean) {
        // Same-currency trades open a different activity; both activities get the trade id under
        // the same extra key.
        val targetActivityClass = if (isSameCurrencyTrade) {
            ShowSameCurrencyTradeActivity::class.java
        } else {
            ShowTradeActivity::class.java
        }

        val intent = Intent(requireActivity(), targetActivityClass).apply {
            putExtra("TRADE_UUID", tradeUUID)
        }

        startActivity(intent)
    }

    override fun navigateToTransactions() {
        dashboardTabListener?.onTransactionsButtonClick()
    }

    override fun onActivateMoexBtnClick() {
        // When offline the activation screen isn't opened and only the offline status is reported.
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            val intent = Intent(requireContext(), ActivateMoexFirstStepActivity::class.java)
            startActivityForResult(intent, ACTIVATE_MOEX_REQUEST_CODE)
        } else {
            updateNetworkStatus(false)
        }
    }

    override fun navigateToTransfer() {
        dashboardTabListener?.onMakeATransferButtonClick()
    }

    override fun navigateToApprovals() {
        dashboardTabListener?.onPendingApprovalsClick()
    }

    override fun updateNotificationCount(count: Int) {
        // Passes the adapter's count to the activity-scoped view model so other screens in the
        // activity can read it.
        approvalNotificationsViewModel.pendingApprovalsCount.setValue(count)
    }

    override fun onMarketRateClick(fromCurrency: String, toCurrency: String) {
        // A market rate tap asks the host to open a transfer with the tapped currency pair filled
        // in.
        dashboardTabListener?.onMakeATransferWithParamsButtonClick(fromCurrency, toCurrency)
    }

    override fun onVerificationDocumentsClick() {
        dashboardTabListener?.onVerificationDocumentsClick()
    }
}
