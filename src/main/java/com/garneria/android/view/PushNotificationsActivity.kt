/*
 * Shows and edits push notification preferences for a settings object passed in through the
 * launching intent, and returns the latest copy of that object as the activity result when the
 * user leaves. onCreate reads the extra, then sets up the loading overlay, the view model and the
 * views. Observers and click listeners are registered once the view model is assigned. The master
 * switch and per-item toggles send maps of setting name to boolean through the view model, and
 * each updated response replaces the local copy and re-renders the screen. While system
 * notifications are allowed, the device subscription list is fetched, and this installation is
 * subscribed when its Firebase installation id and messaging token pair is not in that list.
 */
package com.garneria.android.view

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.DeviceSubscriptionsResponse
import com.garneria.android.data.NotificationSettingsResponse
import com.garneria.android.data.DeviceSubscription as PushNotificationSubscribeRequest
import com.garneria.android.databinding.ActivityPushNotificationsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.NotificationSettingsRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NotificationSettingsActivityViewModel
import com.garneria.android.view_model.NotificationSettingsActivityViewModelFactory
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper
import helpers.LottieAnimationHelpers
import helpers.NotificationSettingsInputHelpers
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

/**
 * Supplies BaseShowActivity's hooks for the no-internet view, data loading, internet restored,
 * Lottie setup and no-internet visibility, and adds server-error and maintenance screens of its
 * own.
 */
class PushNotificationsActivity : BaseShowActivity() {

    private lateinit var mBinding: ActivityPushNotificationsBinding
    lateinit var mViewModel: NotificationSettingsActivityViewModel
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var notificationSettingsResponse: NotificationSettingsResponse
    /**
     * Set to true while viewSetup changes the switch in code, so the checked-change listener skips
     * those changes instead of sending an update request whose response would call viewSetup
     * again.
     */
    private var isSwitchSetFromCode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityPushNotificationsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // On API 33 and above the typed overload is used; older versions fall back to the
        // deprecated untyped call.
        val notificationSettingsResponse =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "notification_settings",
                    NotificationSettingsResponse::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("notification_settings")
            }

        // Without the extra the activity closes at once; the return keeps the lateinit field unset
        // from being read by the setup calls below, which would throw.
        if (notificationSettingsResponse == null) {
            finish()
            return
        }
        this.notificationSettingsResponse = notificationSettingsResponse

        // System back returns the current response with RESULT_OK, the same as goBackBtn, so the
        // caller gets whatever the last update response held.
        this.onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "updated_notification_settings",
                        this@PushNotificationsActivity.notificationSettingsResponse
                    )
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        )

        // Global Setup
        lottieAnimationSetup()
        initializeViewModel()
        viewSetup()

    }

    /**
     * Runs after onCreate and again when the user comes back from the system settings screen. If
     * notifications are now allowed, it fetches subscriptions and re-renders. When they are off,
     * nothing changes here, and viewSetup has already shown the disabled view.
     */
    override fun onResume() {
        super.onResume()
        if (areNotificationsEnabled()) {
            mBinding.pushNotificationsDisabledOnDeviceView.visibility = View.GONE
            mBinding.pushNotificationsEnabledOnDeviceView.visibility = View.VISIBLE
            mViewModel.getPushNotificationsSubscriptions()
            viewSetup()
        }
    }


    // Initializations
    private fun initializeViewModel() {
        // A producer lambda rather than a factory instance, so the repositories are only built if
        // viewModels actually asks for a factory.
        val factory = {
            val repository = NotificationSettingsRepository(application)
            val userRepository = UserRepository(application)
            val currencyRepo = CurrencyRepository(application)
            val pushNotificationsRepo = PushNotificationsRepository(application)
            val viewModelFactory = NotificationSettingsActivityViewModelFactory(
                repository,
                userRepository,
                currencyRepo,
                pushNotificationsRepo
            )
            viewModelFactory
        }

        // The first argument is the extras producer, left null. The lazy delegate creates or
        // fetches the view model when viewModel is first read, inside the launch below.
        val viewModel: NotificationSettingsActivityViewModel by viewModels(
            null,
            factory
        )
        // lifecycleScope's Main.immediate dispatcher means this block starts right away on the
        // main thread, so observers and listeners are in place before viewSetup runs.
        lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // While loading, the overlay shows its animation over a tinted background and the root is
        // made non-clickable; the reverse happens when loading ends.
        mViewModel.getIsLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.root.isClickable = true
            }
        }

        // Only these four exact strings change the screen; any other message is ignored. For
        // session_expired, the dialog's callback calls handleLogout.
        mViewModel.getErrorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                when (it) {
                    "Service Unavailable" -> {
                        showNoInternet()
                    }

                    "Internal Server Error" -> {
                        showServerError()
                    }

                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }

                    "session_expired" -> {
                        DialogHelper.showLogoutAlertDialog(this) {
                            handleLogout()
                        }
                    }
                }
            }
        }

        // The error dialog is always shown. For the internal_server_error type, the server-error
        // dialog is shown as well.
        mViewModel.getErrorData().observe(this) { errorBody ->
            errorBody?.let {
                val (errorMessage, errorType) = ExtractErrorMessageHelper.extractErrorDetails(it)
                DialogHelper.showErrorDialog(this, errorMessage)
                if (errorType == "internal_server_error") {
                    showServerError()
                }
            }
        }

        // Replacing the field matters because this copy is what the back paths return as the
        // result.
        mViewModel.getUpdateNotificationSettingsResponse().observe(this) { response ->
            response?.let {
                notificationSettingsResponse = it
                viewSetup()
            }
        }

        mViewModel.getDeviceSubscriptionsResponse().observe(this) { subscriptionsResponse ->
            subscriptionsResponse?.let {
                handleSubscriptionResponse(it)
            }
        }
    }

    // Handle Subscription Response
    private fun handleSubscriptionResponse(response: DeviceSubscriptionsResponse) {
        // Two asynchronous Firebase lookups are chained, with success listeners only. If either
        // fails, no subscribe request is made.
        FirebaseInstallations.getInstance().id.addOnSuccessListener { fid ->
            FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
                val isSubscribed = response.data.any {
                    it.deviceId == fid && it.token == fcmToken
                }
                if (!isSubscribed) {
                    mViewModel.subscribeToPushNotifications(
                        PushNotificationSubscribeRequest(
                            fid,
                            fcmToken,
                            "android"
                        )
                    )
                }
            }
        }
    }


    // View Setup
    private fun viewSetup() {
        // Called from onCreate, onResume and after each update response, so it must be safe to run
        // repeatedly.
        if (areNotificationsEnabled()) {
            mBinding.pushNotificationsDisabledOnDeviceView.visibility = View.GONE
            mBinding.pushNotificationsEnabledOnDeviceView.visibility = View.VISIBLE

            isSwitchSetFromCode = true
            if (notificationSettingsResponse.data.pushNotificationsEnabled) {
                mBinding.pushNotificationsSwitch.isChecked = true
                mBinding.pushNotificationEnabledView.visibility = View.VISIBLE
            } else {
                mBinding.pushNotificationsSwitch.isChecked = false
                mBinding.pushNotificationEnabledView.visibility = View.GONE
            }
            isSwitchSetFromCode = false

            // Clears earlier rows so repeated calls do not stack duplicate toggles.
            mBinding.emailNotificationsSettingsDynamicView.removeAllViews()

            // A null pushSettings list gives no rows. Each row's callback sends only its own
            // setting, e.g. turning off a row named n sends mapOf(n to false). A row with a null
            // name throws at the !! below.
            NotificationSettingsInputHelpers.populateGroupedEmailSettings(
                this,
                mBinding.emailNotificationsSettingsDynamicView,
                notificationSettingsResponse.data.pushSettings ?: emptyList()
            ) { toggledNotification, isChecked ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    val update = mapOf(
                        toggledNotification.name!! to isChecked
                    )
                    mViewModel.updateNotificationSettings(update)
                } else {
                    showNoInternet()
                }
            }
        } else {
            mBinding.pushNotificationsDisabledOnDeviceView.visibility = View.VISIBLE
            mBinding.pushNotificationsEnabledOnDeviceView.visibility = View.GONE
        }
    }

    // Set up click listeners
    private fun setupClickListeners() {


        // Same result as the system back callback.
        mBinding.goBackBtn.setOnClickListener {
            val resultIntent = Intent()
            resultIntent.putExtra("updated_notification_settings", notificationSettingsResponse)
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        // Only user taps get past the guard. The whole push feature is sent under the key
        // push_notifications_enabled, and the response re-renders the screen.
        mBinding.pushNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isSwitchSetFromCode) return@setOnCheckedChangeListener
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val value = mapOf(
                    "push_notifications_enabled" to isChecked
                )
                mViewModel.updateNotificationSettings(value)
            } else {
                showNoInternet()
            }
        }

        // With a network, the main view returns and loadData runs. Without one, the no-internet
        // view stays, and the reconnect banner shows for 2000 ms on the main looper.
        mBinding.tryAgainButton.setOnClickListener {
            val isAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                loadData()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Like tryAgainButton, but a failed retry also hides the maintenance view and moves to the
        // no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                loadData()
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

        // Opens this app's page in system notification settings; onResume picks up any change when
        // the user returns.
        mBinding.enablePushNotificationsOnDeviceBtn.setOnClickListener {
            val intent = Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivity(intent)
        }
    }

    // No Internet Setup
    override fun showNoInternet() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    override fun loadData() {

    }

    override fun showInternetRestored() {
        mBinding.mainView.visibility = View.VISIBLE
        mBinding.noInternetView.visibility = View.GONE
    }

    /**
     * Both overlay bindings are bound from the activity root, so their views must sit inside the
     * activity's layout. The animations keep looping while hidden, and only visibility changes
     * after this.
     */
    override fun lottieAnimationSetup() {
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        overlayBinding.loadingAnimation.apply {
            setAnimation(LottieAnimationHelpers.getLoadingAnimationFile(this@PushNotificationsActivity))
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE
    }

    override fun isNoInternetViewVisible(): Boolean {
        return mBinding.noInternetView.visibility == View.VISIBLE
    }

    // Server Error UI
    private fun showServerError() {
        // Not cancelable, so the user must pick Retry or Cancel. Retry without a network shows the
        // reconnect banner for 2000 ms; Cancel closes the activity.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    loadData()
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
            .create()

        dialog.show()
    }

    /**
     * Hides both the main and no-internet views so only the maintenance screen shows.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Tokens are cleared first. Navigation happens in the complete listener, so it runs whether
     * the messaging token deletion succeeds or fails. The flags clear the task, so back cannot
     * return here.
     */
    internal fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
    }


    /**
     * A null manager counts as notifications being disabled.
     */
    private fun areNotificationsEnabled(): Boolean {
        val manager = ContextCompat.getSystemService(this, NotificationManager::class.java)
        return manager?.areNotificationsEnabled() ?: false
    }
}
