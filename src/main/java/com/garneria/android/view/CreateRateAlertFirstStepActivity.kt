/*
 * Shows the screen where a user picks which kind of rate alert to create, and sends them on to
 * CreateRateAlertActivity. In onCreate it builds the view model, then either loads configuration
 * or shows the no-internet panel. Observers then drive a loading overlay, error panels and
 * dialogs, and the RSI learn-more link. A connectivity receiver, live between onStart and onStop,
 * reloads configuration once the network returns while the no-internet panel is showing. When the
 * next screen returns RESULT_OK, that result is passed up and this screen closes.
 */
package com.garneria.android.view

import android.app.Activity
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
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.databinding.ActivityCreateRateAlertFirstStepBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

class CreateRateAlertFirstStepActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityCreateRateAlertFirstStepBinding
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private var rsiLearnMoreUrl : String? = null
    /**
     * Request code for both create-alert launches; onActivityResult only acts on results tagged
     * with it.
     */
    private val RATE_ALERT_CREATED = 111
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts as true, so the first connected broadcast can restore the main view if the screen
     * opened offline.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads the live network state instead of the broadcast's extras.
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@CreateRateAlertFirstStepActivity)
            val isNoInternetViewVisible = mBinding.noInternetView.isVisible

            // All three must hold. For example, offline at start, then connected: wasNoInternet is
            // true, the network is up and the panel is visible, so configuration reloads once.
            // While the maintenance panel is up, the no-internet panel is hidden and nothing
            // reloads.
            if (wasNoInternet && isConnected && isNoInternetViewVisible) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getConfiguration()
            }

            // Records this broadcast's state for the next one, so repeated connected broadcasts do
            // not reload again.
            wasNoInternet = !isConnected
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so network changes are only handled while the
        // screen is visible.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreateRateAlertFirstStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val isDarkTheme = SystemSettingsHelper.isSystemInDarkTheme(this)
        // Picks the loading animation asset that matches the system dark or light theme.
        val animationResource = if (isDarkTheme) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(animationResource)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation plays from the start but stays hidden, over a transparent overlay, until
        // isLoading turns true.
        overlayBinding.loadingAnimation.isVisible = false;
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        // The reconnect banner is hidden here and only flashed for two seconds when a retry finds
        // no network.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.isVisible = false
        this.lifecycleScope.launch {
            // Builds a factory of five repositories, all on the application context, to create the
            // view model.
            val factory: () -> CreateMarketOrderFragmentViewModelFactory = {
                CreateMarketOrderFragmentViewModelFactory(
                    CurrencyRepository(this@CreateRateAlertFirstStepActivity.application),
                    MarketOrdersRepository(this@CreateRateAlertFirstStepActivity.application),
                    DashboardRepository(this@CreateRateAlertFirstStepActivity.application),
                    UserRepository(this@CreateRateAlertFirstStepActivity.application),
                    ConfigurationRepository(this@CreateRateAlertFirstStepActivity.application),
                )
            }
            // Scoped to this activity's viewModelStore, so the same view model instance survives
            // configuration changes.
            mViewModel =
                ViewModelLazy(CreateMarketOrderFragmentViewModel::class, { viewModelStore }, factory, { defaultViewModelCreationExtras })
                    .value
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@CreateRateAlertFirstStepActivity)
            if (isNetworkAvailable) {
                mViewModel.getConfiguration()
            } else {
                showNoInternetView()
            }
        }
        // Both setup calls read mViewModel. It is already set here because lifecycleScope runs on
        // Main.immediate and the launched block never suspends.
        clickListenersSetup()
        setupObservers()
    }

    private fun setupObservers() {
        // While loading, the overlay gets a tinted background and the root view's clickable flag
        // is cleared. Both are undone when loading ends.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.isVisible = true
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.isVisible = false
                overlayBinding.loadingOverlayContainer
                    .setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.root.isClickable = true
            }
        }

        mViewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // Only these exact strings get a response. Any other message is ignored, and
                // "Service Unavailable" is shown as the no-internet panel.
                when (errorMessage) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                }
            }
        }
        mViewModel.configurationData.observe(this) {
            // The learn-more URL is null if the key is missing or is not a string. The button then
            // does nothing.
            it?.data?.let { data ->
                rsiLearnMoreUrl = getRsiLearnMoreUrl(data)
            }
        }
    }


    private fun clickListenersSetup() {
        // Before configuration arrives, rsiLearnMoreUrl is null and openWebView ignores the tap.
        mBinding.learnMoreBtn.setOnClickListener {
            openWebView(rsiLearnMoreUrl)
        }
        // Retries from the no-internet panel: it reloads when online, or keeps the panel and
        // flashes the reconnect banner.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.isVisible = false
                mBinding.noInternetView.isVisible = true
                reconnectBinding.reconnectLayout.isVisible = true
                // Hides the reconnect banner after 2000 ms.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.isVisible = false
                }, 2000)
            }
        }

        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            // The maintenance panel is always hidden first. Either branch then shows the main view
            // or the no-internet panel.
            mBinding.underMaintenanceView.isVisible = false
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isVisible = false
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.isVisible = false
                mBinding.noInternetView.isVisible = true
                reconnectBinding.reconnectLayout.isVisible = true
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.isVisible = false
                }, 2000)
            }
        }
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        // Both buttons open the same activity and differ only in the actionType extra they pass.
        mBinding.createMinimumRateRateAlert.setOnClickListener {
            val intent = Intent(this, CreateRateAlertActivity::class.java)
            intent.putExtra("actionType", "createMinimumRateRateAlert")
            startActivityForResult(intent, RATE_ALERT_CREATED)
        }
        mBinding.createRsiRateAlertBtn.setOnClickListener {
            val intent = Intent(this, CreateRateAlertActivity::class.java)
            intent.putExtra("actionType", "createMoexRateAlert")
            startActivityForResult(intent, RATE_ALERT_CREATED)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A created alert is reported to this screen's caller and this screen closes. Cancelled or
        // other results leave it open.
        if (requestCode == RATE_ALERT_CREATED && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Each show function hides the other two panels so only one is visible at a time.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.isVisible = false
        mBinding.noInternetView.isVisible = false
        mBinding.underMaintenanceView.isVisible = true
    }


    private fun showNoInternetView() {
        mBinding.mainView.isVisible = false
        mBinding.underMaintenanceView.isVisible = false
        mBinding.noInternetView.isVisible = true
    }

    private fun getRsiLearnMoreUrl(data: Map<String, Any?>): String? {
        // Safe cast: a value of any non-string type becomes null instead of throwing.
        return data["what_is_rsi_alerts_learn_more"] as? String
    }

    private fun showServerError() {
        // The dialog cannot be dismissed by back or an outside tap. Retry reloads or flashes the
        // reconnect banner, and Cancel closes the screen.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    mViewModel.getConfiguration()
                } else {
                    reconnectBinding.reconnectLayout.isVisible = true
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.isVisible = false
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

    private fun showLogoutAlertDialog() {
        // Uses the framework AlertDialog, unlike showServerError. It cannot be cancelled, so OK,
        // which logs out, is the only way out.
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

    private fun handleLogout() {
        // Local tokens are cleared at once. Navigation waits for the messaging token deletion, and
        // the listener runs on both success and failure.
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes every activity in the task, so back cannot return
            // to signed-in screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun openWebView(url: String?) {
        // Null or empty URLs are ignored without any feedback.
        if (!url.isNullOrEmpty()) {
            try {
                val customTabsIntent = CustomTabsIntent.Builder()
                    .build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this, "No application can handle this request",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
