/*
 * Shows the terms-and-conditions entries from a configuration map fetched by the view model, and
 * opens each entry's link in a Custom Tab. onCreate inflates the layout, hides the reconnect
 * overlay and builds the view model. A coroutine then either requests the configuration or shows
 * the no-internet view, and attaches observers and click listeners. Data from configurationData
 * flows into viewSetup, while error strings choose the maintenance view, the no-internet view, a
 * server-error dialog or a session-expired logout. A connectivity receiver, active between onStart
 * and onStop, re-requests configuration when the network returns while the no-internet view is
 * showing.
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
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.TermsAndConditions
import com.garneria.android.databinding.ActivityTermsAndConditionsBinding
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

class TermsAndConditionsActivity : AppCompatActivity() {
    /**
     * Assigned inside the coroutine launched by initializeViewModel, not directly in onCreate.
     */
    private lateinit var mViewModel: ProfileSettingsActivityViewModel
    private lateinit var mBinding: ActivityTermsAndConditionsBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Holds the connectivity state seen by the previous broadcast. Starting at true makes the
     * first broadcast that reports a connection count as a reconnect.
     */
    private var wasNoInternet = true

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so the receiver only runs while the activity is
        // started. The two calls must stay paired, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityTermsAndConditionsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Binds the reconnect overlay views found under the activity's own root instead of
        // inflating a separate layout.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        // The animation keeps looping for the activity's lifetime; later code only toggles the
        // overlay's visibility.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and its five repositories are only built
        // when viewModel is first read inside the coroutine below.
        val viewModel: ProfileSettingsActivityViewModel by viewModels {
            ProfileSettingsActivityViewModelFactory(
                UserRepository(application),
                ConfigurationRepository(application),
                AccountRepository(application),
                ProfileRepository(application),
                PushNotificationsRepository(application),
            )
        }

        lifecycleScope.launch {
            mViewModel = viewModel

            // Check network availability before making API call
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@TermsAndConditionsActivity)) {
                // The result does not return here; it arrives through configurationData or the
                // error LiveData observed in setupObservers.
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

            // LiveData hands its latest value to a newly added observer once the lifecycle is
            // active, so a result posted before this call is still delivered.
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        mViewModel.isLoading.observe(this) {}

        // Only a non-null response with non-null data reaches viewSetup; anything else is ignored.
        mViewModel.configurationData.observe(this) { response ->
            response?.data?.let { config ->
                viewSetup(config)
            }
        }

        mViewModel.getErrorMessageGetConfiguration().observe(this) { error ->
            error?.let {
                // Matching is exact and case-sensitive; any other non-null string is ignored.
                // "Service Unavailable" reuses the no-internet view.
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
                    else -> {}
                }
            }
        }
    }

    /**
     * Builds one vertical row per entry (a label plus an optional divider) and appends it to
     * termsAndConditionsView.
     */
    private fun viewSetup(config: Map<String, Any>) {
        val termsAndConditions = getTermsAndConditions(config)

        // Index to determine if divider needs to be added
        val lastIndex = termsAndConditions.size - 1

        // For example, with 3 entries lastIndex is 2, so dividers follow indices 0 and 1 but not
        // 2. An empty list gives -1, and the loop never runs.
        termsAndConditions.forEachIndexed { index, term ->
            val termsView = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
            }

            val textView = TextView(this).apply {
                text = term.label
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                typeface = ResourcesCompat.getFont(this@TermsAndConditionsActivity, R.font.lato_regular)
                setTextColor(ContextCompat.getColor(this@TermsAndConditionsActivity, R.color.primaryColor))
            }
            termsView.addView(textView)

            // Add divider view if not the last item
            if (index < lastIndex) {
                val dividerView = View(this).apply {
                    // The divider spans the full width, is one_dp tall, and has twelve_dp margins
                    // above and below.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.one_dp)
                    ).apply {
                        setMargins(0, resources.getDimensionPixelSize(R.dimen.twelve_dp), 0, resources.getDimensionPixelSize(R.dimen.twelve_dp))
                    }
                    setBackgroundColor(ContextCompat.getColor(this@TermsAndConditionsActivity, R.color.dividerViewColor))
                }
                termsView.addView(dividerView)
            }

            // The listener sits on the row container, so a tap anywhere in the row, divider area
            // included, opens that entry's url.
            termsView.setOnClickListener {
                openWebView(term.url)
            }

            mBinding.termsAndConditionsView.addView(termsView)
        }
    }

    /**
     * A null or empty url does nothing. ActivityNotFoundException is caught before the general
     * Exception, so a missing browser gets its own toast message.
     */
    private fun openWebView(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(
                    this,
                    Uri.parse(url)
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "No application can handle this request",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Toast.makeText(
                    this,
                    "Failed to open web view",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun getTermsAndConditions(config: Map<String, Any>): List<TermsAndConditions> {
        // Because of type erasure, the safe cast only checks that the value is a List. A missing
        // key or a non-list value yields an empty list.
        val termsAndConditionsMapList = config["terms_and_conditions"] as? List<Map<String, Any>> ?: emptyList()
        // mapNotNull drops every entry lacking a label, code or url. For example, [{label, code,
        // url}, {label, url}] produces one item.
        return termsAndConditionsMapList.mapNotNull { termMap ->
            val label = termMap["label"] as String?
            val code = termMap["code"] as String?
            val url = termMap["url"] as String?
            if (label != null && code != null && url != null) {
                TermsAndConditions(label, code, url)
            } else {
                null
            }
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // When online, this restores the main view and requests again. When offline, it keeps the
        // no-internet view and flashes the reconnect overlay for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Posted to the main looper, so the overlay is hidden on the UI thread two seconds
                // later, even if the button is tapped again in the meantime.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)

            }
        }

        // Same as tryAgainButton, but the offline branch also hides the maintenance view, so the
        // screen switches to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getConfiguration()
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

    /**
     * Reloads only on a change from disconnected to connected, and only if the no-internet view is
     * visible. For example, wasNoInternet=true with a connection now and that view shown triggers
     * getConfiguration. The flag then becomes false, so repeated "connected" broadcasts do
     * nothing.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@TermsAndConditionsActivity)
            val isDisconnected = !isConnected
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !isDisconnected) {
                if (isNoInternetViewVisible) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    mViewModel.getConfiguration()
                }
            }
            // Updated on every broadcast, whether or not a reload happened.
            wasNoInternet = isDisconnected
        }
    }

    /**
     * Called for the "Service Unavailable" error, so a server-side outage shows the same screen as
     * having no network.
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
        // Not cancelable, so the user must choose. Retry requests again when online or flashes the
        // reconnect overlay when offline; Cancel closes the activity.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getConfiguration()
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

        alertDialog.show()
    }

    private fun showLogoutAlertDialog() {
        // Not cancelable and offers only OK, so an expired session always leads to logout once the
        // user responds.
        val alert = android.app.AlertDialog.Builder(this)
        alert.setTitle("Your session has expired")
        alert.setMessage("Please log in again")
        alert.setCancelable(false)
        alert.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val alertDialog = alert.create()
        alertDialog.show()
    }

    private fun handleLogout() {
        // Tokens are cleared before the FCM call, so the local session ends even if token deletion
        // later fails.
        AuthToken.getInstance(this).clearTokens() // clear the access and refresh tokens
        // addOnCompleteListener runs on success or failure, so navigation happens either way.
        // NEW_TASK with CLEAR_TASK empties the back stack, and Back cannot return to this screen.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
