/*
 * Collects a sell currency, a buy currency and a single amount, then requests a rate alert quote
 * and opens the quote screen with it. The "actionType" extra picks the mode for the whole screen:
 * the exact value "createMinimumRateRateAlert" uses the plain currency pairs and quoteRateAlert,
 * and any other value, null included, uses the RSI pairs and quoteRsiAlert. The same batch of view
 * model loads runs in several places: in onCreate, when connectivity returns, and from each retry
 * button. LiveData observers then fill in the default pair, drive the loading overlay, choose
 * which screen is visible and react to error strings. Currency pickers return through
 * onActivityResult, which keeps the buy currency valid for the chosen sell currency. The two
 * amount fields exclude each other, so typing in one clears the other.
 */
package com.garneria.android.view

import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.DecimalDigitsInputFilter
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.RsiCurrencyPairData
import com.garneria.android.data.TransferErrorMessages
import com.garneria.android.databinding.ActivityCreateRateAlertBinding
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
import helpers.CurrencyIconBaseLayerHelper
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Both the pickers and the submit path read mViewModel, which is only assigned in onCreate. Every
 * listener and observer is set up after that assignment.
 */
class CreateRateAlertActivity : BaseAuthActivity(){
    private lateinit var mBinding: ActivityCreateRateAlertBinding
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    /**
     * These hold the last non-null pairs delivered by the matching observer. The picker handlers
     * and onActivityResult read the view model's LiveData directly rather than these copies.
     */
    private var currencyPairsData: CurrencyPairData? = null
    private var rsiCurrencyPairData: RsiCurrencyPairData? = null
    /**
     * Read once in onCreate from the launching intent. A string compare against
     * "createMinimumRateRateAlert" picks between the plain and RSI variants of every pairs load,
     * pairs lookup and quote call in this class.
     */
    private var actionType : String? = null
    /**
     * "EUR" and "GBP" are starting values. The pairs observers overwrite them with the server's
     * default pair. onActivityResult also falls back to these same codes when a picker result has
     * no currency.
     */
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"
    /**
     * Request code for the quote screen. The sell and buy pickers use the literal codes 112 and
     * 113, which onActivityResult tells apart from this one.
     */
    private val CREATE_MARKET_ORDER_REQUEST_CODE = 101
    /**
     * Stays null until userData arrives. It then becomes true only if some entry of the trade
     * permissions equals "admin", and false otherwise, including for an empty list.
     */
    private var hasTradeAdminPermission : Boolean? = null
    /**
     * Assigned only in the userData observer. Reading it before the first non-null user arrives
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var permissions: Permissions
    /**
     * Both bindings are bound to the activity root in onCreate. The overlay and reconnect layouts
     * are therefore part of the same inflated hierarchy as mBinding.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Registration is paired with unregistering in onStop, so connectivity changes are only
     * handled while the activity is visible. CONNECTIVITY_ACTION is a sticky broadcast, so the
     * receiver also gets the current state right after it is registered.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Must mirror onStart. Unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Starts as true. With that start, the first broadcast that finds a network counts as a
     * transition to online. If the no-internet view happens to be showing then, the screen
     * reloads.
     */
    private var wasNoInternet: Boolean = true
    // Reloads the screen data once connectivity returns while the no-internet view is shown
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Network state is read again on each broadcast and not taken from the intent's
            // extras.
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@CreateRateAlertActivity)
            // Reloading only on an offline-to-online edge means repeated "online" broadcasts do
            // not refire the loads. For example, for the state sequence offline, online, online,
            // only the second broadcast reloads.
            if(wasNoInternet && !isNoInternet){
                // Second guard: if connectivity returns while the form, the maintenance view or a
                // verification screen is showing, nothing is refetched.
                if(mBinding.noInternetView.visibility == View.VISIBLE){
                    mBinding.createRateAlertScreen.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    // Same load batch as onCreate. Only the pairs call for the current mode runs,
                    // so only one of the two pairs observers gets fresh data.
                    mViewModel.getUser()
                    mViewModel.getDashboardMobile()
                    mViewModel.getSupportedCurrencies()
                    if(actionType == "createMinimumRateRateAlert"){
                        mViewModel.getCurrenciesPairs()
                    }else{
                        mViewModel.getRsiCurrenciesPairs()
                    }
                    mViewModel.getCurrenciesHolidays()
                }
            }
            // Updated on every broadcast, including the reload case, so the next edge is measured
            // from this state.
            wasNoInternet = isNoInternet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created and set as content before anything else reads mBinding. The
        // network receiver cannot fire until onStart, which runs after this method.
        mBinding = ActivityCreateRateAlertBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // A missing extra leaves actionType null, which every branch treats as the RSI mode.
        actionType = intent.getStringExtra("actionType")

        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Forcing en-US as the default locale makes DecimalFormat in formatCurrencyText use ","
        // for grouping and "." for decimals. It then agrees with the explicit en-US NumberFormat
        // in parseAmountStringToFormattedString. With that, "50000" is shown as "50,000.00" and
        // parsed back as 50000.
        val locale = Locale("en", "US")
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)

        // A finger-down anywhere in the scroll area hides the keyboard and clears focus from both
        // amount fields. Clearing focus fires their focus listeners, which format the text.
        // Returning false lets the scroll view still handle the touch and scroll.
        mBinding.createRateAlertScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // The Lottie asset depends on whether the system is in dark theme. The animation starts
        // looping right away but stays hidden until a loading flag turns true.
        overlayBinding.loadingAnimation.setAnimation(
            if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
                "json/loading_animation_DM.json"
            } else {
                "json/loading_animation_LM.json"
            }
        )
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = ValueAnimator.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect animation also loops from the start. It is only made visible for 2000 ms
        // after a retry finds no network.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = ValueAnimator.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // The viewModels delegate is lazy, so the factory and its five repositories are only built
        // on first access. The ViewModel instance survives configuration changes, so a rotation
        // does not rebuild the repositories.
        val viewModel by viewModels<CreateMarketOrderFragmentViewModel> {
            CreateMarketOrderFragmentViewModelFactory(
                CurrencyRepository(application),
                MarketOrdersRepository(application),
                DashboardRepository(application),
                UserRepository(application),
                ConfigurationRepository(application)
            )
        }

        // lifecycleScope runs on Dispatchers.Main.immediate, so this block runs at once up to its
        // first suspension, and here there is none. mViewModel is therefore assigned before
        // setupObservers and the click listeners run below. Moving those calls above this launch
        // or making the block suspend first would hit an uninitialized lateinit.
        lifecycleScope.launch {
            mViewModel = viewModel
            // Offline at start, no request is made and the no-internet view is shown. The
            // try-again button or the network receiver starts the loads later.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@CreateRateAlertActivity)) {
                mViewModel.getUser()
                mViewModel.getDashboardMobile()
                mViewModel.getSupportedCurrencies()
                if(actionType == "createMinimumRateRateAlert"){
                    mViewModel.getCurrenciesPairs()
                }else {
                    mViewModel.getRsiCurrenciesPairs()
                }
                mViewModel.getCurrenciesHolidays()
            } else {
                showNoInternetView()
            }
        }

        // One filter array instance is shared by both amount fields.
        val filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(2))
        mBinding.inputBuyAmount.filters = filters
        mBinding.inputSellAmount.filters = filters

        // Observers are attached before the listeners that can trigger requests, so no LiveData
        // emission from a click is missed. All four calls rely on mViewModel already being set.
        setupObservers()
        clickListenersSetup()
        setFocusListeners()
        setupNumberInputs()
    }

    private fun clickListenersSetup() {
        // Retry from the no-internet view. Online, it shows the form and refires the full load
        // batch. Offline, it keeps the no-internet view and flashes the reconnect layout for 2000
        // ms through a main-looper Handler.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.createRateAlertScreen.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
                mViewModel.getDashboardMobile()
                mViewModel.getSupportedCurrencies()
                if(actionType == "createMinimumRateRateAlert"){
                    mViewModel.getCurrenciesPairs()
                }else {
                    mViewModel.getRsiCurrenciesPairs()
                }
                mViewModel.getCurrenciesHolidays()
            } else {
                mBinding.createRateAlertScreen.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Retry from the maintenance view. It differs from the try-again button in hiding
        // underMaintenanceView. When offline, it switches to the no-internet view instead of
        // staying on maintenance.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.createRateAlertScreen.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()
                mViewModel.getDashboardMobile()
                mViewModel.getSupportedCurrencies()
                if(actionType == "createMinimumRateRateAlert"){
                    mViewModel.getCurrenciesPairs()
                }else {
                    mViewModel.getRsiCurrenciesPairs()
                }
                mViewModel.getCurrenciesHolidays()
            } else {
                mBinding.createRateAlertScreen.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Opens the picker for the sell side only when both the supported currencies and the
        // current mode's pairs are loaded; before that the tap does nothing. The offered list is
        // every supported currency whose code is a key of the pairs map.
        mBinding.sellCurrencyLl.setOnClickListener {
            val intent = Intent(this, CurrencySelectionActivity::class.java)
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairs =  if(actionType == "createMinimumRateRateAlert"){
                                          mViewModel.currenciesPairsData.value?.currencyPairs
                                      }else {
                                          mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
                                      }
            if (currencyPairs != null && supportedCurrencies != null) {
                val supportedCurrenciesList = getSupportedSellCurrencies(currencyPairs,supportedCurrencies)
                intent.putParcelableArrayListExtra(
                    "extra_supported_currencies",
                    ArrayList(supportedCurrenciesList)
                )
                intent.putExtra("extra_selection_type", "sell")
                startActivityForResult(intent, 112)
            }
        }

        // The buy picker is limited to currencies paired with the current sellCurrency. With pairs
        // {"EUR": ["GBP", "USD"]} and sell "EUR", only the GBP and USD items from the supported
        // list are offered, in the supported list's order.
        mBinding.buyCurrencyLl.setOnClickListener {
            val intent = Intent(this, CurrencySelectionActivity::class.java)
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairs =  if(actionType == "createMinimumRateRateAlert"){
                mViewModel.currenciesPairsData.value?.currencyPairs
            }else {
                mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
            }
            if (currencyPairs != null && supportedCurrencies != null) {
                val supportedCurrenciesList = setReceiveCurrencies(currencyPairs,supportedCurrencies,sellCurrency)
                intent.putParcelableArrayListExtra(
                    "extra_supported_currencies",
                    ArrayList(supportedCurrenciesList)
                )
                intent.putExtra("extra_selection_type", "buy")
                startActivityForResult(intent, 113)
            }
        }

        mBinding.buttonGetQuote.setOnClickListener {
            submitForm()
        }
    }

    /**
     * Formats whichever amount field has text, with the sell field checked first, so the value is
     * normalized before validation and parsing. validateForm only checks that some field is
     * non-empty. Offline, the request is skipped and the no-internet view is shown instead.
     */
    private fun  submitForm() {
        if(mBinding.inputSellAmount.text.isNotEmpty() && mBinding.inputSellAmount.text.toString() != ""){
            formatCurrencyText(mBinding.inputSellAmount)
        }else if(mBinding.inputBuyAmount.text.isNotEmpty() && mBinding.inputBuyAmount.text.toString() != ""){
            formatCurrencyText(mBinding.inputBuyAmount)
        }
        if (validateForm()) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                // The old observer is removed and the value reset to null before the new request.
                // Otherwise the response from an earlier submit would reach the fresh observer at
                // once and reopen the quote screen with stale data.
                mViewModel.quoteRateAlertResponse.removeObservers(this)
                mViewModel.quoteRateAlertResponse.value = null
                // side is "sell" when the sell field has text, otherwise "buy". The two fields
                // exclude each other, so only one amount is ever present. delivery_date and reason
                // are sent as empty strings and market_order as false.
                val body = QuoteRateAlertsBody(
                    sell_currency = sellCurrency,
                    buy_currency = buyCurrency,
                    side = if(mBinding.inputSellAmount.text.isNotEmpty())"sell" else "buy",
                    amount = parseAmount(),
                    delivery_date = "",
                    market_order = false,
                    reason = ""
                )
                // Both quote calls are expected to publish into quoteRateAlertResponse, because
                // this single observer handles the result for either mode.
                if(actionType == "createMinimumRateRateAlert"){
                    mViewModel.quoteRateAlert(body)
                }else{
                    mViewModel.quoteRsiAlert(body)
                }

                // Registered after the request is sent. The null reset above makes the first
                // delivery a no-op, and each later non-null response starts the quote screen with
                // the request body, the response and the mode.
                mViewModel.quoteRateAlertResponse.observe(this) { response ->
                    response ?: return@observe
                    val intent = Intent(this, SelectMarketOrderQuoteActivity::class.java).apply {
                        putExtra("quoteRateAlertsBody", body)
                        putExtra("quoteRateAlertsResponse", response)
                        putExtra("actionType", actionType)
                    }
                    // A RESULT_OK from the quote screen is passed on by onActivityResult, which
                    // then finishes this activity too.
                    startActivityForResult(intent,CREATE_MARKET_ORDER_REQUEST_CODE)
                }
                hideKeyboard()
            } else {
                showNoInternetView()
            }
        }
    }

    /**
     * Prefers the sell text, then the buy text, then "0". After trimming, the chosen string goes
     * to the parser, so an empty form yields "0.00".
     */
    private fun parseAmount(): String {
        val sellAmount = mBinding.inputSellAmount.text.toString().trim()
        val buyAmount = mBinding.inputBuyAmount.text.toString().trim()

        val formattedAmount = when {
            sellAmount.isNotEmpty() -> sellAmount
            buyAmount.isNotEmpty() -> buyAmount
            else -> "0"
        }

        return parseAmountStringToFormattedString(formattedAmount)
    }

    /**
     * NumberFormat parses the longest valid prefix, so "50,000.5" gives 50000.5 and "12abc" gives
     * 12. BigDecimal then rounds to two places HALF_UP, turning 50000.5 into "50000.50" and 0.125
     * into "0.13". A string with no leading number, such as "abc", throws ParseException and ends
     * up as "0.00".
     */
    private fun parseAmountStringToFormattedString(amountString: String): String {
        val numberFormat = NumberFormat.getInstance(Locale("en", "US"))
        try {
            val parsedAmount = numberFormat.parse(amountString)
            if (parsedAmount != null) {
                // Going through the Number's string form keeps a Long as an integer, for example
                // 50000 becomes "50000.00". Large doubles print in exponent form, such as
                // "1.00000005E7", which BigDecimal also accepts. toPlainString keeps the result
                // out of exponent notation.
                val plainAmount = BigDecimal(parsedAmount.toString())
                val roundedAmount = plainAmount.setScale(2, RoundingMode.HALF_UP)
                return roundedAmount.toPlainString()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return "0.00"
    }

    private fun validateForm(): Boolean {
        return validateAmount()
    }

    /**
     * Only checks presence. A non-empty amount such as "0.00" passes. The error is shown on
     * amountTil and cleared again when the check passes.
     */
    private fun validateAmount(): Boolean {
        val sellAmount = mBinding.inputSellAmount.text.toString()
        val buyAmount = mBinding.inputBuyAmount.text.toString()
        val errorMessage = if (sellAmount.isEmpty() && buyAmount.isEmpty()) {
            "This field is required"
        } else {
            null
        }
        if (errorMessage != null) {
            mBinding.amountTil.isErrorEnabled = true
            mBinding.amountTil.error = errorMessage
        } else {
            mBinding.amountTil.error = null
            mBinding.amountTil.isErrorEnabled = false
        }
        return errorMessage == null
    }

    private fun setupObservers() {
        // While a load runs, the overlay gets a tinted background and the animation is shown. The
        // root is marked non-clickable until the flag turns false again.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.root.isClickable = true
            }
        }

        // Only four exact strings are handled. Any other non-null message is ignored here.
        // "Service Unavailable" is shown with the same no-internet view as a real loss of
        // connectivity.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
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
                }
            }
        }

        // No work is done on emission. The click handlers and onActivityResult read
        // supportedCurrenciesData.value directly when they need it.
        mViewModel.supportedCurrenciesData.observe(this) {
        }

        // The server's default pair replaces both currencies, and each label gets an icon. The
        // icon is the currency image scaled to 46x32 pixels and layered over the
        // transfer_currency_base drawable. Only the RSI mode requests this data, so in the other
        // mode this observer does not fire.
        mViewModel.rsiCurrenciesPairsData.observe(this) { currencyPairsData ->
            currencyPairsData ?: return@observe
            this.rsiCurrencyPairData = currencyPairsData
            sellCurrency = currencyPairsData.defaultPair.sellCurrency
            mBinding.textViewCurrency.text = sellCurrency
            var drawable = getResources()
            var currencyImage = (getCurrencyImage(sellCurrency) as BitmapDrawable)
            var bitmap = Bitmap.createScaledBitmap(currencyImage.bitmap, 46, 32, true)
            var drawableResult = BitmapDrawable(drawable, bitmap)
            var baseLayerDrawable  = ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawableWithBorder = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(drawableResult, baseLayerDrawable)
            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawableWithBorder, null, null, null)

            buyCurrency = currencyPairsData.defaultPair.buyCurrency
            mBinding.textViewBuyCurrency.text = buyCurrency
            drawable = getResources()
            currencyImage = (getCurrencyImage(buyCurrency) as BitmapDrawable)
            bitmap = Bitmap.createScaledBitmap(currencyImage.bitmap, 46, 32, true)
            drawableResult = BitmapDrawable(drawable, bitmap)
            baseLayerDrawable  = ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawableWithBorder2 = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(drawableResult, baseLayerDrawable)
            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawableWithBorder2, null, null, null)
        }

        // Same handling as the RSI observer, fed by the plain pairs load used in the
        // "createMinimumRateRateAlert" mode. Each delivery resets any currencies the user picked
        // back to the default pair.
        mViewModel.currenciesPairsData.observe(this) { currencyPairsData ->
            currencyPairsData ?: return@observe
            this.currencyPairsData = currencyPairsData
            sellCurrency = currencyPairsData.defaultPair.sellCurrency
            mBinding.textViewCurrency.text = sellCurrency
            var drawable = getResources()
            var currencyImage = (getCurrencyImage(sellCurrency) as BitmapDrawable)
            var bitmap = Bitmap.createScaledBitmap(currencyImage.bitmap, 46, 32, true)
            var drawableResult = BitmapDrawable(drawable, bitmap)
            var baseLayerDrawable  = ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawableWithBorder = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(drawableResult, baseLayerDrawable)
            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawableWithBorder, null, null, null)

            buyCurrency = currencyPairsData.defaultPair.buyCurrency
            mBinding.textViewBuyCurrency.text = buyCurrency
            drawable = getResources()
            currencyImage = (getCurrencyImage(buyCurrency) as BitmapDrawable)
            bitmap = Bitmap.createScaledBitmap(currencyImage.bitmap, 46, 32, true)
            drawableResult = BitmapDrawable(drawable, bitmap)
            baseLayerDrawable  = ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawableWithBorder2 = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(drawableResult, baseLayerDrawable)
            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawableWithBorder2, null, null, null)
        }

        // No work is done when holiday data arrives.
        mViewModel.currenciesHolidaysData.observe(this) {
        }

        // Loading flag for the quote request. It drives the same overlay and root clickability as
        // isLoading.
        mViewModel.isLoadingPost.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.root.isClickable = true
            }
        }

        // All three state views are hidden first, so exactly one is shown afterwards. Verified
        // accounts see the form. Unverified accounts with pendingDocumentsCount above zero, for
        // example 2, see the pending-documents view. Anything else sees the not-verified screen.
        mViewModel.dashboardResponse.observe(this) { response ->
            response?.let {
            mBinding.accountNotVerifiedScreen.visibility = View.GONE
            mBinding.accountHasPendingDocumentsView.visibility = View.GONE
            mBinding.createRateAlertScreen.visibility = View.GONE
            if (it.data.isVerified) {
                mBinding.createRateAlertScreen.visibility = View.VISIBLE
            } else if (it.data.pendingDocumentsCount > 0) {
                mBinding.accountHasPendingDocumentsView.visibility = View.VISIBLE
            } else {
                mBinding.accountNotVerifiedScreen.visibility = View.VISIBLE
            }
            }
        }

        // Stores the user's permissions and derives the admin flag from the trade list. A null
        // user is skipped, so both fields keep their previous state.
        mViewModel.userData.observe(this) {
            it ?: return@observe
            val perm = it.permissions
            permissions = perm
            val tradePermissions = permissions.trade
            hasTradeAdminPermission = tradePermissions.any { item -> item == "admin" }
        }

        // When no field message could be extracted and the device is online, a generic
        // non-cancelable dialog is shown. Otherwise the first non-null message in the order
        // amount, under_limit, base, sell_currency goes on amountTil. With all fields null while
        // offline, the last branch runs and clears the amount error.
        mViewModel.errorDataPost.observe(this) { error ->
            error?.let {
                val messages = getErrorMessagesFromErrorResponse(it)
                if(messages.allFieldsAreNull() && NetworkAvailabilityHelper.isNetworkAvailable(this)){
                    AlertDialog.Builder(this)
                        .setTitle("Something went wrong")
                        .setMessage("An error has occurred, please try again later.")
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setCancelable(false)
                        .show()
                }else  {
                    if(messages.amountError != null){
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = messages.amountError
                    }else if(messages.underLimit != null){
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = messages.underLimit
                    }else if(messages.baseError != null){
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = messages.baseError
                    }else if(messages.currenciesError != null){
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = messages.currenciesError
                    }else {
                        mBinding.amountTil.error = null
                        mBinding.amountTil.isErrorEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Non-cancelable, so the only way out is OK, which logs the user out.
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
     * Stored tokens are cleared before the messaging token is deleted. addOnCompleteListener fires
     * on both success and failure, so navigation to FirstActivity always follows. CLEAR_TASK
     * together with NEW_TASK removes every activity in the task, including this one, before the
     * first screen starts.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            }
    }

    /**
     * On finger-up in a field, the active-field styling is applied only if the other field is
     * empty. Returning false lets the EditText still take focus and place the cursor.
     */
    private fun setFocusListeners() {
        mBinding.inputSellAmount.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if(mBinding.inputBuyAmount.text.isEmpty()){
                    mBinding.iHaveSellText.setTextColor(ContextCompat.getColor(this, R.color.primaryColor))
                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)
                    var marginBottomDp = 1
                    // Converts 1 dp to whole pixels by truncation. At density 2.625 that gives 2
                    // px, and at density 3 it gives 3 px. The buy box gets this margin on its
                    // right and bottom edges.
                    var marginBottomPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                    var marginTopPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                    var params = mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, marginBottomPx, marginTopPx)
                    mBinding.buyCurrencyLl.layoutParams = params
                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.borderColorGray
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)
                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.primaryTextColor
                        )
                    )
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)
                    marginBottomDp = 1
                    marginBottomPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                    marginTopPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                    params = mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    // The sell box gets the 1 dp margin on its top and right edges, matching the
                    // buy box's right and bottom margins.
                    params.setMargins(0, marginBottomPx, marginTopPx, 0)
                    mBinding.sellCurrencyLl.layoutParams = params
                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.primaryColor
                        ), PorterDuff.Mode.SRC_IN
                    )
                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
                }
            }
            false
        }

        // Mirror of the sell listener. It highlights the buy side only while the sell field is
        // empty.
        mBinding.inputBuyAmount.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if(mBinding.inputSellAmount.text.isEmpty()){
                    mBinding.iHaveSellText.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)
                    var marginBottomDp = 1
                    var marginBottomPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                    var marginTopPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                    var params = mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, marginBottomPx, marginTopPx, 0)
                    mBinding.sellCurrencyLl.layoutParams = params
                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.borderColorGray
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)
                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.primaryColor
                        )
                    )
                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)
                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.primaryColor
                        ), PorterDuff.Mode.SRC_IN
                    )
                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)
                    marginBottomDp = 1
                    marginBottomPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                    marginTopPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                    params = mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, marginBottomPx, marginTopPx)
                    mBinding.buyCurrencyLl.layoutParams = params
                }
            }
            false
        }
    }

    private fun setupNumberInputs() {
        // Losing focus formats the text as "#,##0.00" and clears the hint. Gaining focus asks for
        // the keyboard and shows the example hint when the field is empty.
        mBinding.inputSellAmount.onFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                formatCurrencyText(mBinding.inputSellAmount)
                mBinding.inputSellAmount.hint = null
            } else {
                showSellSoftKeyboard()
                if(mBinding.inputSellAmount.text.isEmpty() || mBinding.inputSellAmount.text.toString() == ""){
                    mBinding.inputSellAmount.hint = "e.g. 50,000.00"
                }
            }
        }

        // Typing into one amount field clears the other and highlights the active one
        mBinding.inputSellAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // The hint follows the field's text on each edit. The early return keeps this watcher
            // from clearing or restyling while the other field holds text and has focus. Clearing
            // the sell field from the buy watcher re-enters this method, and the return stops it
            // from wiping the buy amount the user is typing.
            override fun afterTextChanged(editable: Editable) {
                if (mBinding.inputSellAmount.text.isNotEmpty() && mBinding.inputSellAmount.text.toString() != "") {
                    mBinding.inputSellAmount.hint = null
                }else {
                    mBinding.inputSellAmount.hint = "e.g. 50,000.00"
                }
                if(mBinding.inputBuyAmount.text.isNotEmpty() && mBinding.inputBuyAmount.isFocused){
                    return
                }
                // Clearing the buy field re-enters the buy watcher. That watcher returns early
                // when the sell field has text and focus, so the two watchers do not clear each
                // other back and forth.
                if(mBinding.inputBuyAmount.text.isNotEmpty()) {
                    mBinding.inputBuyAmount.text?.clear()
                }
                // Restyles the form with the sell side active. It repeats the sell touch
                // listener's styling, but here it runs on every edit the guard lets through.
                mBinding.iHaveSellText.setTextColor(ContextCompat.getColor(this@CreateRateAlertActivity, R.color.primaryColor))
                mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)
                var marginBottomDp = 1
                var marginBottomPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                var marginTopPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                var params = mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, marginBottomPx, marginTopPx)
                mBinding.buyCurrencyLl.layoutParams = params
                mBinding.buyCurrencyDropDownIcon.setColorFilter(
                    ContextCompat.getColor(
                        this@CreateRateAlertActivity,
                        R.color.borderColorGray
                    ), PorterDuff.Mode.SRC_IN
                )

                mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)
                mBinding.iWantBuyText.setTextColor(
                    ContextCompat.getColor(
                        this@CreateRateAlertActivity,
                        R.color.primaryTextColor
                    )
                )
                mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)
                marginBottomDp = 1
                marginBottomPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                marginTopPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                params = mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, marginBottomPx, marginTopPx, 0)
                mBinding.sellCurrencyLl.layoutParams = params
                mBinding.sellCurrencyDropDownIcon.setColorFilter(
                    ContextCompat.getColor(
                        this@CreateRateAlertActivity,
                        R.color.primaryColor
                    ), PorterDuff.Mode.SRC_IN
                )

                mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
            }
        })

        // Mirror of the sell focus listener, with the same formatting on focus loss and hint on
        // focus gain.
        mBinding.inputBuyAmount.onFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                formatCurrencyText(mBinding.inputBuyAmount)
                mBinding.inputBuyAmount.hint = null
            } else {
                showBuySoftKeyboard()
                if(mBinding.inputBuyAmount.text.isEmpty() || mBinding.inputBuyAmount.text.toString() == ""){
                    mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
                }
            }
        }

        mBinding.inputBuyAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Mirror of the sell watcher. Its guard checks the sell field, and it clears the sell
            // amount when the buy field is edited.
            override fun afterTextChanged(editable: Editable) {
                if (mBinding.inputBuyAmount.text.isNotEmpty() && mBinding.inputBuyAmount.text.toString() != "") {
                    mBinding.inputBuyAmount.hint = null
                }else {
                    mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
                }
                if(mBinding.inputSellAmount.text.isNotEmpty() && mBinding.inputSellAmount.isFocused){
                    return
                }
                // Clearing the sell field triggers the sell watcher, which returns early while the
                // buy field has text and focus.
                if(mBinding.inputSellAmount.text.isNotEmpty()) {
                    mBinding.inputSellAmount.text?.clear()
                }
                mBinding.iHaveSellText.setTextColor(ContextCompat.getColor(this@CreateRateAlertActivity, R.color.primaryTextColor))
                mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)
                var marginBottomDp = 1
                var marginBottomPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                var marginTopPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                var params = mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, marginBottomPx, marginTopPx, 0)
                mBinding.sellCurrencyLl.layoutParams = params
                mBinding.sellCurrencyDropDownIcon.setColorFilter(
                    ContextCompat.getColor(
                        this@CreateRateAlertActivity,
                        R.color.borderColorGray
                    ), PorterDuff.Mode.SRC_IN
                )

                mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)
                mBinding.iWantBuyText.setTextColor(
                    ContextCompat.getColor(
                        this@CreateRateAlertActivity,
                        R.color.primaryColor
                    )
                )
                mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)
                mBinding.buyCurrencyDropDownIcon.setColorFilter(
                    ContextCompat.getColor(
                        this@CreateRateAlertActivity,
                        R.color.primaryColor
                    ), PorterDuff.Mode.SRC_IN
                )
                mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)
                marginBottomDp = 1
                marginBottomPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                marginTopPx = (marginBottomDp * resources.displayMetrics.density).toInt()
                params = mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, marginBottomPx, marginTopPx)
                mBinding.buyCurrencyLl.layoutParams = params
            }
        })
    }

    /**
     * The three request codes are checked one after another. A RESULT_OK from the quote screen is
     * passed up with setResult and this screen finishes. Results that are not OK are ignored for
     * all three codes.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CREATE_MARKET_ORDER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // A new sell currency can leave the buy currency without a valid pair, so the buy side is
        // checked against the new sell's list. With pairs {"EUR": ["GBP"], "USD": ["EUR"]} and a
        // switch to USD, buy "GBP" is not allowed and becomes "EUR". The sell icon is redrawn in
        // every case.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            val selectedCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
            this.sellCurrency = selectedCurrency?.code ?: "EUR"
            mBinding.textViewCurrency.text =  this.sellCurrency
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairs =  if(actionType == "createMinimumRateRateAlert"){
                mViewModel.currenciesPairsData.value?.currencyPairs
            }else {
                mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
            }
            // Keep the buy currency only if it can still be paired with the new sell currency
            if (currencyPairs != null && supportedCurrencies != null) {
                val supportedCurrenciesList = setReceiveCurrencies(currencyPairs,supportedCurrencies,sellCurrency)
                val isSupported = supportedCurrenciesList.any { it.code == buyCurrency }
                if (!isSupported) {
                    // "GBP" is used only when the new sell currency has no entry or no supported
                    // buy currencies.
                    val newCurrency = supportedCurrenciesList.firstOrNull()?.code ?: "GBP"
                    this.buyCurrency = newCurrency
                    mBinding.textViewBuyCurrency.text = this.buyCurrency
                    var drawable = getResources()
                    var currencyImage = (getCurrencyImage(this.buyCurrency) as BitmapDrawable)
                    var bitmap = Bitmap.createScaledBitmap(currencyImage.bitmap, 46, 32, true)
                    var drawableResult = BitmapDrawable(drawable, bitmap)
                    val baseLayerDrawable = ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
                    val layerDrawableWithBorder = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(drawableResult, baseLayerDrawable)
                    mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawableWithBorder, null, null, null)
                }
            }
            var drawable = getResources()
            var currencyImage = (getCurrencyImage(this.sellCurrency) as BitmapDrawable)
            var bitmap = Bitmap.createScaledBitmap(currencyImage.bitmap, 46, 32, true)
            var drawableResult = BitmapDrawable(drawable, bitmap)
            val baseLayerDrawable = ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawableWithBorder = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(drawableResult, baseLayerDrawable)
            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawableWithBorder, null, null, null)
        }
        // The buy picker only offers currencies paired with the current sell, so a real selection
        // normally passes the check. A result without a currency falls back to "GBP", which the
        // check may then replace with the first allowed code. The buy icon is redrawn after the
        // check in every case.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            val selectedCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
            this.buyCurrency =  selectedCurrency?.code ?: "GBP"
            mBinding.textViewBuyCurrency.text =  this.buyCurrency
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairs =  if(actionType == "createMinimumRateRateAlert"){
                mViewModel.currenciesPairsData.value?.currencyPairs
            }else {
                mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
            }
            if (currencyPairs != null && supportedCurrencies != null) {
                val supportedCurrenciesList = setReceiveCurrencies(currencyPairs,supportedCurrencies,sellCurrency)
                val isSupported = supportedCurrenciesList.any { it.code == buyCurrency }
                if (!isSupported) {
                    val newCurrency = supportedCurrenciesList.firstOrNull()?.code ?: "GBP"
                    this.buyCurrency = newCurrency
                    mBinding.textViewBuyCurrency.text = this.buyCurrency
                    var drawable = getResources()
                    var currencyImage = (getCurrencyImage(this.buyCurrency) as BitmapDrawable)
                    var bitmap = Bitmap.createScaledBitmap(currencyImage.bitmap, 46, 32, true)
                    var drawableResult = BitmapDrawable(drawable, bitmap)
                    val baseLayerDrawable = ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
                    val layerDrawableWithBorder = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(drawableResult, baseLayerDrawable)
                    mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawableWithBorder, null, null, null)
                }
            }
            var drawable = getResources()
            var currencyImage = (getCurrencyImage(this.buyCurrency) as BitmapDrawable)
            var bitmap = Bitmap.createScaledBitmap(currencyImage.bitmap, 46, 32, true)
            var drawableResult = BitmapDrawable(drawable, bitmap)
            val baseLayerDrawable = ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawableWithBorder = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(drawableResult, baseLayerDrawable)
            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawableWithBorder, null, null, null)
        }
    }

    /**
     * The body is read through a peek, so it can be parsed again. A missing key read with
     * getString or getJSONObject throws, and the catch below turns that into all-null messages.
     * Only the first entry of each field array is used.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse : ResponseBody): TransferErrorMessages {
        try {
            val errorBody = errorResponse.source().peek().readUtf8()
            val errorJson = JSONObject(errorBody)
            // A body with no "error" object gets an empty one, so it skips field_codes and yields
            // all-null messages.
            val errorObject = if (errorJson.has("error")) {
                errorJson.getJSONObject("error")
            } else {
                JSONObject()
            }

            if(errorObject.has("field_codes")){
                val fieldCodes = errorObject.getJSONObject("field_codes")

                // Each takeIf chain returns null when the key is missing or its array is empty.
                // For example, {"amount": []} yields a null amountError and does not throw.
                val amountError = fieldCodes.takeIf { it.has("amount") }
                    ?.getJSONArray("amount")
                    ?.takeIf { it.length() > 0 }
                    ?.getJSONObject(0)
                    ?.getString("message")
                val underLimit = fieldCodes.takeIf { it.has("under_limit") }
                    ?.getJSONArray("under_limit")
                    ?.takeIf { it.length() > 0 }
                    ?.getJSONObject(0)
                    ?.getString("message")
                val sellCurrencyError = fieldCodes.takeIf { it.has("sell_currency") }
                    ?.getJSONArray("sell_currency")
                    ?.takeIf { it.length() > 0 }
                    ?.getJSONObject(0)
                    ?.getString("message")

                val reason = fieldCodes.takeIf { it.has("reason") }
                    ?.getJSONArray("reason")
                    ?.takeIf { it.length() > 0 }
                    ?.getJSONObject(0)
                    ?.getString("message")

                var errorMessage: String? = null
                var message: String? = null
                var dateString: String? = null
                // The error, message and compare_value keys are all read with getString, so if any
                // is missing in the first delivery_date entry, the catch block makes the whole
                // result all-null.
                if (fieldCodes.has("delivery_date") ) {
                    val deliveryDateArray = fieldCodes.getJSONArray("delivery_date")
                    if (deliveryDateArray.length() > 0) {
                        val deliveryDate = deliveryDateArray.getJSONObject(0)
                        errorMessage = deliveryDate.getString("error")
                        message = deliveryDate.getString("message")
                        dateString = deliveryDate.getString("compare_value")
                    }
                }

                var baseError: String? = null

                if (fieldCodes.has("base") ) {
                   val baseArray = fieldCodes.getJSONArray("base")
                    if (baseArray.length() > 0) {
                        baseError = baseArray.getJSONObject(0).getString("message")
                    }
                }

                // sell_currency messages are returned as currenciesError, which the errorDataPost
                // observer shows after amount, under_limit and base.
                return TransferErrorMessages(
                    amountError = amountError,
                    underLimit = underLimit,
                    currenciesError = sellCurrencyError,
                    reasonError = reason,
                    deliveryDateError = errorMessage,
                    deliveryDateErrorMessage = message,
                    compareValue = dateString,
                    baseError = baseError,
                )
            }else {
                return TransferErrorMessages(
                    amountError = null,
                    underLimit = null,
                    currenciesError = null,
                    reasonError = null,
                    deliveryDateError = null,
                    deliveryDateErrorMessage = null,
                    compareValue = null,
                    baseError = null
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return TransferErrorMessages(
            amountError = null,
            underLimit = null,
            currenciesError = null,
            reasonError = null,
            deliveryDateError = null,
            deliveryDateErrorMessage = null,
            compareValue = null,
            baseError = null
        )
    }

    /**
     * SHOW_IMPLICIT is a request the input method may ignore. Nothing here waits for the keyboard
     * to appear.
     */
    private fun showSellSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.inputSellAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showBuySoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.inputBuyAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Commas are removed before parsing, so already-formatted text can be formatted again. For
     * example, "50,000" becomes "50,000.00". DecimalFormat's default rounding is HALF_EVEN, so
     * "0.125" is shown as "0.12", while parseAmountStringToFormattedString would give "0.13".
     * Empty text or "." throws NumberFormatException and leaves the field unchanged.
     */
    private fun formatCurrencyText(editText: EditText) {
        val decimalFormat = DecimalFormat("#,##0.00")

        try {
            val currentText = editText.text.toString()
            val withoutCommas = currentText.replace(",", "")
            val amount = withoutCommas.toDouble()
            val formattedText = decimalFormat.format(amount)

            // setText fires the field's TextWatcher, which can clear the other field and restyle
            // the form. setSelection moves the cursor to the end of the new text.
            editText.setText(formattedText)
            editText.setSelection(formattedText.length)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The focused view is captured before focus is cleared, because its window token is needed
        // to hide the keyboard. Clearing focus fires the focus listeners, which format both
        // amounts.
        val view = currentFocus

        mBinding.inputSellAmount.clearFocus()
        mBinding.inputBuyAmount.clearFocus()

        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Falls back to the generic "flag" drawable when no currency-specific image exists
    private fun getCurrencyImage(currencyCode: String): Drawable?{

        // Builds a drawable name from the lower-cased code, so "USD" looks up "currency_usd".
        // getIdentifier returns 0 when no such drawable exists.
        var currencyImage: Drawable? = null
        val imageName = "currency_" + currencyCode.lowercase(Locale.ROOT)

        val resourceIdWithName = resources.getIdentifier(imageName, "drawable", packageName)

        currencyImage = if (resourceIdWithName != 0) {
            ResourcesCompat.getDrawable(resources, resourceIdWithName, null)!!
        } else {

            val flag = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources,flag, null)!!
        }
        return currencyImage
    }

    private fun showNoInternetView(){
        // Hides the form and the maintenance view before showing the no-internet view, so only one
        // of the three is visible.
        mBinding.createRateAlertScreen.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Same visibility swap as showNoInternetView, but with the maintenance view visible.
     */
    private fun showUnderMaintenanceView(){
        mBinding.createRateAlertScreen.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Non-cancelable dialog. Retry refires the full load batch when online, or shows the
     * no-internet view when offline. Cancel closes this activity.
     */
    private fun showServerError() {
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getUser()
                    mViewModel.getDashboardMobile()
                    mViewModel.getSupportedCurrencies()
                    if (actionType == "createMinimumRateRateAlert") {
                        mViewModel.getCurrenciesPairs()
                    } else {
                        mViewModel.getRsiCurrenciesPairs()
                    }
                    mViewModel.getCurrenciesHolidays()
                } else {
                    showNoInternetView()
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
     * Keeps supported currencies whose code is a key of the pairs map, in the supported list's
     * order. With keys {"EUR", "USD"} and supported [GBP, USD, EUR], the result is [USD, EUR].
     * Keys with no matching supported item are dropped.
     */
    private fun getSupportedSellCurrencies(
        currencyPairs: Map<String, List<String>>,
        supportedCurrencies: List<CurrencyItem>
    ): List<CurrencyItem> {
        val validCurrencyCodes = currencyPairs.keys.toList()
        return supportedCurrencies.filter { currency ->
            currency.code in validCurrencyCodes
        }
    }

    /**
     * Returns the supported currencies listed under the given sell code. An unknown sell code
     * gives an empty list, which makes onActivityResult fall back to "GBP".
     */
    private fun setReceiveCurrencies(
        currencyPairs: Map<String, List<String>>,
        supportedCurrencies: List<CurrencyItem>,
        selectedSellCurrency: String
    ): List<CurrencyItem> {
        val buyCurrencies = currencyPairs[selectedSellCurrency] ?: emptyList()
        return supportedCurrencies.filter { currency ->
            currency.code in buyCurrencies
        }
    }
}
