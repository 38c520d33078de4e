/*
 * Shows one rate alert, chosen by the UUID in the launching intent, and lets the user change,
 * delete or act on it. Loading is a chain of steps. The view model is created and the observers
 * are attached, then getUser runs. The user-data observer stores the permissions and requests the
 * alert. The alert observer works out a chart date range, requests market rates and fills the
 * views. The market-rate observer then draws the chart. Errors replace the main view with a
 * maintenance or no-internet view or open a dialog. Actions report back to the caller through
 * setResult with an ACTION_TYPE extra and then finish.
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieDrawable
import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.databinding.ActivityShowRateAlert2Binding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ShowRateAlertActivityViewModel
import com.google.firebase.messaging.FirebaseMessaging

import helpers.ChartsStartEndDatesCalculationHelper
import helpers.DateFormatHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.FormatAmountHelper
import helpers.NumbersFormatHelper

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.RsiChartConfigurationHelper
import loaders.SystemSettingsHelper

class ShowRateAlertActivity : BaseAuthActivity() {

    lateinit var mBinding: ActivityShowRateAlert2Binding
    lateinit var mViewModel: ShowRateAlertActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Assigned only by the getRateAlertResponse observer, so the modify and make-a-transfer
     * handlers that read it depend on an alert having loaded.
     */
    lateinit var rateAlert : RateAlertResponse
    /**
     * Stays null until user data arrives. A null value, or a trade list without "admin" or
     * "approver", hides all action buttons in viewSetup.
     */
    private var permissions: Permissions? = null
    /**
     * Read from the "RATE_ALERT_UUID" extra. Every reload path finishes the activity instead of
     * loading when this is null.
     */
    private var rateAlertUUID : String? = null
    /**
     * Compared against the request code in onActivityResult to recognise a returning update
     * screen.
     */
    val UPDATE_MARKET_ORDER_REQUEST_CODE = 101
    /**
     * Starts true, so the first broadcast that finds a connection counts as a recovery, provided
     * the no-internet view is showing at that moment.
     */
    private var wasNoInternet = true

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so reloads on reconnect only happen
        // while the screen is visible. The two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShowRateAlert2Binding.inflate(LayoutInflater.from(this))
        val view = mBinding.root
        setContentView(view)
        // The overlay views live inside the activity layout, so this binding is bound to the same
        // root rather than inflated separately.
        overlayBinding = LayoutLoadingOverlayBinding.bind(view)
        // Load the correct Lottie JSON file based on theme
        val jsonFileName = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        // The animation starts looping but stays hidden with a transparent backdrop. The isLoading
        // and isLoadingPost observers later show it and darken the backdrop.
        overlayBinding.apply {
            loadingAnimation.setAnimation(jsonFileName)
            loadingAnimation.playAnimation()
            loadingAnimation.repeatCount = LottieDrawable.INFINITE
            loadingAnimation.visibility = View.GONE
            loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@ShowRateAlertActivity, android.R.color.transparent))
        }

        // The reconnect animation is hidden at first and only flashes for two seconds when a retry
        // finds no network.
        reconnectBinding = ReconnectLayoutBinding.bind(view)
        reconnectBinding.apply {
            reconnectAnimation.playAnimation()
            reconnectAnimation.repeatCount = LottieDrawable.INFINITE
            reconnectLayout.visibility = View.GONE
        }

        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory lambda runs only when viewModel is first
        // read at the mViewModel assignment below.
        lifecycleScope.launch(Dispatchers.Main) {
            val viewModel: ShowRateAlertActivityViewModel by viewModels {
                ShowRateAlertViewModelFactoryLambda(this@ShowRateAlertActivity)()
            }
            // Get ratealert UUID
            rateAlertUUID = intent.getStringExtra("RATE_ALERT_UUID")
            // finish() does not stop this coroutine. The later code still runs, which is why
            // getUser is guarded by a second null check.
            if(rateAlertUUID == null) finish()
            lifecycleScope.launch {
                mViewModel = viewModel
                // Observers and listeners are attached before the first request, so the user data,
                // alert and market rate steps are all wired when getUser starts the chain.
                setupObservers()
                setupClickListeners()
                if (rateAlertUUID != null) {
                    mViewModel.getUser()
                }
            }
        }
    }

    /**
     * Wires the six buttons. Most network-dependent handlers check connectivity first and fall
     * back to the no-internet view; the modify button does not check.
     */
    internal fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        mBinding.rateAlertModifyBtn.setOnClickListener {
            // LiveData hands its current value to every new observer. Removing the old observer
            // and resetting the value to null keeps a quote from an earlier tap from opening the
            // quote screen at once. The observer below ignores that null.
            mViewModel.getQuoteRateAlertResponse().removeObservers(this)
            mViewModel.getQuoteRateAlertResponse().value = null
            // A missing delivery date is sent as an empty string. The !! reads below throw if the
            // loaded alert lacks currencies, side or amount.
            val deliveryDate = rateAlert.deliveryDate ?: ""
            val body = QuoteRateAlertsBody(
                sell_currency = rateAlert.sellCurrency!!,
                buy_currency = rateAlert.buyCurrency!!,
                side = rateAlert.side!!,
                amount = FormatAmountHelper.formatAmountToString(rateAlert.amount!!),
                delivery_date = deliveryDate,
                market_order = false,
                reason = ""
            )
            mViewModel.quoteRateAlert(body)
            // The quote request is sent before observing. The null reset above ensures only the
            // new response triggers the lambda.
            mViewModel.getQuoteRateAlertResponse().observe(this) { response ->
                // Open the quote screen to update the alert once the quote is available
                if (response != null) ShowRateAlertClickResponseLambda(this, body)(response)
            }
        }
        mBinding.deleteMarketOrderBtn.setOnClickListener {
            // Deletion needs network. Without it, the main view is swapped for the no-internet
            // view and no dialog appears.
            if(NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle("Delete Market Order")
                alertDialog.setMessage("All records of this Market Order will be deleted.")
                alertDialog.setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }
                alertDialog.setPositiveButton("Delete") { dialog, _ ->
                    mViewModel.deleteRateAlert(rateAlertUUID!!)
                    dialog.dismiss()
                }
                alertDialog.create().show()
            }
            else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
        // Hands the alert's pair, amount and side back to the caller instead of opening a new
        // screen, then finishes.
        mBinding.rateAlertMakeATransferBtn.setOnClickListener {
            val resultIntent = Intent()
            resultIntent.putExtra("ACTION_TYPE", "MAKE_A_TRANSFER")
            resultIntent.putExtra("fromCurrency", rateAlert.sellCurrency)
            resultIntent.putExtra("toCurrency", rateAlert.buyCurrency)
            // A null amount becomes "0.00", and 1234.5 becomes "1234.50". String.format uses the
            // default locale, so the decimal separator follows the device settings.
            resultIntent.putExtra("amount", String.format("%.2f", rateAlert.amount ?: 0.0))
            resultIntent.putExtra("side", rateAlert.side)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        // Retry from the no-internet view. With network, it restores the main view and restarts
        // the chain at getUser. Without network, it flashes the reconnect animation for 2000 ms
        // and stays put.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if(isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (rateAlertUUID == null) {
                    finish()
                }
                else{
                    mViewModel.getUser()
                }
            }
            else{
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // Same as the retry above, but leaving the maintenance view. Without network, it moves to
        // the no-internet view instead.
        mBinding.tryAgainMaintenanceButton.setOnClickListener{
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if(isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                if (rateAlertUUID == null) {
                    finish()
                }
                else{
                    mViewModel.getUser()
                }
            }
            else{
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
     * Reloads only on a transition from offline to online while the no-internet view is visible.
     * wasNoInternet records the state seen at the previous broadcast, so repeated online
     * broadcasts do not reload again.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            //  Check if there is internet connection now
            val hasNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateAlertActivity)
            // Check if the "No Internet" overlay is currently visible
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // If the connection came back while the "No Internet" view was shown, reload the data
            if (wasNoInternet && !hasNoInternet && isNoInternetViewVisible) {
                // The main view is restored before the UUID check, so a missing UUID still
                // finishes the activity rather than leaving a blank screen.
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (rateAlertUUID == null) {
                    finish()
                    return
                }
                mViewModel.getUser()
            }
            // Track if there is currently no internet connection
            wasNoInternet = hasNoInternet
        }
    }

    /**
     * Attaches every LiveData observer. All of them are bound to this activity's lifecycle, so
     * they only fire while it is at least started.
     */
    internal fun setupObservers() {
        // isLoading covers page loads and also hides the alert content. isLoadingPost below only
        // shows the overlay, so the content stays visible during actions.
        mViewModel.isLoading.observe(this, Observer { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@ShowRateAlertActivity, R.color.overlayBackground))
                mBinding.showRateAlertView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@ShowRateAlertActivity, android.R.color.transparent))
                mBinding.showRateAlertView.visibility = View.VISIBLE
            }
        })
        mViewModel.isLoadingPost.observe(this, Observer { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@ShowRateAlertActivity, R.color.overlayBackground))
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@ShowRateAlertActivity, android.R.color.transparent))
            }
        })
        // Only these four exact strings change the screen. Null and any other message are ignored.
        mViewModel.errorMessageGetRateAlert.observe(this, Observer { message ->
            message?.let {
                when (it) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                    else -> {}
                }
            }
        })
        // Responses without data are skipped. rateAlert is assigned before the market-rate
        // request, because that response's observer reads it to configure the chart.
        mViewModel.getRateAlertResponse.observe(this, Observer { it ->
            if (it?.data != null) {
                rateAlert = it.data!!
                // The chart range comes from the creation and expiry times plus the optional
                // completion time. The !! means an alert missing either of the first two throws
                // here.
                val (start, end) = ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(
                    rateAlert.createdAt!!,
                    rateAlert.expirationAt!!,
                    rateAlert.completedAt
                )
                mViewModel.getPublicMarketRates(rateAlert.sellCurrency!!, rateAlert.buyCurrency!!, start, end)
                viewSetup(rateAlert)
            }
        })
        // The chart and its divider are shown only when at least one rate came back. A null
        // response or an empty list hides both.
        mViewModel.getPublicMarketRateResponse().observe(this, Observer {
            if (it?.data?.rates?.isNotEmpty() == true) {
                mBinding.historicRatesChart.visibility = View.VISIBLE
                mBinding.chartHorizontalDivider.visibility = View.VISIBLE
                RsiChartConfigurationHelper.configureMinRateCharts(this, rateAlert, it!!, mBinding.historicRatesChart)
            } else {
                mBinding.historicRatesChart.visibility = View.GONE
                mBinding.chartHorizontalDivider.visibility = View.GONE
            }
        })
        // Null user data is ignored. Permissions are stored before the alert is requested, so
        // viewSetup sees them when the alert arrives.
        mViewModel.getUserData().observe(this, Observer {
            it ?: return@Observer
            permissions = it.permissions
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateAlertActivity)
            if (isNetworkAvailable) {
                mViewModel.getRateAlert(rateAlertUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        })
        // Any emission, null included, is treated as a finished delete. The caller gets an
        // "UPDATE" result and this screen closes.
        mViewModel.deleteRateAlert().observe(this) {
            val resultIntent = Intent()
            resultIntent.putExtra("ACTION_TYPE", "UPDATE")
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Fills every section of the screen from one alert, then decides which action buttons to show
     * from the alert status and the user's trade permissions.
     */
    private fun viewSetup(rateAlert: RateAlertResponse) {
        // Update status box
        mBinding.rateAlertStatusLl.setBackgroundResource(R.drawable.border_background_half_circle)
        // For example, "active" becomes "Active". For completed alerts this is later overwritten
        // with the notified string.
        mBinding.rateAlertStatus.text = rateAlert.status?.let { capitalizeFirstLetter(it) }
        mBinding.rateAlertStatus.setTextColor(ContextCompat.getColor(this, R.color.tradeStatusTextColor))
        mBinding.rateAlertPendingApprovalText.visibility = View.GONE
        mBinding.rateAlertPendingIcon.visibility = View.GONE
        // Left Card View
        mBinding.leftCurrencyCode.text = rateAlert.sellCurrency
        mBinding.rightCurrencyCode.text = rateAlert.buyCurrency
        mBinding.countryIconImageView.setImageDrawable(rateAlert.sellCurrency?.let { getCurrencyImage(it) })
        mBinding.countryIconImageView1.setImageDrawable(rateAlert.buyCurrency?.let { getCurrencyImage(it) })
        // The amount is shown in the currency of the side. "sell" uses the sell currency, and any
        // other side uses the buy currency. A null amount or currency leaves the text null.
        if(rateAlert.side == "sell") {
            mBinding.rateAlertAmount.text = rateAlert.amount?.let { amount ->
                rateAlert.sellCurrency?.let { sellCurrency ->
                    FormatAmountAndCurrencyHelper.formatAmount(amount, sellCurrency)
                }
            }
        }
        else{
            mBinding.rateAlertAmount.text = rateAlert.amount?.let { amount ->
                rateAlert.buyCurrency?.let { buyCurrency ->
                    FormatAmountAndCurrencyHelper.formatAmount(amount, buyCurrency)
                }
            }
        }
        // The delivery date row appears only when the alert has one.
        if(rateAlert.deliveryDate != null) {
            mBinding.rateAlertDeliveryDateView.visibility = View.VISIBLE
            mBinding.rateAlertDeliveryDateText.text = DateFormatHelper.formatDeliveryDate(rateAlert.deliveryDate)
        }
        else{
            mBinding.rateAlertDeliveryDateView.visibility = View.GONE
        }
        // Right Card View
        mBinding.rateAlertCreatedOnText.text = rateAlert.createdAt?.let { DateFormatHelper.formatDeliveryDate(it) }
        mBinding.rateAlertExpiresOnText.text = rateAlert.expirationDate?.let { DateFormatHelper.formatDeliveryDate(it) }
        // %.4f always prints four decimals, so a helper result of 1.2 displays as "1.2000". A null
        // target rate leaves the previous text in place.
        rateAlert.targetRate?.let {
            mBinding.rateAlertTargetRate.text = String.format("%.4f",
                NumbersFormatHelper.roundUpTo4DecimalPlaces(it.toDouble()))
        }
        mBinding.rateAlertTargetRateInv.visibility = View.GONE
        // Broker
        if(rateAlert.broker != null) {
            mBinding.rateAlertBrokerTextView.visibility = View.VISIBLE
            mBinding.rateAlertBrokerView.visibility = View.VISIBLE
            // The logo is fetched on a plain background thread, because network calls on the main
            // thread throw NetworkOnMainThreadException. Only an HTTP 200 response is parsed as
            // SVG.
            val logoUrl = rateAlert.broker.iconUrl
            logoUrl?.let {
                Thread {
                    var inputStream: InputStream? = null
                    var connection: HttpURLConnection? = null
                    try {
                        val url = URL(it)
                        connection = url.openConnection() as HttpURLConnection
                        connection.connect()
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            inputStream = connection.inputStream
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (inputStream != null) {
                        try {
                            val svg = SVG.getFromInputStream(inputStream)
                            // The SVG document is fixed at 80 by 80 units before rendering it to a
                            // Picture.
                            svg.documentWidth = 80f
                            svg.documentHeight = 80f
                            // Views may only be touched on the main thread, so the drawable is
                            // posted to the main looper. The software layer lets the Picture draw
                            // where hardware-accelerated canvases lack drawPicture support.
                            Handler(Looper.getMainLooper()).post {
                                mBinding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                                mBinding.brokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Cleanup runs after both try blocks on every path. Wrapping close in
                    // runCatching keeps a failing close from skipping disconnect.
                    runCatching { inputStream?.close() }
                    connection?.disconnect()
                }.start()
            }
            mBinding.brokerName.text = rateAlert.broker.name
        }
        else{
            mBinding.rateAlertBrokerTextView.visibility = View.GONE
            mBinding.rateAlertBrokerView.visibility = View.GONE
        }
        // Status decides which buttons appear. Expired and completed alerts relabel the delete
        // button as clear. An unknown status leaves the button visibility as it was.
        when(rateAlert.status) {
            "active" -> {
                // Status box
                mBinding.rateAlertModifyBtn.visibility = View.VISIBLE
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
                mBinding.rateAlertMakeATransferBtn.visibility = View.GONE
            }
            "expired" -> {
                // Status box
                mBinding.rateAlertModifyBtn.visibility = View.VISIBLE
                mBinding.deleteMarketOrderBtn.text = getString(R.string.clear_rate_alert)
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
                mBinding.rateAlertMakeATransferBtn.visibility = View.GONE
            }
            "disabled" -> {
                // Status box
                mBinding.rateAlertModifyBtn.visibility = View.GONE
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
                mBinding.rateAlertMakeATransferBtn.visibility = View.GONE
            }
            "completed" -> {
                // Status box
                mBinding.rateAlertStatus.text = getString(R.string.notified)
                mBinding.rateAlertModifyBtn.visibility = View.GONE
                mBinding.deleteMarketOrderBtn.text = getString(R.string.clear_rate_alert)
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
                mBinding.rateAlertMakeATransferBtn.visibility = View.VISIBLE
            }
        }
        // If user don't have trade permissions
        var showButtons = false

        // The buttons stay visible only if the trade permissions include "admin" or "approver".
        // Otherwise all three are hidden whatever the status allowed.
        val tradePermissions = this.permissions?.trade
        if (tradePermissions != null) {
            for (permission in tradePermissions) {
                if (permission == "admin" || permission == "approver") {
                    showButtons = true
                    break
                }
            }
        }

        if (!showButtons) {
            mBinding.rateAlertModifyBtn.visibility = View.GONE
            mBinding.deleteMarketOrderBtn.visibility = View.GONE
            mBinding.rateAlertMakeATransferBtn.visibility = View.GONE
        }
    }

    /**
     * After a successful update, the "UPDATE" result is set now but only reaches the caller when
     * this activity later finishes. The alert is then reloaded. Without network, no result is set
     * and the no-internet view appears.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_MARKET_ORDER_REQUEST_CODE && resultCode == RESULT_OK) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                // Respond to the update action
                val resultIntent = Intent()
                resultIntent.putExtra("ACTION_TYPE", "UPDATE")
                setResult(RESULT_OK, resultIntent)
                mViewModel.getRateAlert(rateAlertUUID!!)
            }
            else{
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Looks up a drawable by name. "USD" maps to "currency_usd". getIdentifier returns 0 when no
     * such drawable exists, and then the generic "flag" drawable is used.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Return a placeholder drawable if the image is not found
            val flagId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, flagId, null)
        }
    }

    /**
     * An empty input is returned as is, because substring(0, 1) on an empty string would throw.
     * "expired" becomes "Expired", and the rest of the string keeps its case.
     */
    private fun capitalizeFirstLetter(input: String): String {
        return if (input.isEmpty()) {
            input
        } else {
            input.substring(0, 1).uppercase(Locale.ROOT) + input.substring(1)
        }
    }

    /**
     * Exactly one of the three top-level views is left visible: main, maintenance or no-internet.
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
     * The dialog cannot be cancelled, so OK, which logs the user out, is the only way to close it.
     */
    private fun showLogoutAlertDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Your session has expired")
        alertDialog.setMessage("Please log in again")
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val dialog = alertDialog.create()
        dialog.show()
    }

    /**
     * Tokens are cleared first. Navigation waits for the messaging token deletion to complete,
     * whether it succeeds or fails. The flags clear the task so earlier screens cannot be reached
     * with Back.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this@ShowRateAlertActivity).clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                val intent = Intent(this@ShowRateAlertActivity, FirstActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            }
    }

    /**
     * A blocking dialog. Retry restarts the load chain at getUser, or flashes the reconnect
     * animation when offline. Cancel closes the screen.
     */
    private fun showServerError() {
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this@ShowRateAlertActivity)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                // Retry the API call
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateAlertActivity)
                if (isNetworkAvailable) {
                    if (rateAlertUUID == null) {
                        finish()
                    }
                    else{
                        mViewModel.getUser()
                    }
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                // Handle cancel action here
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
        dialogBuilder.create().show()
    }
}
