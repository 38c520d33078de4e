/*
 * Shows the user's trades in two tabs, active and completed. Each tab is a paged RecyclerView
 * inside its own pull-to-refresh layout, and a full-screen loading animation covers first loads.
 * Every request goes through TransactionsFragmentViewModel.getAllTrades as a GetTradesBody page of
 * 25. Both tabs share one result stream, one loading stream and one error stream, so the observers
 * use the request body the view model kept to decide which tab a response belongs to. Page
 * counters, last-page flags, refresh flags and the shared isLoadingData flag are set before a
 * request and cleared by the observers. Connection, maintenance, server-error and session problems
 * go to an activity-scoped NetworkStatusViewModel or end in a logout.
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
import com.garneria.android.adapters.TradeAdapter
import com.garneria.android.data.GetTradesBody
import com.garneria.android.databinding.FragmentTransactionsBinding
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.TransactionsFragmentViewModel
import com.garneria.android.view_model.TransactionsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class TransactionsFragment : Fragment() {

    private lateinit var mBinding: FragmentTransactionsBinding
    /**
     * Assigned at the start of the coroutine in onActivityCreated, before the observers and
     * listeners that read it are registered.
     */
    private lateinit var mViewModel: TransactionsFragmentViewModel
    private lateinit var tradesRecyclerView: RecyclerView
    private lateinit var completedTradesRecyclerView: RecyclerView

    /**
     * One-based page numbers for the next request of each tab. A scroll raises them before asking,
     * and they are lowered again when that request fails or cannot be sent, so after a failure
     * they name the last page that loaded.
     */
    private var currentPage = 1
    private var currentCompletedPage = 1

    /**
     * Either "active" or "completed", set only by the tab click listeners. It follows the tab on
     * screen, not the tab a result belongs to.
     */
    private var activeTab = "active"

    /**
     * True from a pull gesture until the matching result or any error arrives. While either flag
     * is set, the loading observer leaves visibility alone and the data observer uses
     * prependTrades and scrolls to the top.
     */
    private var isSwipeRefreshActive = false
    private var isSwipeCompletedRefreshActive = false

    /**
     * Request code for ShowTradeActivity. onActivityResult reloads the active list only for this
     * code combined with RESULT_OK.
     */
    private val TRADE_UPDATED = 123
    /**
     * Shared by both tabs. The scroll listeners set it before asking for the next page. It is
     * cleared by every data emission, by an error while no refresh runs, by loadMore* when
     * offline, and in onActivityResult. While it is true, neither list pages further.
     */
    private var isLoadingData = false

    /**
     * Set when a page returns fewer than 25 trades, which stops that tab's scroll paging. A
     * pull-to-refresh resets it, and for the active tab so does a trade screen returning
     * RESULT_OK.
     */
    private var isLastActivePage = false
    private var isLastCompletedPage = false
    /**
     * Activity-scoped, so other screens observing it see the connection, maintenance and
     * server-error states reported here.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    /**
     * Set by the first completed-tab result. After that, choosing the completed tab shows its list
     * at once and loadCompletedTrades sends nothing.
     */
    private var isInitialCompletedLoadFinished = false


    /**
     * Only inflates the binding and configures the animations. Adapters, the view model and all
     * listeners are attached later in onActivityCreated, which relies on the two list fields set
     * here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentTransactionsBinding.inflate(inflater, container, false)
        tradesRecyclerView = mBinding.tradeRecyclerView
        completedTradesRecyclerView = mBinding.completedTradesRecyclerView

        // Picks the dark or light loading animation from the night bits of the current uiMode.
        val lottieJsonPath = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        mBinding.loadingAnimation.setAnimation(lottieJsonPath)
        mBinding.loadingAnimation.playAnimation()
        mBinding.loadingAnimation.loop(true)

        mBinding.ssActivePullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssActivePullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssActivePullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenDensity = displayMetrics.density

        // Converts the 30 by 70 dp spinner to pixels, truncating. At density 2.75 this gives 82 by
        // 192 px, from 82.5 and 192.5.
        val desiredWidth = (30 * screenDensity).toInt()
        val desiredHeight = (70 * screenDensity).toInt()

        mBinding.ssActivePullRefresh.setRefreshViewParams(
            ViewGroup.LayoutParams(desiredWidth, desiredHeight)
        )
        // The completed layout gets the same spinner, repeat settings and pixel size as the active
        // one.
        mBinding.ssCompletedPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssCompletedPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssCompletedPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)
        mBinding.ssCompletedPullRefresh.setRefreshViewParams(
            ViewGroup.LayoutParams(desiredWidth, desiredHeight)
        )

        return mBinding.root
    }

    /**
     * Offline checks and the "Service Unavailable" error pass false here. True is sent only before
     * the first active fetch.
     */
    private fun updateNetworkStatus(isConnected: Boolean) {
        networkStatusViewModel.setConnectedStatus(isConnected)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        tradesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        tradesRecyclerView.adapter = TradeAdapter(requireContext(), ArrayList(), true)
        completedTradesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        completedTradesRecyclerView.adapter = TradeAdapter(requireContext(), ArrayList(), false)

        // The viewModels delegate is lazy, so this factory with its TradeRepository runs only when
        // viewModel is first read inside the coroutine. The instance is scoped to this fragment.
        val viewModel: TransactionsFragmentViewModel by viewModels {
            val repository = TradeRepository(requireActivity().application)
            TransactionsFragmentViewModelFactory(repository)
        }


        // Observers are registered before the first request, so its loading state and result reach
        // them. mViewModel is assigned first because the setup methods and their callbacks read
        // it.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel = viewModel

            setupObservers()
            setupClickListeners()
            setupListScroll()
            // When offline, no request is made. The active list stays empty until a
            // pull-to-refresh or a returning trade screen finds a network.
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                updateNetworkStatus(true)

                // Fetch initial trades data
                val active_trades = GetTradesBody(
                    true,
                    null,
                    null,
                    null,
                    false,
                    null,
                    listOf("settled", "closed"),
                    null,
                    currentPage,
                    25
                )
                mViewModel.getAllTrades(active_trades)
            } else {
                updateNetworkStatus(false)
            }
        }
    }


    /**
     * Registers the three view-model observers on the view lifecycle. The data and error observers
     * both read the request body the view model kept to tell which tab a response or failure
     * belongs to.
     */
    private fun setupObservers() {
        // During a pull-to-refresh the spinner already shows progress, so this observer changes
        // nothing.
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (!isSwipeRefreshActive && !isSwipeCompletedRefreshActive) {

                // 1. Show full screen loading animation for the first data load (any tab)
                if (isLoading && currentPage == 1 && activeTab == "active") {
                    // First fetch for the Active tab
                    mBinding.loadingAnimation.visibility = View.VISIBLE
                    // Hides the refresh layout, and the list inside it, so only the full-screen
                    // animation shows. Reloading after a trade screen resets currentPage to 1 and
                    // so also shows it, while paging from 1 to 2 fails this test and loads without
                    // it.
                    mBinding.ssActivePullRefresh.visibility = View.GONE

                } else if (isLoading && currentCompletedPage == 1 && activeTab == "completed") {
                    // First fetch for the Completed tab
                    mBinding.loadingAnimation.visibility = View.VISIBLE
                    mBinding.ssCompletedPullRefresh.visibility = View.GONE

                } else {
                    // Hide all initial loading indicators when we are not in the initial loading state
                    mBinding.loadingAnimation.visibility = View.GONE

                    // Show lists based on active tab
                    if (activeTab == "completed") {
                        // Reached when loading stops or while a later page loads. Both the refresh
                        // layout and its list are set, because the tab clicks toggle them as a
                        // pair.
                        mBinding.ssActivePullRefresh.visibility = View.GONE
                        mBinding.tradeRecyclerView.visibility =View.GONE
                        mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
                        mBinding.completedTradesRecyclerView.visibility =View.VISIBLE

                    } else {
                        mBinding.ssActivePullRefresh.visibility = View.VISIBLE
                        mBinding.tradeRecyclerView.visibility =View.VISIBLE
                        mBinding.ssCompletedPullRefresh.visibility = View.GONE
                        mBinding.completedTradesRecyclerView.visibility =View.GONE

                    }
                }
            }
        }

        // Null emissions are ignored. Known messages map to network-status or logout actions, and
        // any other text has only the flag and page-counter effects below.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                // A failed refresh stops its spinner. A failed page request releases the loading
                // flag and returns the page counter of the tab that asked to its last loaded page.
                if (isSwipeRefreshActive || isSwipeCompletedRefreshActive) {
                    mBinding.ssActivePullRefresh.setRefreshing(false)
                    mBinding.ssCompletedPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                    isSwipeCompletedRefreshActive = false
                } else if (isLoadingData) {
                    // As in the data observer, a non-null statusIn is taken as a completed-tab
                    // request. For example, a failed completed page 3 returns currentCompletedPage
                    // to 2, so the next scroll asks for page 3 again.
                    if (mViewModel.failedTradesBody?.statusIn != null) currentCompletedPage-- else currentPage--
                    isLoadingData = false
                }
                // Exact string match. "session_expired" opens a dialog that cannot be cancelled
                // and ends in logout.
                when (errorMessage) {
                    "Under Maintenance" -> updateUnderMaintenanceStatus()
                    "Service Unavailable" -> updateNetworkStatus(false)
                    "Internal Server Error" -> updateServerError()
                    "session_expired" -> showLogoutAlertDialog()
                    else -> { }
                }
            }
        }

        // Every emission clears isLoadingData, whichever tab it belongs to, so the other tab's
        // scroll listener may request again.
        mViewModel.allTradesData.observe(viewLifecycleOwner) { allTrades ->
            isLoadingData = false // Reset loading flag

            // The active and completed requests share one allTradesData stream, so each result
            // goes to the tab that asked for it (only the completed requests filter on statusIn),
            // whichever tab is showing when it arrives. The first completed result counts as that
            // tab's initial load, and later switches to the tab no longer refetch it.
            val tab = if (mViewModel.allTradesBody?.statusIn == null) "active" else "completed"
            if (tab == "completed" && !isInitialCompletedLoadFinished) {
                isInitialCompletedLoadFinished = true
            }

            // A page shorter than the page size marks the last page of the active tab
            if(allTrades.size < 25 && tab == "active") {
                // A page of 25 leaves paging open, while a page of 12 or an empty page closes it.
                // A full final page is only detected when the next request comes back empty.
                isLastActivePage = true
            }

            // Same pagination check for the completed tab
            if(allTrades.size < 25 && tab == "completed") {
                isLastCompletedPage = true
            }
            // Check if the data list is NOT empty
            val hasData = allTrades.isNotEmpty()

            // An empty page leaves the list unchanged. After an empty refresh the old rows stay,
            // while the spinner is still stopped below.
            if (hasData && tab == "active") {
                // After a pull-to-refresh, page 1 replaces what is already loaded and the list
                // jumps to the top.
                if (isSwipeRefreshActive) {
                    (tradesRecyclerView.adapter as? TradeAdapter)?.prependTrades(allTrades)
                    tradesRecyclerView.scrollToPosition(0)
                } else {
                    (tradesRecyclerView.adapter as? TradeAdapter)?.updateTrades(allTrades)
                }
            }

            // Same routing for the completed list. Its own refresh flag is read, so an active
            // refresh does not change how completed rows are added.
            if (allTrades.isNotEmpty() && tab == "completed") {
                if (isSwipeCompletedRefreshActive) {
                    (completedTradesRecyclerView.adapter as? TradeAdapter)?.prependTrades(allTrades)
                    completedTradesRecyclerView.scrollToPosition(0)
                } else {
                    (completedTradesRecyclerView.adapter as? TradeAdapter)?.updateTrades(allTrades)
                }
            }

            // --- Set Final Visibility and Stop Refresh ---
            if (activeTab == "active") {

                // Shows the refresh layout of the tab on screen, which may differ from the tab
                // this result was for. The RecyclerViews' own visibility stays as the tab click or
                // loading observer left it.
                mBinding.ssActivePullRefresh.visibility = View.VISIBLE
                mBinding.ssCompletedPullRefresh.visibility = View.GONE // Ensure other list is GONE

            } else { // activeTab == "completed"
                mBinding.ssActivePullRefresh.visibility = View.GONE
                mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE

            }
            if (tab == "active" && isSwipeRefreshActive) {
                // Stop pull refresh indicator on the view whose request this answers
                mBinding.ssActivePullRefresh.setRefreshing(false)
                isSwipeRefreshActive = false
            } else if (tab == "completed" && isSwipeCompletedRefreshActive) {
                mBinding.ssCompletedPullRefresh.setRefreshing(false)
                isSwipeCompletedRefreshActive = false
            }
        }
    }


    /**
     * Gives each row a click listener when it attaches to the window, so recycled rows get one
     * again as they scroll back in. The position is read from the holder at click time rather than
     * at attach time, so it matches the current adapter state.
     */
    private fun addOnItemClickListener(recyclerView: RecyclerView, onItemClickListener: (Int) -> Unit) {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    val holder = recyclerView.getChildViewHolder(view)

                    // NO_POSITION appears while the holder's item is removed or an adapter update
                    // awaits layout; such clicks are dropped.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        // Only rows of view type 1 are clickable
                        if (holder.itemViewType == 1) {
                            onItemClickListener.invoke(holder.adapterPosition)
                        }
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    /**
     * Wires row clicks, the two tab buttons and the two pull-to-refresh gestures. The active tab
     * button sends no request, and the completed one may trigger that tab's first load.
     */
    private fun setupClickListeners() {

        addOnItemClickListener(tradesRecyclerView) { position ->
            val adapter = tradesRecyclerView.adapter as? TradeAdapter
            // The position is checked against adapter.trades, the list the uuid is read from.
            if (adapter != null && position >= 0 && position < adapter.trades.size) {
                val tradeData = adapter.trades[position]
                val intent = Intent(requireContext(), ShowTradeActivity::class.java)
                intent.putExtra("TRADE_UUID", tradeData.uuid)
                // Opened for a result so that onActivityResult can reload the active list when the
                // trade screen reports RESULT_OK.
                startActivityForResult(intent, TRADE_UPDATED)
            }
        }

        // Same as the active list. A completed trade returning RESULT_OK also reloads only the
        // active list.
        addOnItemClickListener(completedTradesRecyclerView) { position ->
            val adapter = completedTradesRecyclerView.adapter as? TradeAdapter
            if (adapter != null && position >= 0 && position < adapter.trades.size) {
                val tradeData = adapter.trades[position]
                val intent = Intent(requireContext(), ShowTradeActivity::class.java)
                intent.putExtra("TRADE_UUID", tradeData.uuid)
                startActivityForResult(intent, TRADE_UPDATED)
            }
        }


        // Swaps the visible list pair and the tab styling. No request is sent, because the active
        // list is loaded at start and on refresh.
        mBinding.tabActiveTrades.setOnClickListener {

            mBinding.ssActivePullRefresh.visibility = View.VISIBLE
            mBinding.tradeRecyclerView.visibility =View.VISIBLE

            mBinding.ssCompletedPullRefresh.visibility = View.GONE
            mBinding.completedTradesRecyclerView.visibility =View.GONE

            mBinding.tabActiveTrades.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabActiveTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
            mBinding.tabActiveTrades.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            mBinding.tabCompletedTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))

            mBinding.tabCompletedTrades.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)
            mBinding.tabCompletedTrades.setBackgroundResource(android.R.color.transparent)


            // Observers read this at the next emission to decide which refresh layout to show.
            activeTab = "active"
        }

        mBinding.tabCompletedTrades.setOnClickListener {
            mBinding.ssActivePullRefresh.visibility = View.GONE
            mBinding.tradeRecyclerView.visibility =View.GONE

            mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
            mBinding.completedTradesRecyclerView.visibility =View.VISIBLE


            mBinding.tabActiveTrades.setBackgroundResource(android.R.color.transparent)

            mBinding.tabCompletedTrades.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabCompletedTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
            mBinding.tabCompletedTrades.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            mBinding.tabActiveTrades.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
            mBinding.tabActiveTrades.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)

            activeTab = "completed"
            // Overrides the VISIBLE set above. Until the first completed result arrives, the
            // refresh layout stays hidden, and the data observer shows it when that result comes
            // in.
            if (isInitialCompletedLoadFinished) {
                mBinding.ssCompletedPullRefresh.visibility = View.VISIBLE
            } else {
                mBinding.ssCompletedPullRefresh.visibility = View.GONE
            }

            // Once isInitialCompletedLoadFinished is true, this sends no request.
            loadCompletedTrades()
        }

        // When offline, the spinner stops at once and no flag is set, so no observer has to clear
        // one.
        mBinding.ssActivePullRefresh.setOnRefreshListener {
            if (!NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mBinding.ssActivePullRefresh.setRefreshing(false)
                updateNetworkStatus(false)
                return@setOnRefreshListener
            }
            // The flag makes the data observer replace the list with the result and stop this
            // spinner. Resetting the last-page flag lets scrolling page again.
            isSwipeRefreshActive = true
            currentPage = 1
            isLastActivePage = false
            loadMoreActiveData() // Load more for the active tab
        }

        // Same as the active refresh, but on the completed counter, flags and spinner.
        mBinding.ssCompletedPullRefresh.setOnRefreshListener {
            if (!NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mBinding.ssCompletedPullRefresh.setRefreshing(false)
                updateNetworkStatus(false)
                return@setOnRefreshListener
            }
            isSwipeCompletedRefreshActive = true
            currentCompletedPage = 1
            isLastCompletedPage = false
            loadMoreCompletedData()
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == TRADE_UPDATED && resultCode == Activity.RESULT_OK){
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                tradesRecyclerView.adapter = TradeAdapter(requireContext(), ArrayList(), true)
                isLastActivePage = false
                currentPage = 1
                isLoadingData = false
                val active_trades = GetTradesBody(
                    true,
                    null,
                    null,
                    null,
                    false,
                    null,
                    listOf("settled", "closed"),
                    null,
                    currentPage,
                    25
                )
                mViewModel.getAllTrades(active_trades)
            }else{
                updateNetworkStatus(false)
            }
        }

    }


    /**
     * Adds an infinite-scroll listener to each list. A page is requested when the last loaded item
     * becomes visible.
     */
    private fun setupListScroll() {
        tradesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                // Despite its name, this holds the index of the last visible item. With 25 items
                // loaded, reaching index 24 sends page 2. On an empty list it is NO_POSITION (-1),
                // which equals 0 - 1, so the totalItemCount > 0 test is what stops a request
                // there.
                val visibleItemCount = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                if (!isLastActivePage && !isLoadingData &&
                    visibleItemCount == totalItemCount - 1 && totalItemCount > 0
                ) {

                    // isLoadingData is shared by both lists and is cleared when allTradesData
                    // emits or the request fails or cannot be made. Until then, neither list can
                    // request another page.
                    currentPage++
                    isLoadingData = true

                    loadMoreActiveData()

                }
            }
        })

        completedTradesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Same trigger as the active list, using the completed counter and last-page flag,
                // and also held back by the shared isLoadingData.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.findLastVisibleItemPosition()

                if (!isLastCompletedPage && !isLoadingData &&
                    visibleItemCount == totalItemCount - 1 && totalItemCount > 0
                ) {

                    currentCompletedPage++
                    isLoadingData = true
                    loadMoreCompletedData()
                }
            }
        })
    }


    /**
     * Sends the active request for currentPage. Callers set currentPage, plus isLoadingData when
     * paging by scroll, before calling.
     */
    private fun loadMoreActiveData() {
        val context = requireContext()
        if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
            lifecycleScope.launch {
                val active_trades = GetTradesBody(
                    true,
                    null,
                    null,
                    null,
                    false,
                    null,
                    listOf("settled", "closed"),
                    null,
                    currentPage,
                    25
                )
                mViewModel.getAllTrades(active_trades)
            }
        } else {
            // Only the scroll listeners set isLoadingData before calling, so only their increment
            // is rolled back. For example, page 3 asked for offline returns currentPage to 2.
            if (isLoadingData) {
                currentPage--
                isLoadingData = false
            }
            updateNetworkStatus(false)
        }
    }
    /**
     * Completed counterpart of loadMoreActiveData. Its body differs only in which of the sixth and
     * seventh arguments holds the settled/closed list.
     */
    private fun loadMoreCompletedData() {
        val context = requireContext()
        if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
            lifecycleScope.launch {
                val completed_trades = GetTradesBody(
                    true,
                    null,
                    null,
                    null,
                    false,
                    listOf("settled", "closed"),
                    null,
                    null,
                    currentCompletedPage,
                    25
                )
                mViewModel.getAllTrades(completed_trades)
            }
        } else {
            if (isLoadingData) {
                currentCompletedPage--
                isLoadingData = false
            }
            updateNetworkStatus(false)
        }
    }


    /**
     * Sends the completed tab's first request from the tab click, using currentCompletedPage. It
     * sets neither isLoadingData nor a refresh flag, so the loading observer treats it as a first
     * load and its result arrives as a normal page.
     */
    private fun loadCompletedTrades(){

        val context = requireContext()

        if(NetworkAvailabilityHelper.isNetworkAvailable(context)){

            // Once a completed result has arrived, choosing the tab again only shows what is
            // already loaded.
            if (!isInitialCompletedLoadFinished) {
                lifecycleScope.launch {
                    val completed_trades = GetTradesBody(
                        true,
                        null,
                        null,
                        null,
                        false,
                        listOf("settled","closed"),
                        null,
                        null,
                        currentCompletedPage,
                        25
                    )
                    mViewModel.getAllTrades(completed_trades)
                }
            }

        }else {
            updateNetworkStatus(false)
        }

    }



    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Keeps only the night bits of uiMode. UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // count as light.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Used for the "Under Maintenance" error. The activity-scoped view model carries the state,
     * and this fragment shows nothing itself.
     */
    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    // Called when the server reports an internal server error
    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }


    /**
     * The dialog cannot be cancelled, so back presses and outside taps do not dismiss it. OK is
     * the only way out, and it logs out.
     */
    private fun showLogoutAlertDialog() {
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setTitle("Your session has expired")
            alertDialogBuilder.setMessage("Please log in again")
            alertDialogBuilder.setCancelable(false)

            alertDialogBuilder.setPositiveButton("OK") { _, _ ->
                handleLogout()
            }

            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
    }

    /**
     * Clears the stored tokens first, then waits for the messaging token deletion to complete,
     * successfully or not, before opening FirstActivity. The application context is captured
     * beforehand because the fragment may be detached when the listener runs, and requireContext
     * would then throw.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(requireContext())
        authToken.clearTokens()
        val appContext = requireContext().applicationContext
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(appContext, FirstActivity::class.java)
            // NEW_TASK is needed when starting from the application context. Together with
            // CLEAR_TASK, it removes the existing back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            appContext.startActivity(intent)
            activity?.finish()
        }
    }

}
