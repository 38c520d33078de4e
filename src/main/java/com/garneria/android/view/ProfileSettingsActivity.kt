/*
 * Shows the profile settings screen: the user's contact details, the selected account, links to
 * other settings screens and logout. onCreate inflates the layout and prepares the loading and
 * reconnect animations, then initializeViewModel builds the view model, requests user, account and
 * profile data when a network is available, and only then attaches observers and click listeners.
 * The observers turn the view model's LiveData into view changes: the loading overlay, error views
 * or dialogs, the contact area and the account section. The offline, maintenance and server-error
 * states each offer a retry that repeats the same three requests, and a connectivity receiver,
 * registered from onStart to onStop, does the same when the network comes back. Logout clears
 * stored tokens, deletes the messaging token and restarts at FirstActivity in a cleared task.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.AccountItem
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityProfileSettingsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AccountRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.ProfileRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ProfileSettingsActivityViewModel
import com.garneria.android.view_model.ProfileSettingsActivityViewModelFactory
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import loaders.NetworkAvailabilityHelper
import loaders.SwitchAccountBottomSheetFragment
import java.util.Calendar

class ProfileSettingsActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityProfileSettingsBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var mViewModel: ProfileSettingsActivityViewModel
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Set only by setupAccountView when accountsData emits. The switch and manage buttons check
     * isInitialized and do nothing until the first emission.
     */
    private lateinit var allAccountItems: List<AccountItem>
    /**
     * Starts as true, so the first broadcast that finds a network counts as the connection coming
     * back. A reload still needs the offline view to be visible.
     */
    private var wasNoInternet = true
    /**
     * Matched in onActivityResult so that data reloads only after the change-email screen returns
     * RESULT_OK.
     */
    private val CHANGE_EMAIL_REQUEST_CODE = 111

    // Reloads the data when the connection returns while the offline view is shown.
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checks the current network state directly and ignores the broadcast intent's extras.
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@ProfileSettingsActivity)
            if (wasNoInternet && !isNoInternet) {
                // Only the offline view triggers a reload. When the maintenance view is showing,
                // that view's own retry button has to be used.
                if (mBinding.noInternetView.visibility == View.VISIBLE) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    mViewModel.getProfile()
                    mViewModel.getUser()
                    mViewModel.getAccounts()
                }
            }
            // Remembers this result so that only an offline-to-online change reloads data.
            // Repeated online broadcasts do nothing.
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Paired with the unregister call in onStop. The receiver only runs while the activity is
        // started, and each start registers it exactly once.
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityProfileSettingsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // The overlay and reconnect bindings are bound to views inside the activity's root instead
        // of being inflated separately, so they share the activity layout.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the dark or light animation asset from the current night-mode setting.
        val lottieAnimationFileName =
            if (isSystemInDarkTheme(this)) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(lottieAnimationFileName)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation keeps playing but stays hidden on a transparent background until the
        // isLoading observer shows it.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        mBinding.versionText.text = "Version 1.15.0"
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES counts as dark; "not night"
        // and "undefined" both select the light asset.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so this factory block and its five repositories run
        // only at the first access on the next lines. A view model that already exists for this
        // activity is reused without calling the factory.
        val viewModel: ProfileSettingsActivityViewModel by viewModels {
            val userRepository = UserRepository(application)
            val configRepository = ConfigurationRepository(application)
            val accountRepository = AccountRepository(application)
            val profileRepository = ProfileRepository(application)
            val pushNotificationsRepository = PushNotificationsRepository(application)

            ProfileSettingsActivityViewModelFactory(
                userRepository,
                configRepository,
                accountRepository,
                profileRepository,
                pushNotificationsRepository
            )
        }

        // lifecycleScope runs on the main immediate dispatcher, so this block runs before onCreate
        // returns and mViewModel is assigned before any later lifecycle callback. Requests start
        // before the observers attach, but LiveData hands its latest value to an observer once it
        // becomes active, so results are not lost.
        lifecycleScope.launch {
            mViewModel = viewModel
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@ProfileSettingsActivity)) {
                mViewModel.getUser()
                mViewModel.getAccounts()
                mViewModel.getProfile()
            } else {
                // When offline, the observers and listeners are still set up below, so the
                // try-again button and the connectivity receiver can load the data later.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // While loading, the animation and a tinted background cover the screen and the settings
        // content is hidden. When loading ends, the transparent, hidden state from onCreate comes
        // back.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.settingsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.settingsScreen.visibility = View.VISIBLE
            }
        }

        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                // Matches exact message strings. Any other non-null message is ignored, and
                // "Service Unavailable" reuses the offline view, so its try-again button handles
                // recovery.
                when (it) {
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }

                    "Service Unavailable" -> {
                        showNoInternetView()
                    }

                    "Internal Server Error" -> {
                        showServerError()
                    }

                    "session_expired" -> {
                        showLogoutAlertDialog()
                    }
                }
            }
        }

        mViewModel.getUserData().observe(this) { userResponse ->
            userResponse?.let {
                setupTopView(it)
            }
        }

        mViewModel.accountsData.observe(this) { accounts ->
            setupAccountView(accounts)
        }

        mViewModel.getProfileResponse.observe(this) { getProfileResponse ->
            getProfileResponse?.let {
                // The pending-action image is shown only when the profile has a non-empty
                // unconfirmed email.
                if (it.data.unconfirmedEmail.isNotEmpty()) {
                    mBinding.profilePendingActionImage.visibility = View.VISIBLE
                }
            }
        }

        // Both this success response and the unsubscribe error below end in handleLogout, so
        // logout goes ahead whether or not the server unsubscribe works.
        mViewModel.getUnsubscribeToPushNotificationsResponse().observe(this) { unsubscribeResponse ->
            unsubscribeResponse?.let {
                handleLogout()
            }
        }

        mViewModel.errorMessageUnsubscribe.observe(this) { errorMessageUnsubscribe ->
            errorMessageUnsubscribe?.let {
                handleLogout()
            }
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        mBinding.logoutBtn.setOnClickListener {
            handleLogoutClick()
        }

        mBinding.switchAccountBtn.setOnClickListener {
            // Passes the full account list and the stored selected id to the bottom sheet, which
            // lists the accounts to choose from.
            if (::allAccountItems.isInitialized) {
                val selectedAccountId = getSelectedAccountId(this)
                val fragment = SwitchAccountBottomSheetFragment.newInstance(allAccountItems, selectedAccountId)
                fragment.show(supportFragmentManager, fragment.tag)
            }
        }

        mBinding.termsAndCondBtn.setOnClickListener {
            startActivity(Intent(this, TermsAndConditionsActivity::class.java))
        }

        mBinding.securitySettingsBtn.setOnClickListener {
            startActivity(Intent(this, SecuritySettingsActivity::class.java))
        }

        mBinding.rewardsAccountBtn.setOnClickListener {
            startActivity(Intent(this, RewardsAccountActivity::class.java))
        }

        mBinding.changeEmailAndPhoneBtn.setOnClickListener {
            val intent = Intent(this, UserProfileChangeEmailActivity::class.java)
            // Started for a result; see onActivityResult for the reload that follows a successful
            // change.
            startActivityForResult(intent, CHANGE_EMAIL_REQUEST_CODE)
        }

        // When online, it returns to the main view and repeats all three requests. When still
        // offline, it shows the reconnect animation for 2000 ms on the main looper and then hides
        // it, leaving the offline view in place.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getProfile()
                mViewModel.getUser()
                mViewModel.getAccounts()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // When offline, this hides the maintenance view and shows the offline view instead, so
        // further retries go through tryAgainButton and the connectivity receiver.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getProfile()
                mViewModel.getUser()
                mViewModel.getAccounts()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        mBinding.manageAccountBtn.setOnClickListener {
            if (::allAccountItems.isInitialized) {
                val intent = Intent(this, ManageAccountActivity::class.java)
                // The list is copied into an ArrayList because putParcelableArrayListExtra takes
                // that type, which also means AccountItem is Parcelable.
                intent.putParcelableArrayListExtra("accounts", ArrayList(allAccountItems))
                startActivity(intent)
            }
        }

        mBinding.notificationsBtn.setOnClickListener {
            val intent = Intent(this, NotificationSettingsActivity::class.java)
            startActivity(intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled result, leaves the screen as it is.
        if (requestCode == CHANGE_EMAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.getProfile()
                mViewModel.getUser()
                mViewModel.getAccounts()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    private fun setupTopView(userResponse: UserResponse) {
        mBinding.accountHolderEmail.text = userResponse.email

        // The phone row is made visible only when a telephone value is present. A null value does
        // not change its visibility.
        userResponse.telephone?.let {
            mBinding.accountHolderPhoneNumber.apply {
                visibility = View.VISIBLE
                text = it
            }
        }
    }

    private fun generateCopyrightNotice(): String {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        return "\u00A9$year GarneRia Ltd."
    }

    private fun setupAccountView(accounts: List<AccountItem>) {
        allAccountItems = accounts
        mBinding.copyWriteText.text = generateCopyrightNotice()

        // Exactly one account hides the switch button. Any other count, including zero, shows it.
        if (accounts.size == 1) {
            mBinding.switchAccountBtn.visibility = View.GONE
        } else {
            mBinding.switchAccountBtn.visibility = View.VISIBLE
        }

        val selectedAccountId = getSelectedAccountId(this)
        // When no account matches the stored selected id, the name, icon and type labels keep
        // their previous text. The abbreviation is set only when a trading account exists.
        accounts.firstOrNull { it.uuid == selectedAccountId }?.let { selectedAccount ->
            mBinding.accountName.text = selectedAccount.accountName
            selectedAccount.tradingAccount?.let {
                mBinding.accountTypeIcon.text = it.accountNameAbbreviation
            }

            // Only the exact value "PersonalAccount" is labelled personal. Every other client
            // type, including null, is shown as a business account.
            if (selectedAccount.clientType == "PersonalAccount") {
                mBinding.accountTypeText.text = "Personal Account"
            } else {
                mBinding.accountTypeText.text = "Business Account"
            }
        }
    }

    private fun getSelectedAccountId(context: Context): String {
        val authTokenManager = AuthToken.getInstance(context)
        return authTokenManager.getSelectedAccountId()
    }

    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE

        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {
        // The dialog cannot be cancelled, so the user must choose. Retry repeats the requests when
        // online, or flashes the reconnect animation for 2000 ms when offline, and dismisses the
        // dialog either way. Cancel closes this screen.
        val builder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getProfile()
                    mViewModel.getUser()
                    mViewModel.getAccounts()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)

        builder.create().show()
    }

    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        // Because it cannot be cancelled, OK is the only way out, and OK always logs out.
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun handleLogout() {
        val authTokenManager = AuthToken.getInstance(this)
        // Stored tokens are cleared at once, before the asynchronous messaging-token deletion
        // starts.
        authTokenManager.clearTokens()

        // addOnCompleteListener fires whether the deletion succeeds or fails, so navigation to
        // FirstActivity happens in both cases.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK removes the existing task's activities, so Back cannot
                // return to this signed-out screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
        }
    }

    private fun handleLogoutClick() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            lifecycleScope.launch {
                // Suspends until the installation id is available, then passes it to the
                // unsubscribe request. The observers in setupObservers finish the logout when that
                // request succeeds or fails.
                val token = FirebaseInstallations.getInstance().id.await()
                token?.let {
                    mViewModel.unsubscribeFromPushNotifications(it)
                }
            }
        } else {
            // Offline, the server unsubscribe is skipped and the local logout runs at once.
            handleLogout()
        }
    }
}
