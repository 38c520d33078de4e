/*
 * Shows one market order, loaded by the UUID passed as RSI_ALERT_UUID, and lets the user approve,
 * reject, modify, stop, delete or allocate a recipient to it. Loading runs as a chain. The getUser
 * result stores permissions and asks for the order. The order result fills the screen and requests
 * historic rates for the chart. Each action's result then reloads the order or closes the screen
 * with RESULT_OK. The screen switches between a main view, a no-internet view and a maintenance
 * view, and a connectivity receiver restarts the chain when the network returns.
 */
package com.garneria.android.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.adapters.SwipeToRevealButtonAdapter
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.databinding.ActivityShowRsiAlertBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ShowRsiAlertActivityViewModel
import com.google.firebase.messaging.FirebaseMessaging
import helpers.ChartsStartEndDatesCalculationHelper
import helpers.DateFormatHelper
import helpers.ExtractErrorMessageHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.FormatAmountHelper
import helpers.NumbersFormatHelper
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loaders.ApproveAlertsBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.RejectAlertsBottomSheetDialog
import loaders.RsiChartConfigurationHelper
import loaders.SystemSettingsHelper

class ShowRsiMarketOrderActivity : BaseAuthActivity() {

    /**
     * Trade permissions of the signed-in user, stored by the user-data observer before the order
     * is requested. While it is null, approve and reject stay hidden.
     */
    private var permissions: Permissions? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Request code for the recipient allocation screen; an OK result under it reloads the order.
     */
    private val RECIPIENT_ALLOCATED = 111
    /**
     * Starts true, so the first broadcast that finds the network back counts as a change from
     * offline. Every broadcast overwrites it.
     */
    private var wasNoInternet = true
    /**
     * Set only by the order observer. Because it is lateinit, any click listener that reads it
     * before the first order has loaded throws.
     */
    internal lateinit var rsiAlert: RsiAlert
    internal var rsiAlertUUID: String? = null
    /**
     * Request code for the modify screen. It differs from RECIPIENT_ALLOCATED so onActivityResult
     * can tell the two results apart.
     */
    internal val UPDATE_MARKET_ORDER_REQUEST_CODE: Int = 101

    /**
     * Acts only on an offline-to-online change while the no-internet view is showing. For example,
     * wasNoInternet true, the network now available and the view visible bring the main view back
     * and restart loading at getUser. A broadcast while already online, or with the view hidden,
     * only records the new state.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRsiMarketOrderActivity)
            val isNoInternet = !isNetworkAvailable

            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE
            if (wasNoInternet && !isNoInternet && isNoInternetViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // Without a UUID nothing can be loaded, so the screen closes instead of requesting
                // the user.
                if (rsiAlertUUID == null) {
                    finish()
                    return
                } else {
                    mViewModel.getUser()
                }
            }
            // Recorded on every broadcast, so the next one compares against the latest state.
            wasNoInternet = isNoInternet
        }
    }

    /**
     * Paired with the unregister in onStop, so the receiver runs only while the screen is started.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    internal lateinit var mViewModel: ShowRsiAlertActivityViewModel

    internal lateinit var mBinding: ActivityShowRsiAlertBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityShowRsiAlertBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // The overlay and reconnect views are bound from the activity root, so their layouts must
        // be part of it. Both start hidden.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the loading animation that matches the system dark or light theme.
        val animationFile = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFile)

        // The animation is started and looped here but kept GONE. The loading observers only
        // toggle its visibility and the overlay tint.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main)  {
            // viewModels returns a lazy delegate, so the view model is created only at its first
            // read below, after the UUID has been read.
            val viewModel: ShowRsiAlertActivityViewModel by viewModels(factoryProducer = ShowRsiAlertViewModelFactoryProvider(this@ShowRsiMarketOrderActivity))
            // The UUID comes only from the launching intent and is reused for every reload,
            // delete, approve and reject call.
            rsiAlertUUID = intent.getStringExtra("RSI_ALERT_UUID")
            if (rsiAlertUUID == null) {
                finish()
            }

            // mViewModel must be assigned before the listeners and observers are set up, because
            // both read it.
            lifecycleScope.launch {
                mViewModel = viewModel
                setupClickListeners()
                setupObservers()
                // When offline at start, the first request is skipped. Loading then resumes from
                // the receiver or the try-again button.
                if (NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRsiMarketOrderActivity)) {
                    mViewModel.getUser()
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }
        }
    }

    internal fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Hands the whole loaded order to the splits screen.
        mBinding.rsiAlertSplitsBookedBtn.setOnClickListener {
            val intent = Intent(this, ShowRsiAlertSplitsActivity::class.java)
            intent.putExtra("RSI_ALERT", rsiAlert)
            startActivity(intent)
        }

        // Opens allocation in market-order mode with the buy currency. Its result comes back under
        // RECIPIENT_ALLOCATED.
        mBinding.allocateRecipientBtn.setOnClickListener {
            val currency = rsiAlert.buyCurrency
            val intent = Intent(this, AllocateRecipientFirstStepActivity::class.java)
            intent.putExtra("CURRENCY", currency)
            intent.putExtra("TRADE_UUID", "1")
            intent.putExtra("RSI_ALERT_UUID", rsiAlertUUID)
            intent.putExtra("TRADE_REMAINING_AMOUNT", -1.0)
            intent.putExtra("ALLOCATE_TRADE", false)
            intent.putExtra("ALLOCATE_MARKET_ORDER", true)
            startActivityForResult(intent, RECIPIENT_ALLOCATED)
        }

        // Does nothing unless the order has a broker. The settlement accounts screen receives the
        // broker, its code and the sell currency.
        mBinding.rsiAlertBrokerView.setOnClickListener {
            if (rsiAlert.broker != null) {
                val intent = Intent(this, ShowMarketOrderSettlementAccountsActivity::class.java)
                intent.putExtra("BROKER_CODE", rsiAlert.broker!!.code)
                intent.putExtra("CURRENCY", rsiAlert.sellCurrency)
                intent.putExtra("BROKER", rsiAlert.broker!!)

                startActivity(intent)
            }
        }

        // Opens the trade of the first split. viewSetup shows this button only for exactly one
        // split with a trade UUID on an order that is not active.
        mBinding.rsiAlertShowTradeBtn.setOnClickListener {
            if (rsiAlert.splits != null) {
                val split = rsiAlert.splits!![0]
                val intent = Intent(this, ShowTradeActivity::class.java)
                intent.putExtra("TRADE_UUID", split.tradeUuid)
                startActivity(intent)
            }
        }

        // On confirm this sends deleteRsiAlert, whose observer closes the screen with RESULT_OK.
        // When offline, the no-internet view is shown instead of the dialog.
        mBinding.stopMarketOrderBtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val title = "Stop Market Order"
                val message = "This Market Order will not longer be tracked."

                val builder = AlertDialog.Builder(this@ShowRsiMarketOrderActivity)
                builder.setTitle(title)
                builder.setMessage(message)

                builder.setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }

                builder.setPositiveButton("Stop") { dialog, _ ->
                    mViewModel.deleteRsiAlert(rsiAlertUUID!!)
                    dialog.dismiss()
                }

                val alertDialog = builder.create()
                alertDialog.show()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // Shown only while no split is booked (see viewSetup). Confirming sends the same
        // deleteRsiAlert request as stop.
        mBinding.deleteMarketOrderBtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val title = "Delete Market Order"
                val message = "All records of this Market Order will be deleted."

                val builder = AlertDialog.Builder(this@ShowRsiMarketOrderActivity)
                builder.setTitle(title)
                builder.setMessage(message)

                builder.setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }

                builder.setPositiveButton("Delete") { dialog, _ ->
                    mViewModel.deleteRsiAlert(rsiAlertUUID!!)
                    dialog.dismiss()
                }

                val alertDialog = builder.create()
                alertDialog.show()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // Approval works on a one-item list holding this order and no rate alerts. The listener
        // object handles the option the user picks.
        mBinding.approveBtn.setOnClickListener {
            val approveAlertsBottomSheetDialog = ApproveAlertsBottomSheetDialog.newInstance(listOf(rsiAlert), emptyList<RateAlertResponse>(), listOf(rsiAlertUUID!!))
            approveAlertsBottomSheetDialog.setOnOptionClickListener(ApproveAlertsListener(this))
            approveAlertsBottomSheetDialog.show(supportFragmentManager, approveAlertsBottomSheetDialog.tag)
        }

        // Works like approve, but with the reject sheet; the reject result later closes the
        // screen.
        mBinding.rejectBtn.setOnClickListener {
            val rejectAlertsBottomSheetDialog = RejectAlertsBottomSheetDialog.newInstance(listOf(rsiAlert), emptyList<RateAlertResponse>(), listOf(rsiAlertUUID!!))
            rejectAlertsBottomSheetDialog.setOnOptionClickListener(RejectAlertsListener(this))
            rejectAlertsBottomSheetDialog.show(supportFragmentManager, rejectAlertsBottomSheetDialog.tag)
        }


        // When offline, the reconnect animation shows over the no-internet view for 2000 ms and
        // then hides again.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                if (rsiAlertUUID == null) {
                    finish()
                } else {
                    mViewModel.getUser()
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // Leaves maintenance by restarting the chain at getUser. When offline, it hides
        // maintenance and shows the no-internet view instead.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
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

        // Old observers are removed and the cached quote cleared first. LiveData hands its current
        // value to a new observer, so a quote left from an earlier tap would otherwise open the
        // modify screen at once.
        mBinding.rateAlertModifyBtn.setOnClickListener {
            mViewModel.quoteRateAlertResponse.removeObservers(this)
            mViewModel.quoteRateAlertResponse.value = null

            val deliveryDate = if (rsiAlert.deliveryDate != null) rsiAlert.deliveryDate else ""
            // Sum of every split amount that is not null. For example, splits of 1000.0, null and
            // 500.0 give 1500.0.
            var remainingAmount: Double = 0.0

            if (rsiAlert.splits != null) {
                for (split in rsiAlert.splits!!) {
                    if (split.amount != null) {
                        remainingAmount += split.amount
                    }
                }
            }

            // Sell currency, buy currency and side must be set, or the !! throws. A missing
            // delivery date is sent as an empty string.
            val quoteRateAlertsBody = QuoteRateAlertsBody(
                rsiAlert.sellCurrency!!,
                rsiAlert.buyCurrency!!,
                rsiAlert.side!!,
                FormatAmountHelper.formatAmountToString(remainingAmount),
                deliveryDate!!,
                false,
                "")

            mViewModel.quoteRateAlert(quoteRateAlertsBody)

            // Each non-null quote hides the details and opens the modify screen with the same
            // body. The null set above is skipped by the let.
            mViewModel.quoteRateAlertResponse.observe(this) { it?.let {

                mBinding.showRateAlertView.visibility = View.GONE
                val intent = Intent(this, ModifyMarketOrderActivity::class.java)
                intent.putExtra("QUOTE_RATE_ALERT", quoteRateAlertsBody)
                intent.putExtra("RSI_ALERT_UUID", rsiAlertUUID)

                startActivityForResult(intent, UPDATE_MARKET_ORDER_REQUEST_CODE)
            } }
        }
    }

    /** Reloads the order, or shows the no-internet view when offline. */
    private fun reloadOrder() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mViewModel.getRsiAlert(rsiAlertUUID!!)
        } else {
            mBinding.mainView.visibility = View.GONE
            mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The two checks run independently; only one can match, since the request codes differ.
        if (requestCode == RECIPIENT_ALLOCATED && resultCode == Activity.RESULT_OK) {
            reloadOrder()
        }
        // setResult tells the caller the order changed, even if this screen is later closed
        // without further action.
        if (requestCode == UPDATE_MARKET_ORDER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                setResult(RESULT_OK)
                mViewModel.getRsiAlert(rsiAlertUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    internal fun setupObservers() {
        // The main loading flag also hides the order details while it is on. isLoadingPost below
        // only shows the overlay and leaves the details visible.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.showRateAlertView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.showRateAlertView.visibility = View.VISIBLE
            }
        }
        mViewModel.isLoadingPost.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
        }
        // Only these four messages change the screen; any other message is ignored.
        mViewModel.errorMessageGetRateAlert.observe(this) { errorMessage ->
            errorMessage?.let {
                when (errorMessage) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                }
            }
        }
        // Core of the chain: stores the order, picks the chart range, requests historic rates,
        // then redraws the screen. A response without data changes nothing.
        mViewModel.getRateAlertResponse.observe(this) { it ->
            it?.let {
                if (it.data != null) {
                    rsiAlert = it.data
                    // Stays null unless the order is completed, in which case it holds the
                    // creation time of the last split, if there is one.
                    var lastSplitDate: String? = null

                    if (rsiAlert.status == "completed") {
                        lastSplitDate = rsiAlert.splits?.lastOrNull()?.createdAt
                    }

                    // An order awaiting approval uses a range around today. Otherwise the creation
                    // and expiry times must be non-null for the helper call.
                    val (startAt, endAt) = if (rsiAlert.pendingApproval != null) {
                        calculateStartAndEndDates()
                    } else {
                        ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(rsiAlert.createdAt!!, rsiAlert.expirationAt!!,
                            lastSplitDate)
                    }
                    mViewModel.getPublicMarketRates(rsiAlert.sellCurrency!!, rsiAlert.buyCurrency!!, startAt, endAt)

                    viewSetup(rsiAlert)
                }
            }
        }
        mViewModel.errorDataUpdateRateAlert.observe(this) { errorResponseBody ->
            errorResponseBody?.let {
                val errorMessage = ExtractErrorMessageHelper.extractErrorMessage(it)
                showErrorDialog(errorMessage)
            }
        }

        // The chart shows only when rates come back non-empty. rsiAlert is already set here,
        // because rates are requested from the order observer after it is assigned.
        mViewModel.getPublicMarketRateResponse().observe(this) { historicalRatesResponse ->
            if (historicalRatesResponse?.data != null && historicalRatesResponse.data.rates.isNotEmpty()) {
                mBinding.historicRatesChart.visibility = View.VISIBLE
                mBinding.chartHorizontalDivider.visibility = View.VISIBLE
                RsiChartConfigurationHelper.configureRsiCharts(this, rsiAlert, historicalRatesResponse, mBinding.historicRatesChart)
            } else {
                mBinding.historicRatesChart.visibility = View.GONE
                mBinding.chartHorizontalDivider.visibility = View.GONE
            }
        }
        // Permissions must be stored before the order arrives, because viewSetup reads them to
        // decide on approve and reject.
        mViewModel.getUserData().observe(this) { user ->
            user ?: return@observe
            permissions = user.permissions

            reloadOrder()
        }

        // A removed recipient reloads the order, as an allocated one does.
        mViewModel.putRsiAlert().observe(this) {
            reloadOrder()
        }

        // Both stop and delete end here: the screen closes with RESULT_OK.
        mViewModel.deleteRsiAlert().observe(this) { it ->
            setResult(RESULT_OK)
            finish()
        }

        // Approval keeps the screen open and reloads the order, while still marking the result as
        // changed for the caller.
        mViewModel.acceptResponse.observe(this) {
            reloadOrder()

            setResult(RESULT_OK)
        }

        mViewModel.rejectResponse.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Redraws every section from one order. Later blocks override earlier ones, so the
     * pending-approval block at the end wins for the buttons and recipient views it touches.
     */
    private fun viewSetup(rsiAlert: RsiAlert) {
        if (rsiAlert.pendingApproval != null) {
            mBinding.rateAlertStatusLl.setBackgroundResource(R.drawable.pending_approval_border)
            mBinding.rateAlertStatus.text = "Awaiting Approval"
            mBinding.rateAlertStatus.setTextColor(ContextCompat.getColor(this, R.color.pendingApproval))
            mBinding.rsiAlertPendingApprovalText.visibility = View.VISIBLE

            mBinding.rateAlertPendingIcon.visibility = View.VISIBLE
            mBinding.rateAlertPendingIcon.setImageResource(R.mipmap.pending_approval)
            mBinding.rateAlertPendingIcon.setColorFilter(ContextCompat.getColor(this, R.color.pendingApproval), PorterDuff.Mode.SRC_IN)

        } else {
            mBinding.rateAlertStatusLl.setBackgroundResource(R.drawable.border_background_half_circle)
            // Shows the status with its first letter raised, so "completed" reads "Completed"; a
            // null status shows no text.
            mBinding.rateAlertStatus.text = rsiAlert.status?.capitalizeFirstLetter()
            mBinding.rateAlertStatus.setTextColor(ContextCompat.getColor(this, R.color.tradeStatusTextColor))
            mBinding.rsiAlertPendingApprovalText.visibility = View.GONE
            mBinding.rateAlertPendingIcon.visibility = View.GONE
        }

        mBinding.leftCurrencyCode.text = rsiAlert.sellCurrency
        mBinding.rightCurrencyCode.text = rsiAlert.buyCurrency

        val sellDrawable = rsiAlert.sellCurrency?.let { getCurrencyImage(it) }
        mBinding.countryIconImageView.setImageDrawable(sellDrawable)

        val buyDrawable = rsiAlert.buyCurrency?.let { getCurrencyImage(it) }
        mBinding.countryIconImageView1.setImageDrawable(buyDrawable)

        // The amount is shown in the sell currency for side "sell" and in the buy currency
        // otherwise. It is empty when the amount or that currency is null.
        if (rsiAlert.side == "sell") {
            mBinding.rateAlertAmount.text = rsiAlert.totalAmount?.let { totalAmount ->
                rsiAlert.sellCurrency?.let { currency ->
                    FormatAmountAndCurrencyHelper.formatAmount(totalAmount, currency)
                }
            }
        } else {
            mBinding.rateAlertAmount.text = rsiAlert.totalAmount?.let { totalAmount ->
                rsiAlert.buyCurrency?.let { currency ->
                    FormatAmountAndCurrencyHelper.formatAmount(totalAmount, currency)
                }
            }
        }
        // An order awaiting approval shows today's date rather than its creation date.
        mBinding.rateAlertCreatedOnText.text = if (rsiAlert.pendingApproval == null) { rsiAlert.createdAt?.let { DateFormatHelper.formatDeliveryDate(it) } } else {
            DateFormatHelper.formatCurrentDate() }
        mBinding.rateAlertExpiresOnText.text = rsiAlert.expirationDate?.let { DateFormatHelper.formatDeliveryDate(it) }

        if (rsiAlert.deliveryDate != null) {
            mBinding.rsiAlertDeliveryDateView.visibility = View.VISIBLE
            mBinding.rateAlertDeliveryDateText.text = DateFormatHelper.formatDeliveryDate(rsiAlert.deliveryDate!!)
        } else {
            mBinding.rsiAlertDeliveryDateView.visibility = View.GONE
        }

        if (rsiAlert.minimalRate != null) {
            mBinding.rsiAlertTargetRateView.visibility = View.VISIBLE
            // "%.4f" always prints four decimals, so a rounded rate of 1.2 reads 1.2000.
            val formattedRate = String.format("%.4f", NumbersFormatHelper.roundUpTo4DecimalPlaces(rsiAlert.minimalRate!!))
            mBinding.rsiAlertTargetRate.text = formattedRate
        } else {
            mBinding.rsiAlertTargetRateView.visibility = View.GONE
        }

        // A split counts as booked when it has a creation time. For example, three splits with two
        // created read "2/3".
        val totalSplits = rsiAlert.splits?.size ?: 0
        val bookedSplits = rsiAlert.splits?.count { it.createdAt != null } ?: 0

        mBinding.rsiAlertSplitsBooked.text = "$bookedSplits/$totalSplits"

        // The splits entry is offered only when there are two or more splits.
        if (totalSplits < 2) {
            mBinding.rsiAlertSplitsTextView.visibility = View.GONE
            mBinding.rsiAlertSplitsBookedBtn.visibility = View.GONE
        } else {
            mBinding.rsiAlertSplitsTextView.visibility = View.VISIBLE
            mBinding.rsiAlertSplitsBookedBtn.visibility = View.VISIBLE
        }

        // A null value leaves the On/Off text as it was.
        val bookRemaining = rsiAlert.bookRemainingAmountOnExpiration
        if (bookRemaining != null) {
            if (bookRemaining) {
                mBinding.rsiAlertBookRemainingAmountOnExpiration.text = "On"
            } else {
                mBinding.rsiAlertBookRemainingAmountOnExpiration.text = "Off"
            }
        }
        // The explanation mentions minimum rate targets only when a minimal rate is set.
        if (rsiAlert.minimalRate != null) {
            mBinding.bookRemainingTextView.text = getString(R.string.book_any_pending_transfers_when_market_order_expires_if_minimum_rate_targets_are_also_met)
        } else {
            mBinding.bookRemainingTextView.text = getString(R.string.book_any_pending_transfers_when_market_order_expires)
        }

        if (rsiAlert.broker != null) {
            mBinding.rsiAlertBrokerTextView.visibility = View.VISIBLE
            mBinding.rsiAlertBrokerView.visibility = View.VISIBLE

            // Each redraw with an icon URL starts a new download thread.
            val iconUrl = rsiAlert.broker!!.iconUrl
            if (iconUrl != null) {
                // The logo is downloaded off the main thread
                Thread { loadBrokerLogo(iconUrl, this) }.start()
            }
            mBinding.brokerName.text = rsiAlert.broker!!.name
        } else {
            mBinding.rsiAlertBrokerTextView.visibility = View.GONE
            mBinding.rsiAlertBrokerView.visibility = View.GONE
        }

        // An active order with a beneficiary shows the swipe row and only the pre-allocated text.
        // An active order without one offers allocation. Any other status hides the recipient
        // views and the modify button.
        if (rsiAlert.status == "active" && rsiAlert.beneficiary != null) {
            mBinding.allocateRecipientView.visibility = View.GONE
            mBinding.rsiAlertPreAllocatedText.visibility = View.VISIBLE
            mBinding.rsiAlertPostAllocatedText.visibility = View.GONE
            mBinding.rateAlertModifyBtn.visibility = View.VISIBLE
            mBinding.swipeRecyclerView.visibility = View.VISIBLE
            setupSwipeAdapter(rsiAlert.beneficiary!!, rsiAlert.paymentReference)
        } else if (rsiAlert.status == "active") {
            mBinding.allocateRecipientView.visibility = View.VISIBLE
            mBinding.rsiAlertPreAllocatedText.visibility = View.VISIBLE
            mBinding.rsiAlertPostAllocatedText.visibility = View.VISIBLE
            mBinding.rateAlertModifyBtn.visibility = View.VISIBLE
            mBinding.swipeRecyclerView.visibility = View.GONE
        } else {
            mBinding.allocateRecipientView.visibility = View.GONE
            mBinding.rsiAlertPreAllocatedText.visibility = View.GONE
            mBinding.rsiAlertPostAllocatedText.visibility = View.GONE
            mBinding.swipeRecyclerView.visibility = View.GONE
            mBinding.rateAlertModifyBtn.visibility = View.GONE
        }

        // When splits is null, the show-trade button keeps whatever visibility it had before.
        if (rsiAlert.splits != null ) {
            if ((rsiAlert.splits!!.size == 1 && rsiAlert.splits!![0].tradeUuid != null) && rsiAlert.status != "active") {
                mBinding.rsiAlertShowTradeBtn.visibility = View.VISIBLE
            } else {
                mBinding.rsiAlertShowTradeBtn.visibility = View.GONE
            }
        }

        val anySplitCreated = rsiAlert.splits?.any { it.createdAt != null } ?: false

        // A completed order hides both buttons. Otherwise, stop needs an active order with at
        // least one booked split, and delete needs no booked split. For example, an active order
        // with one booked split shows stop only.
        if (rsiAlert.status == "completed") {
            mBinding.stopMarketOrderBtn.visibility = View.GONE
            mBinding.deleteMarketOrderBtn.visibility = View.GONE
        } else {
            if (rsiAlert.status == "active" && anySplitCreated) {
                mBinding.stopMarketOrderBtn.visibility = View.VISIBLE
            } else {
                mBinding.stopMarketOrderBtn.visibility = View.GONE
            }

            if (!anySplitCreated) {
                mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
            } else {
                mBinding.deleteMarketOrderBtn.visibility = View.GONE
            }
        }

        // A null permissions object or trade list makes this false.
        val hasRelevantRole = permissions?.trade?.any {
            it == "admin" || it == "approver"
        } == true

        if (hasRelevantRole && rsiAlert.pendingApproval != null) {
            mBinding.approveBtn.visibility = View.VISIBLE
            mBinding.rejectBtn.visibility = View.VISIBLE
        } else {
            mBinding.approveBtn.visibility = View.GONE
            mBinding.rejectBtn.visibility = View.GONE
        }

        // Awaiting approval hides stop, delete and the recipient views, and shows the submitter
        // block instead.
        if (rsiAlert.pendingApproval != null) {
            mBinding.deleteMarketOrderBtn.visibility = View.GONE
            mBinding.stopMarketOrderBtn.visibility = View.GONE
            mBinding.swipeRecyclerView.visibility = View.GONE
            mBinding.allocateRecipientView.visibility = View.GONE
            mBinding.rsiAlertPreAllocatedText.visibility = View.GONE
            mBinding.rsiAlertPostAllocatedText.visibility = View.GONE

            mBinding.bottomLayout.visibility = View.VISIBLE

            // Shows the admin icon only when an admin submitted the order.
            if (rsiAlert.pendingApproval!!.submittedByAdmin) {
                mBinding.rateAlertCTAdminIcon.visibility = View.VISIBLE
            } else {
                mBinding.rateAlertCTAdminIcon.visibility = View.GONE
            }

            mBinding.rateAlertSubmitterName.text = rsiAlert.pendingApproval!!.submitterName
            mBinding.rateAlertSubmittedAtDate.text = "On: " + DateFormatHelper.formatDeliveryDate(rsiAlert.pendingApproval!!.createdAt)
        } else {
            mBinding.bottomLayout.visibility = View.GONE
        }
    }

    /**
     * Runs on the worker thread started by viewSetup. It downloads the SVG, sets its document size
     * to 80 by 80 and posts the drawable to the main thread. A failed connection, a non-200
     * response or an unparsable SVG returns without touching the logo.
     */
    private fun loadBrokerLogo(svgUrl: String, activity: ShowRsiMarketOrderActivity) {
        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null

        try {
            connection = URL(svgUrl).openConnection() as HttpURLConnection
            connection.connect()

            // Any other response code leaves inputStream null, which ends the method below.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.inputStream
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (inputStream == null) {
            connection?.disconnect()
            return
        }

        // The finally block runs on both paths, so the stream and connection are closed even when
        // parsing fails and the catch returns.
        val svg = try {
            SVG.getFromInputStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } finally {
            runCatching { inputStream.close() }
            connection?.disconnect()
        }

        val desiredWidthInDp = 80f
        val desiredHeightInDp = 80f

        svg.setDocumentWidth(desiredWidthInDp)
        svg.setDocumentHeight(desiredHeightInDp)

        // View changes must happen on the main thread, so the drawable is handed over through its
        // looper.
        Handler(Looper.getMainLooper()).post {
            // Pictures from SVG need software rendering
            activity.mBinding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            activity.mBinding.brokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))
        }
    }


    /**
     * Builds a fresh adapter on each call. The row is added only when a payment reference exists,
     * so a beneficiary without one leaves the list empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupSwipeAdapter(beneficiary: Beneficiary, paymentRef: String?) {
        val recyclerView: RecyclerView = mBinding.swipeRecyclerView
        val adapter = SwipeToRevealButtonAdapter(mutableListOf(), this)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        adapter.clear()
        if (paymentRef != null) {
            adapter.add(beneficiary, paymentRef)
        }

        // The swipe helper is created anew on each call, with this recycler view and this
        // activity.
        ShowRsiMarketOrderSwipeHelper(this, recyclerView, this)
    }

    /**
     * Looks up a drawable named currency_ plus the lowercased code, so "EUR" gives currency_eur.
     * When no such drawable exists, it falls back to the drawable named flag.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val drawableName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resourceId = resources.getIdentifier(drawableName, "drawable", packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val flagResourceId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, flagResourceId, null)
        }
    }

    /**
     * Raises only the first character and leaves the rest unchanged; an empty string comes back as
     * it is.
     */
    private fun String.capitalizeFirstLetter(): String {
        if (isEmpty()) {
            return this
        }
        return substring(0, 1).uppercase(Locale.ROOT) + substring(1)
    }

    /**
     * A dismiss-only dialog showing the extracted message; the screen stays as it was.
     */
    private fun showErrorDialog(errorMessage: String?) {
        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Error")
        alertDialogBuilder.setMessage(errorMessage)
        alertDialogBuilder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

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
     * The dialog cannot be cancelled, so the user must choose. Retry restarts the chain at getUser
     * when online, or else shows the reconnect view for 2000 ms. Cancel closes the screen.
     */
    private fun showServerError() {
        val title = "Something went wrong"
        val message = "An error has occurred, please try again later."

        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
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


    /**
     * The dialog cannot be dismissed without pressing OK, which logs the user out.
     */
    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this@ShowRsiMarketOrderActivity)
        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")
        alertDialogBuilder.setCancelable(false)

        alertDialogBuilder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Tokens are cleared first. The new task starts when the Firebase token deletion completes,
     * whether it succeeded or failed. The clear-task flag drops this screen and the rest of the
     * back stack.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
    }

    /**
     * Builds a range 21 days either side of today as ISO dates. Since 21 days is exactly three
     * weeks, both ends fall on today's weekday, so the shift applies only when today is a weekend
     * day. On a Saturday, the start moves forward two days to Monday and the end back one day to
     * Friday. On a Sunday, the start moves forward one day to Monday and the end back two days to
     * Friday.
     */
    private fun calculateStartAndEndDates(): Pair<String, String> {
        val currentDate = LocalDate.now()
        val startDate = currentDate.minusDays(21)
        val endDate = currentDate.plusDays(21)

        val dateFormatter = DateTimeFormatter.ISO_DATE
        // Move both range boundaries off weekends
        val adjustedStartDate = when (startDate.dayOfWeek) {
            DayOfWeek.SATURDAY -> startDate.plusDays(2)
            DayOfWeek.SUNDAY -> startDate.plusDays(1)
            else -> startDate
        }.format(dateFormatter)

        val adjustedEndDate = when (endDate.dayOfWeek) {
            DayOfWeek.SATURDAY -> endDate.minusDays(1)
            DayOfWeek.SUNDAY -> endDate.minusDays(2)
            else -> endDate
        }.format(dateFormatter)

        return Pair(adjustedStartDate, adjustedEndDate)
    }
}
