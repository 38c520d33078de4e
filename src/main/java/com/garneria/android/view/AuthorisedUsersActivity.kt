/*
 * Lists the authorised users of the currently selected account, split into an active tab and a
 * suspended tab. onCreate binds the layout, the loading overlay and the reconnect layout, and
 * reads the account list from the "accounts" extra. It then calls initializeViewModel, which
 * fetches the traders if the device is online and registers the observers and click listeners. The
 * response observer rebuilds both tile lists and stores the per-tab counts that the tab listeners
 * later read. Refreshes come from four places: the connectivity broadcast, the try-again button,
 * the server-error Retry button, and a RESULT_OK return from the create or show screens.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.AccountItem
import com.garneria.android.data.AuthorizedTraderPermissions
import com.garneria.android.data.AuthorizedTraderV1
import com.garneria.android.databinding.ActivityAuthorisedUsersBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthorizedTradersRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AuthorisedUsersActivityViewModel
import com.garneria.android.view_model.AuthorisedUsersActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * Holds the bindings, the ViewModel, and the tab and count state. The LiveData observers write
 * this state, and the view listeners read it, all from main-thread callbacks.
 */
class AuthorisedUsersActivity : AppCompatActivity() {
    private lateinit var mBinding : ActivityAuthorisedUsersBinding
    /**
     * Assigned inside the coroutine started by initializeViewModel, not directly in onCreate.
     * Every later call that fetches traders goes through this field.
     */
    private lateinit var mViewModel : AuthorisedUsersActivityViewModel
    /**
     * Bound against mBinding.root, so the overlay views are looked up by id inside the activity's
     * own layout rather than inflated separately.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Holds either "active" or "suspended". The tab listeners set it, and
     * setupActiveAuthorisedUsersView checks it so that rebuilding the active list only reveals the
     * header text and add button while the active tab is showing.
     */
    private var activeTab: String = "active"
    /**
     * Filled from the "accounts" extra, or an empty list when it is missing. With an empty list,
     * setupAccountView finds no match and leaves the account header as it is.
     */
    private lateinit var allAccountItems: List<AccountItem>
    /**
     * One request code is shared by the create screen and the show screen, so a RESULT_OK return
     * from either one triggers a reload in onActivityResult.
     */
    private val CREATE_AUTHORISED_USER_CODE = 111
    /**
     * Both counts are overwritten on every traders response. The tab listeners use them to decide
     * whether the header text and add button appear after a tab switch.
     */
    private var numberOfActiveUsers: Int = 0
    private var numberOfSuspendedUsers: Int = 0

    /**
     * Starts as true, so the first online broadcast that arrives while the no-internet screen is
     * visible counts as an offline-to-online change and triggers a reload.
     */
    private var wasNoInternet = true

    /**
     * Reloads only on a change from offline to online, and only while the no-internet screen is
     * visible. Example: the broadcasts go offline, then online with the screen shown, which
     * reloads and sets wasNoInternet to false. A second online broadcast then does nothing,
     * because wasNoInternet is already false.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isOffline = !NetworkAvailabilityHelper.isNetworkAvailable(this@AuthorisedUsersActivity)
            // Checking the screen's visibility keeps a connectivity change during normal use from
            // firing an extra fetch.
            val noInternetScreenShown = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !isOffline && noInternetScreenShown) {
                // Call ViewModel when app goes from offline → online (once)
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // A null id means no account is selected, so the screen closes instead of
                // fetching.
                val selectedAccountId = getSelectedAccountId(this@AuthorisedUsersActivity)
                if (selectedAccountId != null) {
                    mViewModel.getAuthorisedTraders(selectedAccountId)
                } else { finish() }
            }

            // Update state for next event
            wasNoInternet = isOffline
        }
    }

    /**
     * The receiver is registered in onStart and removed in onStop, so connectivity changes are
     * only handled while the screen is visible. Each unregister has a matching earlier register.
     */
    override fun onStart() {
        super.onStart()
        // Listens for the platform connectivity-change action, given as a literal string.
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAuthorisedUsersBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Initialize loading overlay binding from mBinding
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Set up animation
        val animationFile = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json" // Dark Mode
        } else {
            "json/loading_animation_LM.json" // Light Mode
        }
        // The Lottie file is picked by the system's dark-theme setting. It plays with infinite
        // repeats but stays hidden until the isLoading observer shows it.
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        // Hidden at start. The isLoading observer is the only code that toggles this view
        // afterwards.
        overlayBinding.loadingAnimation.visibility = View.GONE

        // Initially, set background to transparent
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // reconnect animation
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect animation runs all the time. Only its container's visibility changes, when
        // try-again or Retry finds no connection.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // A missing extra falls back to an empty list rather than null, so setupAccountView can
        // always search it.
        allAccountItems = intent.getParcelableArrayListExtra("accounts") ?: listOf()

        // Called last, so the bindings and allAccountItems are ready before any observer callback
        // can use them.
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy. The factory builds the repository from the application
        // only when viewModel is first read, inside the coroutine below.
        val viewModel: AuthorisedUsersActivityViewModel by viewModels {
            AuthorisedUsersActivityViewModelFactory(
                AuthorizedTradersRepository(application),
            )
        }
        // The block runs on the main thread through lifecycleScope. Observers and listeners are
        // registered only when an account is selected; with no account, the activity finishes and
        // nothing is wired up.
        lifecycleScope.launch {
            mViewModel = viewModel

            val selectedAccountId = getSelectedAccountId(this@AuthorisedUsersActivity)
            if (selectedAccountId != null) {

                // When offline at start, no fetch is made. The no-internet screen is shown, and
                // the receiver or the try-again button performs the fetch later.
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@AuthorisedUsersActivity)) {
                    mViewModel.getAuthorisedTraders(selectedAccountId)
                } else { showNoInternetView() }

                // Registering observers after the fetch call does not lose the result, because
                // LiveData hands its latest value to a newly added observer.
                setupObservers()
                setupClickListeners()
            } else { finish() }
        }
    }

    private fun setupObservers() {
        // While loading, the overlay is tinted and shows the animation, and the user list screen
        // is hidden. When loading ends, both of these are reversed.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // Show loading animation and set the overlay background color
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.authorisedUsersScreen.visibility = View.GONE
            } else {
                // Hide loading animation and set background to transparent
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.authorisedUsersScreen.visibility = View.VISIBLE
            }
        }

        // Messages are compared as exact strings. Any other text is ignored here, and "Service
        // Unavailable" reuses the no-internet screen.
        mViewModel.errorMessage.observe(this) { message ->
            message?.let {
                when (it) {
                    "session_expired" -> showLogoutAlertDialog()
                    "Internal Server Error" -> showServerError()
                    "Service Unavailable" -> showNoInternetView()
                    "Under Maintenance" -> showUnderMaintenanceView()
                }
            }
        }

        // Each response refreshes the account header, then splits the traders by isActive == true.
        // Both false and null go to suspended. Example: traders with isActive true, false and null
        // give 1 active and 2 suspended.
        mViewModel.authorisedTradersResponse.observe(this) { response ->
            response?.let {
                setupAccountView(allAccountItems)

                val activeAuthorisedUsers = ArrayList<AuthorizedTraderV1>()
                val suspendedAuthorisedUsers = ArrayList<AuthorizedTraderV1>()

                for (trader in it.data){
                    if (trader.isActive == true) {
                        activeAuthorisedUsers.add(trader)
                    } else {
                        suspendedAuthorisedUsers.add(trader)
                    }
                }

                numberOfActiveUsers = activeAuthorisedUsers.size
                numberOfSuspendedUsers = suspendedAuthorisedUsers.size

                // The no-traders screen appears only when both lists are empty. Otherwise both
                // containers are rebuilt, and an empty side gets its own empty-state tile.
                if (activeAuthorisedUsers.isEmpty() && suspendedAuthorisedUsers.isEmpty()) {
                    mBinding.authorisedUsersNoTradersScreen.visibility = View.VISIBLE
                    mBinding.authorisedUsersHasTradersScreen.visibility = View.GONE
                } else {
                    mBinding.authorisedUsersNoTradersScreen.visibility = View.GONE
                    mBinding.authorisedUsersHasTradersScreen.visibility = View.VISIBLE

                    setupActiveAuthorisedUsersView(activeAuthorisedUsers)
                    setupSuspendedAuthorisedUsersView(suspendedAuthorisedUsers)
                }
            }
        }
    }

    private fun setupClickListeners() {
        // Closes this screen only. No result is set for the caller.
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // The top-bar button and the empty-state button both open the create screen with the
        // shared request code.
        mBinding.addAuthorisedUserBtn.setOnClickListener {
            val intent = Intent(this, CreateAuthorisedUserActivity::class.java)
            startActivityForResult(intent, CREATE_AUTHORISED_USER_CODE)
        }

        mBinding.addAuthorisedUserEmptyViewBtn.setOnClickListener {
            val intent = Intent(this, CreateAuthorisedUserActivity::class.java)
            startActivityForResult(intent, CREATE_AUTHORISED_USER_CODE)
        }

        // Shows the active container and styles the active tab as selected. The header text and
        // add button appear only if the last response had at least one active user.
        mBinding.tabActive.setOnClickListener {
            mBinding.activeAuthorisedUserDynamicView.visibility = View.VISIBLE
            mBinding.suspendedAuthorisedUserDynamicView.visibility = View.GONE
            if(numberOfActiveUsers > 0){
                mBinding.authorisedUserText.visibility = View.VISIBLE
                mBinding.addAuthorisedUserBtn.visibility = View.VISIBLE
            } else {
                mBinding.authorisedUserText.visibility = View.GONE
                mBinding.addAuthorisedUserBtn.visibility = View.GONE
            }
            mBinding.tabActive.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabActive.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
            mBinding.tabActive.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold))

            mBinding.tabSuspended.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
            mBinding.tabSuspended.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular))
            mBinding.tabSuspended.setBackgroundResource(android.R.color.transparent)
            activeTab = "active"
        }

        // On the suspended tab the add button is always hidden. The header text shows only if
        // suspended users exist.
        mBinding.tabSuspended.setOnClickListener {
            mBinding.activeAuthorisedUserDynamicView.visibility = View.GONE
            mBinding.suspendedAuthorisedUserDynamicView.visibility = View.VISIBLE
            mBinding.tabActive.setBackgroundResource(android.R.color.transparent)
            mBinding.tabSuspended.setBackgroundResource(R.drawable.active_tab_background)
            if(numberOfSuspendedUsers > 0){
                mBinding.authorisedUserText.visibility = View.VISIBLE
                mBinding.addAuthorisedUserBtn.visibility = View.GONE
            } else {
                mBinding.authorisedUserText.visibility = View.GONE
                mBinding.addAuthorisedUserBtn.visibility = View.GONE
            }
            mBinding.tabSuspended.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
            mBinding.tabSuspended.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold))

            mBinding.tabActive.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
            mBinding.tabActive.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular))
            activeTab = "suspended"
        }

        // When online, restores the main view and fetches again. When still offline, keeps the
        // no-internet screen and flashes the reconnect layout for 2000 ms. Each tap posts its own
        // delayed hide.
        mBinding.tryAgainButton.setOnClickListener {
            val checkForInternetConnection = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (checkForInternetConnection) {
                // Hide no internet view, show main view
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // Reload authorised traders from ViewModel
                val selectedAccountId = getSelectedAccountId(this)
                if (selectedAccountId != null) {
                    mViewModel.getAuthorisedTraders(selectedAccountId)
                } else { finish() }

            } else {
                // Still offline, show reconnect layout for 2 seconds
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide reconnect layout after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    /**
     * Clears the container first, so a repeated response replaces the tiles instead of adding to
     * them. When the list is empty, the header and add button are hidden whatever tab is showing,
     * and an empty-state tile with its own add button is added.
     */
    private fun setupActiveAuthorisedUsersView(authorisedTraders: List<AuthorizedTraderV1>) {
        mBinding.activeAuthorisedUserDynamicView.removeAllViews()

        if (authorisedTraders.isNotEmpty()) {
            if (activeTab == "active") {
                mBinding.authorisedUserText.visibility = View.VISIBLE
                mBinding.addAuthorisedUserBtn.visibility = View.VISIBLE
            }
            authorisedTraders.forEach { trader ->
                val inflater = layoutInflater
                // Inflated with attachToRoot false, so the container supplies the layout params.
                // The tile is then added explicitly below.
                val tileView = inflater.inflate(R.layout.item_authorized_trader, mBinding.activeAuthorisedUserDynamicView, false)

                val nonAdminImageView = tileView.findViewById<ImageView>(R.id.authorisedUserNonAdminImageView)
                val adminImageView = tileView.findViewById<FrameLayout>(R.id.authorisedUserAdminImageView)
                val authorisedUserName = tileView.findViewById<TextView>(R.id.authorisedUserName)
                val authorisedUserAdminText = tileView.findViewById<TextView>(R.id.authorisedUserAdminTextView)
                val authorisedUserLastSignIn = tileView.findViewById<TextView>(R.id.authorisedUserLastSignIn)
                val permissionsView = tileView.findViewById<LinearLayout>(R.id.authorisedUserPermissionsView)

                // Only isAdmin == true shows the admin badge and label. Both null and false show
                // the plain icon.
                if (trader.isAdmin == true) {
                    nonAdminImageView.visibility = View.GONE
                    adminImageView.visibility = View.VISIBLE
                    authorisedUserAdminText.visibility = View.VISIBLE
                } else {
                    nonAdminImageView.visibility = View.VISIBLE
                    adminImageView.visibility = View.GONE
                    authorisedUserAdminText.visibility = View.GONE
                }
                val firstName = trader.firstName
                val lastName = trader.lastName
                // First and last name are joined with a single space through a string template.
                val fullName = "$firstName $lastName"
                authorisedUserName.text = fullName
                authorisedUserLastSignIn.text = formatSignInDate(trader.lastSignInAt)
                mBinding.activeAuthorisedUserDynamicView.addView(tileView)

                // Opens the detail screen for this trader's uuid with the shared request code, so
                // a RESULT_OK return reloads the list.
                tileView.setOnClickListener {
                    val intent = Intent(this, ShowAuthorisedUserActivity::class.java)
                    intent.putExtra("TRADER_UUID", trader.uuid)
                    startActivityForResult(intent, CREATE_AUTHORISED_USER_CODE)
                }

                // Setup permissions view
                setupPermissionsView(permissionsView, trader.permissions)
            }
        } else {
            // Hidden here, but the suspended-tab listener may reveal the header text again if
            // suspended users exist.
            mBinding.authorisedUserText.visibility = View.GONE
            mBinding.addAuthorisedUserBtn.visibility = View.GONE
            val inflater = layoutInflater
            val tileView = inflater.inflate(R.layout.no_active_authorised_users, mBinding.activeAuthorisedUserDynamicView, false)

            val addUserButton = tileView.findViewById<TextView>(R.id.noActiveAuthUsersAddUserBtn)

            addUserButton.setOnClickListener {
                val intent = Intent(this, CreateAuthorisedUserActivity::class.java)
                startActivityForResult(intent, CREATE_AUTHORISED_USER_CODE)
            }

            mBinding.activeAuthorisedUserDynamicView.addView(tileView)
        }
    }

    /**
     * Builds the same tiles as the active list. Unlike the active list, it never touches the
     * header or add button, and its empty-state tile has no button.
     */
    private fun setupSuspendedAuthorisedUsersView(authorisedTraders: List<AuthorizedTraderV1>) {
        mBinding.suspendedAuthorisedUserDynamicView.removeAllViews()

        if (authorisedTraders.isNotEmpty()) {
            authorisedTraders.forEach { trader ->
                val inflater = layoutInflater
                val tileView = inflater.inflate(R.layout.item_authorized_trader, mBinding.suspendedAuthorisedUserDynamicView, false)

                val nonAdminImageView = tileView.findViewById<ImageView>(R.id.authorisedUserNonAdminImageView)
                val adminImageView = tileView.findViewById<FrameLayout>(R.id.authorisedUserAdminImageView)
                val authorisedUserName = tileView.findViewById<TextView>(R.id.authorisedUserName)
                val authorisedUserAdminText = tileView.findViewById<TextView>(R.id.authorisedUserAdminTextView)
                val authorisedUserLastSignIn = tileView.findViewById<TextView>(R.id.authorisedUserLastSignIn)
                val permissionsView = tileView.findViewById<LinearLayout>(R.id.authorisedUserPermissionsView)

                if (trader.isAdmin == true) {
                    nonAdminImageView.visibility = View.GONE
                    adminImageView.visibility = View.VISIBLE
                    authorisedUserAdminText.visibility = View.VISIBLE
                } else {
                    nonAdminImageView.visibility = View.VISIBLE
                    adminImageView.visibility = View.GONE
                    authorisedUserAdminText.visibility = View.GONE
                }
                val firstName = trader.firstName
                val lastName = trader.lastName
                val fullName = "$firstName $lastName"
                authorisedUserName.text = fullName
                authorisedUserLastSignIn.text = formatSignInDate(trader.lastSignInAt)
                mBinding.suspendedAuthorisedUserDynamicView.addView(tileView)

                tileView.setOnClickListener {
                    val intent = Intent(this, ShowAuthorisedUserActivity::class.java)
                    intent.putExtra("TRADER_UUID", trader.uuid)
                    startActivityForResult(intent, CREATE_AUTHORISED_USER_CODE)
                }

                // Setup permissions view
                setupPermissionsView(permissionsView, trader.permissions)
            }
        } else {
            val inflater = layoutInflater
            val tileView = inflater.inflate(R.layout.no_suspended_authorised_users, mBinding.suspendedAuthorisedUserDynamicView, false)

            mBinding.suspendedAuthorisedUserDynamicView.addView(tileView)
        }
    }

    /**
     * Clears old rows first. If all three lists are empty, a single 14sp "no permissions" text is
     * added. Otherwise each non-empty list adds a row, always in the order trade, payment,
     * beneficiary, under the labels Transfers, Payments and Recipients.
     */
    private fun setupPermissionsView(permissionsView: LinearLayout, permissions: AuthorizedTraderPermissions) {
        permissionsView.removeAllViews()

        if (permissions.trade.isEmpty() && permissions.payment.isEmpty() && permissions.beneficiary.isEmpty()) {
            val noPermissionText = TextView(permissionsView.context)
            val noPermissionTextValue = getString(R.string.no_permissions_set)

            noPermissionText.text = noPermissionTextValue
            noPermissionText.setTextColor(ContextCompat.getColor(permissionsView.context, R.color.subTextColor))
            noPermissionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            noPermissionText.gravity = Gravity.START
            noPermissionText.typeface = ResourcesCompat.getFont(permissionsView.context, R.font.lato_regular)

            permissionsView.addView(noPermissionText)
        } else {
            if (permissions.trade.isNotEmpty()) {
                addPermissionView(permissionsView, "Transfers:", permissions.trade)
            }

            if (permissions.payment.isNotEmpty()) {
                addPermissionView(permissionsView, "Payments:", permissions.payment)
            }

            if (permissions.beneficiary.isNotEmpty()) {
                addPermissionView(permissionsView, "Recipients:", permissions.beneficiary)
            }
        }
    }

    /**
     * A row shows at most two entries. If "admin" is present, it moves to second place behind the
     * first non-admin entry. Example: ["view","create","admin"] becomes ["view","admin"],
     * ["admin"] stays ["admin"], and ["a","b","c"] shows only a and b.
     */
    private fun addPermissionView(containerView: LinearLayout, permissionType: String, permissionList: List<String>) {
        val inflater = layoutInflater
        val tileView = inflater.inflate(R.layout.item_permission, containerView, false)

        val permissionItemTitle = tileView.findViewById<TextView>(R.id.permissionItemTitle)
        val firstPermissionView = tileView.findViewById<LinearLayout>(R.id.firstPermissionView)
        val firstPermissionTextView = tileView.findViewById<TextView>(R.id.firstPermissionTextView)
        val secondPermissionView = tileView.findViewById<LinearLayout>(R.id.secondPermissionView)
        val secondPermissionTextView = tileView.findViewById<TextView>(R.id.secondPermissionTextView)

        permissionItemTitle.text = permissionType

        val filteredList: List<String> = if (permissionList.contains("admin")) {
            val filtered = permissionList.filter { it != "admin" }
            if (filtered.isNotEmpty()) {
                listOf(filtered[0], "admin")
            } else {
                listOf("admin")
            }
        } else {
            permissionList
        }

        // The case is chosen by the trimmed list's size. Any size of two or more shows only the
        // first two entries.
        when (filteredList.size) {
            0 -> {
                firstPermissionView.visibility = View.GONE
                secondPermissionView.visibility = View.GONE
            }

            // A single entry fills the first slot, and the second slot is hidden.
            1 -> {
                firstPermissionTextView.text = capitalizeFirstLetter(filteredList[0])
                secondPermissionView.visibility = View.GONE
            }

            else -> {
                firstPermissionTextView.text = capitalizeFirstLetter(filteredList[0])
                secondPermissionTextView.text = capitalizeFirstLetter(filteredList[1])
            }
        }

        containerView.addView(tileView)
    }

    /**
     * Only the first character changes, and only if it is lowercase, using the default locale's
     * titlecase. "admin" gives "Admin". An empty string comes back unchanged.
     */
    private fun capitalizeFirstLetter(text: String): String {
        return text.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }

    /**
     * Finds the account whose uuid equals the selected id. With no match, the header keeps its
     * previous values. Only a clientType of exactly "PersonalAccount" counts as personal; any
     * other value shows the business icon and label.
     */
    private fun setupAccountView(allAccountItems: List<AccountItem>) {
        val selectedAccountId = getSelectedAccountId(this)
        val accountItem = allAccountItems.firstOrNull { it.uuid == selectedAccountId }

        accountItem?.let {
            mBinding.accountName.text = it.accountName
            if (it.clientType == "PersonalAccount") {
                mBinding.accountTypeIcon.setImageResource(R.mipmap.personal_account_icon)
                mBinding.accountTypeText.text = "Personal Account"
            } else {
                mBinding.accountTypeIcon.setImageResource(R.mipmap.business_account_icon)
                mBinding.accountTypeText.text = "Business Account"
            }
        }
    }

    /**
     * Only the shared request code with RESULT_OK reloads. A cancelled return leaves the list as
     * it was, and with no selected account the screen closes.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CREATE_AUTHORISED_USER_CODE && resultCode == RESULT_OK) {
            // Refresh the authorised users after a change
            val selectedAccountId = getSelectedAccountId(this)
            if (selectedAccountId != null) {
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getAuthorisedTraders(selectedAccountId)
                } else {
                    showNoInternetView()
                }
            } else { finish() }
        }
    }

    /**
     * Parses the timestamp and shows its day, short month and year. A null, empty or unparseable
     * value keeps "Last sign in: Never". Output uses the device's default time zone, so the shown
     * day can differ from the day in the timestamp's offset.
     */
    private fun formatSignInDate(signInAt: String?): String {
        var formattedDate = "Last sign in: Never" // Default value

        if (!signInAt.isNullOrEmpty()) {
            try {
                // Parse the original timestamp
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)

                // Define the output format
                val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.US)

                // Parse and format the date
                val date = inputFormat.parse(signInAt)
                formattedDate = "Last sign in: ${date?.let { outputFormat.format(it) } ?: "Never"}"

            } catch (e: Exception) { }
        }
        return formattedDate
    }

    // Helper function to get the selected account ID from the token
    private fun getSelectedAccountId(context: Context): String? {
        // Reads the selected id from the AuthToken singleton each time it is called, so a change
        // made elsewhere is seen on the next fetch.
        return AuthToken.getInstance(context).getSelectedAccountId()

    }

    /**
     * Also hides the maintenance screen, so only one full-screen state shows at a time. The
     * receiver relies on this view's visibility to decide whether to reload.
     */
    private fun showNoInternetView() {
        // This function will be called to show the no internet screen
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Hides the no-internet screen too. This means the connectivity receiver will not reload while
     * the maintenance screen is showing.
     */
    private fun showUnderMaintenanceView() {
        // This function will be called to show the under maintenance screen
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    // Function to show server error dialog
    private fun showServerError() {
        // Built as a non-cancelable dialog. Retry fetches again if online, or flashes the
        // reconnect layout for 2000 ms if not. Cancel closes the activity.
        val builder = AlertDialog.Builder(this).apply {
            setTitle("Something went wrong")
            setMessage("An error has occurred, please try again later.")
            setPositiveButton("Retry") { dialog, _ ->
                val checkForInternetConnection = NetworkAvailabilityHelper.isNetworkAvailable(this@AuthorisedUsersActivity)

                if (checkForInternetConnection) {
                    // Check if accountId is valid before using it
                    val selectedAccountId = getSelectedAccountId(this@AuthorisedUsersActivity)
                    if (selectedAccountId != null) {
                        mViewModel.getAuthorisedTraders(selectedAccountId)
                    } else { finish() }

                } else {
                    // Show reconnect layout
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                    // Hide reconnect layout after 2 seconds
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                // The dialog is dismissed after either Retry path runs.
                dialog.dismiss()
            }
            setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            // Back presses and outside taps cannot close the dialog, so the user must choose Retry
            // or Cancel.
            setCancelable(false)
        }.create()

        builder.show()
    }

    /**
     * Uses the platform dialog class rather than the AppCompat one used for server errors. It
     * offers only OK and cannot be cancelled, so the only way forward is logout.
     */
    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = android.app.AlertDialog.Builder(this)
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
     * Clears the stored tokens first, then deletes the messaging token. Navigation waits for that
     * deletion to finish, whether it succeeds or fails.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the first screen
            // cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }
}
