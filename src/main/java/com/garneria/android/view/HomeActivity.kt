/*
 * Runs the signed-in home screen: a bottom navigation bar switches top-level fragments in one
 * container, a header holds account, contact, notification and rewards controls, and a search mode
 * overlays the content. onCreate loads the dashboard, then initializeViewModel fetches the user
 * and wires observers, listeners and result launchers. The user response triggers header setup and
 * follow-up requests whose results drive badges, the rewards animation and push subscriptions.
 * NetworkStatusViewModel switches the screen between content, no-internet, maintenance and
 * server-error states. Fragments call back through the listener interfaces, which mostly set the
 * selected navigation item so its listener performs the switch.
 */
package com.garneria.android.view

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.SearchResultAdapter
import com.garneria.android.data.DeviceSubscriptionsResponse
import com.garneria.android.data.ReferEarnResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityHomeBinding
import com.garneria.android.repository.NotificationSettingsRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.RecentActivitiesRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.SearchRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ApprovalNotificationsSharedViewModel
import com.garneria.android.view_model.HomeActivityActionsSharedViewModel
import com.garneria.android.view_model.HomeActivityViewModel
import com.garneria.android.view_model.HomeActivityViewModelFactory
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.SharedViewModel
import com.garneria.android.view_model.TransactionsBaseSharedViewModel
import com.garneria.android.view_model.TransferFragmentSharedViewModel
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import helpers.ExtractErrorMessageHelper
import helpers.SearchViewHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import loaders.ContactUsBottomSheetFragment
import loaders.NetworkAvailabilityHelper
import loaders.RecentActivitiesBottomSheetFragment
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class HomeActivity : BaseAuthActivity(),
    DashboardFragment.DashboardActionListener,
    TransferFragment.TransferFragmentActionsListener,
    RecentActivitiesBottomSheetFragment.RecentActivitiesListener,
    CreateMarketOrderFragment.HideBottomNavigationViewListener,
    CreateMarketOrderFragment.CreateMarketOrderNavigationInterface,
    KeyboardVisibilityEventListener,
    TransferBaseFragment.TransferBaseFragmentNavigationInterface,
    ApprovalsFragment.ApprovalsFragmentActionsListener,
    SameCurrencyPaymentFragment.SameCurrencyPaymentFragmentActionsListener
{
    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the selected bottom navigation item
         * id; onCreate reads it back with the dashboard item as the default.
         */
        private const val KEY_SELECTED_MENU_ITEM = "selected_menu_item"
    }
    // Assigned inside the coroutine started by initializeViewModel; setupObservers and the
    // listener setup run after that assignment in the same block.
    internal lateinit var mViewModel: HomeActivityViewModel
    internal lateinit var mBinding: ActivityHomeBinding
    // The fragment loadFragment last showed or added. The back handler, the navigation listener,
    // restartFragment and the approvals and same-currency navigation all branch on its runtime
    // type, and only this class can set it.
    var currentFragment: Fragment? = null
        private set
    // Time in milliseconds of the last back press on the dashboard's first tab; a second press
    // within 2000 ms of it finishes the activity.
    private var backPressedTime: Long = 0
    // The "press back again" toast; it is only created on a first back press, and the exiting
    // second press cancels it.
    private lateinit var backToast: Toast
    // Launcher for the documents verification screen, registered in setupActivityResultLaunchers
    // and used by onVerificationDocumentsClick.
    private lateinit var documentsUploadResultLauncher: ActivityResultLauncher<Intent>
    // Bottom navigation item id captured in onPause, saved in onSaveInstanceState and reselected
    // in onCreate after a restore.
    private var selectedMenuItemId = R.id.navBarDashboardMenu
    private val approvalNotificationsViewModel: ApprovalNotificationsSharedViewModel by viewModels()
    // Pending debounced search coroutine; every text change cancels it before possibly starting a
    // new one, so only a query left unchanged for 300 ms reaches getSearch.
    private var searchJob: Job? = null
    // Coroutine that cycles the animated hint; it only exists once a non-empty recommendation list
    // has arrived, so every cancel is guarded by isInitialized.
    private lateinit var hintJob: Job
    // True from the search field gaining focus until cancelSearchFlow ends. While true, back
    // cancels search, a closing keyboard does not bring back the bottom bar, and repeated focus
    // does not rerun the focus-in animation or history load.
    private var searchActive = false
    private val networkStatusViewModel: NetworkStatusViewModel by viewModels()
    private val transferSharedViewModel: TransferFragmentSharedViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by viewModels()
    private val homeActivityActionsSharedViewModel: HomeActivityActionsSharedViewModel by viewModels()
    private val sharedViewModelTransactionsBase: TransactionsBaseSharedViewModel by viewModels()
    // Set just before a history reload that follows a search or a "see all" result. While true,
    // the history loading observer keeps the search content on screen and the history observer
    // skips the hint cycle and section visibility; that observer resets it after handling one
    // response.
    internal var isRefreshingSearchHistoryAfterSearch: Boolean = false

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so the receiver only reacts while the
        // activity is started and every registration has a matching unregister.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    // Whether the previous broadcast found the network unavailable; starting at true lets the
    // first broadcast after registration count as a recovery when the no-internet view is showing.
    private var wasNoInternet = true
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // true while the network is unavailable
            val isConnected = !NetworkAvailabilityHelper.isNetworkAvailable(this@HomeActivity)
            val reconnectViewIsVisible = mBinding.noInternetView.isVisible

            // Recovery needs three things: the previous broadcast saw no network, this one sees it
            // available, and the no-internet view is still up. Example: an offline broadcast
            // stores true, then an online one with the view visible shows mainView, marks the
            // status connected, reloads the user and rebuilds the current fragment.
            if (wasNoInternet && !isConnected && reconnectViewIsVisible) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false

                val currentFragment = currentFragment
                networkStatusViewModel.setConnectedStatus(true)
                mViewModel.getUser()
                restartFragment(currentFragment)
            }
            // Stores this broadcast's unavailability for the next comparison, so a run of online
            // broadcasts triggers recovery only once.
            wasNoInternet = isConnected
        }
    }

    // This callback only fires for configuration changes the activity declares it handles; each
    // one becomes a full recreate, so state comes back through onSaveInstanceState and onCreate.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated and set first because every later step reaches views through mBinding.
        mBinding = ActivityHomeBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Routes soft keyboard open and close events to onVisibilityChanged.
        KeyboardVisibilityEvent.setEventListener(this, this)

        // Touching the results list drops focus and hides the keyboard; returning false leaves the
        // touch unconsumed so the list still scrolls and handles item clicks.
        mBinding.searchResultsView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                currentFocus?.clearFocus()
                hideKeyboard()
                v.performClick()
            }
            false
        }

        // Back order: an active search is cancelled first; otherwise a tabbed fragment not on its
        // first tab goes back to tab 0, other screens return to the dashboard, and the dashboard's
        // first tab needs two presses within 2000 ms to exit.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (searchActive) {
                    cancelSearchFlow()
                } else {
                    val currentFragment = currentFragment
                    when (currentFragment) {
                        is DashboardFragment -> {
                            if (currentFragment.currentTabIndex != 0) {
                                currentFragment.setTabIndex(0)
                            } else {
                                // Example: a press at 10000 ms stores that time; a press at 11500
                                // ms gives 12000 > 11500 and finishes; a press at 12500 ms instead
                                // shows the toast again and restarts the window.
                                if (backPressedTime + 2000 > System.currentTimeMillis()) {
                                    finish()
                                    backToast.cancel()
                                    // Returns before the timestamp update since the activity is
                                    // already finishing.
                                    return
                                } else {
                                    backToast = Toast.makeText(this@HomeActivity, "Press back again to exit", Toast.LENGTH_SHORT)
                                    backToast.show()
                                }
                                backPressedTime = System.currentTimeMillis()
                            }
                        }

                        is TransferBaseFragment -> {
                            if (currentFragment.getCurrentTabIndex() != 0) {
                                currentFragment.setTabIndex(0)
                            } else {
                                // Setting the selected item runs the navigation listener, which
                                // shows the dashboard.
                                mBinding.bottomNavigationView.selectedItemId = R.id.navBarDashboardMenu
                            }
                        }

                        is TransactionsBaseFragment -> {
                            if (currentFragment.currentTabIndex != 0) {
                                currentFragment.setTabIndex(0)
                            } else {
                                mBinding.bottomNavigationView.selectedItemId = R.id.navBarDashboardMenu
                            }
                        }

                        else -> {
                            mBinding.bottomNavigationView.selectedItemId = R.id.navBarDashboardMenu
                        }
                    }
                }
            }
        })

        // Runs on every creation; after a recreate, loadFragment finds the restored dashboard by
        // its class-name tag and shows it rather than adding a second one.
        loadFragment(DashboardFragment())

        // Push routing only runs for a fresh start, so recreating the activity does not repeat
        // navigation from the same intent.
        if (savedInstanceState == null) handlePushNotificationNavigation()

        // Kept hidden until setupHeader has pruned items from the user's flags or the connected
        // observer shows it.
        mBinding.bottomNavigationView.isVisible = false

        // True shows header, navigation and content and hides the no-internet and maintenance
        // views; false shows only the no-internet view, leaving the maintenance view as it was.
        networkStatusViewModel.isConnected.observe(this) { isConnected ->
            if (isConnected) {
                mBinding.homeHeaderView.isVisible = true
                mBinding.bottomNavigationView.isVisible = true
                mBinding.frameLayout.isVisible = true

                mBinding.noInternetView.isVisible = false
                mBinding.underMaintenanceView.isVisible = false
            } else {
                mBinding.noInternetView.isVisible = true

                mBinding.homeHeaderView.isVisible = false
                mBinding.bottomNavigationView.isVisible = false
                mBinding.frameLayout.isVisible = false
            }
        }

        // Maintenance hides header, navigation and content and shows the maintenance view; a false
        // value changes nothing here, so leaving maintenance relies on the connected observer
        // hiding that view.
        networkStatusViewModel.isUnderMaintenance.observe(this) { isConnected ->
            if (isConnected) {
                mBinding.homeHeaderView.isVisible = false
                mBinding.bottomNavigationView.isVisible = false
                mBinding.frameLayout.isVisible = false

                mBinding.underMaintenanceView.isVisible = true
            }
        }

        // A server error hides the main view and shows a dialog that cannot be dismissed by
        // tapping outside. Retry, when online, clears the error, reloads the user and rebuilds the
        // current fragment; offline, it loops the reconnect animation for 2000 ms. Cancel finishes
        // the activity.
        networkStatusViewModel.isServerError.observe(this) { isConnected ->
            if (isConnected) {
                mBinding.mainView.isVisible = false

                val alertDialog = AlertDialog.Builder(this)
                    .setTitle("Something went wrong")
                    .setMessage("An error has occurred, please try again later.")
                    .setPositiveButton("Retry") { dialog, _ ->
                        val currentFragment = currentFragment
                        val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

                        if (networkAvailable) {
                            networkStatusViewModel.setConnectedStatus(true)
                            mViewModel.clearErrorMessage()
                            mViewModel.getUser()
                            restartFragment(currentFragment)
                        } else {
                            mBinding.reconnectView.isVisible = true
                            mBinding.reconnectAnimation.playAnimation()
                            mBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
                            Handler(Looper.getMainLooper()).postDelayed({
                                mBinding.reconnectView.isVisible = false
                            }, 2000)
                        }

                        dialog.dismiss()
                    }
                    .setNegativeButton("Cancel") { dialog, _ ->
                        finish()
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .create()

                alertDialog.show()
            }
        }

        initializeViewModel()

        // On restore, reselecting the saved item brings the bar and content back to the tab that
        // was active when the activity paused.
        if (savedInstanceState != null) {
            selectedMenuItemId = savedInstanceState.getInt(KEY_SELECTED_MENU_ITEM, R.id.navBarDashboardMenu)
            mBinding.bottomNavigationView.selectedItemId = selectedMenuItemId
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent matters because handlePushNotificationNavigation reads the
        // activity's intent, not this parameter.
        setIntent(intent)

        handlePushNotificationNavigation()
    }

    // Maps the intent's "type" extra to a destination. Some types switch tabs; others open a
    // detail screen and need their id extra, doing nothing when it is missing. A null or unlisted
    // type does nothing.
    private fun handlePushNotificationNavigation() {
        val pushNotificationType = intent?.getStringExtra("type")

        val tradeUuid = intent?.getStringExtra("trade")
        val beneficiaryUuid = intent?.getStringExtra("beneficiary")
        val authorizedTraderUuid = intent?.getStringExtra("authorized_trader_uuid")

        if (pushNotificationType != null) {
            when {
                pushNotificationType in listOf(
                    "account_activated",
                    "rate_alert_triggered",
                    "rsi_alert_triggered"
                ) -> {
                    // The fragment is loaded directly because in onCreate this runs before
                    // setupClickListeners attaches the navigation listener; setting selectedItemId
                    // then keeps the highlighted item in line, and once the listener exists it
                    // sees the same class is current and at most resets its tab.
                    loadFragment(TransferBaseFragment())
                    mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransferMenu
                }

                pushNotificationType in listOf(
                    "market_order_executed",
                    "rsi_order_executed",
                    "beneficiary_required"
                ) -> {
                    // Opens the trade screen only when the notification carried a trade id.
                    if (tradeUuid != null) {
                        val intent = Intent(this, ShowTradeActivity::class.java)
                        intent.putExtra("TRADE_UUID", tradeUuid)
                        startActivity(intent)
                    }
                }

                pushNotificationType in listOf(
                    "pending_approval_reminder"
                ) -> {
                    loadFragment(ApprovalsFragment())
                    mBinding.bottomNavigationView.selectedItemId = R.id.navBarApprovalsMenu
                }

                pushNotificationType in listOf(
                    "email_request_completed",
                    "email_request_completed_with_payment",
                ) -> {
                    // Opens the recipient screen only when a beneficiary id was sent.
                    if (beneficiaryUuid != null) {
                        val intent = Intent(this, RecipientNoPendingActionsActivity::class.java)
                        intent.putExtra("BENEFICIARY_UUID", beneficiaryUuid)
                        startActivity(intent)
                    }
                }

                pushNotificationType in listOf(
                    "authorized_trader_request",
                ) -> {
                    if (authorizedTraderUuid != null) {
                        val intent = Intent(this, ShowAuthorisedUserActivity::class.java)
                        intent.putExtra("TRADER_UUID", authorizedTraderUuid)
                        startActivity(intent)
                    }
                }

                pushNotificationType in listOf(
                    "refer_and_earn_rewards_received",
                    "promotion_enroll",
                ) -> {
                    // Reward and promotion types need no id and always open the rewards screen.
                    startActivity(Intent(this, RewardsActivity::class.java))
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the id captured in onPause rather than reading the bar here.
        outState.putInt(KEY_SELECTED_MENU_ITEM, selectedMenuItemId)
    }

    override fun onPause() {
        super.onPause()

        // Captures the live selection so a save and restore returns to the same item.
        selectedMenuItemId = mBinding.bottomNavigationView.selectedItemId
    }

    // An open keyboard hides the bottom bar; a closing keyboard shows it again only outside search
    // mode, where animateSearchFocusOut restores it after its own delay.
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            mBinding.bottomNavigationView.isVisible = false
        } else if (!searchActive) {
            mBinding.bottomNavigationView.isVisible = true
        }
    }

    private fun initializeViewModel() {
        // The factory supplies six repositories built on the application context; viewModels
        // creates the instance lazily and scopes it to this activity, so a recreated activity gets
        // the existing view model back.
        val viewModel: HomeActivityViewModel by viewModels {
            HomeActivityViewModelFactory(
                UserRepository(application),
                RecentActivitiesRepository(application),
                ReferAndEarnRepository(application),
                PushNotificationsRepository(application),
                NotificationSettingsRepository(application),
                SearchRepository(application)
            )
        }

        // Everything that reads mViewModel runs in this block after the assignment; an offline
        // start skips getUser and switches to the no-internet state instead.
        lifecycleScope.launch {
            mViewModel = viewModel

            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@HomeActivity)

            if (networkAvailable) mViewModel.getUser()
            else networkStatusViewModel.setConnectedStatus(false)

            setupObservers()

            setupClickListeners()

            setupEditTextListeners()

            setupActivityResultLaunchers()
        }
    }

    private fun setupActivityResultLaunchers() {
        // On RESULT_OK the "SHOULD_UPDATE_DASHBOARD_VIEW" extra, false when absent, is inverted
        // into the shared visibility flag, so true hides the verification documents section and
        // false or missing shows it.
        documentsUploadResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val shouldHideVerificationDocuments = data?.getBooleanExtra("SHOULD_UPDATE_DASHBOARD_VIEW", false) ?: false

                homeActivityActionsSharedViewModel.setVerificationDocumentsVisibility(!shouldHideVerificationDocuments)
            }
        }
    }

    private fun setupObservers() {
        // Loading only ever hides the main view; the data and error observers make it visible
        // again.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) mBinding.mainView.isVisible = false
        }

        mViewModel.isLoadingSearch.observe(this) { isLoadingSearch ->
            if (isLoadingSearch) {
                mBinding.searchLoadingAnimationParentView.isVisible = true
                mBinding.searchMainView.isVisible = false
            } else {
                mBinding.searchLoadingAnimationParentView.isVisible = false
                mBinding.searchMainView.isVisible = true
            }
        }

        // The loading animation replaces the search content only for a user-started history load;
        // a refresh after a search keeps the current results visible.
        mViewModel.isLoadingSearchHistory.observe(this) { isLoadingSearchHistory ->
            if (isLoadingSearchHistory && !isRefreshingSearchHistoryAfterSearch) {
                mBinding.searchLoadingAnimationParentView.isVisible = true
                mBinding.searchMainView.isVisible = false
            } else {
                mBinding.searchLoadingAnimationParentView.isVisible = false
                mBinding.searchMainView.isVisible = true
            }
        }

        // Each error first makes the main view visible again, then known strings pick a state:
        // maintenance, no connection (also leaving search), server-error dialog, or the
        // session-expired logout prompt. Any other string changes nothing further.
        mViewModel.errorMessage.observe(this) { error ->
            mBinding.mainView.isVisible = true

            when (error) {
                "Under Maintenance" -> {
                    networkStatusViewModel.setUnderMaintenance(true)
                }

                "Service Unavailable" -> {
                    networkStatusViewModel.setConnectedStatus(false)
                    cancelSearchFlow()
                }

                "Internal Server Error" -> {
                    networkStatusViewModel.setServerError(true)
                }

                "session_expired" -> {
                    showLogoutAlertDialog()
                }
            }
        }

        // A user without a registration completion time is sent to onboarding in a fresh task and
        // this activity finishes. Otherwise the main view, search loading animation and account
        // abbreviation are set, the recent activity, refer-and-earn and notification settings
        // requests go out, and setupHeader runs.
        mViewModel.userData.observe(this) { userData ->
            if (userData != null) {
                if (userData.completedRegistrationAt.isNullOrEmpty()) {
                    val intent = Intent(this, OnboardingProcessFirstStepActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                } else {
                    mBinding.mainView.isVisible = true

                    // Animation asset is chosen from the current night mode, checked at this
                    // moment.
                    val fileName = if (this.isSystemInDarkTheme()) {
                        "json/loading_animation_DM.json"
                    } else {
                        "json/loading_animation_LM.json"
                    }

                    mBinding.searchLoadingAnimation.setAnimation(fileName)
                    mBinding.searchLoadingAnimation.playAnimation()
                    mBinding.searchLoadingAnimation.repeatCount = LottieDrawable.INFINITE

                    mBinding.profileSettingBtn.text = userData.accountNameAbbreviation

                    mViewModel.getRecentActivitiesCount()

                    mViewModel.getReferAndEarn()

                    mViewModel.getNotificationSettings()

                    setupHeader(userData)
                }
            }
        }

        // Only an extracted code of "internal_server_error" raises the server error dialog; the
        // message part is ignored.
        mViewModel.errorData.observe(this) { error ->
            if (error != null) {
                mBinding.mainView.isVisible = true

                val (_, errorCode) = ExtractErrorMessageHelper.extractErrorDetails(error)

                if (errorCode == "internal_server_error") networkStatusViewModel.setServerError(true)
            }
        }

        // Badge rules: 0 hides it, 1 to 9 shows the number, 10 or more shows "9+". A null count
        // leaves the badge untouched. Example: 12 shows "9+".
        mViewModel.recentActivitiesCountResponse.observe(this) { recentActivitiesCount ->
            if (recentActivitiesCount != null) {
                mBinding.mainView.isVisible = true

                val count = recentActivitiesCount.data?.count
                if (count != null) {
                    if (count == 0)
                        mBinding.notificationCounter.isVisible = false
                    else if (count < 10) {
                        mBinding.notificationCounter.isVisible = true
                        mBinding.notificationCounter.text = count.toString()
                    } else {
                        mBinding.notificationCounter.isVisible = true
                        mBinding.notificationCounter.text = "9+"
                    }
                }
            }
        }

        approvalNotificationsViewModel.pendingApprovalsCount.observe(this) { count ->
            updateApprovalsMenuNotificationCount(count ?: 0)
        }

        mViewModel.getReferAndEarnResponse().observe(this) { referAndEarnResponse ->
            if (referAndEarnResponse != null) {
                mBinding.mainView.isVisible = true

                setupPromotionsAnimationHeaderView(referAndEarnResponse)
            }
        }

        mViewModel.notificationSettingsResponse.observe(this) { notificationSettingsResponse ->
            if (notificationSettingsResponse != null) {
                // Subscriptions are only fetched when push notifications are explicitly enabled;
                // false or null skips the call.
                if (notificationSettingsResponse.data.pushNotificationsEnabled == true) {
                    mViewModel.getPushNotificationsSubscriptions()
                }
            }
        }

        mViewModel.deviceSubscriptionsResponse.observe(this) { deviceSubscriptionsResponse ->
            if (deviceSubscriptionsResponse != null) {
                handleSubscriptionResponse(deviceSubscriptionsResponse)
            }
        }

        // Each response rebuilds the recommendation rows. For a user-started load it also starts
        // the hint cycle from the meta recommendations and shows the recommendations section only
        // when the history is non-empty.
        mViewModel.searchHistoryResponse.observe(this) { searchHistoryResponse ->
            if (searchHistoryResponse != null) {
                if (!isRefreshingSearchHistoryAfterSearch) {
                    startHintAnimationCycle(searchHistoryResponse.meta.recommendations)
                }

                // Old rows are removed first so repeated responses do not stack duplicates.
                mBinding.searchRecommendationsDynamicView.removeAllViews()

                searchHistoryResponse.data.forEach {
                    val recommendationView = SearchViewHelpers.createRecommendationView(
                        it.query,
                        this,
                        RecommendationSelectedHandler(this),
                        RecommendationDeletedHandler(this)
                    )

                    mBinding.searchRecommendationsDynamicView.addView(recommendationView)
                }

                if (!isRefreshingSearchHistoryAfterSearch) {
                    mBinding.searchRecommendationsDynamicView.isVisible = true

                    if (searchHistoryResponse.data.isEmpty()) {
                        mBinding.searchRecommendationsView.isVisible = false
                    } else {
                        mBinding.searchRecommendationsView.isVisible = true
                    }
                }

                // Reset after one response so only the reload that set it is treated as a
                // background refresh.
                isRefreshingSearchHistoryAfterSearch = false
            }
        }

        // Results are shown only if the field still holds more than two characters, so a response
        // for a query since shortened is ignored. Example: "eur" is sent, the user deletes to
        // "eu", the response arrives and nothing is shown. A shown result also refreshes history
        // in the background.
        mViewModel.searchResponse.observe(this) { searchResponse ->
            if (searchResponse != null) {
                if (mBinding.searchEditText.text.length > 2) {
                    mBinding.searchResultsView.isVisible = true
                    // A new layout manager and adapter are set on every response, replacing the
                    // previous result list.
                    mBinding.searchResultsView.layoutManager = LinearLayoutManager(this)

                    val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

                    if (networkAvailable) {
                        isRefreshingSearchHistoryAfterSearch = true
                        mViewModel.getSearchHistory()
                    } else {
                        networkStatusViewModel.setConnectedStatus(false)
                    }

                    val adapter = SearchResultAdapter(
                        this,
                        searchResponse.data,
                        SearchResultClickListener(this),
                        true
                    )

                    mBinding.searchResultsView.adapter = adapter
                }
            }
        }

        // Deletion results are handled by SearchHistoryResponseHandler bound to this activity.
        mViewModel.deleteSearchHistoryResponse.observe(this, SearchHistoryResponseHandler(this))
    }

    // On Android 13 and later without notification permission, asks for it and leaves the token
    // step to requestPermissionLauncher; otherwise fetches the Firebase installation id and passes
    // it to FirebaseTokenHandler with the subscriptions response.
    private fun handleSubscriptionResponse(deviceSubscriptionsResponse: DeviceSubscriptionsResponse) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            FirebaseInstallations.getInstance().id.addOnSuccessListener(FirebaseTokenHandler(deviceSubscriptionsResponse, this))
        }
    }

    // Four assets: dark or light theme crossed with whether a promotion exists, using the animated
    // file when there is one and the static file otherwise; either plays looping and the view is
    // shown.
    private fun setupPromotionsAnimationHeaderView(referAndEarnResponse: ReferEarnResponse) {
        val promotionsAnimation = mBinding.rewardsAnimation

        if (isSystemInDarkTheme()) {
            if (referAndEarnResponse.data.promotion != null) {
                promotionsAnimation.setAnimation("json/rewards_promo_icon_DM.json")
            } else {
                promotionsAnimation.setAnimation("json/rewards_promo_icon_DM_static.json")
            }
        } else {
            if (referAndEarnResponse.data.promotion != null) {
                promotionsAnimation.setAnimation("json/rewards_promo_icon_LM.json")
            } else {
                promotionsAnimation.setAnimation("json/rewards_promo_icon_LM_static.json")
            }
        }

        promotionsAnimation.playAnimation()
        promotionsAnimation.repeatCount = LottieDrawable.INFINITE
        promotionsAnimation.isVisible = true
    }

    private fun updateApprovalsMenuNotificationCount(count: Int) {
        val bottomNavigationView = mBinding.bottomNavigationView
        // Takes the item view at the position of the approvals menu item. If it is missing, or not
        // a BottomNavigationItemView, nothing happens.
        val menu = bottomNavigationView.menu
        // The position is looked up by id because setupHeader may remove the balances or approvals
        // items, shifting later positions; with approvals removed the method returns early.
        // Example: with balances removed, approvals moves one slot left.
        val approvalsIndex = (0 until menu.size()).firstOrNull { menu.getItem(it).itemId == R.id.navBarApprovalsMenu } ?: return
        // The navigation view's first child is taken as its menu view; any other type yields null
        // and the next line returns.
        val menuView = bottomNavigationView.getChildAt(0) as? BottomNavigationMenuView
        val approvalsMenuItemView = menuView?.getChildAt(approvalsIndex) as? BottomNavigationItemView ?: return

        val notificationCountView = approvalsMenuItemView.findViewById<View>(R.id.notificationCountText)
        // An existing badge is reused; a new one is inflated and attached only when there is a
        // count to show, so a zero count never creates a view.
        val badgeView = notificationCountView ?: if (count > 0) {
            val inflater = LayoutInflater.from(this)
            // Inflated with the menu view as parent only for layout params, then attached to the
            // item view.
            val newView = inflater.inflate(R.layout.menu_bar_notification_text, menuView, false)
            approvalsMenuItemView.addView(newView)
            newView
        } else {
            null
        }

        if (badgeView != null) {
            if (count > 0) {
                // findViewById also matches the view itself, so this works whether badgeView is
                // the found text view or the freshly inflated layout.
                val notificationCount = badgeView.findViewById<TextView>(R.id.notificationCountText)
                // Example: 3 shows "3", 15 shows "9+".
                val countText = if (count < 10) count.toString() else "9+"
                notificationCount.text = countText
                badgeView.isVisible = true
            } else {
                badgeView.isVisible = false
            }
        }
    }

    // Runs on every user load: removes bottom bar items the account has not activated, shows the
    // bar, stores the trading account name in AuthToken and tags Crashlytics reports with the
    // account uuid.
    private fun setupHeader(userData: UserResponse) {
        val activatedBalances = userData.activatedBalances
        if (!activatedBalances) {
            val menu = mBinding.bottomNavigationView.menu
            menu.removeItem(R.id.navBarBalancedMenu)
        }

        val activatedApprovals = userData.activatedApprovals
        if (!activatedApprovals) {
            val menu = mBinding.bottomNavigationView.menu
            menu.removeItem(R.id.navBarApprovalsMenu)
        }

        mBinding.bottomNavigationView.isVisible = true

        AuthToken.getInstance(this).setCurrentUsername(userData.tradingAccountName)

        FirebaseCrashlytics.getInstance().setCustomKey("account_uuid", userData.uuid)
        FirebaseCrashlytics.getInstance().setUserId(userData.uuid)
    }

    // Header buttons that open server-backed screens check connectivity first and switch to the
    // offline state when it is down; the rewards button opens without a check.
    private fun setupClickListeners() {
        mBinding.contactUsButton.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (networkAvailable) {
                val contactUsBottomSheetFragment = ContactUsBottomSheetFragment()
                contactUsBottomSheetFragment.show(supportFragmentManager, contactUsBottomSheetFragment.tag)
            } else {
                networkStatusViewModel.setConnectedStatus(false)
            }
        }

        mBinding.notificationsButton.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (networkAvailable) {
                val recentActivitiesBottomSheetFragment = RecentActivitiesBottomSheetFragment()
                recentActivitiesBottomSheetFragment.setListener(this)
                recentActivitiesBottomSheetFragment.show(supportFragmentManager, recentActivitiesBottomSheetFragment.tag)
            } else {
                networkStatusViewModel.setConnectedStatus(false)
            }
        }

        mBinding.rewardsAnimation.setOnClickListener {
            startActivity(Intent(this, RewardsActivity::class.java))
        }

        mBinding.profileSettingBtn.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (networkAvailable) {
                startActivity(Intent(this, ProfileSettingsActivity::class.java))
            } else {
                networkStatusViewModel.setConnectedStatus(false)
            }
        }

        // Builds a fresh fragment for the chosen item, with the dashboard for unknown ids.
        // Returning true accepts the selection so the bar highlights the item.
        mBinding.bottomNavigationView.setOnItemSelectedListener { item ->
            val currentFragment = currentFragment

            val selectedFragment: Fragment
            when (item.itemId) {
                R.id.navBarDashboardMenu -> {
                    selectedFragment = DashboardFragment()
                }

                R.id.navBarBalancedMenu -> {
                    selectedFragment = BalanceFragment()
                }

                R.id.navBarTransferMenu -> {
                    selectedFragment = TransferBaseFragment()
                }

                R.id.navBarTransactionsMenu -> {
                    selectedFragment = TransactionsBaseFragment()
                }

                R.id.navBarApprovalsMenu -> {
                    selectedFragment = ApprovalsFragment()
                }

                else -> {
                    selectedFragment = DashboardFragment()
                }
            }

            // Class equality keeps the current instance when its item is tapped again: tabbed
            // screens return to tab 0 and the new fragment is discarded; any other class goes
            // through loadFragment.
            if (currentFragment != null && currentFragment.javaClass == selectedFragment.javaClass) {
                when (currentFragment) {
                    is DashboardFragment -> {
                        currentFragment.setTabIndex(0)
                    }

                    is TransferBaseFragment -> {
                        // The isAdded check skips the tab reset when the fragment has not been
                        // attached yet.
                        if (currentFragment.isAdded)
                            currentFragment.setTabIndex(0)
                    }

                    is TransactionsBaseFragment -> {
                        if (currentFragment.isAdded)
                            currentFragment.setTabIndex(0)
                    }
                }
            } else {
                loadFragment(selectedFragment)
            }

            true
        }

        mBinding.tryAgainButton.setOnClickListener {
            onTryAgainClicked()
        }

        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            onTryAgainClicked()
        }

        mBinding.clearSearchInputButton.setOnClickListener {
            mBinding.searchEditText.text.clear()
        }

        // Clearing all history passes null to deleteSearchHistory; offline it switches to
        // no-internet and leaves search mode.
        mBinding.clearAllRecentSearches.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (networkAvailable) {
                mViewModel.deleteSearchHistory(null)
            } else {
                networkStatusViewModel.setConnectedStatus(false)
                cancelSearchFlow()
            }
        }
    }

    // Online: marks the status connected, which restores the content views, reloads the user and
    // rebuilds the current fragment. Offline: loops the reconnect animation for 2000 ms and stays
    // on the error view.
    private fun onTryAgainClicked() {
        val currentFragment = currentFragment
        val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

        if (networkAvailable) {
            networkStatusViewModel.setConnectedStatus(true)
            mViewModel.getUser()
            restartFragment(currentFragment)
        } else {
            mBinding.reconnectView.isVisible = true
            mBinding.reconnectAnimation.playAnimation()
            mBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
            Handler(Looper.getMainLooper()).postDelayed({
                mBinding.reconnectView.isVisible = false
            }, 2000)
        }
    }

    // Replaces the given fragment with a new instance of the same top-level class, or a dashboard
    // for any other type. The argument must not be null since it is asserted with !!. The removal
    // is executed at once so loadFragment's tag lookup no longer finds the old instance and adds
    // the new one.
    private fun restartFragment(fragment: Fragment?) {
        val selectedFragment: Fragment = when (fragment) {
            is DashboardFragment -> {
                DashboardFragment()
            }

            is BalanceFragment -> {
                BalanceFragment()
            }

            is TransferBaseFragment -> {
                TransferBaseFragment()
            }

            is TransactionsBaseFragment -> {
                TransactionsBaseFragment()
            }

            is ApprovalsFragment -> {
                ApprovalsFragment()
            }

            else -> {
                DashboardFragment()
            }
        }

        supportFragmentManager.beginTransaction()
            .remove(fragment!!)
            .commitAllowingStateLoss()

        supportFragmentManager.executePendingTransactions()

        loadFragment(selectedFragment)
    }

    // Shows one fragment in frameLayout and hides every other fragment the manager holds.
    // Fragments are tagged by simple class name, so each top-level class has at most one added
    // instance, and an existing one is shown in place of the argument.
    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()

        // Computed from the argument before any reuse, so it reflects the requested screen.
        val shouldRefreshTabIndexView = fragment is DashboardFragment

        if (fragment is DashboardFragment)
            fragment.setDashboardActionListener(this)

        if (fragment is TransferBaseFragment)
            fragment.setTransferActionListener(this)

        supportFragmentManager.fragments.forEach { existingFragment ->
            if (existingFragment != fragment) transaction.hide(existingFragment)
        }

        // Example: a DashboardFragment gets the tag "DashboardFragment".
        val tag = fragment.javaClass.simpleName
        val targetFragment = supportFragmentManager.findFragmentByTag(tag)?.also {
            transaction.show(it)
        } ?: fragment.also {
            transaction.add(R.id.frameLayout, it, tag)
        }

        // Set before the commit, so currentFragment already names the target while the transaction
        // is pending.
        currentFragment = targetFragment

        // commitAllowingStateLoss lets this run after state has been saved, for instance from the
        // network receiver or a dialog, at the cost of the change being dropped if state is later
        // restored.
        transaction.commitAllowingStateLoss()

        // Posted on every load, so switching to any other screen sets it to false.
        sharedViewModel.shouldRefreshDashboardTab.value = shouldRefreshTabIndexView
    }

    // Not cancelable, so OK is the only way out and always logs out.
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)

        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    // Clears stored tokens first, then deletes the messaging token; the move to the first screen
    // in a fresh task happens in the completion listener, which runs whether the deletion succeeds
    // or fails.
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    // Currencies go into the shared transfer view model before the tab switch so the transfer
    // screen can read them when it appears.
    override fun onMakeATransferWithParams(fromCurrency: String, toCurrency: String) {
        transferSharedViewModel.setCurrencies(fromCurrency, toCurrency)
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransferMenu
    }

    override fun onMakeATransferButtonClick() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransferMenu
    }

    override fun onTransactionsButtonClick() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransactionsMenu
    }

    override fun onPendingApprovalsClick() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarApprovalsMenu
    }

    // As with the currency-only variant, plus side and amount, all stored before the tab switch.
    override fun onMakeATransferWithRateAlertParams(fromCurrency: String, toCurrency: String, side: String, amount: String) {
        transferSharedViewModel.setCurrencies(fromCurrency, toCurrency)
        transferSharedViewModel.setSideAndAmount(side, amount)
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransferMenu
    }

    // Opens the contact sheet without the connectivity check the header button does.
    override fun onContactUsClicked() {
        val contactUsBottomSheetFragment = ContactUsBottomSheetFragment()
        contactUsBottomSheetFragment.show(supportFragmentManager, contactUsBottomSheetFragment.tag)
    }

    override fun viewTransactionsClick() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransactionsMenu
    }

    // Fragment-reported counts follow the same badge rules as the recent activities observer.
    override fun onRecentActivitiesCountUpdate(count: Int) {
        updateNotificationCount(count)
    }

    // Example: 0 hides the counter, 7 shows "7", 25 shows "9+".
    private fun updateNotificationCount(count: Int) {
        if (count == 0) {
            mBinding.notificationCounter.isVisible = false
        } else if (count < 10) {
            mBinding.notificationCounter.isVisible = true
            mBinding.notificationCounter.text = count.toString()
        } else {
            mBinding.notificationCounter.isVisible = true
            mBinding.notificationCounter.text = "9+"
        }
    }

    override fun onNavigateToApprovals() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarApprovalsMenu
    }

    override fun onNavigateToTransfer() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransferMenu
    }

    override fun onNavigateToTransactions() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransactionsMenu
    }

    override fun hideBottomNavigationView() {
        mBinding.bottomNavigationView.isVisible = false
    }

    override fun showBottomNavigationView() {
        mBinding.bottomNavigationView.isVisible = true
    }

    override fun navigateToTransactionsFromTransfer() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransactionsMenu
    }

    override fun navigateToTransactions() {
        mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransactionsMenu
    }

    // The result comes back through the callback registered in setupActivityResultLaunchers.
    override fun onVerificationDocumentsClick() {
        val intent = Intent(this, DocumentsVerificationActivity::class.java)

        documentsUploadResultLauncher.launch(intent)
    }

    private fun Context.isSystemInDarkTheme(): Boolean {
        // Keeps only the night bits of uiMode; only an explicit night-yes value counts as dark, so
        // an undefined mode is treated as light.
        val currentMode = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentMode == Configuration.UI_MODE_NIGHT_YES
    }

    // Registered as a field initialiser, during construction, so it exists before the activity
    // starts. A grant fetches the installation id for PermissionTokenHandler; a denial does
    // nothing.
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                FirebaseInstallations.getInstance().id.addOnSuccessListener(PermissionTokenHandler(this))
            }
        }

    // On RESULT_OK reloads search history as a background refresh, keeping the search view's
    // content; offline switches to the no-internet state.
    internal val seeAllLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

                if (networkAvailable) {
                    isRefreshingSearchHistoryAfterSearch = true
                    mViewModel.getSearchHistory()
                } else {
                    networkStatusViewModel.setConnectedStatus(false)
                }
            }
        }

    // Directions from the approvals screen: recipients and dashboard go to dashboard tabs 2 and 0;
    // market orders and same-currency payments preset transactions tabs 1 and 2 in the shared view
    // model before switching. Unknown directions do nothing.
    override fun navigateFromApprovalsFragmentBasedOnActionClick(direction: String) {
        when (direction) {
            "viewRecipients" -> {
                mBinding.bottomNavigationView.selectedItemId = R.id.navBarDashboardMenu

                // Selecting the item runs the navigation listener, which sets currentFragment
                // before returning; if it is not a dashboard the cast gives null and the ?. calls
                // skip the tab change.
                val fragment = currentFragment as? DashboardFragment

                if (fragment?.currentTabIndex != 2)
                    fragment?.setTabIndex(2)
            }

            "viewMarketOrders" -> {
                // The tab is set before the switch so the transactions screen can pick it up when
                // shown.
                sharedViewModelTransactionsBase.setTab(1)
                mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransactionsMenu
            }

            "viewSameCurrencyPayments" -> {
                sharedViewModelTransactionsBase.setTab(2)
                mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransactionsMenu
            }

            "goToDashboard" -> {
                mBinding.bottomNavigationView.selectedItemId = R.id.navBarDashboardMenu

                val fragment = currentFragment as? DashboardFragment

                if (fragment?.currentTabIndex != 0)
                    fragment?.setTabIndex(0)
            }
        }
    }

    // Same pattern as the approvals navigation; a null or unknown direction does nothing.
    override fun navigateFromSameCurrencyPaymentFragmentBasedOnActionClick(direction: String?) {
        when (direction) {
            "goToDashboard" -> {
                mBinding.bottomNavigationView.selectedItemId = R.id.navBarDashboardMenu
                val fragment = currentFragment as? DashboardFragment
                if (fragment?.currentTabIndex != 0)
                    fragment?.setTabIndex(0)
            }

            "goToApprovals" -> {
                mBinding.bottomNavigationView.selectedItemId = R.id.navBarApprovalsMenu
            }

            "viewSameCurrencyPayments" -> {
                sharedViewModelTransactionsBase.setTab(2)
                mBinding.bottomNavigationView.selectedItemId = R.id.navBarTransactionsMenu
            }
        }
    }

    // Focus enters search mode once: loads history, animates the header and sets searchActive so
    // later focus events do nothing until cancelSearchFlow. Every text edit, including
    // programmatic clears, goes to handleSearchInputChange.
    private fun setupEditTextListeners() {
        mBinding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !searchActive) {
                mViewModel.getSearchHistory()
                animateSearchFocusIn()
                searchActive = true
            }
        }

        mBinding.cancelSearchButton.setOnClickListener {
            cancelSearchFlow()
        }

        mBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s?.toString() ?: ""
                handleSearchInputChange(query)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun showSearchQueryTooShortMessage() {
        mBinding.searchQueryTooShortTextView.isVisible = true
    }

    private fun hideSearchQueryTooShortMessage() {
        mBinding.searchQueryTooShortTextView.isVisible = false
    }

    private fun showSearchRecommendations() {
        mBinding.searchRecommendationsView.isVisible = true
    }

    private fun hideSearchRecommendations() {
        mBinding.searchRecommendationsView.isVisible = false
    }

    // Hides the header buttons, fades the cancel button in over 400 ms and re-anchors the search
    // box between the parent start and the cancel button, then hides bar and content and shows the
    // search overlay.
    private fun animateSearchFocusIn() {
        mBinding.profileSettingBtn.isVisible = false
        mBinding.contactUsButton.isVisible = false
        mBinding.notificationsButton.isVisible = false
        mBinding.rewardsAnimation.isVisible = false

        mBinding.cancelSearchButton.apply {
            alpha = 0f
            isVisible = true
            animate().alpha(1f).setDuration(400).start()
        }

        val constraintSet = ConstraintSet().apply {
            clone(mBinding.homeHeaderView)

            clear(R.id.searchInputWrapper, ConstraintSet.START)
            clear(R.id.searchInputWrapper, ConstraintSet.END)

            connect(
                R.id.searchInputWrapper,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                16
            )
            connect(
                R.id.searchInputWrapper,
                ConstraintSet.END,
                R.id.cancelSearchButton,
                ConstraintSet.START,
                24
            )
        }

        // The delayed transition starts before the constraints are applied so the layout change
        // animates instead of jumping.
        TransitionManager.beginDelayedTransition(mBinding.homeHeaderView as ViewGroup)
        constraintSet.applyTo(mBinding.homeHeaderView)

        mBinding.bottomNavigationView.isVisible = false
        mBinding.frameLayout.isVisible = false

        mBinding.homeActivitySearchView.isVisible = true

        animateMainBackgroundToBlack()
    }

    // Animates mainView's background over 400 ms between two colours, both read from
    // R.color.appBackground.
    private fun animateMainBackgroundToBlack() {
        val startColor = ContextCompat.getColor(this, R.color.appBackground)
        val endColor = ContextCompat.getColor(this, R.color.appBackground)

        val colorAnimator = ValueAnimator.ofArgb(startColor, endColor).apply {
            duration = 400
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                mBinding.mainView.setBackgroundColor(animatedValue)
            }
        }

        colorAnimator.start()
    }

    // Re-anchors the search box between the profile and rewards buttons with dp margins, shows the
    // header buttons, hides cancel and the overlay, clears the field and stops the hint cycle.
    private fun animateSearchFocusOut() {
        val constraintSet = ConstraintSet().apply {
            clone(mBinding.homeHeaderView)

            clear(R.id.searchInputWrapper, ConstraintSet.START)
            clear(R.id.searchInputWrapper, ConstraintSet.END)

            connect(
                R.id.searchInputWrapper,
                ConstraintSet.START,
                R.id.profileSettingBtn,
                ConstraintSet.END,
                toPx(4, this@HomeActivity)
            )
            connect(
                R.id.searchInputWrapper,
                ConstraintSet.END,
                R.id.rewardsAnimation,
                ConstraintSet.START,
                toPx(24, this@HomeActivity)
            )
        }

        TransitionManager.beginDelayedTransition(mBinding.homeHeaderView as ViewGroup)
        constraintSet.applyTo(mBinding.homeHeaderView)

        mBinding.profileSettingBtn.isVisible = true
        mBinding.contactUsButton.isVisible = true
        mBinding.notificationsButton.isVisible = true
        mBinding.rewardsAnimation.isVisible = true
        mBinding.cancelSearchButton.isVisible = false

        // Bottom bar and content return after 500 ms, the same length as the background animation;
        // the hint is hidden again at that point.
        Handler(Looper.getMainLooper()).postDelayed({
            mBinding.bottomNavigationView.isVisible = true
            mBinding.frameLayout.isVisible = true

            mBinding.searchHintAnimated.isVisible = false
        }, 500)

        mBinding.homeActivitySearchView.isVisible = false

        mBinding.searchHintAnimated.isVisible = false
        // Clearing fires handleSearchInputChange with an empty query, which makes the animated
        // hint visible and cancels any pending search; stopHintAnimationCycle below and the
        // delayed block above hide the hint again.
        mBinding.searchEditText.text.clear()
        mBinding.searchEditText.hint = ContextCompat.getString(this, R.string.search)

        animateMainBackgroundToAppBackground()

        stopHintAnimationCycle()
    }

    // Animates mainView's background over 500 ms, again between two colours from
    // R.color.appBackground.
    private fun animateMainBackgroundToAppBackground() {
        val startColor = ContextCompat.getColor(this, R.color.appBackground)
        val endColor = ContextCompat.getColor(this, R.color.appBackground)

        val colorAnimator = ValueAnimator.ofArgb(startColor, endColor).apply {
            duration = 500
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                mBinding.mainView.setBackgroundColor(animatedValue)
            }
        }

        colorAnimator.start()
    }

    // An empty list leaves the plain hint. Otherwise shows the first entry, waits 2000 ms, then
    // repeatedly slides the text up 40 px while fading out over 300 ms, swaps it, slides the next
    // in from 40 px below while fading in, and waits 2000 ms.
    private fun startHintAnimationCycle(recommendations: List<String>) {
        if (recommendations.isEmpty()) return

        mBinding.searchHintAnimated.isVisible = true
        mBinding.searchEditText.hint = ""

        // Cancelling the previous cycle first keeps a single loop driving the hint view.
        if (::hintJob.isInitialized) hintJob.cancel()

        hintJob = lifecycleScope.launch {
            var index = 0

            mBinding.searchHintAnimated.apply {
                alpha = 1f
                translationY = 0f
                text = recommendations[index % recommendations.size]
            }

            delay(2000)

            while (isActive) {
                // Wraps around the list; with three entries the order is 0, 1, 2, 0.
                val nextIndex = (index + 1) % recommendations.size

                val exitAnimator = ObjectAnimator.ofFloat(mBinding.searchHintAnimated, "translationY", 0f, -40f)
                val fadeOut = ObjectAnimator.ofFloat(mBinding.searchHintAnimated, "alpha", 1f, 0f)

                AnimatorSet().apply {
                    playTogether(exitAnimator, fadeOut)
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }

                // Waiting out the 300 ms exit animation before swapping text keeps the change
                // hidden while faded out.
                delay(300)

                mBinding.searchHintAnimated.apply {
                    translationY = 40f
                    text = recommendations[nextIndex]
                }

                val enterAnimator = ObjectAnimator.ofFloat(mBinding.searchHintAnimated, "translationY", 40f, 0f)
                val fadeIn = ObjectAnimator.ofFloat(mBinding.searchHintAnimated, "alpha", 0f, 1f)

                AnimatorSet().apply {
                    playTogether(enterAnimator, fadeIn)
                    duration = 300
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }

                index = nextIndex

                delay(2000)
            }
        }
    }

    // Cancels the cycle and restores the plain hint; cancellation takes effect at the next delay,
    // so an animation already running finishes.
    private fun stopHintAnimationCycle() {
        if (::hintJob.isInitialized) hintJob.cancel()

        mBinding.searchHintAnimated.isVisible = false
        mBinding.searchEditText.hint = "Search"
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    // Converts dp to pixels with the display density and truncates. Example: at density 2.75, 24
    // dp gives 66 px and 4 dp gives 11 px.
    private fun toPx(dp: Int, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    // Leaves search mode: drops focus, hides the keyboard, restores the static hint, hides the bar
    // until animateSearchFocusOut's delayed show, runs the focus-out animation and only then
    // clears searchActive.
    private fun cancelSearchFlow() {
        mBinding.searchEditText.clearFocus()

        hideKeyboard()

        mBinding.searchEditText.hint = ContextCompat.getString(this, R.string.search)
        mBinding.searchHintAnimated.isVisible = false

        mBinding.bottomNavigationView.isVisible = false

        animateSearchFocusOut()

        searchActive = false
    }

    // Three cases on the trimmed query, after cancelling any pending search. Empty shows
    // recommendations and the hint; 1 or 2 characters show the too-short message; 3 or more search
    // after 300 ms if online. Example: "  ab " trims to "ab" and shows the message.
    internal fun handleSearchInputChange(query: String) {
        val trimmed = query.trim()

        // The clear button follows the trimmed text, so whitespace alone does not show it.
        mBinding.clearSearchInputButton.isVisible = trimmed.isNotEmpty()

        searchJob?.cancel()

        when {
            trimmed.isEmpty() -> {
                hideSearchQueryTooShortMessage()

                showSearchRecommendations()
                mBinding.searchHintAnimated.isVisible = true

                mBinding.searchResultsView.isVisible = false
            }

            trimmed.length < 3 -> {
                hideSearchRecommendations()

                showSearchQueryTooShortMessage()
                mBinding.searchHintAnimated.isVisible = false

                mBinding.searchResultsView.isVisible = false
            }

            else -> {
                hideSearchQueryTooShortMessage()
                hideSearchRecommendations()
                mBinding.searchHintAnimated.isVisible = false

                // A new keystroke within 300 ms cancels this job during the delay, so only the
                // last query is sent.
                searchJob = lifecycleScope.launch {
                    delay(300)

                    val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@HomeActivity)

                    if (networkAvailable) {
                        mViewModel.getSearch(trimmed)
                    } else {
                        networkStatusViewModel.setConnectedStatus(false)
                        // Going offline mid-search switches to the no-internet state and leaves
                        // search mode.
                        cancelSearchFlow()
                    }
                }
            }
        }
    }
}
