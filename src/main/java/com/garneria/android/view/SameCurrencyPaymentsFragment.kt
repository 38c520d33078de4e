/*
 * Shows a user's same-currency trades in two lists, each filled from the server 25 at a time, with
 * a full-screen loading animation and a pull-to-refresh layout around each list. onViewCreated
 * creates the view model, wires the observers, clicks and scroll listeners, then requests the
 * first active page. Every request goes through getAllTrades, and its reply comes back on the
 * shared allTradesData, isLoading and errorMessage streams. The page counters, last-page flags and
 * refresh flags are plain fields that the listeners change before a request and the observers
 * change after its reply. Network, maintenance and server-error states are reported to an
 * activity-scoped view model, and an expired session leads to logout.
 */
package com.garneria.android.view

import android.content.Intent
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
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.SameCurrencyPaymentAdapter
import com.garneria.android.data.GetTradesBody
import com.garneria.android.databinding.FragmentSameCurrencyPaymentsBinding
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.TransactionsFragmentViewModel
import com.garneria.android.view_model.TransactionsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import helpers.DialogHelper
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * Shows a user's trades in two tabs, active and completed. Both tabs share one view model and one
 * allTradesData stream, so the request a result answers decides which list it lands in. Each tab
 * pages through results 25 at a time.
 */
class SameCurrencyPaymentsFragment : Fragment() {
    /**
     * Assigned inside the coroutine launched in onViewCreated, before any observer or listener is
     * registered, so no listener can reach it before it is set.
     */
    private lateinit var mViewModel: TransactionsFragmentViewModel
    private lateinit var mBinding: FragmentSameCurrencyPaymentsBinding
    /**
     * Both lists come from the binding in onCreateView and keep their adapters for the life of the
     * view.
     */
    private lateinit var tradesRecyclerView: RecyclerView
    private lateinit var completedTradesRecyclerView: RecyclerView

    /**
     * Scoped to the host activity, so the connection, maintenance and server-error flags set here
     * live beyond this fragment's view.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()

    /**
     * Holds either "active" or "completed". Only the tab clicks change it, and every check
     * compares these exact strings.
     */
    private var activeTab = "active"
    /**
     * Page number of the active list, starting at 1. A scroll load raises it before the request, a
     * pull refresh resets it to 1, and an offline or failed load lowers it again.
     */
    private var currentPage = 1
    /**
     * This flag is shared by both tabs. It is set before a scroll load and cleared when
     * allTradesData emits or the load ends without a result, so neither list can start a second
     * page load while one is pending.
     */
    private var isLoadingData = false
    /**
     * Set when an active result has fewer than 25 items. It blocks further scroll loads until a
     * pull refresh clears it.
     */
    private var isLastActivePage = false

    /**
     * True from an active pull refresh until its result, an error or an offline check ends it.
     * While it is set, the isLoading observer leaves the views alone.
     */
    private var isSwipeRefreshActive = false

    /**
     * Completed-list counterpart of currentPage, following the same rules.
     */
    private var currentCompletedPage = 1
    /**
     * Completed-list counterpart of isLastActivePage.
     */
    private var isLastCompletedPage = false

    /**
     * Completed-list counterpart of isSwipeRefreshActive.
     */
    private var isSwipeCompletedRefreshActive = false

    /**
     * Set by the first completed result. It controls whether opening the completed tab fetches
     * data and whether its pull layout is shown at once.
     */
    private var isInitialCompletedLoadFinished = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without attaching to the container, and its root is returned as
        // the fragment's view.
        mBinding = FragmentSameCurrencyPaymentsBinding.inflate(inflater, container, false)
        tradesRecyclerView = mBinding.activeElementsRecyclerView
        completedTradesRecyclerView = mBinding.completedElementsRecyclerView

        setupSwipeDown()
        return mBinding.root
    }

    private fun setupSwipeDown() {
        // The dark or light loading animation is picked from the system theme. It loops until it
        // is hidden.
        val lottieAnimationPath = if (SystemSettingsHelper.isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        mBinding.loadingAnimation.apply {
            setAnimation(lottieAnimationPath)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }

        mBinding.ssActivePullRefresh.apply {
            setLottieAnimation("json/loading_spinner_30x70.json")
            setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
            setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)

            // The spinner is sized in dp and converted to pixels below, so it keeps the same
            // physical size on any screen.
            val desiredWidthDp = 30
            val desiredHeightDp = 70

            val displayMetrics = DisplayMetrics()
            // On API 30 and above, the density is copied from the resources. Older versions fill
            // the whole DisplayMetrics from the default display.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val bounds = requireActivity().windowManager.currentWindowMetrics.bounds
                displayMetrics.widthPixels = bounds.width()
                displayMetrics.heightPixels = bounds.height()
                displayMetrics.density = resources.displayMetrics.density
            } else {
                @Suppress("DEPRECATION")
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            val density = displayMetrics.density

            // Sizes are truncated toward zero. At density 2.75, for example, 30 dp becomes 82 px
            // and 70 dp becomes 192 px.
            val desiredWidthPx = (desiredWidthDp * density).toInt()
            val desiredHeightPx = (desiredHeightDp * density).toInt()

            setRefreshViewParams(ViewGroup.LayoutParams(desiredWidthPx, desiredHeightPx))
        }

        // The completed list's refresh layout gets the same animation, repeat settings and pixel
        // size as the active one.
        mBinding.ssCompletedPullRefresh.apply {
            setLottieAnimation("json/loading_spinner_30x70.json")
            setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
            setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)

            val desiredWidthDp = 30
            val desiredHeightDp = 70

            val displayMetrics = DisplayMetrics()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val bounds = requireActivity().windowManager.currentWindowMetrics.bounds
                displayMetrics.widthPixels = bounds.width()
                displayMetrics.heightPixels = bounds.height()
                displayMetrics.density = resources.displayMetrics.density
            } else {
                @Suppress("DEPRECATION")
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            }

            val density = displayMetrics.density

            val desiredWidthPx = (desiredWidthDp * density).toInt()
            val desiredHeightPx = (desiredHeightDp * density).toInt()

            setRefreshViewParams(ViewGroup.LayoutParams(desiredWidthPx, desiredHeightPx))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tradesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Both adapters start empty and are filled by the allTradesData observer. They differ only
        // in the third argument, which is true for the active list and false for the completed
        // one.
        tradesRecyclerView.adapter = SameCurrencyPaymentAdapter(requireContext(), mutableListOf(), true)

        completedTradesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        completedTradesRecyclerView.adapter = SameCurrencyPaymentAdapter(requireContext(), mutableListOf(), false)

        // The delegate is local but still scoped to this fragment. The factory builds its
        // repository from the application, and the view model is created on first access inside
        // the coroutine.
        val viewModel: TransactionsFragmentViewModel by viewModels {
            TransactionsFragmentViewModelFactory(TradeRepository(requireActivity().application))
        }

        // The block runs in the view's lifecycle scope. Observers, clicks and scroll listeners are
        // set up before the first request is sent, so its reply has an observer waiting.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()
            setupListScroll()

            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                updateNetworkStatus(true)
                // The first request asks for active trades, meaning any status other than settled
                // or closed, at page currentPage, which is still 1 here.
                mViewModel.getAllTrades(
                    GetTradesBody(
                        withBeneficiaries = true,
                        uuids = null,
                        sellCurrencies = null,
                        buyCurrencies = null,
                        sameCurrency = true,
                        statusNotIn = listOf("settled", "closed"),
                        statusIn = null,
                        order = null,
                        page = currentPage,
                        perPage = 25
                    )
                )
            } else {
                // When the helper reports no network, no request is sent, so both lists stay empty
                // until a refresh or a tab change.
                updateNetworkStatus(false)
            }
        }
    }

    private fun setupObservers() {
        // The full-screen animation appears only while the shown tab loads its first page. Later
        // pages, such as page 3 of the active list, fall through to the branch that keeps the list
        // visible.
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isSwipeRefreshActive || isSwipeCompletedRefreshActive) return@observe

            if (isLoading && currentPage == 1 && activeTab == "active") {
                mBinding.loadingAnimation.visibility = View.VISIBLE
                mBinding.ssActivePullRefresh.visibility = View.GONE
            } else if (isLoading && currentCompletedPage == 1 && activeTab == "completed") {
                mBinding.loadingAnimation.visibility = View.VISIBLE
                mBinding.ssCompletedPullRefresh.visibility = View.GONE
            } else {
                mBinding.loadingAnimation.visibility = View.GONE

                if (activeTab == "completed") {
                    mBinding.ssActivePullRefresh.visibility = View.GONE
                    mBinding.activeElementsRecyclerView.visibility = View.GONE

                    mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
                    mBinding.completedElementsRecyclerView.visibility = View.VISIBLE
                } else {
                    mBinding.ssActivePullRefresh.visibility = View.VISIBLE
                    mBinding.activeElementsRecyclerView.visibility = View.VISIBLE

                    mBinding.ssCompletedPullRefresh.visibility = View.GONE
                    mBinding.completedElementsRecyclerView.visibility = View.GONE
                }
            }
        }

        // Only these four messages get a specific reaction; any error text also ends a pending
        // refresh or page load.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            if (!errorMessage.isNullOrEmpty()) {
                // A pending pull refresh takes priority: both spinners stop and both refresh flags
                // clear, whichever tab failed.
                if (isSwipeRefreshActive || isSwipeCompletedRefreshActive) {
                    mBinding.ssActivePullRefresh.setRefreshing(false)
                    mBinding.ssCompletedPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                    isSwipeCompletedRefreshActive = false
                } else if (isLoadingData) {
                    isLoadingData = false
                    // failedTradesBody identifies the request that failed: no statusIn means an
                    // active request. For example, if a scroll raised currentCompletedPage from 2
                    // to 3 and the load failed, it goes back to 2, so the next scroll asks for
                    // page 3 again.
                    if (mViewModel.failedTradesBody?.statusIn == null) currentPage-- else currentCompletedPage--
                }
            }
            // Matching is on the exact text. For a session that has expired, the dialog's callback
            // runs handleLogout.
            when (errorMessage) {
                "Under Maintenance" -> updateUnderMaintenanceStatus()
                "Service Unavailable" -> updateNetworkStatus(false)
                "Internal Server Error" -> updateServerError()
                "session_expired" -> DialogHelper.showLogoutAlertDialog(requireContext()) { handleLogout() }
            }
        }

        // Any result ends the current load and may mark the end of its tab's pages. If it came
        // from a pull refresh, it replaces the list; otherwise updateTrades handles it. An empty
        // result leaves both adapters unchanged.
        mViewModel.allTradesData.observe(viewLifecycleOwner) { newTrades ->
            // Обработка для каждой вкладки
            isLoadingData = false

            // Only the completed tab's requests filter on statusIn. Its first result marks the
            // completed list as loaded. loadCompletedTrades then skips later fetches.
            val tab = if (mViewModel.allTradesBody?.statusIn == null) "active" else "completed"
            if (tab == "completed" && !isInitialCompletedLoadFinished) {
                isInitialCompletedLoadFinished = true
            }

            // A short page marks the end. A result of 18 items sets the flag, while exactly 25
            // does not, so one more scroll is needed; it returns an empty page, which sets the
            // flag and changes neither adapter.
            if (newTrades.size < 25 && tab == "active") {
                isLastActivePage = true
            }

            if (newTrades.size < 25 && tab == "completed") {
                isLastCompletedPage = true
            }

            if (newTrades.isNotEmpty() && tab == "active") {
                if (isSwipeRefreshActive) {
                    (tradesRecyclerView.adapter as? SameCurrencyPaymentAdapter)?.prependTrades(newTrades)
                    tradesRecyclerView.scrollToPosition(0)
                } else {
                    (tradesRecyclerView.adapter as? SameCurrencyPaymentAdapter)?.updateTrades(newTrades)
                }
            }

            if (newTrades.isNotEmpty() && tab == "completed") {
                if (isSwipeCompletedRefreshActive) {
                    (completedTradesRecyclerView.adapter as? SameCurrencyPaymentAdapter)?.prependTrades(newTrades)
                    completedTradesRecyclerView.scrollToPosition(0)
                } else {
                    (completedTradesRecyclerView.adapter as? SameCurrencyPaymentAdapter)?.updateTrades(newTrades)
                }
            }

            // Visibility follows the tab on screen, not the tab the result belongs to. A completed
            // result that arrives while the active tab is shown therefore leaves the active layout
            // visible.
            if (activeTab == "active") {
                mBinding.ssActivePullRefresh.visibility = View.VISIBLE
                mBinding.ssCompletedPullRefresh.visibility = View.GONE
            } else {
                mBinding.ssActivePullRefresh.visibility = View.GONE
                mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
            }
            // Only the spinner of the tab the result belongs to is stopped here.
            if (tab == "active" && isSwipeRefreshActive) {
                mBinding.ssActivePullRefresh.setRefreshing(false)
                isSwipeRefreshActive = false
            } else if (tab == "completed" && isSwipeCompletedRefreshActive) {
                mBinding.ssCompletedPullRefresh.setRefreshing(false)
                isSwipeCompletedRefreshActive = false
            }
        }
    }

    private fun addOnItemClickListener(
        recyclerView: RecyclerView,
        onItemClickListener: (position: Int) -> Unit
    ) {
        // The click listener is set each time a row view is attached, so recycled views always
        // carry it. Detaching needs no cleanup.
        recyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.setOnClickListener {
                        val holder = recyclerView.getChildViewHolder(view)
                        // Clicks on rows that are being removed, or on rows of any view type other
                        // than 1, are ignored.
                        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && holder.itemViewType == 1) {
                            onItemClickListener(holder.bindingAdapterPosition)
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
    }

    private fun setupClickListeners() {

        addOnItemClickListener(tradesRecyclerView) { position ->
            val adapter = tradesRecyclerView.adapter as? SameCurrencyPaymentAdapter

            // The index check keeps a position outside the adapter's trades list from opening a
            // trade.
            if (adapter != null && position in adapter.trades.indices) {
                val trade = adapter.trades[position]
                val uuid = trade.uuid
                val intent = Intent(requireContext(), ShowSameCurrencyTradeActivity::class.java)
                // The detail screen receives only the trade's uuid, under the key TRADE_UUID.
                intent.putExtra("TRADE_UUID", uuid)
                startActivity(intent)
            }
        }

        addOnItemClickListener(completedTradesRecyclerView) { position ->
            val adapter = completedTradesRecyclerView.adapter as? SameCurrencyPaymentAdapter

            if (adapter != null && position in adapter.trades.indices) {
                val trade = adapter.trades[position]
                val uuid = trade.uuid
                val intent = Intent(requireContext(), ShowSameCurrencyTradeActivity::class.java)
                intent.putExtra("TRADE_UUID", uuid)
                startActivity(intent)
            }
        }

        // Switching back to the active tab only restyles the tabs and changes visibility; no
        // request is sent.
        mBinding.tabActiveTrades.setOnClickListener {
            mBinding.ssActivePullRefresh.visibility = View.VISIBLE
            mBinding.activeElementsRecyclerView.visibility = View.VISIBLE

            mBinding.ssCompletedPullRefresh.visibility = View.GONE
            mBinding.completedElementsRecyclerView.visibility = View.GONE

            mBinding.tabActiveTrades.setBackgroundResource(R.drawable.active_tab_background)

            mBinding.tabActiveTrades.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.primaryTextColor
                )
            )

            mBinding.tabActiveTrades.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.lato_bold)

            mBinding.tabCompletedTrades.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.subTextColor
                )
            )

            mBinding.tabCompletedTrades.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.lato_regular)

            mBinding.tabCompletedTrades.setBackgroundResource(android.R.color.transparent)

            activeTab = "active"
        }

        mBinding.tabCompletedTrades.setOnClickListener {
            mBinding.ssActivePullRefresh.visibility = View.GONE
            mBinding.activeElementsRecyclerView.visibility = View.GONE

            mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
            mBinding.completedElementsRecyclerView.visibility = View.VISIBLE

            mBinding.tabActiveTrades.setBackgroundResource(android.R.color.transparent)
            mBinding.tabCompletedTrades.setBackgroundResource(R.drawable.active_tab_background)

            mBinding.tabCompletedTrades.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.primaryTextColor
                )
            )

            mBinding.tabCompletedTrades.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.lato_bold)

            mBinding.tabActiveTrades.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.subTextColor
                )
            )
            mBinding.tabActiveTrades.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.lato_regular)

            activeTab = "completed"

            // Until the first completed result arrives, the pull layout stays hidden. The
            // allTradesData observer shows it once that result comes in, because activeTab is then
            // "completed".
            if (isInitialCompletedLoadFinished) {
                mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
            } else {
                mBinding.ssCompletedPullRefresh.visibility = View.GONE
            }

            // Called on every tab click, but it sends a request only until the first completed
            // result has arrived.
            loadCompletedTrades()
        }

        // A refresh restarts paging from page 1 and clears the last-page flag. The spinner stops
        // in the allTradesData observer, or when the refresh ends without a result.
        mBinding.ssActivePullRefresh.setOnRefreshListener {
            isSwipeRefreshActive = true
            currentPage = 1
            isLastActivePage = false
            loadMoreActiveData()
        }

        // Mirrors the active refresh, using the completed counters and flags.
        mBinding.ssCompletedPullRefresh.setOnRefreshListener {
            isSwipeCompletedRefreshActive = true
            currentCompletedPage = 1
            isLastCompletedPage = false
            loadMoreCompletedData()
        }
    }

    private fun setupListScroll() {
        tradesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount

                // A load starts only when the very last row is visible and the list is not empty.
                // For example, with 50 rows and row 49 showing, currentPage goes from 2 to 3 and
                // page 3 is requested.
                if (!isLastActivePage && !isLoadingData &&
                    lastVisibleItemPosition == itemCount - 1 && itemCount > 0
                ) {
                    currentPage++
                    isLoadingData = true
                    loadMoreActiveData()
                }
            }
        })

        completedTradesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount

                // Same trigger as the active list, using the completed counters. The shared
                // isLoadingData check also blocks it while an active page is loading.
                if (!isLastCompletedPage && !isLoadingData &&
                    lastVisibleItemPosition == itemCount - 1 && itemCount > 0
                ) {
                    currentCompletedPage++
                    isLoadingData = true
                    loadMoreCompletedData()
                }
            }
        })
    }

    private fun loadMoreActiveData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            // The request runs in the fragment's lifecycleScope and always asks for the current
            // value of currentPage, which the caller has already set.
            lifecycleScope.launch {
                mViewModel.getAllTrades(
                    GetTradesBody(
                        withBeneficiaries = true,
                        uuids = null,
                        sellCurrencies = null,
                        buyCurrencies = null,
                        sameCurrency = true,
                        statusNotIn = listOf("settled", "closed"),
                        statusIn = null,
                        order = null,
                        page = currentPage,
                        perPage = 25
                    )
                )
            }
        } else {
            // Offline, no request is sent; the shared network status is updated and the pending
            // refresh or page load is ended.
            networkStatusViewModel.setConnectedStatus(false)
            if (isSwipeRefreshActive) {
                mBinding.ssActivePullRefresh.setRefreshing(false)
                isSwipeRefreshActive = false
            } else if (isLoadingData) {
                isLoadingData = false
                // Rolls back the scroll listener's increment, so the next scroll asks for the same
                // page again.
                currentPage--
            }
        }
    }

    private fun loadMoreCompletedData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            lifecycleScope.launch {
                // The statusIn filter is what makes the allTradesData and errorMessage observers
                // treat this reply as a completed one.
                mViewModel.getAllTrades(
                    GetTradesBody(
                        withBeneficiaries = true,
                        uuids = null,
                        sellCurrencies = null,
                        buyCurrencies = null,
                        sameCurrency = true,
                        statusNotIn = null,
                        statusIn = listOf("settled", "closed"),
                        order = null,
                        page = currentCompletedPage,
                        perPage = 25
                    )
                )
            }
        } else {
            // The offline handling mirrors loadMoreActiveData, using the completed flags and
            // counter.
            networkStatusViewModel.setConnectedStatus(false)
            if (isSwipeCompletedRefreshActive) {
                mBinding.ssCompletedPullRefresh.setRefreshing(false)
                isSwipeCompletedRefreshActive = false
            } else if (isLoadingData) {
                isLoadingData = false
                currentCompletedPage--
            }
        }
    }

    private fun loadCompletedTrades() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {

            // Fetches only until the first completed result. After that, the completed list
            // changes only through scrolling or a pull refresh.
            if (!isInitialCompletedLoadFinished) {
                lifecycleScope.launch {
                    mViewModel.getAllTrades(
                        GetTradesBody(
                            withBeneficiaries = true,
                            uuids = null,
                            sellCurrencies = null,
                            buyCurrencies = null,
                            sameCurrency = true,
                            statusNotIn = null,
                            statusIn = listOf("settled", "closed"),
                            order = null,
                            page = currentCompletedPage,
                            perPage = 25
                        )
                    )
                }
            }
        } else {
            // Offline, only the network status is reported. No flag or counter is changed, so the
            // next tab click tries again.
            networkStatusViewModel.setConnectedStatus(false)
        }
    }

    /**
     * These helpers only set flags to true on the activity-scoped view model; none of them clears
     * a flag.
     */
    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    private fun updateNetworkStatus(isConnected: Boolean) {
        networkStatusViewModel.setConnectedStatus(isConnected)
    }

    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    private fun handleLogout() {
        // Stored tokens are cleared before the messaging token is deleted. The completion listener
        // runs whether the deletion succeeds or fails.
        AuthToken.getInstance(requireContext()).clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                val intent = Intent(requireContext(), FirstActivity::class.java)
                // NEW_TASK together with CLEAR_TASK makes FirstActivity the root of a fresh task,
                // removing the existing back stack.
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)

                // The host activity is finished once the new task has been started.
                this.requireActivity().finish()
            }
    }
}
