/*
 * Shows the details of one RSI alert, named by the "RSI_ALERT_UUID" intent extra, with a chart of
 * historic market rates and the actions its status and the user's trade permissions allow. After
 * onCreate binds the views, a coroutine builds the view model, attaches the observers and calls
 * getUser. The user response stores the permissions and, when online, requests the alert. The
 * alert response stores rsiAlert, requests public rates for the chart window and fills the views.
 * The receiver, retry buttons and error dialogs all restart this chain at getUser, and results go
 * back to the caller with an "ACTION_TYPE" extra of "UPDATE" or "MAKE_A_TRANSFER".
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.RsiAlert
import com.garneria.android.databinding.ActivityShowRsiAlert2Binding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ShowRsiAlertActivityViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.UserRepository
import helpers.ChartsStartEndDatesCalculationHelper
import helpers.DateFormatHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.FormatAmountHelper
import helpers.NumbersFormatHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.RsiChartConfigurationHelper
import loaders.SystemSettingsHelper

class ShowRsiAlertActivity : BaseAuthActivity() {
    /**
     * Request code sent when the editor is opened from the modify button; onActivityResult ignores
     * any result that does not carry it.
     */
    internal val UPDATE_MARKET_ORDER_REQUEST_CODE = 101
    /**
     * Read from the intent in initializeViewModel; the receiver and the try-again button close the
     * activity when it is null instead of reloading.
     */
    private var rsiAlertUUID: String? = null
    /**
     * Set by the user-data observer before the alert is requested, so viewSetup can read it when
     * deciding which action buttons stay visible.
     */
    private var permissions: Permissions? = null
    lateinit var mBinding: ActivityShowRsiAlert2Binding
    lateinit var mViewModel: ShowRsiAlertActivityViewModel
    /**
     * Assigned only when an alert response with data arrives; the click listeners and the rates
     * observer read it, so using it before the first alert loads throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rsiAlert: RsiAlert
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Starts true, so the first online broadcast counts as a return of the network, but it only
     * acts if the no-internet view is showing.
     */
    private var wasNoInternet = true
    /**
     * Registered here and unregistered in onStop, so broadcasts are handled only while the
     * activity is started; CONNECTIVITY_ACTION is sticky, so onReceive can run right after
     * registering.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    /**
     * Acts only on an offline-to-online change while the no-internet view is shown, e.g.
     * wasNoInternet true, now online and view visible leads to a reload; in every other case it
     * only records the new state.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRsiAlertActivity)
            val isNoInternet = isNetworkAvailable.not()
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // If network was lost and now it's back
            if (wasNoInternet && isNoInternet.not()) {
                if (isNoInternetViewVisible) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    // Without a UUID there is nothing to reload, so the activity closes and the
                    // state update below is skipped.
                    if (rsiAlertUUID == null) {
                        finish()
                        return
                    }
                    // Restarts the load chain; the user-data observer then requests the alert
                    // again.
                    mViewModel.getUser()
                }
            }

            // Update the previous network state
            wasNoInternet = isNoInternet
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShowRsiAlert2Binding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // The overlay and reconnect layouts are bound from the activity's own root, so they are
        // part of this layout rather than inflated on their own.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // The Lottie asset is picked by the system dark-theme setting.
        val animation = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        // The animation keeps looping while hidden; the loading observers only switch its
        // visibility and the overlay colour.
        overlayBinding.loadingAnimation.setAnimation(animation)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // Transparent until a loading flag turns true, so the overlay does not dim the content at
        // start.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        // Hidden at start; the retry paths show it for 2000 ms when the device is still offline.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Builds the view model and then wires observers and listeners in a nested coroutine on the
     * main thread.
     */
    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The factory builds the view model from its repositories, each created with the
            // application context.
            val viewModelFactory = viewModelFactory {
                initializer {
                    ShowRsiAlertActivityViewModel(
                        MarketOrdersRepository(application), UserRepository(application), PendingApprovalsRepository(application), MarketOrdersRepository(application), PublicMarketRateRepository()
                    )
                }
            }
            // ViewModelLazy creates the view model through the factory on first access to value,
            // or reuses the instance already held in this activity's viewModelStore.
            val viewModelLazy = ViewModelLazy(
                viewModelClass = ShowRsiAlertActivityViewModel::class,
                storeProducer = { viewModelStore },
                factoryProducer = { viewModelFactory },
                extrasProducer = { defaultViewModelCreationExtras }
            )
            rsiAlertUUID = intent.getStringExtra("RSI_ALERT_UUID")
            // A missing UUID means there is no alert to show, so the activity is closed.
            if (rsiAlertUUID == null){
                finish()
            }
            // Observers are attached before getUser so its result is observed, and the listeners
            // are set after mViewModel is assigned because they call into it.
            lifecycleScope.launch {
                mViewModel = viewModelLazy.value
                setupObservers()
                setupClickListeners()
                mViewModel.getUser()
            }
        }
    }

    /**
     * Wires the back, split-list, transfer, modify, delete and retry buttons; most read rsiAlert,
     * so they need an alert to have loaded.
     */
    fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener { 
            finish()
        }

        mBinding.rsiAlertSplitsBookedBtn.setOnClickListener {
            val intent = Intent(this, ShowRsiRateAlertTriggersActivity::class.java)
            // The whole alert goes into the extra, which compiles only because RsiAlert is
            // Parcelable or Serializable.
            intent.putExtra("RSI_ALERT", rsiAlert)
            startActivity(intent)
        }

        // Returns the trade details to the caller instead of starting another screen; a null
        // amount becomes "0.00" and 1234.5 becomes "1234.50", with the decimal separator from the
        // default locale.
        mBinding.rsiAlertMakeATransferBtb.setOnClickListener {
            val transferIntent = Intent().apply {
                putExtra("ACTION_TYPE", "MAKE_A_TRANSFER")
                putExtra("fromCurrency", rsiAlert.sellCurrency)
                putExtra("toCurrency", rsiAlert.buyCurrency)
                putExtra("amount", String.format("%.2f", rsiAlert.totalAmount ?: 0.0))
                putExtra("side", rsiAlert.side)
            }
            setResult(RESULT_OK, transferIntent)
            finish()
        }

        mBinding.rateAlertModifyBtn.setOnClickListener{
            // Earlier observers and the last value are cleared first, so a response from a
            // previous tap cannot open the editor again as soon as the new observer is attached.
            mViewModel.quoteRateAlertResponse.removeObservers(this)
            mViewModel.quoteRateAlertResponse.value = null

            // A null delivery date becomes an empty string, while a null currency, side or amount
            // throws at the !! below.
            val deliveryDate = rsiAlert.deliveryDate ?: ""
            val sellCurrency = rsiAlert.sellCurrency!!
            val buyCurrency = rsiAlert.buyCurrency!!
            val side = rsiAlert.side!!
            val totalAmount = rsiAlert.totalAmount!!
            val quoteRateAlertBody = QuoteRateAlertsBody(
                sell_currency = sellCurrency,
                buy_currency = buyCurrency,
                side = side,
                amount = FormatAmountHelper.formatAmountToString(totalAmount),
                delivery_date = deliveryDate,
                market_order = false,
                reason = ""
            )
            mViewModel.quoteRateAlert(quoteRateAlertBody)
            // Attached after the request is sent; LiveData passes the latest value to a new
            // observer, so a response that already arrived is still seen.
            mViewModel.quoteRateAlertResponse.observe(this) { response ->
                if (response != null) {
                    // Open the quoted alert for editing; the result is handled in onActivityResult
                    val intent = Intent(this, CreateRsiAlertActivity::class.java)
                    intent.putExtra("QUOTE_RATE_ALERT_BODY", quoteRateAlertBody)
                    intent.putExtra("RSI_ALERT", rsiAlert)
                    startActivityForResult(intent, UPDATE_MARKET_ORDER_REQUEST_CODE)
                }
            }
        }

        // Checks connectivity before asking for confirmation; the result of the delete is handled
        // by the deleteRsiAlert() observer in setupObservers, which closes the screen.
        mBinding.deleteMarketOrderBtn.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected){
                val builder = AlertDialog.Builder(this)
                with(builder) {
                    setTitle("Delete Market Order")
                    setMessage("All records of this Market Order will be deleted.")

                    setNegativeButton("Cancel") { dialog, _ ->
                        dialog.dismiss()
                    }
                    setPositiveButton("Delete") { dialog, _ ->
                        mViewModel.deleteRsiAlert(rsiAlertUUID!!)
                        dialog.dismiss()
                    }
                    create().show()
                }
            } else {
                // When offline the content is swapped for the no-internet view and no dialog
                // opens.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }

        // When online it restores the content and reloads, or closes if there is no UUID; when
        // offline it keeps the no-internet view and shows the reconnect layout for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                rsiAlertUUID?.let {
                    mViewModel.getUser()
                } ?: run {
                    finish()
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Posted to the main looper so the hide runs on the UI thread two seconds later.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Same as the try-again button but leaves the maintenance view; when offline it goes from
        // maintenance to the no-internet view, and when online it reloads with no UUID check.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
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

    fun setupObservers() {
        // While the alert is loading the detail view is hidden behind the dimmed overlay;
        // isLoadingPost below only dims, so the details stay visible.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.showRateAlertView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.showRateAlertView.visibility = View.VISIBLE
            }
        }

        mViewModel.isLoadingPost.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
            }
        }
        // Only these four exact strings change the screen; any other message is ignored, and
        // "Service Unavailable" shows the no-internet view.
        mViewModel.errorMessageGetRateAlert.observe(this) { message ->
            when (message) {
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
            }
        }

        mViewModel.getRateAlertResponse.observe(this) { response ->
            if (response != null && response.data != null) {
                rsiAlert = response.data!!
                // For a completed alert the chart window is cut at the last split's createdAt; for
                // any other status null is passed, and createdAt and expirationAt must both be
                // non-null.
                val lastSplitCreatedAt =
                    if (rsiAlert.status == "completed") {
                        rsiAlert.splits?.lastOrNull()?.createdAt
                    } else {
                        null
                    }
                val (startDate, endDate) = ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(
                    startDateString = rsiAlert.createdAt!!,
                    endDateString = rsiAlert.expirationAt!!,
                    completedAt = lastSplitCreatedAt
                )
                // rsiAlert is already set when the rates are requested, so the rates observer can
                // read it when the response arrives.
                mViewModel.getPublicMarketRates(
                    rsiAlert.sellCurrency!!,
                    rsiAlert.buyCurrency!!,
                    startDate,
                    endDate
                )
                // The views are filled at once and do not wait for the chart rates.
                viewSetup(rsiAlert)
            }
        }

        // The caller gets "UPDATE" so its list reloads without the deleted alert.
        mViewModel.deleteRsiAlert().observe(this, ShowRsiAlertObserver {
            setResult(RESULT_OK, Intent().apply { putExtra("ACTION_TYPE", "UPDATE") })
            finish()
        })

        mViewModel.getUserData().observe(this) { response ->
            response ?: return@observe
            // Stored before the alert is requested, so viewSetup has the permissions when the
            // alert arrives.
            permissions = response.permissions
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRsiAlertActivity)
            if (isConnected){
                // Only an online device requests the alert; offline it shows the no-internet view
                // until a retry or the receiver reloads.
                mViewModel.getRsiAlert(rsiAlertUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        mViewModel.getPublicMarketRateResponse().observe(this) { marketRateResponse ->
            if (marketRateResponse?.data?.rates?.isNotEmpty() == true) {
                mBinding.historicRatesChart.visibility = View.VISIBLE
                mBinding.chartHorizontalDivider.visibility = View.VISIBLE
                RsiChartConfigurationHelper.configureRsiCharts(
                    context = this,
                    rsiAlert = rsiAlert,
                    ratesResponse = marketRateResponse,
                    lineChart = mBinding.historicRatesChart
                )
            } else {
                mBinding.historicRatesChart.visibility = View.GONE
                mBinding.chartHorizontalDivider.visibility = View.GONE
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == UPDATE_MARKET_ORDER_REQUEST_CODE && resultCode == RESULT_OK) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                val transferIntent = Intent().apply {
                    putExtra("ACTION_TYPE", "UPDATE")
                }
                setResult(RESULT_OK, transferIntent)
                mViewModel.getRsiAlert(rsiAlertUUID!!)

            } else {
                // When offline no result is set and the no-internet view is shown.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Resets the status styling, fills the fields, sets buttons by status, and applies the
     * permission check last so it overrides any status branch.
     */
    private fun viewSetup(rsiAlert: RsiAlert) {
        mBinding.rateAlertStatusLl.setBackgroundResource(R.drawable.border_background_half_circle)
        // E.g. "active" shows "Active"; for "completed" the text is replaced below by the notified
        // string.
        mBinding.rateAlertStatus.text = rsiAlert.status?.capitalizeFirstLetter()
        mBinding.rateAlertStatus.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.tradeStatusTextColor
            )
        )
        mBinding.rsiAlertPendingApprovalText.visibility = View.GONE
        mBinding.rateAlertPendingIcon.visibility = View.GONE

        mBinding.leftCurrencyCode.text = rsiAlert.sellCurrency
        mBinding.rightCurrencyCode.text = rsiAlert.buyCurrency
        mBinding.countryIconImageView.setImageDrawable(
            rsiAlert.sellCurrency?.let {
                getCurrencyImage(
                    it
                )
            }
        )
        mBinding.countryIconImageView1.setImageDrawable(
            rsiAlert.buyCurrency?.let {
                getCurrencyImage(
                    it
                )
            }
        )
        // The amount is shown in the sell currency when side is "sell" and in the buy currency for
        // any other side, null included; a null amount or currency leaves the text empty.
        if (rsiAlert.side == "sell") {
            mBinding.rateAlertAmount.text = rsiAlert.totalAmount?.let { amount ->
                rsiAlert.sellCurrency?.let { currency ->
                    FormatAmountAndCurrencyHelper.formatAmount(
                        amount,
                        currency
                    )
                }
            }
        } else {
            mBinding.rateAlertAmount.text = rsiAlert.totalAmount?.let { amount ->
                rsiAlert.buyCurrency?.let { currency ->
                    FormatAmountAndCurrencyHelper.formatAmount(
                        amount,
                        currency
                    )
                }
            }
        }

        mBinding.rateAlertCreatedOnText.text = rsiAlert.createdAt?.let {
            DateFormatHelper.formatDeliveryDate(it)
        }

        mBinding.rateAlertExpiresOnText.text = rsiAlert.expirationDate?.let {
            DateFormatHelper.formatDeliveryDate(it)
        }

        val deliveryDate = rsiAlert.deliveryDate
        // Optional rows are hidden when their value is null, so the layout shows no empty fields.
        if (deliveryDate != null) {
            mBinding.rsiAlertDeliveryDateView.visibility = View.VISIBLE
            mBinding.rateAlertDeliveryDateText.text =
                DateFormatHelper.formatDeliveryDate(deliveryDate)
        } else {
            mBinding.rsiAlertDeliveryDateView.visibility = View.GONE
        }

        val targetRate = rsiAlert.minimalRate
        if (targetRate != null) {
            mBinding.rsiAlertTargetRateView.visibility = View.VISIBLE
            // Rounded by the helper, then always printed with four decimals.
            mBinding.rsiAlertTargetRate.text =
                String.format("%.4f", NumbersFormatHelper.roundUpTo4DecimalPlaces(targetRate))
        } else {
            mBinding.rsiAlertTargetRateView.visibility = View.GONE
        }

        // Booked splits are those with a createdAt, e.g. three splits with two created show "2/3";
        // a null split list shows "0/0".
        val totalSplits = rsiAlert.splits?.size ?: 0
        val bookedSplits = rsiAlert.splits?.count { it.createdAt != null } ?: 0
        mBinding.rsiAlertSplitsBooked.text = "$bookedSplits/$totalSplits"
        // With 0 or 1 split there is nothing to list, so the label and the split-list button are
        // hidden.
        if (totalSplits < 2) {
            mBinding.rsiAlertSplitsTextView.visibility = View.GONE
            mBinding.rsiAlertSplitsBookedBtn.visibility = View.GONE
        } else {
            mBinding.rsiAlertSplitsTextView.visibility = View.VISIBLE
            mBinding.rsiAlertSplitsBookedBtn.visibility = View.VISIBLE
        }

        // A status outside these four leaves the buttons as the layout or an earlier call left
        // them.
        when (rsiAlert.status) {
            "active" -> {
                mBinding.rateAlertModifyBtn.visibility = View.VISIBLE
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
                mBinding.rsiAlertMakeATransferBtb.visibility = View.GONE
            }

            "completed" -> {
                mBinding.rateAlertStatus.text = getString(R.string.notified)
                mBinding.rateAlertModifyBtn.visibility = View.GONE
                mBinding.deleteMarketOrderBtn.text = getString(R.string.clear_rate_alert)
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
                mBinding.rsiAlertMakeATransferBtb.visibility = View.VISIBLE
            }

            "expired" -> {
                mBinding.rateAlertModifyBtn.visibility = View.VISIBLE
                mBinding.deleteMarketOrderBtn.text = getString(R.string.clear_rate_alert)
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
                mBinding.rsiAlertMakeATransferBtb.visibility = View.GONE
            }

            "disabled" -> {
                mBinding.rateAlertModifyBtn.visibility = View.GONE
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
                mBinding.rsiAlertMakeATransferBtb.visibility = View.GONE
            }
        }

        //remove actions if user hasn't admin/approver role
        if (permissions?.trade?.any { it == "admin" || it == "approver" } != true){
            // The != true check also hides these buttons when permissions or its trade list is
            // null.
            mBinding.rateAlertModifyBtn.visibility = View.GONE
            mBinding.deleteMarketOrderBtn.visibility = View.GONE
            mBinding.rsiAlertMakeATransferBtb.visibility = View.GONE
        }
    }

    /**
     * Looks up a drawable named from the code, e.g. "USD" gives currency_usd; getIdentifier
     * returns 0 when no such drawable exists, and the "flag" drawable is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val lowerCaseCode = currencyCode.lowercase(Locale.ROOT)
        val resourceName = "currency_$lowerCaseCode"
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val defaultResourceId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }
    }

    /**
     * Uppercases only the first character, e.g. "expired" gives "Expired"; an empty string is
     * returned as it is.
     */
    private fun String.capitalizeFirstLetter(): String {
        if (this.isEmpty()) return this
        return this.substring(0, 1).uppercase(Locale.ROOT) + this.substring(1)
    }

    /**
     * The main, maintenance and no-internet views are set so only one of them shows.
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
     * Cannot be dismissed by tapping outside; Retry reloads from getUser when online or shows the
     * reconnect layout for 2000 ms, and Cancel closes the activity.
     */
    private fun showServerError(){
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable =
                    NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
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
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Not cancelable, so the only way out is OK, which logs the user out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Tokens are cleared first; the completion listener runs whether the messaging token deletion
     * succeeds or fails, so the user always reaches FirstActivity.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // NEW_TASK with CLEAR_TASK clears the back stack, so FirstActivity becomes the only
            // activity and back cannot return to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
