/*
 * Screen where the user turns a payment partner on or off and picks one of the broker accounts
 * loaded for the currently selected account, then hands that choice back to the caller. onCreate
 * reads any broker passed in under "selectedBroker", fills the UI from it and sets up the loading
 * and reconnect overlays. It then calls initializeViewModel, which requests the accounts when the
 * network is up and afterwards attaches the observers and click listeners. The observers turn the
 * loading flag into the overlay, map error strings to dialogs or full-screen views, and store the
 * account list that the picker button needs. A pick comes back through onPaymentPartnerSelected,
 * and handleGoBack turns the switch state and selection into the activity result.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.caverock.androidsvg.SVG
import com.garneria.android.data.BrokerAccount
import com.garneria.android.databinding.ActivityCreateMarketOrderAdvancedSettingsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AccountRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ActivatedPartnersActivityViewModel
import com.garneria.android.view_model.ActivatedPartnersActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SelectPaymentPartnerBottomSheetFragment
import loaders.SystemSettingsHelper

class CreateMarketOrderAdvancedSettingsSelectBrokerActivity : BaseAuthActivity(),
    SelectPaymentPartnerBottomSheetFragment.OnPaymentPartnerSelectedListener {
    private lateinit var mBinding: ActivityCreateMarketOrderAdvancedSettingsBinding
    private lateinit var mViewModel: ActivatedPartnersActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Null means no partner is chosen. It is filled from the launch intent, replaced by each pick
     * from the bottom sheet, and read by handleGoBack.
     */
    private var selectedBroker: BrokerAccount? = null
    /**
     * Assigned only when the broker-accounts observer delivers a non-null array, so until then the
     * picker button checks isInitialized before reading it.
     */
    private lateinit var brokerAccounts: Array<BrokerAccount>
    /**
     * Starts as true, so the first broadcast that reports a working network can restore the main
     * view if the no-internet view is showing.
     */
    private var wasNoInternet = true

    // Brings the main view back once connectivity returns while the no-internet view is shown
    private val networkChangeReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val isNoInternet =
                    !(
                        NetworkAvailabilityHelper.isNetworkAvailable(
                            this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity,
                        )
                    )
                val isNoInternetViewVisible =
                    (mBinding.noInternetView.visibility == View.VISIBLE)
                // All three conditions must hold: the previous broadcast saw no network, this one
                // sees a network, and the no-internet view is visible. For example, offline then
                // online with that view shown swaps back to the main view, while online then
                // online changes nothing.
                if (wasNoInternet && !isNoInternet && isNoInternetViewVisible) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                }
                // Stored for the next broadcast, so only an offline-to-online change triggers the
                // swap.
                wasNoInternet = isNoInternet
            }
        }

    /**
     * Pairs with the registration in onStart, so the receiver listens only while the activity is
     * started. Changes that happen while stopped are missed, and wasNoInternet keeps its last
     * value.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onStart() {
        super.onStart()
        registerReceiver(
            networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before anything below touches mBinding, including
        // updateUIForSelectedBroker and the overlay bindings that are bound to its root.
        mBinding =
            ActivityCreateMarketOrderAdvancedSettingsBinding.inflate(
                LayoutInflater.from(this),
            )
        setContentView(mBinding.root)

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // When the caller passes no extra this is null, and the screen opens with the switch off.
        selectedBroker = intent.getParcelableExtra("selectedBroker")
        updateUIForSelectedBroker()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleGoBack()
                }
            },
        )

        // Chooses the dark or light Lottie asset from the system theme.
        overlayBinding.loadingAnimation.setAnimation(
            if (SystemSettingsHelper.isSystemInDarkTheme(
                    this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity,
                )
            ) {
                "json/loading_animation_DM.json"
            } else {
                "json/loading_animation_LM.json"
            },
        )

        // The animation starts looping here but stays hidden; the isLoading observer only switches
        // its visibility and the overlay colour.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // With a transparent background the overlay does not dim the screen until loading begins.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity,
                android.R.color.transparent,
            ),
        )

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        // Hidden at first; it is shown for 2000 ms after a retry that finds no network.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Builds the view model through a factory that wraps an AccountRepository. mViewModel is
     * assigned inside the coroutine before setupObservers reads it.
     */
    private fun initializeViewModel() {
        val viewModel by viewModels<ActivatedPartnersActivityViewModel> {
            ActivatedPartnersActivityViewModelFactory(AccountRepository(application))
        }

        lifecycleScope.launch {
            mViewModel = viewModel
            if (NetworkAvailabilityHelper.isNetworkAvailable(
                    this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity,
                )
            ) {
                // The request needs a selected account id. Without one the activity finishes, but
                // the observer and listener setup below still runs.
                AuthToken.getInstance(this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity).selectedAccountId?.let { accountId ->
                    mViewModel.getBrokerAccounts(accountId)
                } ?: finish()
            } else {
                // When offline, no request is made here. The receiver and the try-again button
                // only swap the views back, so the accounts are fetched again only through the
                // server-error Retry.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            setupObservers()
            setUpClickListeners()
        }
    }

    /**
     * Wires the back button, the partner switch and the picker button. These listeners exist only
     * after initializeViewModel has run.
     */
    private fun setUpClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            handleGoBack()
        }

        // Only shows or hides partnerView; turning it off keeps selectedBroker. handleGoBack
        // checks the switch as well, so the selection is simply not returned.
        mBinding.paymentPartnerSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mBinding.partnerView.visibility = View.VISIBLE
            } else {
                mBinding.partnerView.visibility = View.GONE
            }
        }

        mBinding.selectPaymentPartnerBtn.setOnClickListener {
            // Ignores taps until the accounts observer has assigned the array; reading it earlier
            // would throw UninitializedPropertyAccessException.
            if (!::brokerAccounts.isInitialized) return@setOnClickListener
            val fragment =
                SelectPaymentPartnerBottomSheetFragment
                    .newInstance(brokerAccounts.toList())
            fragment.show(
                this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity.supportFragmentManager,
                fragment.tag,
            )
        }
    }

    /**
     * Connects the view model's LiveData to the screen. It also attaches the try-again listener,
     * which does not depend on the view model.
     */
    private fun setupObservers() {
        // true shows the animation, dims the overlay with overlayBackground and hides mainView;
        // false reverses all three.
        mViewModel.isLoading.observe(this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity,
                            com.garneria.android.R.color.overlayBackground,
                        ),
                    )
                mBinding.mainView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity,
                            android.R.color.transparent,
                        ),
                    )
                mBinding.mainView.visibility = View.VISIBLE
            }
        }

        // Null errors are ignored. Known strings are matched exactly, so any other message, or a
        // difference in case, falls through to the empty branch. "Service Unavailable" is shown
        // with the no-internet view.
        mViewModel.errorMessage.observe(this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity) { error ->
            error?.let {
                when (error) {
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                    "Service Unavailable" -> showNoInternetView()
                    "Under Maintenance" -> showUnderMaintenanceView()
                    else -> {}
                }
            }
        }

        // A null value keeps whatever list was stored before.
        mViewModel.brokerAccountsData.observe(this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity) { accounts ->
            accounts?.let { result ->
                brokerAccounts = result
            }
        }

        // Online only restores the main view and does not repeat the request. Offline keeps the
        // no-internet view and flashes the reconnect layout for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(
                    this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity,
                )
            ) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    /**
     * Runs in onCreate before setUpClickListeners, so setting isChecked here does not fire the
     * switch listener; that is why partnerView visibility is also set by hand.
     */
    private fun updateUIForSelectedBroker() {
        if (selectedBroker != null) {
            mBinding.paymentPartnerSwitch.isChecked = true
            mBinding.partnerView.visibility = View.VISIBLE
            mBinding.noPaymentPartnerIcon.visibility = View.GONE
            mBinding.paymentPartnerIcon.visibility = View.VISIBLE

            mBinding.paymentPartnerName.text = selectedBroker!!.name

            // Without an iconUrl the icon view is hidden and only the name is shown.
            selectedBroker!!.iconUrl?.let { iconUrl ->
                // Downloads the SVG icon off the main thread and renders it at 32dp
                Thread {
                    var connection: HttpURLConnection? = null
                    val inputStream: InputStream? =
                        try {
                            val url = URL(iconUrl)
                            connection = url.openConnection() as HttpURLConnection
                            connection.connect()
                            // Only HTTP 200 yields a stream. Any other status, or an exception
                            // from a malformed URL or connection, gives null and skips rendering.
                            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                                connection.inputStream
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }

                    // use closes the stream once parsing ends, whether it succeeds or throws.
                    inputStream?.use { stream ->
                        val svg =
                            try {
                                SVG.getFromInputStream(stream)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }

                        svg?.let {
                            // Converts 32dp to pixels with the view's display density; for
                            // example, a density of 2.0 gives 64px for both sides.
                            val width =
                                TypedValue
                                    .applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        32f,
                                        mBinding.paymentPartnerIcon.context.resources.displayMetrics,
                                    )
                            val height =
                                TypedValue
                                    .applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        32f,
                                        mBinding.paymentPartnerIcon.context.resources.displayMetrics,
                                    )

                            // Setting the document size makes the SVG render at the 32dp square
                            // instead of its own declared size.
                            it.documentWidth = width
                            it.documentHeight = height

                            // The download thread may not touch views, so the drawable is set on
                            // the main looper.
                            Handler(Looper.getMainLooper()).post {
                                // Switched to a software layer before the picture-backed drawable
                                // is set.
                                mBinding.paymentPartnerIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                                mBinding.paymentPartnerIcon.setImageDrawable(it.renderToPicture().let { picture -> PictureDrawable(picture) })
                            }
                        }
                    }
                    // Runs on every path; connection is still null when the URL could not be
                    // opened.
                    connection?.disconnect()
                }.start()
            } ?: run {
                mBinding.paymentPartnerIcon.visibility = View.GONE
            }
        } else {
            mBinding.paymentPartnerSwitch.isChecked = false
            mBinding.partnerView.visibility = View.GONE
            mBinding.noPaymentPartnerIcon.visibility = View.VISIBLE
            mBinding.paymentPartnerIcon.visibility = View.GONE
        }
    }

    /**
     * Each of these two methods shows one of the three full-screen views and hides the other two,
     * except that showNoInternetView leaves nothing else visible over mainView.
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

    /**
     * Non-cancelable, so the user must choose. Retry repeats the accounts request when online, or
     * flashes the reconnect layout when offline. Cancel closes the screen.
     */
    private fun showServerError() {
        val alertDialog =
            AlertDialog.Builder(this)
                .setTitle("Something went wrong")
                .setMessage("An error has occurred, please try again later.")
                .setPositiveButton("Retry") { dialog, _ ->
                    if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                        // As in initializeViewModel, a missing account id ends the activity
                        // instead of retrying.
                        AuthToken.getInstance(this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity).selectedAccountId?.let { accountId ->
                            mViewModel.getBrokerAccounts(accountId)
                        } ?: finish()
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

    /**
     * Shared by the system back press and goBackBtn. RESULT_OK with "selectedBroker" is returned
     * only when the switch is on and a broker is set; a broker chosen with the switch off still
     * gives RESULT_CANCELED.
     */
    private fun handleGoBack() {
        if (mBinding.paymentPartnerSwitch.isChecked && selectedBroker != null) {
            val resultIntent = android.content.Intent()
            resultIntent.putExtra("selectedBroker", selectedBroker)
            setResult(android.app.Activity.RESULT_OK, resultIntent)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /**
     * Uses the platform AlertDialog and is non-cancelable, so OK, which logs out, is the only way
     * to dismiss it.
     */
    private fun showLogoutAlertDialog() {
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
        // Local tokens are cleared first, so the session ends even if deleting the messaging token
        // fails.
        AuthToken.getInstance(this).clearTokens()

        // The completion listener fires on success or failure, so navigation always follows once
        // the task ends.
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent =
                    Intent(
                        this@CreateMarketOrderAdvancedSettingsSelectBrokerActivity,
                        FirstActivity::class.java,
                    )
                // CLEAR_TASK together with NEW_TASK makes FirstActivity the root of a new task and
                // drops this screen and its back stack.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
    }

    /**
     * Callback from SelectPaymentPartnerBottomSheetFragment. It replaces selectedBroker and
     * redraws the name and icon, but leaves the switch as it is.
     */
    override fun onPaymentPartnerSelected(account: BrokerAccount) {
        selectedBroker = account
        mBinding.noPaymentPartnerIcon.visibility = View.GONE
        // The icon view is made visible before the download finishes, so the earlier drawable
        // stays until the new SVG is posted. A failed download leaves it there.
        account.iconUrl?.let { iconUrl ->
            mBinding.paymentPartnerIcon.visibility = View.VISIBLE
            // Downloads the SVG icon off the main thread and renders it at 32dp
            Thread {
                var connection: HttpURLConnection? = null
                val inputStream: InputStream? =
                    try {
                        val url = URL(iconUrl)
                        connection = url.openConnection() as HttpURLConnection
                        connection.connect()
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            connection.inputStream
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                inputStream?.use { stream ->
                    val svg =
                        try {
                            SVG.getFromInputStream(stream)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }

                    svg?.let {
                        val width =
                            TypedValue
                                .applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    32f,
                                    mBinding.paymentPartnerIcon.context.resources.displayMetrics,
                                )
                        val height =
                            TypedValue
                                .applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    32f,
                                    mBinding.paymentPartnerIcon.context.resources.displayMetrics,
                                )

                        it.documentWidth = width
                        it.documentHeight = height

                        Handler(Looper.getMainLooper()).post {
                            mBinding.paymentPartnerIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            mBinding.paymentPartnerIcon.setImageDrawable(it.renderToPicture().let { picture -> PictureDrawable(picture) })
                        }
                    }
                }
                connection?.disconnect()
            }.start()
        } ?: run {
            mBinding.paymentPartnerIcon.visibility = View.GONE
        }
        // Set right away on the main thread, while the icon may still be loading in the
        // background.
        mBinding.paymentPartnerName.text = account.name
    }
}
