/*
 * Shows search results limited to one group for a query handed in by the calling screen, and lets
 * the user refine that query in place. onCreate checks the intent extras first.
 * initializeViewModel then gets the view model inside a main-thread coroutine, and only after that
 * calls loadData and wires up the observers and listeners, so every path that touches mViewModel
 * depends on that order. Typing goes through handleSearchInputChange, which debounces queries of
 * three or more trimmed characters before asking the view model to search; the searchResponse
 * observer then rebuilds the result list and refreshes the history. A connectivity receiver,
 * active between onStart and onStop, and the retry buttons reload data after the no-internet or
 * maintenance view has been shown. Flags such as searchActive and
 * isRefreshingSearchHistoryAfterSearch are shared by listeners and observers to decide which
 * panels and loading states appear.
 */
package com.garneria.android.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.SearchResultAdapter
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.SearchResponse
import com.garneria.android.databinding.ActivitySeeAllSearchBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.SearchRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.SeeAllSearchActivityViewModel
import com.garneria.android.view_model.SeeAllSearchActivityViewModelFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper
import helpers.SearchViewHelpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * Needs the SEARCH_GROUP_TITLE and SEARCH_QUERY extras; without a query or a title known to
 * mapTitleToGroupKey it finishes in onCreate before any setup.
 */
class SeeAllSearchActivity : BaseAuthActivity() {

    lateinit var mBinding : ActivitySeeAllSearchBinding
    /**
     * Assigned only inside the coroutine started by initializeViewModel; the click, text and
     * observer setup calls run after that assignment.
     */
    lateinit var mViewModel : SeeAllSearchActivityViewModel

    /**
     * Bound in lottieAnimationSetup against the activity's own root view, so the retry handlers
     * that show and hide the reconnect layout depend on that call having run.
     */
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * One of the keys returned by mapTitleToGroupKey, passed as the only included group to
     * SearchResultAdapter.
     */
    private lateinit var groupKey : String

    /**
     * The query from the intent; loadData always searches with this value, not with whatever is
     * currently typed in the field.
     */
    private lateinit var searchQuery : String

    /**
     * Starts true, but the receiver reloads only while the no-internet view is also visible, so a
     * first broadcast with a working network does nothing.
     */
    private var wasNoInternet = true
    /**
     * Pending debounced search; it is cancelled on every text change, so only input that stays
     * unchanged for 300 ms reaches the view model.
     */
    private var searchJob: Job? = null
    /**
     * Loop that cycles the animated hint; it is replaced whenever a new search history arrives.
     */
    private var hintJob: Job? = null
    /**
     * Set true when the focus animation runs and false on clear or cancel; the focus listener
     * reads it to avoid re-running the animation while a search with text is active.
     */
    private var searchActive = false

    /**
     * Set true in setupSearchAdapter before the follow-up history fetch, so the history loading
     * spinner does not cover results and the delete-history observer does not re-show
     * recommendations; nothing in this class sets it back to false.
     */
    private var isRefreshingSearchHistoryAfterSearch = false


    /**
     * Reacts to connectivity broadcasts, but reloads only on a change from no network to network
     * while the no-internet view is the one shown.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@SeeAllSearchActivity)

            val currentlyNoInternet = !isNetworkAvailable

            // Case: Previously no internet, now internet is available
            if (wasNoInternet && !currentlyNoInternet && mBinding.noInternetView.visibility == View.VISIBLE) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // loadData checks availability again and re-issues both the search with the
                // original query and the history fetch.
                loadData()
            }

            // Update the flag
            wasNoInternet = currentlyNoInternet
        }
    }


    /**
     * Paired with onStop, so the receiver gets broadcasts only while the activity is visible, and
     * each registration is undone exactly once.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver,filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }


    /**
     * When onCreate calls finish, the framework skips onStart and onStop, so the receiver is never
     * registered for a rejected launch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before any view access, including the receiver and observers that
        // use mBinding.
        mBinding = ActivitySeeAllSearchBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Retrieve the full group title (like "Beneficiaries")
        val groupTitle = intent.getStringExtra("SEARCH_GROUP_TITLE")

        // Only null is rejected; an empty string passes this check.
        val query = intent.getStringExtra("SEARCH_QUERY")
        // Null when the title is missing or is not one of the five titles mapTitleToGroupKey
        // knows.
        val groupKey = groupTitle?.let { mapTitleToGroupKey(it) }

        if (groupKey == null || query == null) {
            finish()
            return
        } else {
            // Back presses go through handleBackPressed, so the caller always receives RESULT_OK.
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleBackPressed()
                    }
                }
            )

            mBinding.searchSeeAllTitle.text = "Results in $groupTitle"
            // The TextWatcher is not attached yet, so this setText does not start a search; the
            // first search comes from loadData.
            mBinding.searchEditText.setText(query)
            mBinding.clearSearchInputButton.visibility = View.VISIBLE
            this.groupKey = groupKey
            this.searchQuery = query

            // A tap on the results list drops focus and hides the keyboard; returning false leaves
            // scrolling and item clicks to the list.
            mBinding.searchResultsView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    currentFocus?.clearFocus() // Clear focus from the focused view
                    hideKeyboard() // Hide the keyboard
                    v.performClick()
                }
                false // Allow other event handlers to process the touch event
            }

            // Must run before any retry handler can fire, because it binds reconnectBinding.
            lottieAnimationSetup()
            initializeViewModel()
        }
    }

    private fun initializeViewModel(){
        // Builds the repository from the application context, so the view model does not hold this
        // activity.
        val factory: () -> ViewModelProvider.Factory = {
            SeeAllSearchActivityViewModelFactory(SearchRepository(application))
        }
        // The instance is resolved from this activity's viewModelStore, so the same view model is
        // returned across configuration changes.
        val lazyViewModel = ViewModelLazy(
            SeeAllSearchActivityViewModel::class,
            { viewModelStore },
            factory,
            { defaultViewModelCreationExtras }
        )
        // Dispatchers.Main posts the block, so it runs on the main thread after onCreate has
        // returned; loadData and the setup calls must stay after the mViewModel assignment.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewModel = lazyViewModel.value

            loadData()

            setupObservers()
            setupClickListeners()
            setupEditTextListeners()

        }
    }

    private fun loadData(){
        if(NetworkAvailabilityHelper.isNetworkAvailable(this@SeeAllSearchActivity)){
            // Both requests run together; the search result and the history each arrive through
            // their own observer.
            mViewModel.getSearch(this.searchQuery)
            mViewModel.getSearchHistory()
        } else {
            // Only swaps the visible views; nothing retries until a retry button is tapped or the
            // receiver sees the network return.
            showNoInternet()
        }
    }

    private fun handleBackPressed(){
        // RESULT_OK is sent no matter what happened on this screen.
        setResult(RESULT_OK)
        finish()
    }

    private fun setupClickListeners(){
        mBinding.goBackBtn.setOnClickListener {
            handleBackPressed()
        }

        mBinding.clearSearchInputButton.setOnClickListener {
            mBinding.cancelSearchButton.visibility = View.GONE
            // Clearing the text fires the TextWatcher with an empty string, so
            // handleSearchInputChange shows recommendations and hides results.
            mBinding.searchEditText.text.clear()
            searchActive = false
        }

        mBinding.cancelSearchButton.setOnClickListener {
            handleBackPressed()
        }

        mBinding.clearAllRecentSearches.setOnClickListener {
            if(NetworkAvailabilityHelper.isNetworkAvailable(this@SeeAllSearchActivity)){
                // Passes null, while each recommendation row passes its own query id to the same
                // call.
                mViewModel.deleteSearchHistory(null)
            } else {
                showNoInternet()
            }
        }

        // On success it restores the main view and reloads; otherwise it keeps the no-internet
        // view and flashes the reconnect layout for 2 seconds.
        mBinding.tryAgainButton.setOnClickListener {
            if(NetworkAvailabilityHelper.isNetworkAvailable(this@SeeAllSearchActivity)){
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                loadData()
            }else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide the reconnect layout after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Same as the retry above, but it also hides the maintenance view, which would otherwise
        // stay on top after switching to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if(NetworkAvailabilityHelper.isNetworkAvailable(this@SeeAllSearchActivity)){
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE

                loadData()
            }else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide the reconnect layout after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    private fun setupEditTextListeners() {
        // Animate the search field in when it gains focus, unless a search with text is already active
        mBinding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !(searchActive &&mBinding.searchEditText.text.isNotEmpty())) {
                animateSearchFocusIn()
                searchActive = true
            }
        }

        // onTextChanged covers every edit, including setText from recommendation taps and the
        // clear button, so all of them go through handleSearchInputChange.
        mBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleSearchInputChange(s?.toString().orEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

    }

    private fun showSearchQueryTooShortMessage(){
        mBinding.searchQueryTooShortTextView.visibility = View.VISIBLE
    }

    private fun hideSearchQueryTooShortMessage(){
        mBinding.searchQueryTooShortTextView.visibility = View.GONE
    }

    private fun showSearchRecommendations(){
        mBinding.searchRecommendationsView.visibility = View.VISIBLE
    }

    private fun hideSearchRecommendations(){
        mBinding.searchRecommendationsView.visibility = View.GONE
    }

    private fun setupObservers(){
        // Both loading observers toggle the same two views, so whichever emits last decides
        // whether the spinner or the content is shown.
        mViewModel.isLoading.observe(this){ isLoading ->
            if(isLoading){
                mBinding.searchLoadingAnimationParentView.visibility = View.VISIBLE
                mBinding.searchMainView.visibility = View.GONE
            }else {
                mBinding.searchLoadingAnimationParentView.visibility = View.GONE
                mBinding.searchMainView.visibility = View.VISIBLE
            }
        }

        // While the history is being refreshed after a search, the spinner is suppressed so the
        // freshly shown results stay visible.
        mViewModel.getIsLoadingSearchHistory().observe(this){ isLoading ->
            if(isLoading && !isRefreshingSearchHistoryAfterSearch){
                mBinding.searchLoadingAnimationParentView.visibility = View.VISIBLE
                mBinding.searchMainView.visibility = View.GONE
            }else {
                mBinding.searchLoadingAnimationParentView.visibility = View.GONE
                mBinding.searchMainView.visibility = View.VISIBLE
            }
        }

        // Only these four exact strings change the UI; any other message is ignored here.
        mViewModel.errorMessage.observe(this){ error ->
            error?.let {
                when(it){
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }
                    "Service Unavailable" -> {
                        showNoInternet()
                    }
                    "Internal Server Error" -> {
                        showServerError()
                    }
                    "session_expired" -> {
                        // The logout runs only when the user confirms in the dialog.
                        DialogHelper.showLogoutAlertDialog(this@SeeAllSearchActivity) {
                            handleLogout()
                        }
                    }
                }
            }
        }

        mViewModel.errorData.observe(this) { responseBody ->
            responseBody?.let {
                // An internal_server_error code gets the retry dialog; any other code shows the
                // extracted message in an error dialog.
                val (errorMessage, errorCode) = ExtractErrorMessageHelper.extractErrorDetails(it)

                if(errorCode == "internal_server_error"){
                    showServerError()
                } else {
                    DialogHelper.showErrorDialog(this@SeeAllSearchActivity,errorMessage)
                }
            }
        }


        mViewModel.searchHistoryResponse.observe(this@SeeAllSearchActivity) { response ->
            response?.let {
                // The hint cycle restarts with the new recommendations every time the history
                // arrives; an empty list leaves the current hint state untouched.
                startHintAnimationCycle(response.meta.recommendations)
                // Rows are rebuilt from scratch so repeated history responses do not stack
                // duplicate rows.
                mBinding.searchRecommendationsDynamicView.removeAllViews()
                it.data.forEach { result ->
                    val view = SearchViewHelpers.createRecommendationView(
                        query = result.query,
                        context = this@SeeAllSearchActivity,
                        onClick = { text ->
                            mBinding.searchEditText.setText(text)
                            mBinding.searchEditText.setSelection(text.length)
                            handleSearchInputChange(text)
                        },
                        onDeleteClick = { queryId ->
                            mViewModel.deleteSearchHistory(queryId)
                        }
                    )
                    mBinding.searchRecommendationsDynamicView.addView(view)
                }

                mBinding.searchRecommendationsDynamicView.visibility = View.VISIBLE

                // The recommendations panel appears only when there is history and the field is
                // empty; for example, with "ab" typed the panel and the animated hint are both
                // hidden.
                if(it.data.isNotEmpty() && mBinding.searchEditText.text.length <= 0){
                    mBinding.searchRecommendationsView.visibility = View.VISIBLE
                    if(mBinding.searchEditText.text.isEmpty()){
                        mBinding.searchHintAnimated.visibility = View.VISIBLE
                    }
                } else {
                    mBinding.searchRecommendationsView.visibility = View.GONE
                    mBinding.searchHintAnimated.visibility = View.GONE
                }

            }
        }


        // Each search response rebuilds the result list through setupSearchAdapter.
        mViewModel.searchResponse.observe(this@SeeAllSearchActivity){ response ->
            response?.let { setupSearchAdapter(it) }
        }

        // The response holds the remaining history entries, which are rebuilt into rows the same
        // way as in the history observer.
        mViewModel.deleteSearchHistoryResponse.observe(this@SeeAllSearchActivity){ response ->
            response?.let {
                mBinding.searchRecommendationsDynamicView.removeAllViews()
                it.data.forEach { result ->
                    val view = SearchViewHelpers.createRecommendationView(
                        query = result.query,
                        context = this@SeeAllSearchActivity,
                        onClick = { text ->
                            mBinding.searchEditText.setText(text)
                            mBinding.searchEditText.setSelection(text.length)
                            handleSearchInputChange(text)
                        },
                        onDeleteClick = { queryId ->
                            mViewModel.deleteSearchHistory(queryId)
                        }
                    )
                    mBinding.searchRecommendationsDynamicView.addView(view)
                }

                // Once a search has run, deleting history refreshes the rows without changing the
                // visibility of the panels.
                if(!isRefreshingSearchHistoryAfterSearch){
                    mBinding.searchRecommendationsDynamicView.visibility = View.VISIBLE
                    if (it.data.isEmpty()) mBinding.searchRecommendationsView.visibility = View.GONE
                    else mBinding.searchRecommendationsView.visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * Checks the raw field length, whereas handleSearchInputChange trims first; for example, "ab "
     * has length 3 and passes here. Shorter text leaves a response without any effect on the list.
     */
    private fun setupSearchAdapter(searchData:SearchResponse){
        if(mBinding.searchEditText.text.length > 2 ){
            mBinding.searchResultsView.visibility = View.VISIBLE
            mBinding.searchResultsView.layoutManager = LinearLayoutManager(this@SeeAllSearchActivity)

            if (NetworkAvailabilityHelper.isNetworkAvailable(this@SeeAllSearchActivity)) {
                // The flag is set before the fetch so the history loading and delete observers
                // leave the results on screen.
                isRefreshingSearchHistoryAfterSearch = true
                mViewModel.getSearchHistory()

            } else {
                showNoInternet()
            }


            // A new adapter is built for each response and is limited to this screen's group.
            val adapter = SearchResultAdapter(
                context = this@SeeAllSearchActivity,
                searchData = searchData.data,
                itemClickListener = object: SearchResultAdapter.OnSearchItemClickListener {
                    override fun onItemClicked(action:String,uuid: String) {
                        // Each known action string opens its detail screen with the uuid under the
                        // key that screen reads; an unknown action gives null and nothing is
                        // opened.
                        val intent = when (action) {
                            "same_currency_trade" -> Intent(this@SeeAllSearchActivity,ShowSameCurrencyTradeActivity::class.java).apply {
                                putExtra("TRADE_UUID", uuid)
                            }
                            "viewRsiAlert" -> Intent(this@SeeAllSearchActivity,ShowRsiAlertActivity::class.java).apply {
                                putExtra("RSI_ALERT_UUID", uuid)
                            }
                            "viewMarketOrderRsiAlert" -> Intent(this@SeeAllSearchActivity, ShowRsiMarketOrderActivity::class.java).apply {
                                putExtra("RSI_ALERT_UUID", uuid)
                            }
                            "viewRateAlert" -> Intent(this@SeeAllSearchActivity,ShowRateAlertActivity::class.java).apply {
                                putExtra("RATE_ALERT_UUID", uuid)
                            }
                            "trade" -> Intent(this@SeeAllSearchActivity,ShowTradeActivity::class.java).apply {
                                putExtra("TRADE_UUID", uuid)
                            }
                            "viewMarketOrderRateAlert" -> Intent(this@SeeAllSearchActivity, ShowRateMarketOrderActivity::class.java).apply {
                                putExtra("RATE_ALERT_UUID", uuid)
                            }
                            else -> null
                        }

                        intent?.let { startActivity(it) }
                    }

                    override fun onBeneficiaryItemClicked(beneficiary: Beneficiary) {
                        // Completed with no pending approval opens the no-actions screen.
                        // Otherwise "pending" status opens the sent-email screen with the whole
                        // Beneficiary, and any other status goes by changeType: "created" opens
                        // new-approval, and anything else, including no pending approval, opens
                        // edit-approval.
                        if (beneficiary.pendingApproval == null && beneficiary.status == "completed") {
                            val intent = Intent(this@SeeAllSearchActivity,RecipientNoPendingActionsActivity::class.java).apply {
                                putExtra("BENEFICIARY_UUID",beneficiary.uuid)
                            }
                            startActivity(intent)
                        } else {
                            if (beneficiary.status == "pending") {
                                val intent = Intent(this@SeeAllSearchActivity, RecipientSentEmailActivity::class.java).apply {
                                    putExtra("BENEFICIARY",beneficiary)
                                }
                                startActivity(intent)

                            } else {
                                if (beneficiary.pendingApproval?.changeType == "created") {
                                    val intent = Intent(this@SeeAllSearchActivity, NewRecipientApprovalActivity::class.java).apply {
                                        putExtra("BENEFICIARY_UUID",beneficiary.uuid)
                                    }
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(this@SeeAllSearchActivity, EditRecipientApprovalActivity::class.java).apply {
                                        putExtra("BENEFICIARY_UUID",beneficiary.uuid)
                                    }
                                    startActivity(intent)
                                }
                            }
                        }
                    }

                    // Left empty because see-all is turned off for this adapter.
                    override fun onSeeAllClicked(searchGroup: String) {}
                },
                shouldDisplaySeeAll = false,
                includedGroups = setOf(groupKey)
            )
            mBinding.searchResultsView.adapter = adapter
        }
    }

    private fun lottieAnimationSetup(){
        // The loading animation asset is chosen to match the system's dark or light theme.
        val animationAsset =
            if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
                "json/loading_animation_DM.json"
            } else {
                "json/loading_animation_LM.json"
            }

        mBinding.searchLoadingAnimation.setAnimation(animationAsset)
        mBinding.searchLoadingAnimation.playAnimation()
        mBinding.searchLoadingAnimation.repeatCount = LottieDrawable.INFINITE

        // Binds the reconnect views found inside this activity's root view, so the reconnect
        // layout must be part of this screen's layout.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        val reconnectAnimation = reconnectBinding.reconnectAnimation

        reconnectAnimation.playAnimation()
        reconnectAnimation.repeatCount = LottieDrawable.INFINITE

        // Starts hidden; it is shown only briefly by the retry buttons.
        reconnectBinding.reconnectLayout.visibility = View.GONE
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility  = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    internal fun handleLogout() {
        // Stored tokens are cleared first. The rest runs when the Firebase token deletion
        // completes, whether it succeeded or failed.
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener(OnCompleteListener {
                val intent = Intent(
                    this,
                    FirstActivity::class.java
                ).apply {
                    // These flags clear the task, so back from FirstActivity does not return to
                    // signed-in screens.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            })
    }

    private fun showServerError(){
        // The dialog cannot be dismissed without a choice: Retry reloads, and Cancel finishes the
        // activity.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                loadData()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        dialog.show()
    }

    private fun showNoInternet(){
        mBinding.mainView.visibility  = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Cycles the hints with wraparound; with three hints, index 2 gives a next position of 3 % 3 =
     * 0, back to the first. Each hint stays for 2 s, then a 300 ms slide and fade swaps it.
     */
    private fun startHintAnimationCycle(recommendations: List<String>) {
        if (recommendations.isEmpty()) return

        mBinding.searchHintAnimated.visibility = View.VISIBLE
        // The field's own hint is emptied so only the animated hint text is visible.
        mBinding.searchEditText.hint = ""

        hintJob?.cancel() // Stop old animation if needed

        // Launched in lifecycleScope, so the loop also stops when the activity is destroyed.
        hintJob = lifecycleScope.launch {
            var index = 0

            // Set initial hint
            mBinding.searchHintAnimated.alpha = 1f
            mBinding.searchHintAnimated.translationY = 0f
            mBinding.searchHintAnimated.text = recommendations[index % recommendations.size]

            delay(2000)

            // Cancelling hintJob ends the loop, either here or at one of the delay calls.
            while (isActive) {
                val nextHint = recommendations[(index + 1) % recommendations.size]

                // Slide out & fade out current
                val slideOut = ObjectAnimator.ofFloat(mBinding.searchHintAnimated, "translationY", 0f, -40f)
                val fadeOut = ObjectAnimator.ofFloat(mBinding.searchHintAnimated, "alpha", 1f, 0f)
                AnimatorSet().apply {
                    playTogether(slideOut, fadeOut)
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }

                // Waits for the outgoing animation to finish before the text is swapped.
                delay(300)

                // Slide in & fade in next
                mBinding.searchHintAnimated.translationY = 40f
                // The view is first placed 40 px below its rest position with the new text, then
                // slid up to 0 while fading in.
                mBinding.searchHintAnimated.text = nextHint
                val slideIn = ObjectAnimator.ofFloat(mBinding.searchHintAnimated, "translationY", 40f, 0f)
                val fadeIn = ObjectAnimator.ofFloat(mBinding.searchHintAnimated, "alpha", 0f, 1f)
                AnimatorSet().apply {
                    playTogether(slideIn, fadeIn)
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }

                index++
                delay(2000)
            }
        }
    }

    /**
     * Restores the static hint and hides the animated one; resetting searchActive lets the next
     * focus run the animation again.
     */
    private fun cancelSearchFlow() {
        mBinding.searchEditText.clearFocus()
        hideKeyboard()
        mBinding.searchEditText.hint = ContextCompat.getString(this, R.string.search)
        mBinding.searchHintAnimated.visibility = View.GONE
        searchActive = false
    }

    /**
     * Fades in the cancel button and re-anchors the search input between the parent start and that
     * button.
     */
    private fun animateSearchFocusIn() {
        listOf(mBinding.cancelSearchButton).forEach {
            it.alpha = 0f
            it.visibility = View.VISIBLE
            it.animate().alpha(1f).setDuration(400).start()
        }

        // Starts from the header's current constraints, so only the two horizontal constraints of
        // the input change.
        val set = ConstraintSet()
        set.clone(mBinding.homeHeaderView)

        // Drop the current horizontal constraints of the search input
        set.clear(R.id.searchInputWrapper, ConstraintSet.START)
        set.clear(R.id.searchInputWrapper, ConstraintSet.END)

        // Place the search input between the parent start and the cancel button
        set.connect(R.id.searchInputWrapper, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16)
        set.connect(R.id.searchInputWrapper, ConstraintSet.END, R.id.cancelSearchButton, ConstraintSet.START, 24)

        // The delayed transition must begin before applyTo, so the constraint change is animated.
        TransitionManager.beginDelayedTransition(mBinding.homeHeaderView as ViewGroup)
        set.applyTo(mBinding.homeHeaderView)

        animateMainBackgroundToBlack()
    }

    /**
     * Over 400 ms, each animation frame sets mainView's background to the interpolated ARGB
     * colour.
     */
    private fun animateMainBackgroundToBlack() {
        val mainColor = ContextCompat.getColor(this, R.color.appBackground)
        val blackColor = mainColor

        ValueAnimator.ofArgb(mainColor, blackColor).apply {
            duration = 400
            addUpdateListener { animator ->
                val color = animator.animatedValue as Int
                mBinding.mainView.setBackgroundColor(color)
            }
            start()
        }
    }


    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so this works whichever view holds focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Maps the display title to the group key the adapter filters on; for example, "Market Orders"
     * gives "MarketOrders", and any unknown title gives null.
     */
    private fun mapTitleToGroupKey(title: String): String? {
        return when (title) {
            "Beneficiaries" -> "Beneficiaries"
            "Market Orders" -> "MarketOrders"
            "Same Currency Payments" -> "SameCurrencyPayments"
            "Conversion Transfers" -> "ConversionTransfers"
            "Rate Alerts" -> "RateAlerts"
            else -> null
        }
    }

    /**
     * Picks one of three states from the trimmed length: 0 shows recommendations, 1 or 2 shows the
     * too-short message, and 3 or more schedules a search. For example, "  ab " trims to "ab" and
     * gets the too-short message.
     */
    internal fun handleSearchInputChange(query: String) {
        val trimmed = query.trim()

        // Show or hide clear button
        mBinding.clearSearchInputButton.visibility = if (trimmed.isEmpty()) View.GONE else View.VISIBLE

        // Cancel previous search debounce job
        searchJob?.cancel()

        when {
            // Empty Input: Show recommendations
            trimmed.isEmpty() -> {
                hideSearchQueryTooShortMessage()
                showSearchRecommendations()

                mBinding.searchHintAnimated.visibility = View.VISIBLE

                // Hide the search results
                mBinding.searchResultsView.visibility = View.GONE
            }

            // Short Input: Show "too short" message
            trimmed.length < 3 -> {
                hideSearchRecommendations()
                showSearchQueryTooShortMessage()

                mBinding.searchHintAnimated.visibility = View.GONE

                // Hide the search results
                mBinding.searchResultsView.visibility = View.GONE
            }

            // Valid Input: Debounce before calling search API
            else -> {
                hideSearchQueryTooShortMessage()
                hideSearchRecommendations()

                mBinding.searchHintAnimated.visibility = View.GONE

                // If the user types "abc" and then "abcd" within 300 ms, the first job is
                // cancelled and only "abcd" is searched; the result arrives through the
                // searchResponse observer.
                searchJob = lifecycleScope.launch {
                    delay(300) // debounce
                    if (NetworkAvailabilityHelper.isNetworkAvailable(this@SeeAllSearchActivity)) {
                        mViewModel.getSearch(trimmed)
                    } else {
                        showNoInternet()
                        // After showing the no-internet view, this drops focus and the keyboard so
                        // the field is ready to animate in again.
                        cancelSearchFlow()
                    }
                }
            }
        }
    }

}
