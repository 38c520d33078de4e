/*
 * Collects the settings for a new or edited market order or rate alert: a target rate or
 * minimum-rate options, an expiration date, a payment partner and a book-remaining switch. The
 * string extra actionType chooses the title, which controls are shown, which advanced-settings
 * screen opens and which validation or update request is sent. The flow starts in onCreate, which
 * reads the intent extras. initializeViewModel then requests configuration, and the configuration
 * observer uses it to ask for historical rates for the chart. Next sends a validation request, and
 * success opens the confirmation screen; Update sends an update, and its response closes this
 * screen with RESULT_OK. The click handlers, observers and request bodies all read and write the
 * same fields: targetRateHelper, expirationDate, selectedBroker and selectedMoexMinRate.
 */
package com.garneria.android.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.Broker
import com.garneria.android.data.BrokerAccount
import com.garneria.android.data.CreateMarketOrderErrorMessages
import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.data.toBrokerAccount
import com.garneria.android.data.UpdateRsiAlertBodyExpirationDate
import com.garneria.android.data.UpdateRsiAlertBodyWithRateAndDate
import com.garneria.android.data.UpdateRsiAlertBodyWithRateDateAndBroker
import com.garneria.android.data.UpdateRsiMarketOrderBody
import com.garneria.android.data.ValidateRateAlertQueryBody
import com.garneria.android.data.ValidateRsiAlertQueryBody
import com.garneria.android.databinding.ActivitySelectMarketOrderQuoteBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.view_model.MarketOrderDetailsActivityViewModel
import com.garneria.android.view_model.MarketOrderDetailsActivityViewModelFactory
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import helpers.ChartsStartEndDatesCalculationHelper
import helpers.DateFormatHelper
import helpers.ExtractErrorMessageHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.NumbersFormatHelper
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import loaders.CurrentClientRateWarningBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.RsiChartConfigurationHelper
import loaders.SystemSettingsHelper
import loaders.TargetRateHelper
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Implementing KeyboardVisibilityEventListener lets the keyboard library call onVisibilityChanged
 * when the soft keyboard opens or closes.
 */
class SelectMarketOrderQuoteActivity : BaseAuthActivity(), KeyboardVisibilityEventListener {
    // Binding & ViewModel
    private lateinit var mBinding: ActivitySelectMarketOrderQuoteBinding
    /**
     * This field is assigned inside the coroutine started in initializeViewModel. Every observer,
     * listener and network callback that uses it assumes that assignment has already run.
     */
    private lateinit var mViewModel: MarketOrderDetailsActivityViewModel
    // Network and system settings
    private var wasNoInternet = true
    /**
     * Both this binding and reconnectBinding are bound to the same root as mBinding, so they give
     * typed access to the overlay and reconnect views included in that layout.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    // Target Rate and Date Management
    private lateinit var targetRateHelper: TargetRateHelper
    /**
     * This flag is true only while updateTargetRateFromInput is running. It stops the text watcher
     * from re-entering that method and makes updateTargetRateUI leave the typed text alone.
     */
    private var isUpdatingEditText = false
    private lateinit var textWatcher: android.text.TextWatcher
    /**
     * A new dialog is built every time showDateTimePicker runs. This field only keeps the latest
     * one.
     */
    private lateinit var datePickerDialog: com.wdullaer.materialdatetimepicker.date.DatePickerDialog
    /**
     * viewSetup fills this in and the date picker replaces it. Every request body and the
     * confirmation intent read it, and the request bodies use !!, so it must be set before any
     * button is used.
     */
    private var expirationDate: Calendar? = null
    /**
     * getDoubleExtra falls back to 0.0 when the extra is missing, so viewSetup treats 0.0 as "no
     * existing rate" and leaves the field empty.
     */
    private var existingTargetRate: Double? = null
    // Data Transfer
    private var quoteRateAlertsBody: QuoteRateAlertsBody? = null
    /**
     * The quote response supplies the mid-market rate and the client rate shown on screen. It also
     * builds targetRateHelper and is forwarded to the minimum-rate screens.
     */
    private var quoteRateAlertsResponse: QuoteRateAlertsResponse? = null
    /**
     * These values are recognised by the when blocks: createMinimumRateMarketOrder,
     * createMoexRateMarketOrder, updateMarketOrder, updateRsiMarketOrder,
     * createMinimumRateRateAlert, createMoexRateAlert, updateRateAlert and updateRsiAlert. Any
     * other value falls into the else branches.
     */
    private var actionType: String? = null
    /**
     * viewSetup parses this with the pattern yyyy-MM-dd, and it takes priority over the delivery
     * date when the expiration is first chosen.
     */
    private var rateAlertExpirationDate: String? = null
    private var rateAlert: RateAlertResponse? = null
    private var rateAlertUUID: String? = null
    private var rsiAlert: RsiAlert? = null
    private var rsiAlertUUID: String? = null

    // Advanced Settings
    private var selectedBroker: BrokerAccount? = null
    /**
     * This value comes from a decimal string extra, both at start and from the advanced-settings
     * results. It is sent as minimal_rate or minimalRate, and its presence decides the wording of
     * the advanced-settings and book-remaining labels.
     */
    private var selectedMoexMinRate: BigDecimal? = null

    /**
     * The four request codes let onActivityResult tell apart the confirmation screen, the partner
     * picker, the combined advanced-settings screen and the minimum-rate picker.
     */
    private val CREATE_MARKET_ORDER_REQUEST_CODE = 101
    private val SELECT_PAYMENT_PARTNER = 102
    private val SELECT_MOEX_ADVANCED_SETTINGS = 103
    private val SELECT_MIN_RATE = 104
    /**
     * configureCreateChart returns these two chart x positions on the create path only.
     * updateChartLabels puts the created and expiration labels at exactly these positions.
     */
    private var rsiCreatedAtIndex: Int? = null
    private var rsiExpirationAtIndex: Int? = null
    /**
     * This is read from the configuration key how_rsi_splits_work_learn_more. It stays null until
     * configuration arrives, and openWebView ignores a null value.
     */
    private var howRsiSplitsWorkUrl: String? = null

    /**
     * The no-internet view is hidden and configuration reloaded only on a change from offline to
     * online while that view is showing. wasNoInternet starts as true, so the first broadcast
     * received while online also counts as recovery.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@SelectMarketOrderQuoteActivity)
            val isNoInternetViewShown = mBinding.noInternetView.visibility == View.VISIBLE
            // Example: a broadcast arrives with the network up, wasNoInternet still true and the
            // no-internet view visible. The main view returns and getConfiguration runs, which
            // starts the chart fetch again through the configuration observer.
            if (wasNoInternet && !isNoInternet && isNoInternetViewShown) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getConfiguration()
            }
            wasNoInternet = isNoInternet
        }
    }

    /**
     * Unregistering here pairs with registering in onStart, so the receiver only runs while the
     * screen is visible and is never registered twice.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * CONNECTIVITY_ACTION is the platform broadcast sent when connectivity changes.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before the extras are read because the advanced-settings text
        // and the switch state below are written straight into its views.
        mBinding = ActivitySelectMarketOrderQuoteBinding.inflate(LayoutInflater.from(this))

        quoteRateAlertsBody = intent.getParcelableExtra("quoteRateAlertsBody")
        quoteRateAlertsResponse = intent.getParcelableExtra("quoteRateAlertsResponse")
        actionType = intent.getStringExtra("actionType")
        rateAlertExpirationDate = intent.getStringExtra("rateAlertExpirationDate")
        // When the extra is absent the value is 0.0, not null, which is why viewSetup compares
        // against 0.0.
        existingTargetRate = intent.getDoubleExtra("existingTargetRate", 0.0)
        rateAlertUUID = intent.getStringExtra("rateAlertUUID")
        rsiAlertUUID = intent.getStringExtra("rsiAlertUUID")

        rateAlert = intent.getParcelableExtra("rateAlert")
        rsiAlert = intent.getParcelableExtra("rsiAlert")

        // The caller sends a Broker, and toBrokerAccount turns it into the BrokerAccount type that
        // the advanced-settings screens return and that supplies broker_code.
        val broker = intent.getParcelableExtra<Broker>("selectedBroker")
        selectedBroker = broker?.toBrokerAccount()

        val moexMinRateString = intent.getStringExtra("selectedMoexMinRateString")
        // BigDecimal(String) throws NumberFormatException for text that is not a decimal, so
        // callers must send a plain decimal string such as the one toPlainString produces.
        selectedMoexMinRate = moexMinRateString?.let { BigDecimal(it) }

        // This chooses one of four label states, the same ones onActivityResult uses after the
        // combined advanced-settings screen. Both values set gives the combined label with the
        // min-rate booking text; only a minimum rate gives the min-rate label; only a broker gives
        // the partner label; neither hides the label.
        if (moexMinRateString != null && selectedBroker != null) {
            mBinding.advancedSettingsText.text =
                getString(R.string.minimum_rate_specific_payment_partner)
            mBinding.advancedSettingsText.visibility = View.VISIBLE
            mBinding.bookRemainingTextView.text =
                getString(R.string.book_any_pending_transfers_when_market_order_expires_if_minimum_rate_targets_are_also_met)
        } else if (selectedMoexMinRate != null) {
            mBinding.advancedSettingsText.text =
                getString(R.string.minimum_rate1)
            mBinding.advancedSettingsText.visibility = View.VISIBLE
            mBinding.bookRemainingTextView.text =
                getString(R.string.book_any_pending_transfers_when_market_order_expires_if_minimum_rate_targets_are_also_met)
        } else if (selectedBroker != null) {
            mBinding.advancedSettingsText.text =
                getString(R.string.specific_payment_partner)
            mBinding.advancedSettingsText.visibility = View.VISIBLE
            mBinding.bookRemainingTextView.text =
                getString(R.string.book_any_pending_transfers_when_market_order_expires)
        } else {
            mBinding.bookRemainingTextView.text =
                getString(R.string.book_any_pending_transfers_when_market_order_expires)
            mBinding.advancedSettingsText.visibility = View.GONE
        }
        // The book-remaining switch starts off unless the caller passes bookRemaining as true. Its
        // value is read when the RSI validation and RSI market-order update bodies are built.
        mBinding.bookRemainingAmountSwitch.isChecked =
            intent.getBooleanExtra("bookRemaining", false)

        // This makes en-US the default locale and the resource locale. From then on, String.format
        // and getString on this screen use US formatting, such as a dot as the decimal separator.
        val locale = Locale("en", "US")
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        this.resources.updateConfiguration(config, this.resources.displayMetrics)
        setupClickListeners()
        setupFocusListeners()

        setContentView(mBinding.root)

        // The overlay starts hidden with a transparent background. The isLoading observer later
        // shows it with the overlayBackground colour and hides it again.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // The dark-theme or light-theme loading animation is chosen from the system theme when the
        // screen is created.
        val animationFile = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this, android.R.color.transparent
            )
        )

        // Binding for reconnect
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect animation loops from the start but stays hidden until Try Again is pressed
        // while offline.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // This registers this activity with the keyboard library, which then calls
        // onVisibilityChanged below.
        KeyboardVisibilityEvent.setEventListener(this, this)

        // TextWatcher
        textWatcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            // Only afterTextChanged does work. It runs for each edit, both typed and programmatic,
            // unless updateTargetRateFromInput has set isUpdatingEditText.
            override fun afterTextChanged(s: android.text.Editable?) {
                if (!isUpdatingEditText) updateTargetRateFromInput()
            }
        }
        mBinding.marketRateDesiredRate.addTextChangedListener(textWatcher)

        // Initialize ViewModel
        initializeViewModel()
    }


    /**
     * The order here matters: the view model is fetched and configuration requested first, then
     * observers are attached, then viewSetup fills the views and creates targetRateHelper. The
     * configuration and rates observers can still run after viewSetup because LiveData delivers
     * later emissions to them.
     */
    private fun initializeViewModel() {
        // The by viewModels delegate is lazy, so the factory and the three repositories are only
        // created when viewModel is first read inside the coroutine.
        val viewModel: MarketOrderDetailsActivityViewModel by viewModels {
            val mMarketRepository = MarketOrdersRepository(application)
            val mConfigurationRepository = ConfigurationRepository(application)
            val mPublicMarketRateRepository = PublicMarketRateRepository()
            MarketOrderDetailsActivityViewModelFactory(
                mMarketRepository,
                mConfigurationRepository,
                mPublicMarketRateRepository
            )
        }
        // lifecycleScope runs on Dispatchers.Main.immediate, so when this is called from onCreate
        // on the main thread the block runs at once. That means mViewModel is set before
        // setupObservers reads it on the next line.
        lifecycleScope.launch {
            mViewModel = viewModel
            mViewModel.getConfiguration()
        }
        // LiveData replays its latest value to a new observer, so any value already emitted still
        // reaches these observers.
        setupObservers()
        viewSetup()
    }

    /**
     * The result is null when the key is missing or its value is not a String.
     */
    private fun getHowRsiSplitsWorkUrl(data: Map<String, Any>): String? {
        return data["how_rsi_splits_work_learn_more"] as? String
    }


    /**
     * Every observer here uses this activity as lifecycle owner, so they stop receiving values
     * once the screen is destroyed.
     */
    private fun setupObservers() {
        // Each configuration response chooses a chart window and starts a historical-rates
        // request, whose answer reaches the getPublicMarketRateResponse observer.
        mViewModel.getConfigurationData().observe(this) { configurationResponse ->
            configurationResponse?.let {
                howRsiSplitsWorkUrl = getHowRsiSplitsWorkUrl(configurationResponse.data)
                val newStartAt: String
                val newEndAt: String

                // For an existing rate alert, the window comes from its creation and expiration
                // dates, with createdAt also given as the third argument.
                if (rateAlert != null) {
                    val dates = ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(
                        rateAlert!!.createdAt!!,
                        rateAlert!!.expirationAt!!,
                        rateAlert!!.createdAt
                    )
                    newStartAt = dates.first
                    newEndAt = dates.second
                } else if (rsiAlert != null) {
                    // For an RSI alert, the creation time of its last split is passed only when
                    // the status is "completed"; for any other status the third argument is null.
                    val rsiLastReset = if (rsiAlert!!.status == "completed")
                        rsiAlert!!.splits?.lastOrNull()?.createdAt
                    else null
                    val dates = ChartsStartEndDatesCalculationHelper.calculateStartAndEndDates(
                        rsiAlert!!.createdAt!!,
                        rsiAlert!!.expirationAt!!,
                        rsiLastReset
                    )
                    newStartAt = dates.first
                    newEndAt = dates.second
                } else {
                    // With no existing alert, the local 21-day window around today is used.
                    val dates = calculateStartAndEndDates()
                    newStartAt = dates.first
                    newEndAt = dates.second
                }

                // Rates are requested for the sell to buy currency pair over the chosen window.
                mViewModel.getPublicMarketRates(
                    quoteRateAlertsBody!!.sell_currency,
                    quoteRateAlertsBody!!.buy_currency,
                    newStartAt,
                    newEndAt
                )
            }
        }

        // true swaps the main view for the loading animation and disables the date picker; false
        // reverses each of those changes.
        mViewModel.isLoading.observe(this) { isLoading ->
            when (isLoading) {
                true -> {
                    // Hiding mainView while loading also hides the target rate field and the
                    // buttons, so they cannot be used until loading ends.
                    mBinding.mainView.visibility = View.GONE
                    overlayBinding.loadingAnimation.visibility = View.VISIBLE
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this, R.color.overlayBackground
                        )
                    )

                    // Disable user interaction while loading
                    mBinding.root.isClickable = false

                    // The date picker row and its button are disabled separately because each one
                    // has its own click listener.
                    mBinding.buttonShowDatePickerLl.isEnabled = false
                    mBinding.buttonShowDatePicker.isEnabled = false
                }

                false -> {
                    mBinding.mainView.visibility = View.VISIBLE
                    overlayBinding.loadingAnimation.visibility = View.GONE // Hide Lottie
                    overlayBinding.loadingOverlayContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this, android.R.color.transparent
                        )
                    )

                    // Enable user interaction again
                    mBinding.root.isClickable = true

                    mBinding.buttonShowDatePickerLl.isEnabled = true
                    mBinding.buttonShowDatePicker.isEnabled = true
                }
            }
        }

        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
            }
        }

        // The chart and its divider are shown only when the response has at least one rate. The
        // kind of chart depends on whether this screen edits a rate alert, edits an RSI alert or
        // creates something new.
        mViewModel.getPublicMarketRateResponse().observe(this) { publicMarketRateResponse: HistoricalRatesResponse? ->
            if (publicMarketRateResponse?.data?.rates?.isNotEmpty() == true) {
                mBinding.historicRatesChart.visibility = View.VISIBLE
                mBinding.chartHorizontalDivider.visibility = View.VISIBLE
                // rateAlert is checked before rsiAlert, so if both extras were present the
                // rate-alert chart would be drawn.
                when {
                    rateAlert != null -> {
                        RsiChartConfigurationHelper.configureMinRateCharts(
                            this,
                            rateAlert!!,
                            publicMarketRateResponse,
                            mBinding.historicRatesChart
                        )
                    }

                    rsiAlert != null -> {
                        RsiChartConfigurationHelper.configureRsiCharts(
                            this,
                            rsiAlert!!,
                            publicMarketRateResponse,
                            mBinding.historicRatesChart
                        )
                    }

                    else -> {
                        // The expiration date chosen at that moment is passed in so the create
                        // chart can place its expiration point.
                        val result = RsiChartConfigurationHelper.configureCreateChart(
                            this,
                            publicMarketRateResponse,
                            mBinding.historicRatesChart,
                            expirationDate
                        )

                        // Update global variables only for this case
                        rsiCreatedAtIndex = result.first
                        // updateChartLabels uses these indices when the user later picks another
                        // date. Only this branch sets them.
                        rsiExpirationAtIndex = result.second
                    }
                }
            } else {
                mBinding.historicRatesChart.visibility = View.GONE
                mBinding.chartHorizontalDivider.visibility = View.GONE
            }
        }

        // The response is parsed into per-field messages. If allFieldsAreNull returns false, the
        // expiration and target rate errors are shown inline; otherwise the general message
        // appears in a dialog that only OK can close. brokerError is not changed here.
        mViewModel.errorMessageData.observe(this) { errorResponse ->
            if (errorResponse != null) {
                val errorMessage = getErrorMessagesFromErrorResponse(errorResponse)

                // A field whose message is null has its error view hidden, so errors left over
                // from an earlier attempt are cleared.
                if (!errorMessage.allFieldsAreNull()) {
                    if (errorMessage.expirationError != null) {
                        mBinding.expirationErrorTextView.visibility = View.VISIBLE
                        mBinding.expirationErrorTextView.text = errorMessage.expirationError
                    } else {
                        mBinding.expirationErrorTextView.visibility = View.GONE
                    }

                    if (errorMessage.targetRateError != null) {
                        mBinding.marketRateInputError.visibility = View.VISIBLE
                        mBinding.marketRateInputError.text = errorMessage.targetRateError
                    } else {
                        mBinding.marketRateInputError.visibility = View.GONE
                    }
                } else {
                    // setCancelable(false) means back or an outside tap cannot close the dialog;
                    // only OK does.
                    AlertDialog.Builder(this).apply {
                        setTitle("Something went wrong")
                        setMessage(errorMessage.errorMessage)
                        setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }

                        setCancelable(false)

                        show()
                    }
                }
            }
        }

        // Errors from rate alert updates are turned into one message by ExtractErrorMessageHelper
        // and shown in the cancelable Error dialog.
        mViewModel.errorDataUpdateRateAlert.observe(this) { errorBody ->
            errorBody?.let {
                val errorMessage = ExtractErrorMessageHelper.extractErrorMessage(it)
                showErrorDialog(errorMessage)
            }
        }

        mViewModel.errorDataUpdateRsiAlert.observe(this) { errorBody ->
            errorBody?.let {
                val errorMessage = ExtractErrorMessageHelper.extractErrorMessage(it)
                showErrorDialog(errorMessage)
            }
        }

        // Any emission, including null, is treated as success: RESULT_OK is set and the screen
        // closes. Errors arrive through the separate error observers above.
        mViewModel.putRateAlert()
            .observe(this) { _: GetRateAlertResponse? ->
                setResult(Activity.RESULT_OK)
                this.finish()
            }

        // An RSI alert update ends the same way as a rate alert update: any emission sets
        // RESULT_OK and closes the screen.
        mViewModel.putRsiAlert().observe(this) { _: GetRsiAlertsResponse? ->
            setResult(Activity.RESULT_OK)
            this.finish()
        }

        // This matches the general error observer but also shows or hides brokerError, because
        // rate alert validation bodies send broker_code.
        mViewModel.errorDataFromValidationRateAlert.observe(this) { errorResponse ->
            if (errorResponse != null) {
                val errorMessage = getErrorMessagesFromErrorResponse(errorResponse)

                if (!errorMessage.allFieldsAreNull()) {
                    if (errorMessage.expirationError != null) {
                        mBinding.expirationErrorTextView.visibility = View.VISIBLE
                        mBinding.expirationErrorTextView.text = errorMessage.expirationError
                    } else {
                        mBinding.expirationErrorTextView.visibility = View.GONE
                    }

                    if (errorMessage.targetRateError != null) {
                        mBinding.marketRateInputError.visibility = View.VISIBLE
                        mBinding.marketRateInputError.text = errorMessage.targetRateError
                    } else {
                        mBinding.marketRateInputError.visibility = View.GONE
                    }

                    // A null broker error hides brokerError, clearing any message left from an
                    // earlier attempt.
                    if (errorMessage.brokerCodeError != null) {
                        mBinding.brokerError.visibility = View.VISIBLE
                        mBinding.brokerError.text = errorMessage.brokerCodeError
                    } else {
                        mBinding.brokerError.visibility = View.GONE
                    }
                } else {
                    AlertDialog.Builder(this).apply {
                        setTitle("Something went wrong")
                        setMessage(errorMessage.errorMessage)
                        setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }

                        setCancelable(false)

                        show()
                    }
                }
            }
        }

        // The RSI validation response has no target rate field, so only the expiration, minimum
        // rate and broker errors are handled. The last two share the brokerError view.
        mViewModel.errorDataFromValidationRsiAlert.observe(this) { errorResponse ->
            if (errorResponse != null) {
                val errorMessage = getErrorMessagesFromErrorResponse(errorResponse)

                if (!errorMessage.allFieldsAreNull()) {
                    if (errorMessage.expirationError != null) {
                        mBinding.expirationErrorTextView.visibility = View.VISIBLE
                        mBinding.expirationErrorTextView.text = errorMessage.expirationError
                    } else {
                        mBinding.expirationErrorTextView.visibility = View.GONE
                    }

                    when {
                        // Example: minimumRateError "Too low" and brokerCodeError "Unknown" are
                        // shown together as "Too low ,Unknown" in the one view.
                        errorMessage.minimumRateError != null && errorMessage.brokerCodeError != null -> {
                            mBinding.brokerError.visibility = View.VISIBLE
                            mBinding.brokerError.text =
                                errorMessage.minimumRateError + " ," + errorMessage.brokerCodeError
                        }

                        errorMessage.minimumRateError != null -> {
                            mBinding.brokerError.visibility = View.VISIBLE
                            mBinding.brokerError.text = errorMessage.minimumRateError
                        }

                        errorMessage.brokerCodeError != null -> {
                            mBinding.brokerError.visibility = View.VISIBLE
                            mBinding.brokerError.text = errorMessage.brokerCodeError
                        }

                        else -> {
                            mBinding.brokerError.visibility = View.GONE
                        }
                    }

                } else {
                    AlertDialog.Builder(this).apply {
                        setTitle("Something went wrong")
                        setMessage(errorMessage.errorMessage)
                        setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }

                        setCancelable(false)

                        show()
                    }
                }
            }
        }

        // A non-null validation response opens the confirmation screen with the quote, the
        // expiration in epoch milliseconds, or null, and the target rate as a plain decimal
        // string. Its result comes back under CREATE_MARKET_ORDER_REQUEST_CODE.
        mViewModel.getValidateRateAlertResponse().observe(this) { createMarketOrderQuoteResponse ->
            if (createMarketOrderQuoteResponse != null) {
                val confirmationIntent =
                    Intent(this, ConfirmationStepMarketOrdersActivity::class.java).apply {
                        putExtra("quoteRateAlertsBody", quoteRateAlertsBody)
                        // timeInMillis is put as a Long, so the confirmation screen gets a number,
                        // not a formatted date.
                        putExtra("expirationDate", expirationDate?.timeInMillis)
                        putExtra("targetRate", targetRateHelper.targetRate.toPlainString())
                        putExtra("actionType", actionType)
                        putExtra("selectedBroker", selectedBroker)
                    }
                startActivityForResult(confirmationIntent, CREATE_MARKET_ORDER_REQUEST_CODE)
            }
        }

        // For RSI validation, the validation response itself is passed on as rsiAlert.
        mViewModel.getValidateRsiAlertResponse().observe(this) { createRsiAlertQuoteResponse ->
            if (createRsiAlertQuoteResponse != null) {
                val confirmationIntent =
                    Intent(this, ConfirmationStepMarketOrdersActivity::class.java).apply {
                        putExtra("quoteRateAlertsBody", quoteRateAlertsBody)
                        putExtra("expirationDate", expirationDate?.timeInMillis)
                        putExtra("rsiAlert", createRsiAlertQuoteResponse)
                        // The targetRate extra carries the minimum rate here, and it is null when
                        // no minimum rate was chosen.
                        putExtra(
                            "targetRate",
                            selectedMoexMinRate?.toPlainString()
                        )
                        putExtra("actionType", actionType)
                        putExtra("selectedBroker", selectedBroker)
                    }
                startActivityForResult(confirmationIntent, CREATE_MARKET_ORDER_REQUEST_CODE)
            }
        }

    }

    /**
     * Each request code is checked in its own if statement. A result code that is neither
     * RESULT_OK nor RESULT_CANCELED changes nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A confirmed order or alert is passed up to this screen's caller, and this screen closes.
        if (requestCode == CREATE_MARKET_ORDER_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }

        // The partner picker only changes selectedBroker and the label's visibility. The label
        // text stays as it was set before.
        if (requestCode == SELECT_PAYMENT_PARTNER && resultCode == RESULT_OK) {
            selectedBroker = data?.getParcelableExtra<BrokerAccount>("selectedBroker")
            mBinding.advancedSettingsText.visibility = View.VISIBLE
        }
        // Backing out of the partner picker removes the partner choice rather than keeping the
        // previous one.
        if (requestCode == SELECT_PAYMENT_PARTNER && resultCode == RESULT_CANCELED) {
            selectedBroker = null
            mBinding.advancedSettingsText.visibility = View.GONE
        }
        // The four label states here match onCreate, so reopening advanced settings shows the same
        // wording as arriving with the same extras.
        if (requestCode == SELECT_MOEX_ADVANCED_SETTINGS && resultCode == RESULT_OK) {
            selectedBroker = data?.getParcelableExtra<BrokerAccount>("selectedBroker")
            val moexMinRatesString = data?.getStringExtra("selectedMoexMinRate")
            selectedMoexMinRate = moexMinRatesString?.let { BigDecimal(it) }
            if (moexMinRatesString != null && selectedBroker != null) {
                mBinding.advancedSettingsText.text =
                    getString(R.string.minimum_rate_specific_payment_partner)
                mBinding.advancedSettingsText.visibility = View.VISIBLE
                mBinding.bookRemainingTextView.text =
                    getString(R.string.book_any_pending_transfers_when_market_order_expires_if_minimum_rate_targets_are_also_met)
            } else if (selectedMoexMinRate != null) {
                mBinding.advancedSettingsText.text =
                    getString(R.string.minimum_rate1)
                mBinding.advancedSettingsText.visibility = View.VISIBLE
                mBinding.bookRemainingTextView.text =
                    getString(R.string.book_any_pending_transfers_when_market_order_expires_if_minimum_rate_targets_are_also_met)
            } else if (selectedBroker != null) {
                mBinding.advancedSettingsText.text =
                    getString(R.string.specific_payment_partner)
                mBinding.advancedSettingsText.visibility = View.VISIBLE
                mBinding.bookRemainingTextView.text =
                    getString(R.string.book_any_pending_transfers_when_market_order_expires)
            } else {
                mBinding.bookRemainingTextView.text =
                    getString(R.string.book_any_pending_transfers_when_market_order_expires)
                mBinding.advancedSettingsText.visibility = View.GONE
            }
        }
        // Cancelling the combined screen clears both the broker and the minimum rate and resets
        // the booking text to the plain wording.
        if (requestCode == SELECT_MOEX_ADVANCED_SETTINGS && resultCode == RESULT_CANCELED) {
            selectedMoexMinRate = null
            selectedBroker = null
            mBinding.advancedSettingsText.visibility = View.GONE
            mBinding.bookRemainingTextView.text =
                getString(R.string.book_any_pending_transfers_when_market_order_expires)
        }
        // The extra key here is selectedMinimumRate, not selectedMoexMinRate. If it is missing on
        // RESULT_OK, the minimum rate becomes null and the label is left unchanged.
        if (requestCode == SELECT_MIN_RATE && resultCode == RESULT_OK) {
            val minMoexRate = data?.getStringExtra("selectedMinimumRate")
            selectedMoexMinRate = minMoexRate?.let { BigDecimal(it) }
            if (selectedMoexMinRate != null) {
                mBinding.advancedSettingsText.text = getString(R.string.minimum_rate1)
                mBinding.advancedSettingsText.visibility = View.VISIBLE
            }
        }
        // Cancelling the minimum-rate picker clears the minimum rate and hides the label.
        if (requestCode == SELECT_MIN_RATE && resultCode == RESULT_CANCELED) {
            selectedMoexMinRate = null
            mBinding.advancedSettingsText.visibility = View.GONE
        }
    }

    /**
     * Each field message is the "message" of the first object in that field's array under
     * error.field_codes. Example:
     * {"error":{"message":"Invalid","field_codes":{"target_rate":[{"message":"Too low"}]}}} gives
     * targetRateError "Too low" and errorMessage "Invalid". A parse failure gives an object whose
     * fields are all null.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): CreateMarketOrderErrorMessages {
        return try {
            // Okio's peek reads ahead without using up the body, so the body can still be read
            // from the start afterwards.
            val jsonObject = JSONObject(errorResponse.source().peek().readUtf8())
            val errorData =
                if (jsonObject.has("error")) jsonObject.getJSONObject("error") else JSONObject()
            // optString returns an empty string, not null, when "message" is missing, including
            // when there is no "error" object at all.
            val errorMessage = errorData.optString("message")
            var expirationError: String? = null
            var targetRateError: String? = null
            var brokerCodeError: String? = null
            var minimumRateError: String? = null

            // With no field_codes, every field error stays null and only the general message is
            // filled in.
            if (errorData.has("field_codes")) {
                val fieldCodes = errorData.getJSONObject("field_codes")

                // Extract expiration date error
                if (fieldCodes.has("expiration_date")) {
                    val expirationArray = fieldCodes.getJSONArray("expiration_date")
                    if (expirationArray.length() > 0) {
                        expirationError = expirationArray.getJSONObject(0).getString("message")
                    }
                }

                // Extract target rate error
                if (fieldCodes.has("target_rate")) {
                    val targetRateArray = fieldCodes.getJSONArray("target_rate")
                    if (targetRateArray.length() > 0) {
                        targetRateError = targetRateArray.getJSONObject(0).getString("message")
                    }
                }

                // Extract broker code error
                if (fieldCodes.has("broker_code")) {
                    val brokerCodeArray = fieldCodes.getJSONArray("broker_code")
                    if (brokerCodeArray.length() > 0) {
                        brokerCodeError = brokerCodeArray.getJSONObject(0).getString("message")
                    }
                }

                // Extract minimal rate error
                if (fieldCodes.has("minimal_rate")) {
                    val minimumRateArray = fieldCodes.getJSONArray("minimal_rate")
                    if (minimumRateArray.length() > 0) {
                        minimumRateError = minimumRateArray.getJSONObject(0).getString("message")
                    }
                }
            }

            // The constructor takes its arguments in this order: expiration, target rate, minimum
            // rate, broker code, then the general message. The minimal_rate key feeds the minimum
            // rate argument.
            CreateMarketOrderErrorMessages(
                expirationError, targetRateError, minimumRateError, brokerCodeError, errorMessage
            )

        } catch (e: Exception) {
            e.printStackTrace()
            // Any malformed JSON, or a field entry that is not an object holding "message", ends
            // up here.
            CreateMarketOrderErrorMessages(null, null, null, null, null)
        }
    }

    /**
     * These listeners are set up in onCreate before the view model exists. The handlers that use
     * mViewModel or targetRateHelper rely on those being set before the user can tap.
     */
    private fun setupClickListeners() {
        // Returning false lets the scroll view still handle the touch, so hiding the keyboard on
        // ACTION_DOWN does not block scrolling.
        mBinding.mainViewScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }

        mBinding.iconImageView.setOnClickListener {
            finish()
        }

        // While online, Try Again reloads configuration, which also starts the chart fetch again.
        // While offline, the reconnect animation is shown for 2000 ms and the no-internet view
        // stays.
        mBinding.tryAgainButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // The delay is posted on the main looper, so the reconnect layout is hidden on the
                // UI thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }


        // updateTargetRateUI writes the new 4-decimal rate into the field. That fires the text
        // watcher, which passes the value back into targetRateHelper.
        mBinding.increaseMarketRateBtn.setOnClickListener {
            targetRateHelper.increaseOperation()
            updateTargetRateUI()
        }

        mBinding.decreaseMarketRateBtn.setOnClickListener {
            targetRateHelper.decreaseOperation()
            updateTargetRateUI()
        }
        // The date text and the row around it both open the same picker.
        mBinding.buttonShowDatePicker.setOnClickListener {
            showDateTimePicker()
        }

        mBinding.buttonShowDatePickerLl.setOnClickListener {
            showDateTimePicker()
        }

        // Both request bodies use expirationDate!!, which viewSetup always sets, and send an empty
        // delivery date as null through ifEmpty.
        mBinding.selectMarketOrderQuoteNextBtn.setOnClickListener {
            // Only these two action types validate as rate alerts with a target rate. Every other
            // action type, including the MOEX ones, validates as an RSI alert with minimal_rate
            // and book_remaining_amount_on_expiration.
            if (actionType == "createMinimumRateMarketOrder" || actionType == "createMinimumRateRateAlert") {
                // The target rate is sent as a Double, taken from the helper's BigDecimal.
                val validateAlertQuoteQueryBody =
                    ValidateRateAlertQueryBody(sell_currency = quoteRateAlertsBody!!.sell_currency,
                        buy_currency = quoteRateAlertsBody!!.buy_currency,
                        side = quoteRateAlertsBody!!.side,
                        amount = quoteRateAlertsBody!!.amount,
                        reason = quoteRateAlertsBody!!.reason,
                        target_rate = targetRateHelper.targetRate.toDouble(),
                        expiration_date = convertToISO8601(expirationDate!!),
                        delivery_date = quoteRateAlertsBody!!.delivery_date.ifEmpty { null },
                        broker_code = selectedBroker?.code,
                    )
                // The response or error comes back through getValidateRateAlertResponse or
                // errorDataFromValidationRateAlert.
                mViewModel.validateRateAlert(validateAlertQuoteQueryBody)
            } else {
                // The RSI body has no target rate field. It sends the minimum rate, which may be
                // null, and the current state of the book-remaining switch.
                val validateAlertQuoteQueryBody =
                    ValidateRsiAlertQueryBody(sell_currency = quoteRateAlertsBody!!.sell_currency,
                        buy_currency = quoteRateAlertsBody!!.buy_currency,
                        side = quoteRateAlertsBody!!.side,
                        amount = quoteRateAlertsBody!!.amount,
                        delivery_date = quoteRateAlertsBody!!.delivery_date.ifEmpty { null },
                        reason = quoteRateAlertsBody!!.reason,
                        broker_code = selectedBroker?.code,
                        minimal_rate = selectedMoexMinRate?.toDouble(),
                        expiration_date = convertToISO8601(expirationDate!!),
                        book_remaining_amount_on_expiration = mBinding.bookRemainingAmountSwitch.isChecked
                    )
                // The response or error comes back through getValidateRsiAlertResponse or
                // errorDataFromValidationRsiAlert.
                mViewModel.validateRsiAlert(validateAlertQuoteQueryBody)
            }
        }

        // The warning sheet opens only when the client rate is exactly 0.0, the same case where
        // viewSetup shows N/A and the information icon.
        mBinding.marketOrderCurrentMarketRate.setOnClickListener {
            val data = quoteRateAlertsResponse!!.data
            if (data.rate == 0.toDouble()) {
                val formattedRate = String.format("%.4f", NumbersFormatHelper.roundUpTo4DecimalPlaces(quoteRateAlertsResponse!!.data.rate))
                CurrentClientRateWarningBottomSheetDialog.newInstance(formattedRate)
                    .show(supportFragmentManager, "CurrentClientRateWarningBottomSheetDialog")
            }
        }
        mBinding.informationIcon.setOnClickListener {
            val data = quoteRateAlertsResponse!!.data
            if (data.rate == 0.toDouble()) {
                val formattedRate = String.format("%.4f", NumbersFormatHelper.roundUpTo4DecimalPlaces(quoteRateAlertsResponse!!.data.rate))
                CurrentClientRateWarningBottomSheetDialog.newInstance(formattedRate)
                    .show(supportFragmentManager, "CurrentClientRateWarningBottomSheetDialog")
            }
        }

        // Each update action type builds its own body and sends it through the view model. If the
        // needed UUID is missing, the screen closes without setting a result. Any other action
        // type makes this button do nothing.
        mBinding.updateMarketOrderBtn.setOnClickListener {
            when (actionType) {
                "updateMarketOrder" -> {
                    val updateRateAlertBody = UpdateRsiAlertBodyWithRateDateAndBroker(
                        targetRate = targetRateHelper.targetRate.toDouble(),
                        expirationDate = convertToISO8601(expirationDate!!),
                        brokerCode = selectedBroker?.code
                    )
                    // updateMarketOrder sends rate, date and broker; updateRateAlert below sends
                    // only rate and date. Both go through updateRateAlert, keyed by rateAlertUUID.
                    if (rateAlertUUID != null) {
                        mViewModel.updateRateAlert(
                            uuid = rateAlertUUID!!, updateRateAlertBody
                        )
                    } else {
                        this.finish()
                    }
                }

                "updateRateAlert" -> {
                    val updateRsiAlertBody = UpdateRsiAlertBodyWithRateAndDate(
                        targetRate = targetRateHelper.targetRate.toDouble(),
                        expirationDate = convertToISO8601(expirationDate!!)
                    )
                    if (rateAlertUUID != null) {
                        mViewModel.updateRateAlert(
                            uuid = rateAlertUUID!!,
                            body = updateRsiAlertBody
                        )
                    } else {
                        this.finish()
                    }
                }

                "updateRsiAlert" -> {
                    // An RSI alert update sends only the expiration date and the optional minimum
                    // rate.
                    val updateRsiAlertBody = UpdateRsiAlertBodyExpirationDate(
                        expirationDate = convertToISO8601(expirationDate!!),
                        minimalRate = selectedMoexMinRate?.toDouble()
                    )
                    if (rsiAlertUUID != null) {
                        mViewModel.updateRsiAlert(
                            uuid = rsiAlertUUID!!,
                            body = updateRsiAlertBody
                        )
                    } else {
                        this.finish()
                    }
                }

                "updateRsiMarketOrder" -> {
                    // An RSI market order update also sends the broker and the book-remaining
                    // switch, keyed by rsiAlertUUID.
                    val updateRsiAlertBody = UpdateRsiMarketOrderBody(
                        expirationDate = convertToISO8601(expirationDate!!),
                        brokerCode = selectedBroker?.code,
                        minimalRate = selectedMoexMinRate?.toDouble(),
                        bookRemainingAmountOnExpiration = mBinding.bookRemainingAmountSwitch.isChecked
                    )
                    if (rsiAlertUUID != null) {
                        mViewModel.updateRsiAlert(
                            uuid = rsiAlertUUID!!,
                            body = updateRsiAlertBody
                        )
                    } else {
                        this.finish()
                    }
                }
            }
        }

        // createMinimumRateMarketOrder and updateMarketOrder open the partner picker;
        // createMoexRateAlert and updateRsiAlert open the minimum-rate picker. Every other action
        // type opens the combined screen, whose result sets both values.
        mBinding.advancedSettingBtn.setOnClickListener {
            when (actionType) {
                "createMinimumRateMarketOrder" -> {
                    val minimumRateMarketOrderIntent =
                        Intent(
                            this, CreateMarketOrderAdvancedSettingsSelectBrokerActivity::class.java
                        ).apply {
                            putExtra("selectedBroker", selectedBroker)
                        }
                    startActivityForResult(minimumRateMarketOrderIntent, SELECT_PAYMENT_PARTNER)
                }

                "updateMarketOrder" -> {
                    val advancedSettingsIntent =
                        Intent(
                            this, CreateMarketOrderAdvancedSettingsSelectBrokerActivity::class.java
                        ).apply {
                            putExtra("selectedBroker", selectedBroker)
                        }
                    startActivityForResult(advancedSettingsIntent, SELECT_PAYMENT_PARTNER)
                }

                "createMoexRateAlert" -> {
                    val moexMinRateMarketOrderIntent =
                        Intent(
                            this,
                            CreateMarketOrderAdvancedSettingsSelectMinimumRateActivity::class.java
                        ).apply {
                            putExtra("selectedMoexMinRate", selectedMoexMinRate?.toPlainString())
                            putExtra("quoteRateAlertsResponse", quoteRateAlertsResponse)
                        }
                    startActivityForResult(moexMinRateMarketOrderIntent, SELECT_MIN_RATE)
                }

                "updateRsiAlert" -> {
                    val advancedSettingsRsiUpdateIntent =
                        Intent(
                            this,
                            CreateMarketOrderAdvancedSettingsSelectMinimumRateActivity::class.java
                        ).apply {
                            putExtra("selectedMoexMinRate", selectedMoexMinRate?.toPlainString())
                            putExtra("quoteRateAlertsResponse", quoteRateAlertsResponse)
                        }
                    startActivityForResult(advancedSettingsRsiUpdateIntent, SELECT_MIN_RATE)
                }

                else -> {
                    // The minimum rate is passed as a plain string and read back from the result
                    // with BigDecimal, so no precision is lost through the intent.
                    val advancedSettingsIntent = Intent(
                        this, MarketOrderAdvancedSettingsActivity::class.java
                    ).apply {
                        putExtra("selectedBroker", selectedBroker)
                        putExtra("selectedMoexMinRateString", selectedMoexMinRate?.toPlainString())
                        putExtra("quoteRateAlertsResponse", quoteRateAlertsResponse)
                    }
                    startActivityForResult(advancedSettingsIntent, SELECT_MOEX_ADVANCED_SETTINGS)
                }
            }

        }

        // If configuration has not arrived yet, the URL is null and the tap does nothing.
        mBinding.dynamicSplitsBtn.setOnClickListener {
            openWebView(howRsiSplitsWorkUrl)
        }
    }

    /**
     * A null or empty URL does nothing. If no app can open the custom tab, a short toast says so,
     * and any other failure shows a different toast.
     */
    private fun openWebView(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "No application can handle this request",
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Toast.makeText(
                    this, "Failed to open web view", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The date is formatted as London wall-clock time with its offset, which XXX writes as Z at
     * zero offset. A winter instant ends in Z and a summer instant in +01:00, and both name the
     * same moment as the Calendar.
     */
    private fun convertToISO8601(calendar: Calendar): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        // The time zone is set on this formatter only, so device settings do not change the text
        // sent to the server.
        sdf.timeZone = TimeZone.getTimeZone("Europe/London")
        return sdf.format(calendar.time)
    }

    /**
     * The picker opens on the current expiration date, or today if there is none, and allows dates
     * from today up to 90 days ahead.
     */
    private fun showDateTimePicker() {
        val currentCal = Calendar.getInstance()
        // Ninety days is added with DAY_OF_YEAR, and Calendar carries the change across month and
        // year boundaries.
        val maxDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 90) }

        val initialCal = expirationDate ?: Calendar.getInstance()

        // The new Calendar keeps the current time of day and changes only year, month and day. The
        // sent expiration is therefore the chosen date at the moment of picking.
        datePickerDialog = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
            val selectedCalendar = Calendar.getInstance().apply {
                set(year, monthOfYear, dayOfMonth)
            }
            val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
            val formattedDate = dateFormat.format(selectedCalendar.time)

            // The chart labels are refreshed after the date changes, so the create chart's
            // expiration label follows the new date.
            expirationDate = selectedCalendar
            mBinding.buttonShowDatePicker.text = formattedDate
            updateChartLabels()
        }, initialCal.get(Calendar.YEAR), initialCal.get(Calendar.MONTH), initialCal.get(Calendar.DAY_OF_MONTH))

        datePickerDialog.apply {
            accentColor = ContextCompat.getColor(this@SelectMarketOrderQuoteActivity, R.color.primaryColor)
            // minDate is the current instant, so today is the earliest date that can be chosen.
            minDate = currentCal
            setMaxDate(maxDate)
        }

        datePickerDialog.show(supportFragmentManager, "DatePickerDialog")
    }

    /**
     * This runs once from initializeViewModel. It fills the static views, creates
     * targetRateHelper, chooses the starting expiration date and sets per-action visibility. The
     * return after finish() matters because finish does not stop the rest of this method from
     * running.
     */
    private fun viewSetup() {
        // Ensure required data is present
        val quoteRateAlertsBody = this.quoteRateAlertsBody
        val quoteRateAlertsResponse = this.quoteRateAlertsResponse
        val actionType = this.actionType

        // Missing any of these three extras makes the screen close before any view or helper is
        // set up.
        if (quoteRateAlertsBody == null || quoteRateAlertsResponse == null || actionType == null) {
            finish()
            return
        }

        // Titles are grouped by create or edit and by market order or rate alert. Only the else
        // case, the alert updates, renames the update button.
        when (actionType) {
            "createMinimumRateMarketOrder", "createMoexRateMarketOrder" -> {
                mBinding.selectMarketOrderQuoteTitle.text = getString(R.string.create_market_order3)
            }

            "updateMarketOrder", "updateRsiMarketOrder" -> {
                mBinding.selectMarketOrderQuoteTitle.text = getString(R.string.edit_market_order1)
            }

            "createMinimumRateRateAlert", "createMoexRateAlert" -> {
                mBinding.selectMarketOrderQuoteTitle.text = getString(R.string.create_a_rate_alert)
            }

            else -> {
                // This branch covers updateRateAlert, updateRsiAlert and any action type not
                // listed above.
                mBinding.selectMarketOrderQuoteTitle.text = getString(R.string.edit_rate_alert)
                mBinding.updateMarketOrderBtn.text = getString(R.string.update_rate_alert)
            }
        }

        //targetRateHelper Initialization
        this.targetRateHelper = TargetRateHelper(quoteRateAlertsResponse)

        // Show an existing target rate, if any
        if (existingTargetRate != 0.toDouble()) {
            // setText fires the text watcher. Because isUpdatingEditText is false at this point,
            // the raw value is parsed into targetRateHelper before updateTargetRateUI rewrites the
            // field below.
            mBinding.marketRateDesiredRate.setText("$existingTargetRate")
        }

        // An RSI alert has no target rate, so the field starts hidden when an RSI UUID is present.
        // The action-specific block below can still show it again.
        if (rsiAlertUUID != null) {
            mBinding.setTargetRateView.visibility = View.GONE
        } else {
            mBinding.setTargetRateView.visibility = View.VISIBLE
        }

        mBinding.leftCurrencyCode.text = quoteRateAlertsBody.sell_currency
        // The amount is labelled with the sell currency when side is "sell", and with the buy
        // currency for any other side.
        val amountCurrency =
            if (quoteRateAlertsBody.side == "sell") quoteRateAlertsBody.sell_currency else quoteRateAlertsBody.buy_currency
        mBinding.marketOrderAmountTextView.text =
            FormatAmountAndCurrencyHelper.formatAmount(quoteRateAlertsBody.amount,
                amountCurrency)
        mBinding.rightCurrencyCode.text = quoteRateAlertsBody.buy_currency

        val leftIcon = getCurrencyImage(quoteRateAlertsBody.sell_currency)
        mBinding.countryIconImageView.setImageDrawable(leftIcon)

        val rightIcon = getCurrencyImage(quoteRateAlertsBody.buy_currency)
        mBinding.countryIconImageView1.setImageDrawable(rightIcon)

        // A blank delivery date hides both the delivery row and its divider.
        if (quoteRateAlertsBody.delivery_date.isBlank()) {
            mBinding.deliveryDateView.visibility = View.GONE
            mBinding.deliveryDateDividerView.visibility = View.GONE
        } else {
            mBinding.deliveryDateView.visibility = View.VISIBLE
            mBinding.deliveryDateDividerView.visibility = View.VISIBLE
            mBinding.estimatedDeliveryTime.text =
                DateFormatHelper.formatDeliveryDate(quoteRateAlertsBody.delivery_date)
        }

        // The mid-market rate is always shown to four decimal places, in the en-US format set in
        // onCreate.
        mBinding.marketOrderMidMarketRate.text =
            String.format("%.4f", NumbersFormatHelper.roundUpTo4DecimalPlaces(quoteRateAlertsResponse.data.marketRate))

        // A client rate of exactly 0.0 is shown as N/A with the information icon, which opens the
        // warning sheet when tapped.
        if (quoteRateAlertsResponse.data.rate == 0.toDouble()) {
            mBinding.marketOrderCurrentMarketRate.text = getString(R.string.n_a)
            mBinding.informationIcon.visibility = View.VISIBLE
        } else {
            mBinding.informationIcon.visibility = View.GONE
            mBinding.marketOrderCurrentMarketRate.text =
                String.format("%.4f", NumbersFormatHelper.roundUpTo4DecimalPlaces(quoteRateAlertsResponse.data.rate))
        }

        // This fills the target rate field, its error, the inverse rate and the deviation from the
        // helper's starting state.
        updateTargetRateUI()

        // Both stored dates must match yyyy-MM-dd, because SimpleDateFormat.parse throws
        // ParseException for text it cannot read.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        // Date Handling Logic for Expiration Date
        when {
            // An existing alert's expiration date comes first and is read as midnight in the
            // device time zone.
            !rateAlertExpirationDate.isNullOrEmpty() -> {
                val existingDate = dateFormat.parse(rateAlertExpirationDate!!)
                this.expirationDate = Calendar.getInstance().apply { time = existingDate!! }
            }

            // When there is no existing date, the delivery date is the default expiration.
            quoteRateAlertsBody.delivery_date.isNotEmpty() -> {
                val deliveryDate = dateFormat.parse(quoteRateAlertsBody.delivery_date)
                this.expirationDate = Calendar.getInstance().apply { time = deliveryDate!! }
            }

            else -> {
                // With neither date, the expiration defaults to one month from the current moment.
                val oneMonthFromNow = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
                this.expirationDate = oneMonthFromNow
            }
        }


        // The button shows the date as day, short month and year, such as "5 Mar 2025" in form.
        val displayFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
        mBinding.buttonShowDatePicker.text = displayFormat.format(this.expirationDate!!.time)

        // Action-Specific UI Adjustments
        when (actionType) {
            "updateRateAlert" -> {
                // Each branch sets only the views it needs. Any view not named keeps the state
                // left by the layout or by the code above.
                mBinding.selectMarketOrderQuoteNextBtn.visibility = View.GONE
                mBinding.setTargetRateView.visibility = View.VISIBLE
                mBinding.advancedSettingBtn.visibility = View.GONE
                mBinding.updateMarketOrderBtn.visibility = View.VISIBLE
            }

            "createMinimumRateRateAlert" -> {
                mBinding.selectMarketOrderQuoteNextBtn.visibility = View.VISIBLE
                mBinding.setTargetRateView.visibility = View.VISIBLE
                mBinding.advancedSettingBtn.visibility = View.GONE
                mBinding.updateMarketOrderBtn.visibility = View.GONE
            }

            "updateMarketOrder" -> {
                // updateMarketOrder does not touch advancedSettingBtn, so the partner picker stays
                // reachable if the layout shows that button.
                mBinding.selectMarketOrderQuoteNextBtn.visibility = View.GONE
                mBinding.setTargetRateView.visibility = View.VISIBLE
                mBinding.updateMarketOrderBtn.visibility = View.VISIBLE
            }

            "updateRsiAlert" -> {
                mBinding.selectMarketOrderQuoteNextBtn.visibility = View.GONE
                mBinding.setTargetRateView.visibility = View.GONE
                mBinding.advancedSettingBtn.visibility = View.VISIBLE
                mBinding.updateMarketOrderBtn.visibility = View.VISIBLE
            }

            "updateRsiMarketOrder" -> {
                mBinding.selectMarketOrderQuoteNextBtn.visibility = View.GONE
                mBinding.bookRemainingView.visibility = View.VISIBLE
                mBinding.updateMarketOrderBtn.visibility = View.VISIBLE
            }

            "createMinimumRateMarketOrder" -> {
                mBinding.selectMarketOrderQuoteNextBtn.visibility = View.VISIBLE
                mBinding.setTargetRateView.visibility = View.VISIBLE
                mBinding.updateMarketOrderBtn.visibility = View.GONE
            }

            "createMoexRateMarketOrder" -> {
                mBinding.selectMarketOrderQuoteNextBtn.visibility = View.VISIBLE
                mBinding.setTargetRateView.visibility = View.GONE
                mBinding.dynamicSplitsView.visibility = View.VISIBLE
                mBinding.bookRemainingView.visibility = View.VISIBLE
                mBinding.updateMarketOrderBtn.visibility = View.GONE
            }

            "createMoexRateAlert" -> {
                mBinding.selectMarketOrderQuoteNextBtn.visibility = View.VISIBLE
                mBinding.setTargetRateView.visibility = View.GONE
                mBinding.updateMarketOrderBtn.visibility = View.GONE
            }
        }
    }

    /**
     * The field is rewritten only when the change did not come from typing. The zero check, the
     * inverse rate and the deviation are refreshed on every call.
     */
    @SuppressLint("DefaultLocale")
    private fun updateTargetRateUI() {
        // Update the target rate display
        val updatedRate = targetRateHelper.targetRate
        // This setText also fires the text watcher, so the 4-decimal text is parsed back and
        // passed once more to targetRateHelper.updateTargetRateFromInput. Text being typed is
        // left as typed.
        if (!isUpdatingEditText) {
            // HALF_UP rounds to four decimals for display, so 1.23456 shows as 1.2346.
            mBinding.marketRateDesiredRate.setText(updatedRate.setScale(4, RoundingMode.HALF_UP).toPlainString())
        }

        // Validate target rate
        if (updatedRate <= BigDecimal.ZERO) {
            // A rate of zero or below shows this message in the same view that server target rate
            // errors use, replacing any such text.
            mBinding.marketRateInputError.text =
                getString(R.string.this_field_must_be_greater_then_0)
            mBinding.marketRateInputError.visibility = View.VISIBLE
        } else {
            mBinding.marketRateInputError.visibility = View.GONE
        }

        // Update Inverted Rate
        val invertedRate = targetRateHelper.invRate
        // The inverse rate line is hidden whenever the helper has no inverse rate.
        if (invertedRate != null) {
            mBinding.marketRateDesiredInvRate.visibility = View.VISIBLE
            mBinding.marketRateDesiredInvRate.text = "Inv: ${String.format("%.4f", invertedRate)}"
        } else {
            mBinding.marketRateDesiredInvRate.visibility = View.GONE
        }

        // Update Deviation Percentage
        val deviation = targetRateHelper.targetRateDeviation()
        // A null deviation hides the deviation text; otherwise it is shown as a signed percentage.
        if (deviation == null) {
            mBinding.targetRateDeviationText.visibility = View.GONE
        } else {
            mBinding.targetRateDeviationText.visibility = View.VISIBLE
            mBinding.targetRateDeviationText.text = getDeviationPercentage(deviation)
        }
    }

    // Helper for flag retrieval
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Example: "USD" becomes the drawable name currency_usd. getIdentifier returns 0 when no
        // drawable has that name, and then the "flag" drawable is used.
        val normalizedCode = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resId = resources.getIdentifier(normalizedCode, "drawable", packageName)
        return if (resId != 0) {
            ResourcesCompat.getDrawable(resources, resId, null)
        } else {
            // The fallback looks up "flag" by name in the same way.
            val fallbackResId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, fallbackResId, null)
        }
    }

    // Helper for layout interactions
    private fun setupFocusListeners() {
        // The inverse rate is hidden while the field has focus and shown again when it loses
        // focus. Keyboard events also change this focus in onVisibilityChanged.
        mBinding.marketRateDesiredRate.setOnFocusChangeListener { _, hasFocus ->
            // Show or hide inverted rate based on focus
            if (hasFocus) {
                mBinding.marketRateDesiredInvRate.visibility = View.GONE
            } else {
                mBinding.marketRateDesiredInvRate.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With no focused view there is no window token, and nothing happens.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /**
     * Opening the keyboard moves focus to the rate field, and closing it clears that focus. This
     * also fires the focus listener set up in setupFocusListeners.
     */
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            // Keyboard opened
            mBinding.marketRateDesiredInvRate.visibility = View.GONE
            mBinding.marketRateDesiredRate.requestFocus()
        } else {
            // Keyboard closed
            mBinding.marketRateDesiredInvRate.visibility = View.VISIBLE
            mBinding.marketRateDesiredRate.clearFocus()
        }
    }

    /**
     * Empty or unparsable text, such as a lone "." or "-", is ignored, and the helper keeps its
     * last value.
     */
    private fun updateTargetRateFromInput() {
        val newRateText = mBinding.marketRateDesiredRate.text.toString().trim()
        if (newRateText.isNotEmpty()) {
            val newRate = newRateText.toDoubleOrNull()
            if (newRate != null) {
                // The flag is set before the helper and UI update so the text watcher and
                // updateTargetRateUI both skip their own rewrite while this runs.
                isUpdatingEditText = true
                val cursorPosition = mBinding.marketRateDesiredRate.selectionStart

                // BigDecimal(Double) keeps the exact binary value, so input 1.1 reaches the helper
                // as 1.100000000000000088817841970012523233890533447265625.
                targetRateHelper.updateTargetRateFromInput(BigDecimal(newRate))
                updateTargetRateUI()

                // The saved cursor position is clamped to the text length so setSelection never
                // gets an index past the end.
                mBinding.marketRateDesiredRate.setSelection(
                    minOf(cursorPosition, mBinding.marketRateDesiredRate.text.length)
                )
                isUpdatingEditText = false
            }
        }
    }

    /**
     * The fraction is turned into a percentage with one decimal place, rounded HALF_UP. Example:
     * 0.01234 becomes 1.2, shown as "+1.2%", and -0.005 becomes -0.5, shown as "-0.5%".
     */
    private fun getDeviationPercentage(deviation: BigDecimal): String {
        val formattedDeviation = deviation.multiply(BigDecimal(100)).setScale(1, RoundingMode.HALF_UP)
        // Zero counts as non-negative, so a deviation of 0 is shown as "+0.0%".
        return if (formattedDeviation >= BigDecimal.ZERO) {
            "+$formattedDeviation%"
        } else {
            "$formattedDeviation%"
        }
    }
    /**
     * Unlike the validation error dialogs, this AlertDialog can be closed with back or an outside
     * tap as well as with OK.
     */
    private fun showErrorDialog(message: String?) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }
    /**
     * Today's date is moved 21 days back and 21 days forward. Since 21 days is exactly three
     * weeks, both ends fall on today's weekday, so they are only shifted when today is a weekend.
     * On a Saturday, the start moves to the next Monday and the end to the previous Friday.
     */
    private fun calculateStartAndEndDates(): Pair<String, String> {
        val today = LocalDate.now()
        val twentyOneDaysAgo = today.minusDays(21)
        val twentyOneDaysLater = today.plusDays(21)

        val formatter = DateTimeFormatter.ISO_DATE

        // The start is moved forward and the end backward, so the window always stays inside the
        // 42 days around today.
        val adjustedStart = getNextMonday(twentyOneDaysAgo)
        val adjustedEnd = getPreviousFriday(twentyOneDaysLater)

        return Pair(adjustedStart.format(formatter), adjustedEnd.format(formatter))
    }

    // Helper function to adjust Saturday/Sunday to Friday
    private fun getPreviousFriday(date: LocalDate): LocalDate {
        // A weekday date is returned unchanged; Saturday moves back one day and Sunday back two.
        return when (date.dayOfWeek) {
            DayOfWeek.SATURDAY -> date.minusDays(1)
            DayOfWeek.SUNDAY -> date.minusDays(2)
            else -> date
        }
    }

    // Helper function to adjust Saturday/Sunday to Monday
    private fun getNextMonday(date: LocalDate): LocalDate {
        // A weekday date is returned unchanged; Saturday moves forward two days and Sunday forward
        // one.
        return when (date.dayOfWeek) {
            DayOfWeek.SATURDAY -> date.plusDays(2)
            DayOfWeek.SUNDAY -> date.plusDays(1)
            else -> date
        }
    }

    /**
     * Labels are replaced only in the create case, when there is neither a rate alert nor an RSI
     * alert. The chart is redrawn in every case.
     */
    private fun updateChartLabels() {
        if (rateAlert == null && rsiAlert == null) {
            val xAxis = mBinding.historicRatesChart.xAxis

            // The created label uses today's date, or the previous Friday when today is a weekend.
            val createdAtDate = getPreviousFriday(LocalDate.now())
            // The expiration date is converted in the device time zone. If it is missing, the
            // label uses one month from today.
            val expirationAtDate = expirationDate?.toInstant()
                ?.atZone(ZoneId.systemDefault())
                ?.toLocalDate()
                ?: LocalDate.now().plusMonths(1)

            val createdAtLabel = createdAtDate.format(DateTimeFormatter.ofPattern("d MMM y"))
            val expirationAtLabel = expirationAtDate.format(DateTimeFormatter.ofPattern("d MMM y"))

            // Only the two stored indices get labels, and every other x value gets an empty
            // string. The new formatter replaces any earlier one on the axis.
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return when (value.toInt()) {
                        rsiCreatedAtIndex!! -> createdAtLabel
                        rsiExpirationAtIndex!! -> expirationAtLabel
                        else -> ""
                    }
                }
            }
        }
        // invalidate makes the chart redraw so that the new labels appear.
        mBinding.historicRatesChart.invalidate()
    }

}
