/*
 * Shows a notification settings hub that loads the current settings and the user's profile through
 * a view model, then hands the settings to three detail screens and takes back edited copies.
 * onCreate inflates the layout and binds the loading overlay and reconnect views, then
 * initializeViewModel assigns the view model and runs loadData, setupObservers and
 * setupClickListeners, in that order. LiveData observers toggle the loading overlay, route error
 * strings to the maintenance, offline or server-error views or to a logout dialog, and store the
 * latest settings in notificationSettingsResponse. Both the settings observer and the result
 * launcher overwrite that field, and the detail buttons do nothing until it has been set.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.NotificationSettingsResponse
import com.garneria.android.databinding.ActivityNotificationSettingsBinding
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
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class NotificationSettingsActivity : BaseShowActivity() {

    private lateinit var mBinding: ActivityNotificationSettingsBinding
    private lateinit var mViewModel: NotificationSettingsActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Set only once the view model delivers settings or a detail screen returns them, which is why
     * every detail button checks isInitialized before reading it.
     */
    private lateinit var notificationSettingsResponse: NotificationSettingsResponse

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. A result other than RESULT_OK, or one without the
     * extra, leaves the stored settings unchanged.
     */
    private val notificationSettingsUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                // API 33 and above use the typed getParcelableExtra, while older versions fall
                // back to the deprecated untyped overload. A null data intent yields null in both
                // branches.
                val updatedNotificationSettings: NotificationSettingsResponse? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data?.getParcelableExtra(
                            "updated_notification_settings",
                            NotificationSettingsResponse::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data?.getParcelableExtra("updated_notification_settings")
                    }

                // Update notification settings
                updatedNotificationSettings?.let { newSettings ->
                    notificationSettingsResponse = newSettings
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityNotificationSettingsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        lottieAnimationSetup()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // A lazy delegate, so the factory and its four repositories are built only on first
        // access, which is the assignment inside the coroutine below.
        val viewModel: NotificationSettingsActivityViewModel by viewModels {
            NotificationSettingsActivityViewModelFactory(
                NotificationSettingsRepository(application),
                UserRepository(application), CurrencyRepository(application),
                PushNotificationsRepository(application)
            )
        }

        // lifecycleScope launches on the main dispatcher and the block has no suspension points.
        // mViewModel must be assigned before loadData, which dereferences it. Observers attached
        // after loadData still receive any value already posted, because LiveData delivers the
        // latest value to a new active observer.
        lifecycleScope.launch {
            mViewModel = viewModel
            loadData()
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // If the network is back, the settings are reloaded. Otherwise the offline view stays and
        // the reconnect banner is shown for 2000 ms. Each tap posts its own delayed hide.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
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

        // The maintenance view is hidden in both branches, so an offline retry switches from the
        // maintenance screen to the no-internet screen.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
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

        mBinding.pushNotificationsBtn.setOnClickListener {
            // Ignores taps made before the first settings arrive, since reading an uninitialized
            // lateinit property would throw.
            if (!::notificationSettingsResponse.isInitialized) return@setOnClickListener
            val intent = Intent(this, PushNotificationsActivity::class.java)
            // All three detail screens receive the same settings object and report back through
            // the shared launcher, so an edit made in one screen is what the next screen opens
            // with.
            intent.putExtra("notification_settings", notificationSettingsResponse)
            notificationSettingsUpdateLauncher.launch(intent)
        }

        mBinding.emailNotificationsBtn.setOnClickListener {
            if (!::notificationSettingsResponse.isInitialized) return@setOnClickListener
            val intent = Intent(this, EmailNotificationsActivity::class.java)
            intent.putExtra("notification_settings", notificationSettingsResponse)
            notificationSettingsUpdateLauncher.launch(intent)
        }

        mBinding.marketingEmailNotificationsBtn.setOnClickListener {
            if (!::notificationSettingsResponse.isInitialized) return@setOnClickListener
            val intent = Intent(this, MarketingEmailsActivity::class.java)
            intent.putExtra("notification_settings", notificationSettingsResponse)
            notificationSettingsUpdateLauncher.launch(intent)
        }
    }

    private fun setupObservers() {
        // While loading, the overlay is tinted, its animation is shown and the settings content is
        // hidden. When loading ends, the overlay becomes transparent again.
        mViewModel.getIsLoading.observe(this) { isLoading ->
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

        // Matches exact strings, and any other message is ignored here. For "session_expired", the
        // dialog's logout action calls handleLogout.
        mViewModel.getErrorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternet()
                "Internal Server Error" -> showServerError()
                "session_expired" -> {
                    DialogHelper.showLogoutAlertDialog(this, onLogout = { handleLogout() })
                }
            }
        }

        mViewModel.getErrorData().observe(this) { errorBody ->
            errorBody?.let {
                // The helper's result is destructured into a message and a code. The message is
                // always shown in a dialog, and the code "internal_server_error" additionally
                // opens the server error dialog, so two dialogs can be shown.
                val (errorMessage, errorCode) = ExtractErrorMessageHelper.extractErrorDetails(it)
                DialogHelper.showErrorDialog(this, errorMessage)

                if (errorCode == "internal_server_error") {
                    showServerError()
                }
            }
        }

        mViewModel.getNotificationSettingsResponse().observe(this) { response ->
            response?.let {
                notificationSettingsResponse = it
            }
        }

        mViewModel.getUserData().observe(this) { response ->
            response?.let {
                // The email is placed on its own line below the fixed label text.
                mBinding.emailNotificationDescriptionText.text = "Notifications that will be sent to: \n" + it.email
            }
        }
    }

    /**
     * Fires the settings request and the user request together without waiting for either. When
     * offline, it only switches to the no-internet view.
     */
    override fun loadData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mViewModel.getNotificationSettings()
            mViewModel.getUser()
        } else {
            showNoInternet()
        }
    }

    override fun showNoInternet() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    override fun showInternetRestored() {
        mBinding.mainView.visibility = View.VISIBLE
        mBinding.noInternetView.visibility = View.GONE
    }

    override fun lottieAnimationSetup() {
        // Binds against the already inflated activity root, so it must run after setContentView in
        // onCreate.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        overlayBinding.loadingAnimation.apply {
            // The animation is started and set to loop indefinitely but is hidden. The
            // getIsLoading observer only toggles its visibility later.
            setAnimation(LottieAnimationHelpers.getLoadingAnimationFile(this@NotificationSettingsActivity))
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }

        // Hide overlay by default
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        //Reconnect
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        // The reconnect animation loops continuously, and only the visibility of its container is
        // switched by the retry handlers.
        reconnectBinding.reconnectAnimation.apply {
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
        reconnectBinding.reconnectLayout.visibility = View.GONE
    }

    /**
     * Reports whether the offline view is currently showing.
     */
    override fun isNoInternetViewVisible(): Boolean {
        return mBinding.noInternetView.visibility == View.VISIBLE
    }

    private fun showServerError() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose. Retry
        // reloads, or flashes the reconnect banner for 2000 ms when offline, and Cancel closes
        // this screen.
        AlertDialog.Builder(this)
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
            .show()
    }

    /**
     * Hides both the main and offline views so that only the maintenance view remains.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    fun handleLogout() {
        // Stored tokens are cleared immediately. Navigation waits for the FCM token deletion task,
        // whose completion listener runs whether the deletion succeeds or fails.
        AuthToken.getInstance(this).clearTokens()

        // Clear the FCM token
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            // Navigate to FirstActivity
            val intent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the existing back stack, so back cannot
            // return to a signed-in screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }
}
