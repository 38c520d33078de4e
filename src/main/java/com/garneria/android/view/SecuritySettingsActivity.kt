/*
 * Shows a security settings screen: it loads the user through a view model, shows whether
 * two-factor authentication is on, keeps a fingerprint preference in AuthToken, and opens the
 * password, passcode, two-factor and linked-account screens. onCreate inflates the layout, binds
 * the loading overlay and reconnect layout from the same root, and sets up the fingerprint toggle.
 * initializeViewModel then either fetches the user or shows the offline panel, and only after that
 * wires observers and click listeners. The main, no-internet and under-maintenance panels are
 * switched by those observers, by the retry buttons and by a connectivity receiver that lives
 * between onStart and onStop.
 */
package com.garneria.android.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.databinding.ActivitySecuritySettingsBinding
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
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

class SecuritySettingsActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivitySecuritySettingsBinding
    private lateinit var mViewModel: ProfileSettingsActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding



    /**
     * Request codes that onActivityResult compares against to choose which toast to show. Only
     * their difference matters; their values have no other use here.
     */
    private val CHANGE_PASSWORD_REQUEST_CODE = 111
    private val CHANGE_PASSCODE_REQUEST_CODE = 102

    /**
     * Holds the network state seen by the previous broadcast. It starts true so the first
     * broadcast that finds a network can reload the user if the offline panel is showing.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val currentNetworkStatus = NetworkAvailabilityHelper.isNetworkAvailable(this@SecuritySettingsActivity)
            val isNoInternetViewVisible = mBinding.noInternetView.isVisible
            val isNetworkAvailable = currentNetworkStatus

            // All three must hold to reload. For example, an offline broadcast sets the flag, and
            // a later online broadcast while the offline panel is visible reloads the user.
            // Further online broadcasts do nothing because the flag is now false.
            if (wasNoInternet && isNetworkAvailable && isNoInternetViewVisible) {
                // Network status changed from no internet to internet
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            }

            // Saved after every broadcast, whatever the branch, so the next broadcast compares
            // against this one.
            wasNoInternet = !isNetworkAvailable
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so the receiver only runs while the screen
        // is started. The two calls must stay paired, because unregistering a receiver that is not
        // registered throws.
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivitySecuritySettingsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Both helper bindings are bound from the activity root, so their views must be inside
        // this layout or bind fails.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the dark or light animation asset from the current night mode.
        overlayBinding.loadingAnimation.setAnimation(if (isSystemInDarkTheme(this)) "json/loading_animation_DM.json" else "json/loading_animation_LM.json")
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation keeps playing but stays hidden, and the container is transparent, until
        // isLoading turns true.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@SecuritySettingsActivity, android.R.color.transparent))

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // Needs only mBinding, so it runs before the view model exists.
        checkFingerprintSetup()
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks uiMode down to its night bits. For example, uiMode 0x21 masked with 0x30 gives
        // 0x20, which equals UI_MODE_NIGHT_YES, so the result is true.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and its five repositories are only built
        // on first access, here inside the coroutine. They are skipped when a retained view model
        // already exists.
        val viewModel: ProfileSettingsActivityViewModel by viewModels {
            ProfileSettingsActivityViewModelFactory(
                UserRepository(application),
                ConfigurationRepository(application),
                AccountRepository(application),
                ProfileRepository(application),
                PushNotificationsRepository(application)
            )
        }

        lifecycleScope.launch {
            // mViewModel is first assigned here. The receiver, listeners and observers all read
            // it, so none of them may run before this line.
            mViewModel = viewModel

            // Load the user, or show the no internet view when offline.
            val currentNetworkStatus = NetworkAvailabilityHelper.isNetworkAvailable(this@SecuritySettingsActivity)
            if (currentNetworkStatus) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

            // Observers are attached after getUser starts. LiveData hands an active observer its
            // latest value, so a result that arrives earlier is still shown.
            setupObservers()

            setUpClickListeners()
        }
    }

    private fun setupObservers() {
        // While loading, the overlay darkens and the settings screen hides. When loading ends,
        // both revert.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                mBinding.settingsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.settingsScreen.visibility = View.VISIBLE
            }
        }

        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                // Matched by exact text. A null message, or any other string, changes nothing on
                // screen.
                when (it) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                }
            }
        }

        // Any non-null user hides both error panels. The two-factor icon shows only when
        // activatedTwoFactorAuthentication is non-null.
        mViewModel.getUserData().observe(this) { user ->
            user?.let {
                mBinding.noInternetView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.mainView.visibility = View.VISIBLE

                if (it.activatedTwoFactorAuthentication != null) {
                    mBinding.twoFactorEnabledIcon.visibility = View.VISIBLE
                } else {
                    mBinding.twoFactorEnabledIcon.visibility = View.GONE
                }
            }
        }
    }

    private fun setUpClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Started for a result so that onActivityResult can confirm a successful change with a
        // toast. The two-factor and linked-account screens below are started without one.
        mBinding.changePasswordBtn.setOnClickListener {
            startActivityForResult(Intent(this, ChangePasswordActivity::class.java), CHANGE_PASSWORD_REQUEST_CODE)
        }

        mBinding.changePasscodeBtn.setOnClickListener {
            startActivityForResult(Intent(this, ChangePasscodeActivity::class.java), CHANGE_PASSCODE_REQUEST_CODE)
        }

        mBinding.twoFactorAuthBtn.setOnClickListener {
            startActivity(Intent(this, TwoFactorAuthSetupActivity::class.java))
        }

        mBinding.linkedAccountsBtn.setOnClickListener {
            startActivity(Intent(this, LinkedAccountsActivity::class.java))
        }

        // Checks the network again on each tap. When online, it shows the main panel and reloads.
        // When offline, it keeps the offline panel and flashes the reconnect layout for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            val currentNetworkStatus = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (currentNetworkStatus) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Posted on the main looper so the delayed hide runs on the UI thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Same as the retry above, but when offline it also hides the maintenance panel, so the
        // offline panel replaces it.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val currentNetworkStatus = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (currentNetworkStatus) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()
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
        // The two checks are independent, and each needs RESULT_OK. A cancelled or failed return
        // shows nothing.
        if (requestCode == CHANGE_PASSWORD_REQUEST_CODE && resultCode == RESULT_OK) {
            showCustomToast(
                R.drawable.profile_updated_icon,
                getString(R.string.password1),
                getString(R.string.changed)
            )
        }
        if (requestCode == CHANGE_PASSCODE_REQUEST_CODE && resultCode == RESULT_OK) {
            showCustomToast(
                R.drawable.change_passcode_icon,
                getString(R.string.passcode),
                getString(R.string.updated)
            )
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun showCustomToast(iconResId: Int, message: String, action: String) {
        val inflater: LayoutInflater = layoutInflater
        val layout: View = inflater.inflate(
            R.layout.custom_toast_layout,
            findViewById(R.id.toast_layout_root)
        )

        val icon: ImageView = layout.findViewById(R.id.toast_icon)
        icon.setImageResource(iconResId)

        val text: TextView = layout.findViewById(R.id.toast_message)
        text.text = message

        val toastAction: TextView = layout.findViewById(R.id.toast_action)
        toastAction.text = action

        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 40)
        toast.show()
    }

    private fun checkFingerprintSetup() {
        val fingerprintManager =
            ContextCompat.getSystemService(this, FingerprintManager::class.java)
        // The toggle is enabled only when the manager exists, hardware is detected and at least
        // one fingerprint is enrolled. Otherwise it is disabled and its checked state is left as
        // the layout set it.
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()) {
            mBinding.touchIdToggle.isEnabled = true
            mBinding.touchIdToggle.isChecked =
                AuthToken.getInstance(this@SecuritySettingsActivity).touchIdEnabled
        } else mBinding.touchIdToggle.isEnabled = false

        // Attached after isChecked is set above, so loading the stored value does not trigger a
        // save. Any later change is written straight to AuthToken.
        mBinding.touchIdToggle.setOnCheckedChangeListener { _, isChecked ->
            // Save the new state
            AuthToken.getInstance(this).touchIdEnabled = isChecked
        }
    }

    /**
     * Shows only the offline panel. The next two methods follow the same pattern for the
     * maintenance panel and the server error dialog.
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
        // A dialog that cannot be cancelled, so the user must choose. Retry reloads when online
        // and otherwise flashes the reconnect layout. Cancel closes the activity.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val currentNetworkStatus = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (currentNetworkStatus) {
                    mViewModel.getUser()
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

    private fun showLogoutAlertDialog() {
        // Not cancelable, so OK is the only way out, and it always leads to logout.
        val alertDialogBuilder = android.app.AlertDialog.Builder(this)
        alertDialogBuilder
            .setTitle("Your session has expired")
            .setMessage("Please log in again")
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ ->
                handleLogout()
            }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Clears the stored tokens first. Navigation waits for the messaging token deletion to
     * complete, and the completion listener runs whether the deletion succeeded or failed.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(this, FirstActivity::class.java).apply {
                // These flags clear the existing task, so pressing back from the first screen
                // cannot return to this authenticated screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
        }
    }
}
