/*
 * Runs the two-factor authentication settings screen: it loads the user, then the configuration
 * and, if 2FA is active, the recovery codes, and switches between the not-enabled view, the
 * enabled view with up to ten backup codes, and the offline or maintenance screens. Data flows
 * from view-model LiveData into the observers set up in setupObservers, while click handlers and a
 * connectivity receiver call back into the view model to reload. The view model is created and the
 * observers and listeners are attached in one coroutine during onCreate, so they exist before
 * onStart registers the receivers. Downloading the codes as a PDF goes through DownloadManager
 * with the stored bearer token, after a storage-permission check on older Android versions.
 */
package com.garneria.android.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.databinding.ActivityTwoFactorAuthSetupBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.TwoFactorAuthRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.TwoFASetupActivityViewModel
import com.garneria.android.view_model.TwoFASetupActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.launch
import loaders.CustomBroadcastReceiver
import loaders.NetworkAvailabilityHelper

/**
 * Extends BaseAuthActivity, which provides refreshAndDownloadPdf used by the download button when
 * the stored token is no longer valid.
 */
class TwoFactorAuthSetupActivity : BaseAuthActivity() {

    /**
     * Internal rather than private, so other classes in the module can reach the bindings; it is
     * set in onCreate and read by every handler below.
     */
    internal lateinit var mBinding: ActivityTwoFactorAuthSetupBinding

    /**
     * The "learn more" link taken from the configuration response; it stays null until that
     * response arrives, and until then the learn-more button does nothing.
     */
    private var twoFAUrl: String? = null

    /**
     * Assigned inside the coroutine started by initializeViewModel; code that reads it before that
     * point throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: TwoFASetupActivityViewModel

    internal lateinit var overlayBinding: LayoutLoadingOverlayBinding

    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Request code for EnableTwoFactorAuthActivity, checked in onActivityResult; it differs from
     * STORAGE_PERMISSION_CODE (100), so the two callbacks can't be confused.
     */
    private val ENABLED_2FA_REQUEST_CODE = 111

    /**
     * Starts as true, so the first broadcast that reports a connection while the offline screen is
     * showing triggers a reload.
     */
    private var wasNoInternet = true // Track if no internet was previously detected
    /**
     * Registered in onStart and unregistered in onStop, so it only reacts while the activity is
     * visible.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Check if the internet state has changed (from no internet to internet or vice versa)
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@TwoFactorAuthSetupActivity)
            // Requiring the offline screen to be visible keeps a reconnect from reloading data
            // when the user never saw the offline state.
            val isNoInternetView = mBinding.noInternetView.visibility == View.VISIBLE

            // If we transition from no internet to internet, refresh the UI
            if (wasNoInternet && !isNoInternet && isNoInternetView) {
                // Internet has returned, show the main view
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // Reloading the user restarts the whole chain in setupObservers: configuration,
                // then 2FA details if 2FA is enabled.
                mViewModel.getUser()  // Fetch user data again
            }

            // Update the no-internet state for the next change
            wasNoInternet = isNoInternet
        }
    }
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private val STORAGE_PERMISSION_CODE = 100

    // Method to check permissions before downloading the PDF
    private fun checkAndRequestPermissions(): Boolean {
        // Collects only the permissions not yet granted; for example, when media images and video
        // are granted but audio is not, the list holds just READ_MEDIA_AUDIO.
        val permissions = mutableListOf<String>()

        // On Android 13 and above the storage read permission is split into image, video and audio
        // permissions, so each is checked separately; older versions use the single
        // external-storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // Returning false tells the caller to stop; the download is retried from
        // onRequestPermissionsResult once the user answers.
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), STORAGE_PERMISSION_CODE)
            return false
        }
        return true
    }

    // Handling permission result
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Calling super keeps the base class's own permission handling working.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only the first result is checked; on older devices that is READ_EXTERNAL_STORAGE,
            // the only permission requested there.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-trigger the download after permission is granted
                val authToken = AuthToken.getInstance(this@TwoFactorAuthSetupActivity).accessToken
                // The access token is read again at this point; the !! throws NullPointerException
                // if no token is stored.
                downloadPdf(authToken!!)
            } else {
                Toast.makeText(this, "Permission denied to read storage", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The no-internet receiver listens for system connectivity broadcasts for as long as the
        // activity is started.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // A fresh receiver is created on each start; it is stored in the lateinit field so onStop
        // can unregister the same instance.
        downloadCompleteReceiver = CustomBroadcastReceiver()
        val intentFilter: IntentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent by the system or this app.
        ContextCompat.registerReceiver(
            this, downloadCompleteReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        // Both unregister calls must match the registrations in onStart, or unregisterReceiver
        // throws IllegalArgumentException.
        unregisterReceiver(networkChangeReceiver)
        unregisterReceiver(downloadCompleteReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated and set before the overlay and reconnect bindings below,
        // because they look up their views from mBinding.root.
        mBinding = ActivityTwoFactorAuthSetupBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Loading Overlay
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the dark or light Lottie asset to match the system night mode at creation time.
        val lottieAnimation = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(lottieAnimation)
        // The animation keeps looping while hidden, so showing it later needs only a visibility
        // change.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background keeps the overlay from dimming the screen until loading starts;
        // setupObservers and downloadPdf switch it to overlayBackground.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // Reconnect layout
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect animation runs hidden and is briefly shown for 2000 ms when a retry finds
        // no connection.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE


        // Must run after both bindings are set, because the observers and click listeners it
        // attaches use them.
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // uiMode packs several flags, so masking with UI_MODE_NIGHT_MASK isolates the night bits
        // before comparing with UI_MODE_NIGHT_YES.
        val nightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy: the factory and its three repositories are only built
        // when viewModel is first read inside the coroutine.
        val viewModel: TwoFASetupActivityViewModel by viewModels {
            val userRepository = UserRepository(application)
            val configurationRepository = ConfigurationRepository(application)
            val twoFactorAuthRepository = TwoFactorAuthRepository(application)
            TwoFASetupActivityViewModelFactory(userRepository, configurationRepository,twoFactorAuthRepository)
        }

        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            mViewModel = viewModel
            // When offline, no request is made; the offline screen is shown and the user reloads
            // with the try-again button or through the connectivity receiver.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@TwoFactorAuthSetupActivity)) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            // Observers are attached after getUser is started; LiveData still delivers the latest
            // value to a new observer, so a result that is already set is not lost.
            setupObservers()
            // Set up click listeners
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        mBinding.learnMoreBtn.setOnClickListener {
            // openWebView ignores a null or empty URL, so a tap before the configuration arrives
            // has no effect.
            openWebView(twoFAUrl)
        }
        mBinding.enableTwoFABtn.setOnClickListener {
            // Launched for a result so onActivityResult can reload the user once 2FA has been
            // turned on.
            startActivityForResult(Intent(this@TwoFactorAuthSetupActivity,EnableTwoFactorAuthActivity::class.java),ENABLED_2FA_REQUEST_CODE)
        }
        mBinding.turnOff2FABtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                // On success the delete response observer shows a confirmation dialog that closes
                // this activity.
                mViewModel.deleteTwoFactorAuthentication()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
        mBinding.download2FABtn.setOnClickListener {
            // Check if there is an active internet connection
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@TwoFactorAuthSetupActivity)) {
                // Retrieve the local access token
                val localAccessToken = AuthToken.getInstance(this@TwoFactorAuthSetupActivity).accessToken

                // Check if the local access token is valid
                val isAccessTokenValid =
                    AuthToken.getInstance(this@TwoFactorAuthSetupActivity).isAccessTokenValid
                // A valid stored token is used directly; otherwise a token refresh runs in a
                // coroutine before the download.
                if (isAccessTokenValid) {
                    // Use the local access token for downloading if it is valid
                    downloadPdf(localAccessToken!!)
                } else {
                    // If the token is not valid, fetch a new one and store it locally
                    lifecycleScope.launch {
                        refreshAndDownloadPdf()
                    }
                }
            } else {
                // If there is no internet, show the no-internet view
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
        mBinding.refreshBtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                // Asks the server for a new set of recovery codes; the PUT response observer
                // redraws the code list.
                mViewModel.putTwoFactorAuthentication()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // When online this does the same restore as the connectivity receiver; when offline it
        // keeps the offline screen and flashes the reconnect layout for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                // Keep the no internet view and show reconnect layout
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide the reconnect layout after a short delay
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Same as the try-again button, but it also hides the maintenance screen, which the
        // no-internet branch would otherwise leave showing beneath the offline view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                // Hide the under maintenance view, show the no internet view and the reconnect layout
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Hide the reconnect layout after a short delay
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

    }

    /**
     * Assigned in onStart before it is ever unregistered in onStop.
     */
    private lateinit var downloadCompleteReceiver: BroadcastReceiver

    /**
     * Public, so it can be called again from onRequestPermissionsResult once storage permission is
     * granted.
     */
    fun downloadPdf(authToken: String) {

        // The permission check only runs below Android 13; on newer versions the download starts
        // without requesting media permissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !checkAndRequestPermissions()) {
            return // Exit if permission is not yet granted
        }

        // Show loading and disable input
        overlayBinding.loadingAnimation.visibility = View.VISIBLE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, R.color.overlayBackground)
        )
        // The loading overlay is shown here and is not hidden again in this method.
        mBinding.root.isClickable = false  // Disable input

        // The PDF comes from the API base URL with the bearer token and the selected account id as
        // headers, so the server returns the codes for the right user and account.
        val request = DownloadManager.Request(Uri.parse("${APIService.baseUrl}api/v1/two_factor_authentication.pdf"))
            .setTitle("ct-backup-codes.pdf")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
            .addRequestHeader("Authorization", "Bearer $authToken")
            .addRequestHeader("X-CT-ACCOUNT-UUID", "${AuthToken.getInstance(this).selectedAccountId}")

        // Saves into the public Downloads folder under a fixed name, the same name as the
        // notification title.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ct-backup-codes.pdf")

        val receiver = CustomBroadcastReceiver()
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // A separate receiver is registered for this one download, in addition to the one from
        // onStart.
        ContextCompat.registerReceiver(
            this,
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        // Get the DownloadManager system service and enqueue the download request
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // enqueue only queues the request; the result arrives later as an ACTION_DOWNLOAD_COMPLETE
        // broadcast.
        downloadManager.enqueue(request)

        // Register the download complete listener
        receiver.setDownloadCompleteListener(
            BackupCodesPdfDownloadListener(downloadManager, this, receiver)
        )
    }

    /**
     * Public so classes outside this activity can report a failed download; the Ok button only
     * closes the dialog.
     */
    fun showDownloadFailed() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Error")
        builder.setMessage("Failed to download PDF file, please try again later")

        // AlertDialog buttons dismiss the dialog by themselves, so the empty handler just closes
        // it.
        builder.setPositiveButton("Ok") { dialog , _ ->

        }

        val dialog = builder.create()
        dialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the enable screen triggers a reload; a cancel leaves the
        // screen as it is.
        if (requestCode == ENABLED_2FA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }


    private fun setupObservers() {
        // Observe loading state
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // While loading, the overlay dims the screen and the 2FA content is hidden so
                // stale codes aren't shown.
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                mBinding.twoFactorAuthScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.twoFactorAuthScreen.visibility = View.VISIBLE
            }
        }

        // Observe error messages
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> {
                    // Error strings are matched exactly; any other message, or null, falls through
                    // the when and changes nothing.
                    showUnderMaintenanceView()
                }

                "Service Unavailable" -> {
                    // A "Service Unavailable" error is shown with the same screen used when the
                    // device is offline.
                    showNoInternetView()
                }

                "Internal Server Error" -> {
                    showServerError()
                }

                "session_expired" -> {
                    // The logout dialog can't be dismissed, so its OK button is the only way on.
                    showLogoutAlertDialog()
                }
            }
        }


        // Observe changes to the user data
        mViewModel.userData.observe(this) { user ->
            user?.let {
                // The configuration is fetched on every user update, which is where the learn-more
                // URL comes from.
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getConfiguration()
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
                // A null activatedTwoFactorAuthentication means 2FA is off; otherwise the enabled
                // view waits until the 2FA details response arrives.
                if (it.activatedTwoFactorAuthentication == null) {
                    mBinding.twoAuthNotEnabledView.visibility = View.VISIBLE
                    mBinding.twoAuthEnabledView.visibility = View.GONE
                } else {
                    mBinding.twoAuthNotEnabledView.visibility = View.GONE
                    if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                        mViewModel.getTwoFactorAuthentication()
                    } else {
                        mBinding.mainView.visibility = View.GONE
                        mBinding.noInternetView.visibility = View.VISIBLE
                    }
                }
            }
        }
        //Observe changes in get Two factor authentication
        mViewModel.twoFactorAuthenticationResponse.observe(this) { response ->
            response?.let {
                // The date text is relative ("Created N days ago."), not the raw timestamp.
                mBinding.twoFAUpdatedText.text =
                    formatDate(it.data.recoveryCodesGeneratedAt)
                val recoveryCodes = it.data.recoveryCodes
                val backupCodeViews = listOf(
                    mBinding.backupCode0, mBinding.backupCode1, mBinding.backupCode2,
                    mBinding.backupCode3, mBinding.backupCode4, mBinding.backupCode5,
                    mBinding.backupCode6, mBinding.backupCode7, mBinding.backupCode8,
                    mBinding.backupCode9
                )
                val dividerViews = listOf(
                    mBinding.horizontalDivider0, mBinding.horizontalDivider1, mBinding.horizontalDivider2,
                    mBinding.horizontalDivider3, mBinding.horizontalDivider4
                )

                // The layout has exactly ten code slots. Codes past the tenth are not shown, a
                // slot with a code shows with its divider, and slots with no code are hidden
                // together with their divider.
                for (i in 0 until 10) {
                    // Each pair of codes shares one divider: codes 0 and 1 use divider 0, codes 2
                    // and 3 use divider 1, and so on, since i / 2 maps 0..9 onto 0..4.
                    if (i < recoveryCodes.size) {
                        backupCodeViews[i].text = recoveryCodes[i]
                        backupCodeViews[i].visibility = View.VISIBLE
                        // A divider shown for an even slot can be hidden again by the next, odd
                        // slot: with three codes, slot 2 shows divider 1 and empty slot 3 then
                        // hides it, so divider 1 ends hidden.
                        dividerViews[i / 2].visibility = View.VISIBLE
                    } else {
                        backupCodeViews[i].visibility = View.GONE

                        // Hide the corresponding horizontal divider
                        val dividerIndex = if (i % 2 == 0) i / 2 else (i - 1) / 2
                        when (dividerIndex) {
                            0 -> mBinding.horizontalDivider0.visibility = View.GONE
                            1 -> mBinding.horizontalDivider1.visibility = View.GONE
                            2 -> mBinding.horizontalDivider2.visibility = View.GONE
                            3 -> mBinding.horizontalDivider3.visibility = View.GONE
                            4 -> mBinding.horizontalDivider4.visibility = View.GONE
                        }
                        // Empty slots are also cleared, so codes from an earlier, longer list
                        // don't linger in the hidden views.
                        backupCodeViews[i].text = ""
                    }
                }


                // Shown only after the codes are filled, so the enabled view never appears with
                // empty slots from a previous state.
                mBinding.twoAuthEnabledView.visibility = View.VISIBLE
            }
        }

        // Observe changes in get configuration response
        mViewModel.configurationData.observe(this) { activationResponse ->
            activationResponse?.let {
                // The configuration data is an untyped map; only the learn-more key is read from
                // it.
                val data = activationResponse.data
                val url = getTwoFAUrl(data)
                this.twoFAUrl = url
            }
        }

        // Observe changes to delete two factor
        mViewModel.deleteTwoFactorAuthenticationResponse().observe(this) { response ->
            response?.let {
                val message = response.data.message
                // The server's message is shown as-is; the dialog's OK or back key closes this
                // activity.
                showConfirmationDialog(this, message)
            }
        }

        // Observe changes in PUT two factor response
        mViewModel.putTwoFactorAuthenticationResponse().observe(this) { response ->
            response?.let {
                // Redraws the code list in the same way as the GET observer, because regeneration
                // returns the same shape of data.
                mBinding.twoFAUpdatedText.text =
                    formatDate(it.data.recoveryCodesGeneratedAt)
                val recoveryCodes = it.data.recoveryCodes
                val backupCodeViews = listOf(
                    mBinding.backupCode0, mBinding.backupCode1, mBinding.backupCode2,
                    mBinding.backupCode3, mBinding.backupCode4, mBinding.backupCode5,
                    mBinding.backupCode6, mBinding.backupCode7, mBinding.backupCode8,
                    mBinding.backupCode9
                )
                val dividerViews = listOf(
                    mBinding.horizontalDivider0, mBinding.horizontalDivider1, mBinding.horizontalDivider2,
                    mBinding.horizontalDivider3, mBinding.horizontalDivider4
                )

                // The same ten-slot and shared-divider rules as the GET observer apply here.
                for (i in 0 until 10) {
                    if (i < recoveryCodes.size) {
                        backupCodeViews[i].text = recoveryCodes[i]
                        backupCodeViews[i].visibility = View.VISIBLE
                        dividerViews[i / 2].visibility = View.VISIBLE
                    } else {
                        backupCodeViews[i].visibility = View.GONE

                        // Hide the corresponding horizontal divider
                        val dividerIndex = if (i % 2 == 0) i / 2 else (i - 1) / 2
                        when (dividerIndex) {
                            0 -> mBinding.horizontalDivider0.visibility = View.GONE
                            1 -> mBinding.horizontalDivider1.visibility = View.GONE
                            2 -> mBinding.horizontalDivider2.visibility = View.GONE
                            3 -> mBinding.horizontalDivider3.visibility = View.GONE
                            4 -> mBinding.horizontalDivider4.visibility = View.GONE
                        }
                        backupCodeViews[i].text = ""
                    }
                }


                mBinding.twoAuthEnabledView.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Returns the whole number of days between now and the given timestamp, rounded down.
     */
    private fun formatDate(recoveryCodesGeneratedAt: String): String {
        // Define the input format
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault())
        val date = inputFormat.parse(recoveryCodesGeneratedAt)

        // Calculate the difference in days from today
        val today = Calendar.getInstance().time
        // abs makes a timestamp in the future count the same as one in the past; a null parse
        // result returns an empty string.
        val diffInMillis = abs(today.time - (date?.time ?: return ""))
        // One day is 86,400,000 ms; for example a difference of 200,000,000 ms gives 2 days,
        // because integer division drops the remainder.
        val diffInDays = diffInMillis / (1000 * 60 * 60 * 24)

        // Return formatted string
        return "Created $diffInDays days ago."
    }


    /**
     * Takes a Context but casts it to Activity to finish it, so it must be called with an
     * Activity.
     */
    private fun showConfirmationDialog(context: Context, message: String?) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Confirmation Needed")
        builder.setMessage(message)

        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
            (context as Activity).finish()
        }

        // Pressing back closes the dialog and the activity, like the OK button
        val alertDialog = builder.create()
        // The key listener returns true for back on ACTION_UP to consume it; every other key goes
        // to the default handling.
        alertDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                (context as Activity).finish()
                true
            } else {
                false
            }
        }

        alertDialog.show()
    }

    private fun openWebView(url: String?) {
        // A null or empty URL is silently ignored: no tab opens and no message is shown.
        if (!url.isNullOrEmpty()) {
            // A Custom Tab opens the page in the browser while staying in this app; if no app can
            // handle it, a toast is shown instead.
            try {
                // Build the CustomTabsIntent
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()

                // Launch the URL in the Custom Tab
                customTabsIntent.launchUrl(this@TwoFactorAuthSetupActivity, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this@TwoFactorAuthSetupActivity,
                    "No application can handle this request",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Toast.makeText(
                    this@TwoFactorAuthSetupActivity,
                    "Failed to open web view",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    // Extracts the 'what_is_2fa_learn_more' URL from the configuration data
    private fun getTwoFAUrl(data: Map<String, Any>): String? {
        // Returns null when the key is missing or its value isn't a String, which openWebView then
        // ignores.
        return data["what_is_2fa_learn_more"] as? String
    }

    /**
     * Each show helper sets all three screens, so exactly one of main, offline or maintenance is
     * visible afterwards.
     */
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
        // Uses the AppCompat dialog, unlike the framework dialogs elsewhere in this activity.
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this@TwoFactorAuthSetupActivity)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    // Retry restarts the full user, configuration and 2FA loading chain.
                    mViewModel.getUser()
                } else {
                    // Show reconnect layout if no internet
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                    // Hide the reconnect layout after a short delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                // The dialog is dismissed in both branches; when offline only the reconnect
                // animation signals the failure.
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish() // Finish the activity when cancel is pressed
                dialog.dismiss()
            }
            .setCancelable(false) // Disable dismiss on outside touch
            .create()

        dialog.show()
    }

    /**
     * Shown for a "session_expired" error; without a valid session no request on this screen can
     * succeed.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this@TwoFactorAuthSetupActivity)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false) // Prevent dialog from being dismissed

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Tokens are cleared first, so even if the FCM call is slow, the app no longer holds valid
     * credentials.
     */
    private fun handleLogout() {
        // Clear tokens and reset user session
        AuthToken.getInstance(this@TwoFactorAuthSetupActivity).clearTokens()

        // Clear Firebase FCM token
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                // Redirect to FirstActivity
                val intent = Intent(this@TwoFactorAuthSetupActivity, FirstActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes the existing back stack, so back can't return
                // to the signed-in screens; the listener runs whether the FCM deletion succeeds or
                // fails.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }

}
