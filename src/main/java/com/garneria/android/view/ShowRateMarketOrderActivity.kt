/*
 * Shows one market order, loaded by the UUID in the launching intent, and lets the user allocate a
 * recipient, modify, delete, approve or reject it. Setup runs from onCreate into
 * initializeViewModel, which attaches click listeners and LiveData observers and then calls
 * getUser. The user observer stores permissions and calls reloadOrder, and the order observer
 * fills the screen through viewSetup and requests historic rates for the chart. The handlers share
 * rateAlert, rateAlertUUID and permissions, and connectivity is checked before each request,
 * swapping the main view for a no-internet view when offline. A broadcast receiver, registered
 * between onStart and onStop, and onActivityResult both restart loading when needed.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.adapters.SwipeToRevealButtonAdapter
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.databinding.ActivityShowRateAlertBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ShowRateAlertActivityViewModel
import com.google.firebase.messaging.FirebaseMessaging
import helpers.ChartsStartEndDatesCalculationHelper
import helpers.DateFormatHelper
import helpers.ExtractErrorMessageHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.FormatAmountHelper
import helpers.NumbersFormatHelper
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

class ShowRateMarketOrderActivity : BaseAuthActivity() {

    lateinit var mBinding: ActivityShowRateAlertBinding
    /**
     * Assigned inside initializeViewModel's coroutine, so it is not ready when onCreate returns;
     * setupClickListeners and setupObservers run only after the assignment.
     */
    lateinit var mViewModel: ShowRateAlertActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Assigned only by the order observer, when a response carries non-null data; the allocate,
     * broker, trade, approve, reject and modify handlers read it, so they need an order to have
     * loaded first.
     */
    lateinit var rateAlert: RateAlertResponse
    /**
     * Read from the RATE_ALERT_UUID extra; every retry path finishes the activity instead of
     * loading when it is null.
     */
    var rateAlertUUID: String? = null
    /**
     * Filled from the user response; while it is null, isAdminOrApprover in viewSetup evaluates to
     * false and approve and reject stay hidden.
     */
    private var permissions: Permissions? = null
    /**
     * Request code for the allocate-recipient screen; a RESULT_OK reply with this code makes
     * onActivityResult call reloadOrder.
     */
    private val RECIPIENT_ALLOCATED = 111
    /**
     * Last connectivity state seen by the receiver; it starts true so the first broadcast after
     * registration can restore the screen if the no-internet view is showing and the network is
     * up.
     */
    private var wasNoInternet = true
    /**
     * Matched in onActivityResult; a RESULT_OK reply passes RESULT_OK on to this screen's caller
     * and refetches the order.
     */
    val UPDATE_MARKET_ORDER_REQUEST_CODE = 101


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityShowRateAlertBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // loader content
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Select animation based on theme mode
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json" // Dark Mode animation
        } else {
            "json/loading_animation_LM.json" // Light Mode animation
        }

        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)

        // The animation keeps playing while hidden; the loading observers only toggle its
        // visibility and switch the overlay background between overlayBackground and transparent.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent))




        // reconnect lottie content
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        // Hidden until a retry finds no network, then shown for 2000 ms.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // The rest of setup runs in a coroutine, so onCreate returns before the view model,
        // listeners and observers exist.
        initializeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop so the receiver reacts only while the
        // screen is visible; the calls must stay paired, since unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Acts only on an offline-to-online change while the no-internet view is showing: with
     * wasNoInternet true, the network now available and noInternetView visible, the main view
     * returns and getUser restarts the load chain. Any other combination only records the new
     * state.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val noInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateMarketOrderActivity);
            val isNoInternetShowing = (mBinding.noInternetView.visibility == View.VISIBLE)

            if (wasNoInternet && !noInternet && isNoInternetShowing) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (rateAlertUUID == null) {
                    finish()
                } else {
                    mViewModel.getUser()
                }
            }

            // Recorded on every broadcast so the next one can detect a change.
            wasNoInternet = noInternet
        }
    }


    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The viewModels delegate is lazy, so the factory and view model are created only when
            // the inner coroutine reads viewModel.
            val viewModel: ShowRateAlertActivityViewModel by viewModels { ShowRateAlertViewModelFactoryProvider(this@ShowRateMarketOrderActivity)() }
            rateAlertUUID = intent.getStringExtra("RATE_ALERT_UUID")
            if (rateAlertUUID == null) {
                // finish() only schedules the close; execution continues into the inner coroutine,
                // which checks the UUID again.
                finish()
            }

            lifecycleScope.launch {
                // Returns early only when the activity is both finishing and destroyed; a
                // finishing activity that is not yet destroyed still runs the setup below.
                if (isFinishing && isDestroyed) {
                    return@launch
                }

                mViewModel = viewModel

                setupClickListeners()
                // setupObservers must follow the mViewModel assignment, since it subscribes to the
                // view model's LiveData.
                setupObservers()

                if (rateAlertUUID == null) {
                    finish()
                }

                val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateMarketOrderActivity)

                if (networkAvailable) {
                    // Loading starts with the user rather than the order: the user observer stores
                    // permissions and then calls reloadOrder, so viewSetup already has permissions
                    // when the order arrives.
                    mViewModel.getUser()

                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Handlers read mViewModel, and most read rateAlert or rateAlertUUID with !!, so they rely on
     * the load chain having set them by the time of a click.
     */
    fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        mBinding.allocateRecipientBtn.setOnClickListener {
            val buyCurrency = rateAlert.buyCurrency
            val intent = Intent(this, AllocateRecipientFirstStepActivity::class.java)
            intent.putExtra("CURRENCY", buyCurrency)
            intent.putExtra("TRADE_UUID", "1")
            intent.putExtra("RATE_ALERT_UUID", rateAlertUUID)
            intent.putExtra("TRADE_REMAINING_AMOUNT", -1.0)
            intent.putExtra("ALLOCATE_TRADE", false)
            intent.putExtra("ALLOCATE_MARKET_ORDER", true)

            // Started for a result under RECIPIENT_ALLOCATED, so a RESULT_OK reply reloads the
            // order.
            startActivityForResult(intent, RECIPIENT_ALLOCATED)
        }

        mBinding.rateAlertBrokerView.setOnClickListener {
            // Does nothing when the order has no broker; viewSetup also hides this view in that
            // case.
            if (rateAlert.broker != null) {
                val intent = Intent(this, ShowMarketOrderSettlementAccountsActivity::class.java)
                intent.putExtra("BROKER_CODE", rateAlert.broker!!.code)
                intent.putExtra("CURRENCY", rateAlert.sellCurrency)
                intent.putExtra("BROKER", rateAlert.broker!!)
                startActivity(intent)
            }
        }

        mBinding.rateAlertShowTradeBtn.setOnClickListener {
            // Does nothing without a trade booking; viewSetup hides this button in that case.
            if (rateAlert.tradeBooking != null) {
                val intent = Intent(this, ShowTradeActivity::class.java)
                intent.putExtra("TRADE_UUID", rateAlert.tradeBooking!!.uuid)
                startActivity(intent)
            }
        }

        mBinding.deleteMarketOrderBtn.setOnClickListener {
            // Connectivity is checked before offering the dialog; offline, the no-internet view
            // replaces the main view and nothing is deleted.
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateMarketOrderActivity)

            if (networkAvailable) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Delete Market Order")
                builder.setMessage("All records of this Market Order will be deleted.")

                builder.setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }

                builder.setPositiveButton("Delete") { dialog, _ ->
                    mViewModel.deleteRateAlert(rateAlertUUID!!)
                    dialog.dismiss()
                }

                val dialog = builder.create()
                dialog.show()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // approve actions
        mBinding.approveBtn.setOnClickListener {
            // The dialog receives an empty RsiAlert list plus one-element lists holding this order
            // and its UUID, so this order is the only one passed.
            val deleteAlertIds: List<RsiAlert> = emptyList()
            val approveAlerts: List<RateAlertResponse> = listOf(rateAlert)
            val approveAlertIds: List<String> = listOf(rateAlertUUID!!)

            val dialog = ApproveAlertsBottomSheetDialog.newInstance(
                deleteAlertIds,
                approveAlerts,
                approveAlertIds
            ).apply {
                setOnOptionClickListener(ApproveAlertsOptionListener(this@ShowRateMarketOrderActivity))
            }
            dialog.show(supportFragmentManager, dialog.tag)
        }

        // reject action
        mBinding.rejectBtn.setOnClickListener {
            // Builds the same three lists as the approve handler; only the dialog class and its
            // listener differ.
            val deleteAlertIds: List<RsiAlert> = emptyList()
            val approveAlerts: List<RateAlertResponse> = listOf(rateAlert)
            val approveAlertIds: List<String> = listOf(rateAlertUUID!!)

            val dialog = RejectAlertsBottomSheetDialog.newInstance(
                deleteAlertIds,
                approveAlerts,
                approveAlertIds
            ).apply {
                setOnOptionClickListener(RejectAlertsOptionListener(this@ShowRateMarketOrderActivity))
            }
            dialog.show(supportFragmentManager, dialog.tag)
        }

        // Offline, the reconnect animation shows over the no-internet view and a main-looper post
        // hides it after 2000 ms; each tap posts its own hide.
        mBinding.tryAgainButton.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateMarketOrderActivity)
            if (networkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                if (rateAlertUUID == null) {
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

        // Works like the try-again handler, but also keeps the maintenance view hidden in both
        // branches, so offline it moves to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateMarketOrderActivity)
            if (networkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                if (rateAlertUUID == null) {
                    finish()
                } else {
                    mViewModel.getUser()
                }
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

        mBinding.rateAlertModifyBtn.setOnClickListener {
            // Earlier observers are removed and the stored quote is cleared first; because observe
            // delivers the current value at once, a leftover quote would otherwise reach the new
            // observer immediately, and ?.let skips the null.
            mViewModel.getQuoteRateAlertResponse().removeObservers(this)
            mViewModel.getQuoteRateAlertResponse().value = null

            // The delivery date falls back to an empty string, while currencies, side and amount
            // must be non-null.
            val deliveryDate = rateAlert.deliveryDate ?: ""
            val sellCurrencyCode = rateAlert.sellCurrency!!
            val buyCurrencyCode = rateAlert.buyCurrency!!
            val side = rateAlert.side!!
            val amount = rateAlert.amount!!
            val rawInputAmount = FormatAmountHelper.formatAmountToString(amount)

            val quoteRateAlertsBody = QuoteRateAlertsBody(sellCurrencyCode, buyCurrencyCode, side, rawInputAmount, deliveryDate, false, "")
            mViewModel.quoteRateAlert(quoteRateAlertsBody)
            // Each non-null quote is passed to a MarketOrderUpdateLauncher built with this
            // activity and the request body.
            mViewModel.getQuoteRateAlertResponse().observe(this) { it?.let(MarketOrderUpdateLauncher(this@ShowRateMarketOrderActivity, quoteRateAlertsBody)) }
        }

    }

    fun setupObservers() {
        // Full-screen loading hides the order view behind the overlay; isLoadingPost below shows
        // the overlay but leaves the order view visible.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground))
                mBinding.showRateAlertView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.showRateAlertView.visibility = View.VISIBLE
            }
        }

        mViewModel.isLoadingPost.observe(this) { isLoadingPost ->
            if (isLoadingPost) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground))
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent))
            }
        }

        // get rate alert
        mViewModel.errorMessageGetRateAlert.observe(this, Observer { errorMessage ->
            errorMessage?.let {
                // Only these four exact strings are handled and any other message is ignored;
                // "Service Unavailable" maps to the no-internet view, and "session_expired" leads
                // to logout.
                when (it) {
                    "Under Maintenance" -> { showUnderMaintenanceView() }
                    "Service Unavailable" -> { showNoInternetView() }
                    "Internal Server Error" -> { showServerError() }
                    "session_expired" -> { showLogoutAlertDialog() }
                }
            }
        })

        // get rate alert
        mViewModel.getRateAlertResponse.observe(this) { response ->
            val alert = response?.data

            // A response with null data is ignored, leaving the current screen as it is.
            if (alert != null) {
                rateAlert = alert

                // Pending orders chart a window around today; other orders derive the range from
                // createdAt, expirationAt and the optional completedAt.
                val (startDate, endDate) = if (rateAlert.pendingApproval != null) {
                    calculateStartAndEndDates()
                } else {
                    ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(rateAlert.createdAt!!, rateAlert.expirationAt!!, rateAlert.completedAt)
                }

                mViewModel.getPublicMarketRates(rateAlert.sellCurrency!!, rateAlert.buyCurrency!!, startDate, endDate)
                // viewSetup runs straight after the rates request, so the chart fills in later
                // through its own observer.
                viewSetup(this.rateAlert)
            }

        }

        // public market rates
        mViewModel.getPublicMarketRateResponse().observe(this) { response ->
            if (response?.data != null && response.data!!.rates.isNotEmpty()) {
                mBinding.historicRatesChart.visibility = View.VISIBLE
                mBinding.chartHorizontalDivider.visibility = View.VISIBLE
                RsiChartConfigurationHelper.configureMinRateCharts(this, rateAlert, response, mBinding.historicRatesChart)
            } else {
                mBinding.historicRatesChart.visibility = View.GONE
                mBinding.chartHorizontalDivider.visibility = View.GONE
            }
        }

        // error data update
        mViewModel.errorDataUpdateRateAlert.observe(this) { errorBody ->
            errorBody?.let {
                // The error body is turned into text by the helper before being shown in a dialog.
                val errorMessage = ExtractErrorMessageHelper.extractErrorMessage(it)
                showErrorDialog(errorMessage)
            }
        }

        // recipient removed: reload the order, as after an allocation
        mViewModel.putRateAlert().observe(this) {
            reloadOrder()
        }

        // delete rate alert
        mViewModel.deleteRateAlert().observe(this) {
            // Any emission counts as a completed delete, because the value is not inspected.
            setResult(Activity.RESULT_OK)
            finish()
        }

        // get user
        mViewModel.getUserData().observe(this) { response ->
            response ?: return@observe
            permissions = response.permissions
            reloadOrder()

        }

        // accept response
        mViewModel.acceptResponse.observe(this, Observer {
            // Approval keeps the screen open and reloads it, while RESULT_OK tells the caller that
            // something changed; rejection below closes the screen instead.
            reloadOrder()
            setResult(Activity.RESULT_OK)
        })

        // reject response
        mViewModel.rejectResponse.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }


    /**
     * Recomputes visibility from the given order on every load; later blocks override earlier
     * ones, so the pending-approval block at the end wins over the status and allocation blocks.
     */
    private fun viewSetup(rateAlert: RateAlertResponse) {
        // set status field
        val pendingApproval = rateAlert.pendingApproval
        if (pendingApproval != null) {
            mBinding.rateAlertStatusLl.setBackgroundResource(R.drawable.pending_approval_border)
            mBinding.rateAlertStatus.text = "Awaiting Approval"
            mBinding.rateAlertPendingApprovalText.visibility = View.VISIBLE

            // set status color
            mBinding.rateAlertStatus.setTextColor(ContextCompat.getColor(this, R.color.pendingApproval))
            mBinding.rateAlertPendingIcon.visibility = View.VISIBLE
            mBinding.rateAlertPendingIcon.setImageResource(R.mipmap.pending_approval)
            mBinding.rateAlertPendingIcon.setColorFilter(ContextCompat.getColor(this, R.color.pendingApproval), PorterDuff.Mode.SRC_IN)
        } else {
            mBinding.rateAlertStatusLl.setBackgroundResource(R.drawable.border_background_half_circle)
            // Status text is shown with its first letter uppercased, for example "active" becomes
            // "Active".
            mBinding.rateAlertStatus.text = rateAlert.status?.capitalizeFirstLetter()
            mBinding.rateAlertStatus.setTextColor(ContextCompat.getColor(this, R.color.tradeStatusTextColor))
            mBinding.rateAlertPendingApprovalText.visibility = View.GONE
            mBinding.rateAlertPendingIcon.visibility = View.GONE
        }

        // currencies
        mBinding.leftCurrencyCode.text = rateAlert.sellCurrency
        mBinding.rightCurrencyCode.text = rateAlert.buyCurrency

        // icons
        val leftCurrencyIcon = rateAlert.sellCurrency?.let { getCurrencyImage(it) }
        mBinding.countryIconImageView.setImageDrawable(leftCurrencyIcon)
        val rightCurrencyIcon = rateAlert.buyCurrency?.let { getCurrencyImage(it) }
        mBinding.countryIconImageView1.setImageDrawable(rightCurrencyIcon)

        // amount text
        if (rateAlert.side == "sell") {
            mBinding.rateAlertAmount.text = rateAlert.amount?.let { rateAlert.sellCurrency?.let { currency -> FormatAmountAndCurrencyHelper.formatAmount(it, currency) } }
        } else {
            mBinding.rateAlertAmount.text = rateAlert.amount?.let { rateAlert.buyCurrency?.let { currency -> FormatAmountAndCurrencyHelper.formatAmount(it, currency) } }
        }

        if (rateAlert.deliveryDate != null) {
            mBinding.rateAlertDeliveryDateView.visibility = View.VISIBLE
            mBinding.rateAlertDeliveryDateText.text = DateFormatHelper.formatDeliveryDate(rateAlert.deliveryDate!!)
        } else {
            mBinding.rateAlertDeliveryDateView.visibility = View.GONE
        }

        // createdOn date text
        mBinding.rateAlertCreatedOnText.text = if(rateAlert.pendingApproval == null) {
            rateAlert.createdAt?.let { DateFormatHelper.formatDeliveryDate(it) }
        }else {
            DateFormatHelper.formatCurrentDate()
        }

        // expirationDate date text
        mBinding.rateAlertExpiresOnText.text = rateAlert.expirationDate?.let { DateFormatHelper.formatDeliveryDate(it) }

        // target rate
        if (rateAlert.targetRate != null) {
            // The value is rounded by the helper, then printed with four decimals, so 1.23456
            // shows as 1.2346; String.format uses the default locale, so the separator can be a
            // comma. A null rate leaves the previous text.
            mBinding.rateAlertTargetRate.text = String.format("%.4f", NumbersFormatHelper.roundUpTo4DecimalPlaces(rateAlert.targetRate!!))
        }

        // target rate inv
        mBinding.rateAlertTargetRateInv.visibility = View.GONE

        // partner name
        if (rateAlert.broker != null) {
            mBinding.rateAlertBrokerTextView.visibility = View.VISIBLE
            mBinding.rateAlertBrokerView.visibility = View.VISIBLE
            val iconUrl = rateAlert.broker!!.iconUrl
            if (iconUrl != null) {
                // Fetched on a new thread on every load because Android forbids network I/O on the
                // main thread; loadBrokerIcon posts the result back to the main looper.
                Thread{ loadBrokerIcon(iconUrl, this) }.start()
            }
            mBinding.brokerName.text = rateAlert.broker!!.name
        } else {
            mBinding.rateAlertBrokerTextView.visibility = View.GONE
            mBinding.rateAlertBrokerView.visibility = View.GONE
        }

        if (rateAlert.tradeBooking != null) {
            mBinding.rateAlertShowTradeBtn.visibility = View.VISIBLE
        } else {
            mBinding.rateAlertShowTradeBtn.visibility = View.GONE
        }

        // allocate btn
        if(rateAlert.status == "active" && rateAlert.beneficiary != null) {
            mBinding.allocateRecipientView.visibility = View.GONE
            mBinding.rateAlertPreAllocatedText.visibility = View.VISIBLE
            mBinding.rateAlertPostAllocatedText.visibility = View.GONE
            mBinding.rateAlertModifyBtn.visibility = View.VISIBLE
            mBinding.swipeRecyclerView.visibility = View.VISIBLE
            setupSwipeAdapter(rateAlert.beneficiary!!, rateAlert.paymentReference)

        }else if(rateAlert.status == "active") {
            mBinding.allocateRecipientView.visibility = View.VISIBLE
            mBinding.rateAlertPreAllocatedText.visibility = View.VISIBLE
            mBinding.rateAlertPostAllocatedText.visibility = View.VISIBLE
            mBinding.rateAlertModifyBtn.visibility = View.VISIBLE
            mBinding.swipeRecyclerView.visibility = View.GONE
        }else {
            mBinding.rateAlertPostAllocatedText.visibility = View.GONE
            mBinding.rateAlertPreAllocatedText.visibility = View.GONE
            mBinding.allocateRecipientView.visibility = View.GONE
            mBinding.allocateRecipientView.visibility = View.GONE
            mBinding.rateAlertModifyBtn.visibility = View.GONE
        }

        // permissions check
        val isAdminOrApprover = permissions?.trade?.any { role ->
            role == "admin" || role == "approver"
        } ?: false

        // delete btn visibility
        if (rateAlert.status == "completed") {
            mBinding.deleteMarketOrderBtn.visibility = View.GONE
        } else {
            mBinding.deleteMarketOrderBtn.visibility = View.VISIBLE
        }

        // approve and reject btn visibility
        if (isAdminOrApprover && rateAlert.pendingApproval != null) {
            mBinding.approveBtn.visibility = View.VISIBLE
            mBinding.rejectBtn.visibility = View.VISIBLE
        } else {
            mBinding.approveBtn.visibility = View.GONE
            mBinding.rejectBtn.visibility = View.GONE
        }

        // set pendingApproval data
        if (pendingApproval != null) {
            mBinding.deleteMarketOrderBtn.visibility = View.GONE
            mBinding.allocateRecipientView.visibility = View.GONE
            mBinding.rateAlertPreAllocatedText.visibility = View.GONE
            mBinding.rateAlertPostAllocatedText.visibility = View.GONE
            mBinding.bottomLayout.visibility = View.VISIBLE

            if (pendingApproval.submittedByAdmin) {
                mBinding.rateAlertCTAdminIcon.visibility = View.VISIBLE
            } else {
                mBinding.rateAlertCTAdminIcon.visibility = View.GONE
            }
            mBinding.rateAlertSubmitterName.text = pendingApproval.submitterName
            // The submission date goes through the same formatter used for delivery dates.
            mBinding.rateAlertSubmittedAtDate.text = DateFormatHelper.formatDeliveryDate(pendingApproval.createdAt)
        } else {
            mBinding.bottomLayout.visibility = View.GONE
        }

    }


    /**
     * Runs on a worker thread. A non-200 response or an SVG that cannot be parsed returns
     * silently, and other exceptions are printed. The connection is disconnected in finally on
     * every path, including the early returns inside the try.
     */
    private fun loadBrokerIcon(iconUrl: String, activity: ShowRateMarketOrderActivity) {
        var iconConnection: HttpURLConnection? = null
        try {
            val inputStream = URL(iconUrl).openConnection().let { connection ->
                iconConnection = connection as HttpURLConnection
                connection.connect()
                if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream else null
            } ?: return

            val svg = try {
                inputStream.use { SVG.getFromInputStream(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            // The document size is fixed at 80 by 80 before it is rendered to a Picture.
            svg.documentWidth = 80f
            svg.documentHeight = 80f

            // View changes are posted to the main looper because this code runs off the UI thread.
            Handler(Looper.getMainLooper()).post {
                with(activity) {
                    mBinding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    mBinding.brokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            iconConnection?.disconnect()
        }
    }

    /**
     * A new adapter and layout manager are created on each load, so the list is rebuilt rather
     * than appended to; a null payment reference leaves the list empty.
     */
    private fun setupSwipeAdapter(beneficiary: Beneficiary, reference: String?) {
        val swipeRecyclerView = mBinding.swipeRecyclerView
        val adapter = SwipeToRevealButtonAdapter(ArrayList(), this)
        swipeRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        swipeRecyclerView.adapter = adapter
        adapter.clear()
        if (reference != null) {
            adapter.add(beneficiary, reference)
        }

        // attach swipe-to-reveal handling to the recipient list
        UnderlaySwipeHelper(this, swipeRecyclerView, this)
    }

    /** Reloads the order, or shows the no-internet view when offline. */
    private fun reloadOrder() {
        val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateMarketOrderActivity)
        if (networkAvailable) {
            mViewModel.getRateAlert(rateAlertUUID!!)
        } else {
            mBinding.mainView.visibility = View.GONE
            mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    /**
     * The two request codes are checked independently: an allocation result only reloads, while an
     * update result also sets RESULT_OK for this screen's caller before refetching.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RECIPIENT_ALLOCATED && resultCode == Activity.RESULT_OK) {
            reloadOrder()
        }

        if (requestCode == UPDATE_MARKET_ORDER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateMarketOrderActivity)
            if (networkAvailable) {
                setResult(Activity.RESULT_OK)
                mViewModel.getRateAlert(rateAlertUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Looks up a drawable named currency_ plus the lowercased code, so "USD" becomes currency_usd;
     * getIdentifier returns 0 when none exists, and the generic flag drawable is used instead.
     * Locale.ROOT keeps the lowercasing independent of the device language.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val drawableResourceId = resources.getIdentifier("currency_${currencyCode.lowercase(Locale.ROOT)}", "drawable", packageName)

        return if (drawableResourceId != 0) {
            ResourcesCompat.getDrawable(resources, drawableResourceId, null)

        }else{
            ResourcesCompat.getDrawable(resources, resources.getIdentifier("flag", "drawable", packageName), null)

        }
    }

    /**
     * Uppercases only the first character and keeps the rest; an empty string is returned
     * unchanged.
     */
    private fun String.capitalizeFirstLetter(): String {
        if (this.isEmpty()) {
            return this
        } else {
            return this[0].uppercase() +
                    this.substring(1)
        }
    }

    /**
     * Each of these helpers shows one state view and hides the other two.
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
     * The dialog cannot be cancelled, so the user must pick one button. Retry restarts loading
     * through getUser when online, or flashes the reconnect animation for 2000 ms when offline;
     * with a null UUID it finishes and returns before dismissing. Cancel finishes the screen.
     */
    private fun showServerError() {
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ShowRateMarketOrderActivity)

                if (networkAvailable) {
                    if (rateAlertUUID == null) {
                        finish()
                        return@setPositiveButton
                    } else {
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
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()

        dialog.show()
    }

    /**
     * The dialog cannot be cancelled and OK is its only button, so logout is the only way out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { dialog, which ->
            handleLogout()
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun showErrorDialog(errorMessage: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(errorMessage)
        builder.setPositiveButton("OK") { dialog, which -> dialog.dismiss() }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Tokens are cleared first. Navigation waits for the Firebase token deletion to complete,
     * whether it succeeds or fails, then starts FirstActivity in a new, cleared task.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this@ShowRateMarketOrderActivity, FirstActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES counts as dark, so undefined
        // or no-night modes pick the light animation.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Builds a window 21 days either side of today and moves weekend ends inward to a weekday.
     * Because 21 days is three whole weeks, both ends fall on today's weekday, so only a weekend
     * today shifts them. For example, on a Saturday the start moves forward 2 days to a Monday and
     * the end moves back 1 day to a Friday. ISO_DATE prints each end as yyyy-MM-dd.
     */
    private fun calculateStartAndEndDates(): Pair<String, String> {
        val today = LocalDate.now()
        val startDate = today.minusDays(21)
        val endDate = today.plusDays(21)

        val startDateFormatter = DateTimeFormatter.ISO_DATE

        val weekdayOffsetStart = when (startDate.dayOfWeek) {
            DayOfWeek.SATURDAY -> 2L
            DayOfWeek.SUNDAY -> 1L
            else -> 0L
        }

        val weekdayOffsetEnd = when (endDate.dayOfWeek) {
            DayOfWeek.SATURDAY -> 1L
            DayOfWeek.SUNDAY -> 2L
            else -> 0L
        }

        val startDateWorkday = startDate.plusDays(weekdayOffsetStart)
        val endDateWorkday = endDate.minusDays(weekdayOffsetEnd)

        return Pair(startDateWorkday.format(startDateFormatter), endDateWorkday.format(startDateFormatter))
    }
}
