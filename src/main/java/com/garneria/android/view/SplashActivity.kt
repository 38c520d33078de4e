/*
 * Decides where the app goes after launch. It checks connectivity first, then whether an access
 * token is stored, and then asks the view model whether this app version is still supported. The
 * connectivity receiver, both retry buttons, the error dialog's Retry button and a delayed call
 * from onResume all lead into checkAuthTokenAndNavigate. That method either shows the offline or
 * maintenance views or sends the user to login, an update dialog or the passcode screen. The view
 * model's error and version LiveData drive the result, and their observers are attached once, on
 * the first call that gets past the token check.
 */
package com.garneria.android.view

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garneria.android.databinding.ActivitySplashBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.SplashActivityViewModel
import com.garneria.android.view_model.SplashActivityViewModelFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import loaders.NetworkAvailabilityHelper

class SplashActivity : AppCompatActivity() {

    private lateinit var mViewModel: SplashActivityViewModel
    private lateinit var mBinding: ActivitySplashBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts true, so a broadcast that finds the network up while the offline view is showing
     * triggers a retry. After that it holds the last seen state, so a retry only follows a change
     * from offline to online.
     */
    private var wasNoInternet = true

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so reconnect handling only runs while the
        // activity is visible. The two calls must stay paired, because unregistering a receiver
        // that is not registered throws.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@SplashActivity)
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // All three must hold. For example, if the network comes back while the user is
            // already past the offline screen, the hidden view blocks a second navigation.
            if (wasNoInternet && isNetworkAvailable && isNoInternetViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                checkAuthTokenAndNavigate()
            }
            wasNoInternet = !isNetworkAvailable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true

        mBinding = ActivitySplashBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // The reconnect layout is bound from the same root as the splash layout. Its looping
        // animation starts at once, but the layout stays hidden until a retry shows it.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                checkAuthTokenAndNavigate()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Shows the reconnect banner for 2000 ms as feedback that the retry ran while
                // still offline.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)

            }
        }
        // Unlike the other retry button, this one does not reset the views first. They only change
        // if the new check gives a different result.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            checkAuthTokenAndNavigate()
            reconnectBinding.reconnectLayout.visibility = View.VISIBLE

            Handler(Looper.getMainLooper()).postDelayed({
                reconnectBinding.reconnectLayout.visibility = View.GONE
            }, 2000)
        }

        // Slides the logo up 300 px over 1000 ms.
        mBinding.logoImageView.animate()
            .translationYBy(-300f)
            .setDuration(1000)
            .start()
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules a check 1500 ms later. Returning from the Play Store or the
        // background therefore re-runs the whole decision.
        Handler().postDelayed({
            checkAuthTokenAndNavigate()
        }, 1500)
    }

    private fun checkAuthTokenAndNavigate() {
        // Going offline hides the main view and stops the check. The receiver or a Try Again
        // button starts it again later.
        if (!NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mBinding.mainView.visibility = View.GONE
            mBinding.noInternetView.visibility = View.VISIBLE
            return
        }

        // With no stored access token, the version check is skipped and the user goes straight to
        // the login flow.
        if (AuthToken.getInstance(this).getAccessToken() == null) {
            navigateToLoginActivity()
        } else {
            // The viewModels delegate is scoped to this activity, so every retry gets the same
            // view model instance. The factory only runs when that instance is first created.
            val viewModel: SplashActivityViewModel by viewModels {
                SplashActivityViewModelFactory(ConfigurationRepository(application))
            }
            // Each retry calls this again; the observers are added on the first call only, so one answer moves on once.
            val firstCall = !::mViewModel.isInitialized
            mViewModel = viewModel
            mViewModel.getSupportedVersions("1.15.0")
            // Each error string is mapped to a screen state. Strings not listed here change
            // nothing on screen.
            if (firstCall) mViewModel.errorMessage.observe(this) { errorMessage ->
                when (errorMessage) {
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }
                    "Service Unavailable"-> {
                        showNoInternetView()
                    }
                    "session_expired" -> {
                        showLogoutAlertDialog()
                    }
                    "Internal Server Error" -> {
                        showSomethingWentWrong()
                    }
                }
            }

            // A required update wins over a suggested one. A null response is treated like "no
            // update" and navigation continues.
            if (firstCall) mViewModel.supportedVersionsResponse.observe(this) { response ->
                if (response != null) {
                    if (response.data.isUpdateRequired) {
                        showRequiredUpdateDialog()
                    } else if (response.data.isUpdateSuggested) {
                        showSuggestedUpdateDialog()
                    } else {
                        continueNavigation()
                    }
                } else {
                    continueNavigation()
                }
            }
        }
    }

    private fun showRequiredUpdateDialog() {
        val updateDialog = AlertDialog.Builder(this)
            .setTitle("Update Required")
            .setMessage("A new version of the app is available. Please update to continue.")
            .setPositiveButton("Update") { _, _ ->
                navigateToPlayStore()
            }
            .setCancelable(false)
            .create()

        // Keep the dialog open when the update button is pressed
        updateDialog.setOnShowListener {
            // getButton returns the button only after the dialog is shown, which is why the
            // listener is replaced here. Replacing it drops the builder's default dismiss.
            val positiveButton = updateDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setOnClickListener {
                navigateToPlayStore()
            }
        }

        updateDialog.show()

    }

    private fun showSuggestedUpdateDialog() {
        AlertDialog.Builder(this)
            .setTitle("Update Available")
            .setMessage("A new version of the app is available. Do you want to update now?")
            .setPositiveButton("Update") { dialog, _ ->
                navigateToPlayStore()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                continueNavigation()
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    private fun navigateToPlayStore() {
        try {
            // Tries the store app's market scheme first, and falls back to the web page when no
            // activity handles it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private fun continueNavigation() {
        val authToken = AuthToken.getInstance(this@SplashActivity)
        // A null list counts as empty. The passcode screen is chosen only when the stored email
        // matches one of the saved pairs.
        val emailPasscodePairs = authToken.getEmailPasscodePairs() ?: ArrayList()
        val isEmailSaved = emailPasscodePairs.any { it.email == authToken.getEmail() }

        if (isEmailSaved) {
            val passcodeIntent = Intent(this@SplashActivity, PasscodeAndFingerprintActivity::class.java)
            // The launch intent's extras are passed on unchanged, or an empty bundle if there are
            // none.
            val intentExtras = intent?.extras ?: Bundle()
            passcodeIntent.putExtras(intentExtras)
            startActivity(passcodeIntent)
            finish()
        } else {
            // Tokens are cleared before the login flow opens, so no stale session remains when no
            // saved email matches.
            AuthToken.getInstance(this@SplashActivity).clearTokens()
            startActivity(Intent(this@SplashActivity, FirstActivity::class.java))
            finish()
        }
    }

    private fun navigateToLoginActivity() {
        startActivity(Intent(this, FirstActivity::class.java))
        finish()
    }

    private fun showSomethingWentWrong() {
        mBinding.mainView.visibility = View.GONE
        // Retry runs the full check again; Cancel closes the activity.
        AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                checkAuthTokenAndNavigate()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                this.finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        // The offline view is also made visible. That keeps the receiver's visibility test true,
        // so a connectivity broadcast can still start a retry from this state.
        mBinding.noInternetView.visibility = View.VISIBLE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showLogoutAlertDialog() {
        val authToken = AuthToken.getInstance(this@SplashActivity)
        // Tokens are cleared as soon as the dialog appears, before the user taps OK. handleLogout
        // clears them again.
        authToken.clearTokens()
        val builder = android.app.AlertDialog.Builder(this@SplashActivity)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this@SplashActivity)
        authToken.clearTokens()
        // Navigation waits for the messaging token deletion to finish. The complete listener runs
        // on success and on failure alike.
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this@SplashActivity, FirstActivity::class.java)
                // Clearing the task removes this screen and everything under it, so Back cannot
                // return to the pre-logout stack.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
    }
}
