/*
 * Runs the first step of turning on two-factor authentication. It loads a setup key and a QR-code
 * SVG through the view model and lets the user show either one through two tabs. The user must
 * tick a confirmation before the next activity opens, and a success result from that activity is
 * passed back to the caller. onCreate prepares the bindings and hidden overlays, then
 * initializeViewModel gets the view model, starts the first fetch, and only then sets up observers
 * and click listeners. A connectivity receiver, active from onStart to onStop, reloads the data
 * when the network returns while the offline view is showing.
 */
package com.garneria.android.view

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.garneria.android.R
import com.garneria.android.databinding.ActivityEnableTwoFactorAuthBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.TwoFactorAuthRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.TwoFASetupActivityViewModel
import com.garneria.android.view_model.TwoFASetupActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

/**
 * Every retry path calls getTwoFactorAuthenticationNew. The errorMessage observer picks which
 * state view is shown: main, no-internet or under-maintenance.
 */
class EnableTwoFactorAuthActivity : BaseAuthActivity() {
    /**
     * Set inside the lifecycleScope coroutine in initializeViewModel, not directly in onCreate.
     * setupObservers and setupClickListeners run after that assignment in the same coroutine, so
     * their reads of it come later.
     */
    private lateinit var mViewModel: TwoFASetupActivityViewModel
    private lateinit var mBinding: ActivityEnableTwoFactorAuthBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Toggled by agreeBtn and starts false, so the first tap confirms and the second clears it.
     * nextBtn only proceeds while it is true. Switching tabs does not reset it.
     */
    private var isSelected : Boolean = false

    /**
     * Matched in onActivityResult to recognise the result coming back from
     * EnableTwoFactorAuthenticationActivity.
     */
    private val ENABLE_TWO_FA_REQUEST_CODE = 111
    private var setupKey: String? = null // Store the setup key to copy to clipboard

    /**
     * Filled only when configurationData arrives. Until then it is null, and openWebView ignores
     * null, so Learn More does nothing.
     */
    private var twoFAUrl : String? = null

    /**
     * Holds what the previous broadcast saw. Starting at true means the first broadcast that
     * reports a connection can trigger a reload if the no-internet view is showing.
     */
    private var wasNoInternet = true
    private val networkChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@EnableTwoFactorAuthActivity)
            val isNoInternetNow = !isConnected
            // The reload below needs three things: the last state was offline, the network is now
            // up, and the no-internet view is showing. For example, if the under-maintenance view
            // is showing, a reconnect changes nothing on screen.
            val currentViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !isNoInternetNow && currentViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getTwoFactorAuthenticationNew() // Refresh data on network reconnect
            }

            // Updated on every broadcast, whichever branch ran, so one offline-to-online change
            // triggers at most one reload.
            wasNoInternet = isNoInternetNow
        }
    }

    /**
     * Registered in onStart and unregistered in onStop so the calls stay paired and the receiver
     * only runs while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(
            networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityEnableTwoFactorAuthBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Initialize the overlay binding for loading animation
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Set animation based on theme
        val animationRes = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation file depends on the night-mode check, for example the DM file in dark
        // mode. It starts looping but stays hidden until the isLoading observer shows it.
        overlayBinding.loadingAnimation.setAnimation(animationRes)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE

        // Stays transparent until loading starts, so the overlay does not dim the screen while
        // idle.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        // Initialize the reconnect binding
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // Loops while hidden. The retry handlers make this layout visible for 2000 ms and then
        // hide it again.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel() // Initialize ViewModel
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night-mode bits. Comparing them
        // with UI_MODE_NIGHT_YES gives true only when night mode is on, so an undefined mode
        // counts as light.
        val currentNightMode = context.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // Initialize ViewModel using lazy delegate
        val viewModelFactory = {
            val userRepository = UserRepository(application)
            val configRepository = ConfigurationRepository(application)
            val twoFactorRepository = TwoFactorAuthRepository(application)
            TwoFASetupActivityViewModelFactory(userRepository, configRepository, twoFactorRepository)
        }

        // The provider returns the view model already held in this activity's viewModelStore if
        // there is one. The factory lambda, with its three repositories, is only used to build a
        // new one when none is stored.
        val viewModelProvider = ViewModelLazy(
            TwoFASetupActivityViewModel::class,
            { viewModelStore },
            viewModelFactory,
            { defaultViewModelCreationExtras }
        )

        // Observers and listeners are wired after mViewModel is assigned, because every one of
        // them reads it.
        lifecycleScope.launch {
            mViewModel = viewModelProvider.value // Access ViewModel
            // When offline, no fetch starts and the no-internet view is shown. Listeners are still
            // set below, so tryAgainButton can start the fetch later.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@EnableTwoFactorAuthActivity)) {
                mViewModel.getTwoFactorAuthenticationNew()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            setupObservers() // Set up ViewModel observers
            setupClickListeners() // Set click listeners only once
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Shows the setup-key tab. It marks this tab as active with a background, the primary
        // colour and bold text, dims the other tab, and swaps in the setup-key panel and its
        // confirmation wording.
        mBinding.tabApprovals.setOnClickListener {
            mBinding.tabApprovals.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabApprovalsIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.primaryTextColor),
                PorterDuff.Mode.SRC_IN
            )
            mBinding.tabApprovalsText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.primaryTextColor
                )
            )
            mBinding.tabApprovalsText.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)

            mBinding.tabSubmissions.setBackgroundResource(android.R.color.transparent)
            mBinding.tabSubmissionsIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.subTextColor),
                PorterDuff.Mode.SRC_IN
            )
            mBinding.tabSubmissionsText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.subTextColor
                )
            )
            mBinding.tabSubmissionsText.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

            mBinding.setupKeyView.visibility = View.VISIBLE
            mBinding.qrCodeView.visibility = View.GONE
            // Only the wording changes with the tab. isSelected and the check image keep their
            // state.
            mBinding.checkBoxText.text = getString(R.string.i_have_entered_my_setup_key_into_my_authentication_application)
        }

        // Mirror of the handler above for the QR-code tab: it swaps the active styling, shows the
        // QR panel and uses the scan wording.
        mBinding.tabSubmissions.setOnClickListener {
            mBinding.tabApprovals.setBackgroundResource(android.R.color.transparent)
            mBinding.tabApprovalsIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.subTextColor),
                PorterDuff.Mode.SRC_IN
            )
            mBinding.tabApprovalsText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.subTextColor
                )
            )
            mBinding.tabApprovalsText.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

            mBinding.tabSubmissions.setBackgroundResource(R.drawable.active_tab_background)
            mBinding.tabSubmissionsIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.primaryTextColor),
                PorterDuff.Mode.SRC_IN
            )
            mBinding.tabSubmissionsText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.primaryTextColor
                )
            )
            mBinding.tabSubmissionsText.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)

            mBinding.setupKeyView.visibility = View.GONE
            mBinding.qrCodeView.visibility = View.VISIBLE
            mBinding.checkBoxText.text = getString(R.string.i_have_scanned_my_qr_code_with_my_authentication_application)
        }

        mBinding.setupKeyViewWithValue.setOnClickListener {
            // setupKey is null until the first twoFactorResponse arrives. The toast appears
            // whatever was copied.
            copyToClipboard(setupKey)
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show()
        }

        mBinding.agreeBtn.setOnClickListener {
            isSelected = !isSelected

            if (isSelected){
                mBinding.confirmationCheckImage.visibility = View.VISIBLE
            } else {
                mBinding.confirmationCheckImage.visibility = View.GONE
            }
        }

        mBinding.cancelBtn.setOnClickListener {
            finish()
        }

        mBinding.learnMoreBtn.setOnClickListener {
            openWebView(twoFAUrl)
        }

        // Without the confirmation the error view is shown. With it, the error is hidden and the
        // next step is started for a result.
        mBinding.nextBtn.setOnClickListener {
            if (isSelected){
                mBinding.errorView.visibility = View.GONE
                startActivityForResult(
                    Intent(this,
                    EnableTwoFactorAuthenticationActivity::class.java),
                    ENABLE_TWO_FA_REQUEST_CODE
                )
            } else {
                mBinding.errorView.visibility = View.VISIBLE
            }
        }

        mBinding.tryAgainButton.setOnClickListener {
            // Online: restores the main view and fetches again. Offline: keeps the no-internet
            // view and flashes the reconnect layout for 2000 ms.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getTwoFactorAuthenticationNew()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Same as tryAgainButton, but it leaves the under-maintenance view. When offline it hides
        // that view and shows no-internet instead.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getTwoFactorAuthenticationNew()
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
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the next step closes this screen and forwards success. Any other
        // result leaves the user here.
        if (requestCode == ENABLE_TWO_FA_REQUEST_CODE && resultCode == RESULT_OK) {
            // Close this activity and report success to the previous screen
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun setupObservers() {
        // While loading, the animation shows over a tinted overlay and the step content is hidden.
        // Both are undone when loading ends.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this, R.color.overlayBackground
                    )
                )
                mBinding.enableTwoFAFirstStepScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this, android.R.color.transparent
                    )
                )
                mBinding.enableTwoFAFirstStepScreen.visibility = View.VISIBLE
            }
        }

        mViewModel.errorMessage.observe(this) { message ->
            message?.let {
                // Matches exact strings. A null message, or any text other than these four,
                // changes nothing on screen.
                when (message) {
                    "Under Maintenance" ->{
                        showUnderMaintenanceView()
                    }
                    "Service Unavailable" ->{
                        // "Service Unavailable" is shown with the same view as having no network.
                        showNoInternetView()
                    }
                    "Internal Server Error" -> {
                        showServerError()
                    }
                    "session_expired" ->{
                        showLogoutAlertDialog()
                    }
                }
            }
        }

        mViewModel.configurationData.observe(this) { configurationResponse ->
            configurationResponse?.let {
                // Reads the learn-more link from the configuration map that getConfiguration
                // fetched.
                twoFAUrl = getTwoFAUrl(it.data)
            }
        }

        mViewModel.twoFactorResponse.observe(this) { response ->
            response?.let {
                // Each non-null setup response asks for configuration when online, so
                // configuration always loads after the setup data. When offline, the screen
                // switches to no-internet, but the key and QR below are still applied.
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getConfiguration()
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
                setupKey = it.data.setupKey
                mBinding.setUpKeyTextView.text = it.data.setupKey
                // If the SVG does not parse, the exception is only printed and the QR image keeps
                // whatever it showed before.
                try {
                    val svg: SVG = SVG.getFromString(it.data.qrCodeSvg)
                    mBinding.qrCodeImageView.setSVG(svg)
                } catch (e: SVGParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun copyToClipboard(value: String?) {
        // Replaces the primary clip with a plain-text clip labelled "label".
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", value)
        clipboard.setPrimaryClip(clip)
    }

    private fun openWebView(url: String?) {
        // A null or empty URL returns without any message to the user.
        if (!url.isNullOrEmpty()) {
            try {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No application can handle this request", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Extracts the 2FA URL from the configuration data.
     */
    private fun getTwoFAUrl(data: Map<String, Any?>): String? {
        // The safe cast gives null both when the key is missing and when its value is not a
        // String.
        return data["what_is_2fa_learn_more"] as? String
    }

    // Function to show No Internet view
    private fun showNoInternetView() {
        // Hides the under-maintenance view as well, so only one state view shows at a time.
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    // Function to show Under Maintenance view
    private fun showUnderMaintenanceView() {
        // Hides the no-internet view as well, for the same reason as showNoInternetView.
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {
        // Built with setCancelable(false), so the dialog only closes through Retry or Cancel.
        // Retry fetches again when online, or flashes the reconnect layout for 2000 ms when
        // offline. Cancel closes the activity.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getTwoFactorAuthenticationNew()
                } else {
                    // Show custom reconnect layout when network is unavailable
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish() // Close the activity
                dialog.dismiss()
            }
            .setCancelable(false) // Prevent dismissing by touching outside or pressing back
            .create()

        alertDialog.show()
    }

    private fun showLogoutAlertDialog() {
        // Uses the framework AlertDialog rather than the AppCompat one in showServerError. Because
        // it cannot be cancelled, OK is the only way out and it always logs the user out.
        val alertDialog = android.app.AlertDialog.Builder(this).apply {
            setTitle("Your session has expired")
            setMessage("Please log in again")
            setCancelable(false)
            setPositiveButton("OK") { _, _ ->
                handleLogout()
            }
        }
        alertDialog.create().show()
    }

    private fun handleLogout() {
        // Stored tokens are cleared at once. Navigation waits for the messaging-token deletion,
        // and addOnCompleteListener runs whether that deletion succeeds or fails.
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                val intent = Intent(this, FirstActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK empties the task, so FirstActivity becomes
                    // its only activity and Back cannot return to this screen.
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            }
    }
}
