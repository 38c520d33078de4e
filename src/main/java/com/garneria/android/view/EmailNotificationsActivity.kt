/*
 * Shows a screen of email notification toggles built from settings passed in by the caller, and
 * sends each toggle change to a view model that persists it. The settings arrive as a parcelable
 * extra and are kept in notificationSettingsResponse. Each successful update from the view model
 * replaces that object and rebuilds the toggle list. Loading, error, maintenance and offline
 * states are driven by LiveData observers that swap between the main, no-internet and
 * under-maintenance views. On leaving, the latest settings are returned to the caller as the
 * result.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.NotificationSettingsResponse
import com.garneria.android.databinding.ActivityEmailNotificationsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.NotificationSettingsRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NotificationSettingsActivityViewModel
import com.garneria.android.view_model.NotificationSettingsActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper
import helpers.LottieAnimationHelpers
import helpers.NotificationSettingsInputHelpers

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

class EmailNotificationsActivity : BaseShowActivity() {
    private lateinit var mViewModel: NotificationSettingsActivityViewModel
    private lateinit var mBinding: ActivityEmailNotificationsBinding
    /**
     * Replaced on every successful update, so it always holds what is returned to the caller on
     * exit.
     */
    private lateinit var notificationSettingsResponse: NotificationSettingsResponse
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityEmailNotificationsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // On API 33+ the type-safe overload is used, otherwise the deprecated one. A missing extra
        // finishes the activity and returns before the back handler, the view model and the views
        // are set up.
        notificationSettingsResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "notification_settings",
                NotificationSettingsResponse::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("notification_settings")
        } ?: run {
            finish()
            return
        }

        // Handle back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val resultIntent = Intent().apply {
                    putExtra("updated_notification_settings", notificationSettingsResponse)
                }
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        })

        // lottieAnimationSetup must run first because the observers and retry handlers use
        // overlayBinding and reconnectBinding. viewSetup only reads mViewModel when a toggle is
        // changed.
        lottieAnimationSetup()
        initializeViewModel()
        viewSetup()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and its four repositories are only built
        // when viewModel is first read inside the launched block.
        val viewModel: NotificationSettingsActivityViewModel by viewModels {
            val repository = NotificationSettingsRepository(application)
            val userRepository = UserRepository(application)
            val currencyRepository = CurrencyRepository(application)
            val pushNotificationsRepository = PushNotificationsRepository(application)
            NotificationSettingsActivityViewModelFactory(
                repository,
                userRepository,
                currencyRepository,
                pushNotificationsRepository
            )
        }

        // Observers and click listeners are registered only after mViewModel is assigned, because
        // both use it.
        lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()
        }

    }

    private fun setupObservers() {
        // While loading, the overlay shows the looping animation on a tinted background and the
        // root is marked not clickable. When loading ends, the overlay becomes transparent again.
        mViewModel.getIsLoading.observe(this, Observer { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                // Disable clicks
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                // Re-enable clicks
                mBinding.root.isClickable = true
            }
        })
        // Only these four exact strings cause a reaction. Any other value, null included, is
        // ignored.
        mViewModel.getErrorMessage.observe(this) { errorCode ->
            when (errorCode) {
                "Internal Server Error" -> showServerError()
                "Under Maintenance" -> showUnderMaintenanceView()
                "session_expired" -> DialogHelper.showLogoutAlertDialog(
                    this@EmailNotificationsActivity,
                    onLogout = { handleLogout() }
                )

                "Service Unavailable" -> showNoInternet()
            }
        }
        // Every error payload produces an error dialog keyed by its code. A message of
        // "internal_server_error" also opens the retry dialog from showServerError, so two dialogs
        // can be stacked.
        mViewModel.getErrorData().observe(this, Observer { errorJson ->
            errorJson?.let {
                val (errorCode, message) = ExtractErrorMessageHelper.extractErrorDetails(it)
                DialogHelper.showErrorDialog(this@EmailNotificationsActivity, errorCode)
                if (message == "internal_server_error") {
                    showServerError()
                }
            }
        })

        // A null response is skipped. Otherwise the stored settings are swapped and the toggle
        // list is rebuilt from them.
        mViewModel.getUpdateNotificationSettingsResponse().observe(this) { updatedSettings ->
            updatedSettings?.let {
                notificationSettingsResponse = it
                viewSetup() // reinflate UI with updated settings
            }
        }


    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            val resultIntent = Intent().apply {
                putExtra("updated_notification_settings", notificationSettingsResponse)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        // When a connection exists, the main view comes back and loadData is called. When offline,
        // the no-internet view stays and the reconnect animation is shown for 2000 ms, then
        // hidden.
        mBinding.tryAgainButton.setOnClickListener {
            // Show the main view again only when the network is back
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (hasInternet) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                loadData()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2 seconds delay
            }
        }

        // Unlike tryAgainButton, this handler hides the maintenance view in both branches. When
        // offline it falls through to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            // Leave the maintenance view; fall back to the no internet view when offline
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (hasInternet) {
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
                }, 2000) // 2 seconds delay
            }

        }
    }

    /**
     * Clearing the container is required because this runs again after each update; without it the
     * toggles would be appended twice.
     */
    private fun viewSetup() {
        mBinding.emailNotificationsSettingsDynamicView.removeAllViews()
        // A null email settings list gives an empty container. Each toggle sends a single-entry
        // map from the item name to its new checked state, for example mapOf(name to true). A null
        // name throws a NullPointerException.
        NotificationSettingsInputHelpers.populateGroupedEmailSettings(
            context = this@EmailNotificationsActivity,
            container = mBinding.emailNotificationsSettingsDynamicView,
            emailSettings = notificationSettingsResponse.data.emailSettings ?: emptyList(),
        ) { item, isChecked ->

            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.updateNotificationSettings(mapOf(item.name!! to isChecked))
            } else {
                showNoInternet()
            }
        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick Retry or Cancel.
     * Cancel closes the whole activity.
     */
    private fun showServerError() {
        val builder = AlertDialog.Builder(this)
        builder
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    loadData()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000) // 2 seconds delay
                }
                dialog.dismiss()  // Close the dialog
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()  // Finish the activity
                dialog.dismiss() // close the dialog
            }
            .setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Visibility of the no-internet view is the only state checked, so it reports false while the
     * maintenance view is showing.
     */
    override fun isNoInternetViewVisible(): Boolean {
        return mBinding.noInternetView.visibility == View.VISIBLE
    }

    /**
     * The under-maintenance view is left in whatever visibility state it already has.
     */
    override fun showNoInternet() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Reverses showNoInternet and leaves the maintenance view untouched.
     */
    override fun showInternetRestored() {
        mBinding.mainView.visibility = View.VISIBLE
        mBinding.noInternetView.visibility = View.GONE

    }

    /**
     * Both bindings look up their views inside the activity's root view, so those layouts must be
     * part of it. The animations start looping while hidden, so they are already playing when made
     * visible.
     */
    override fun lottieAnimationSetup() {
        // Setup for loading overlay
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        with(overlayBinding.loadingAnimation) {
            setAnimation(LottieAnimationHelpers.getLoadingAnimationFile(this@EmailNotificationsActivity))
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this@EmailNotificationsActivity,
                android.R.color.transparent
            )
        )

        // Setup for reconnect animation
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        with(reconnectBinding.reconnectAnimation) {
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
        reconnectBinding.reconnectLayout.visibility = View.GONE
    }

    /**
     * Hides the no-internet view as well, so only the maintenance screen remains.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Tokens are cleared before the FCM delete request is made. Navigation waits for that request
     * to complete, whether it succeeds or fails, and then starts FirstActivity in a new task with
     * the old back stack cleared.
     */
    fun handleLogout() {
        // Clear stored tokens
        AuthToken.getInstance(this).clearTokens()

        // Delete FCM Token
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->

            val intent = Intent(this, FirstActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            finish()
        }
    }


    /**
     * Called by both try-again buttons and by the Retry action of the server-error dialog.
     */
    override fun loadData() {
    }


}
