/*
 * Runs the screen where a user sets up a market-order quote request: picking a sell and a buy
 * currency, entering one amount, choosing spot or forward delivery and giving a reason. onCreate
 * forces the en-US locale, builds the bindings and view model, starts loading user, currency, pair
 * and holiday data (or shows the offline view), then installs observers and listeners. actionType
 * decides throughout whether the regular or the RSI pair data and quote call are used. Observers
 * fill in the default currency pair and switch between loading, maintenance, offline and error
 * states. Currency choices return from the selection screen through onActivityResult. submitForm
 * validates the form, builds a QuoteRateAlertsBody and opens the quote screen; if that screen
 * reports success, this one also finishes with RESULT_OK.
 */
package com.garneria.android.view

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.DecimalDigitsInputFilter
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.RsiCurrencyPairData
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModelFactory
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.garneria.android.data.CurrencyItem
import helpers.CurrencyIconBaseLayerHelper
import android.app.AlertDialog
import android.content.res.Resources
import android.graphics.PorterDuff
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.os.Handler
import android.os.Looper
import androidx.core.content.res.ResourcesCompat
import android.view.inputmethod.InputMethodManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import android.graphics.drawable.Drawable
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.TransferErrorMessages
import com.garneria.android.utils.AuthToken
import com.google.firebase.messaging.FirebaseMessaging
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.TimeZone

/**
 * Used by convertToISO8601 for delivery dates in the request body; XXX writes the zone offset with
 * a colon, or Z when the offset is zero, so a London date prints +01:00 in summer and Z in winter.
 */
private const val API_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

/**
 * Shared state lives in the fields below and is written by the observers, onActivityResult, the
 * listeners and the date picker; sellCurrency and buyCurrency are read at click and submit time
 * rather than passed around.
 */
class CreateMarketOrderActivity : BaseAuthActivity() {

    /**
     * Read once from the launching intent; only the exact value createMinimumRateMarketOrder
     * selects the regular pair data, the deliveryDates minimum and quoteRateAlert, while any other
     * value, null included, takes the RSI path.
     */
    private var actionType: String? = null
    /**
     * Assigned inside the lifecycleScope launch in onCreate; lifecycleScope dispatches on
     * Dispatchers.Main.immediate, so on the main thread that block runs before launch returns and
     * setupObservers can use this field right after.
     */
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    /* Binding to an activity's layout. */
    private lateinit var mBinding: ActivityCreateMarketOrderBinding
    /**
     * Bound to the same root as mBinding, so the loading overlay is part of this layout; the
     * isLoading and isLoadingPost observers both toggle it.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Its reconnect layout is shown for two seconds whenever a retry finds no network.
     */
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Set by the first validateForm call; from then on, switching tabs re-runs validation so the
     * error messages follow the active tab.
     */
    private var isValidateCalled: Boolean = false
    /**
     * Null until user data arrives, then true when any trade permission entry equals admin.
     */
    private var hasTradeAdminPermission: Boolean? = null
    /* Keeps track a prefilled selected sell currency and a receive currency. */
    private var buyCurrency: String = "GBP"
    /**
     * Replaced by the default pair's sell code or by the currency picked on the selection screen;
     * the receive list offered for the buy picker is filtered by this value.
     */
    private var sellCurrency: String = "EUR"
    /**
     * Only spotContract and forwardContract are ever assigned; forwardContract makes a delivery
     * date required and sends it, spotContract sends an empty delivery_date.
     */
    private var activeTab: String = "spotContract"  // Default active tab
    private lateinit var permissions: Permissions
    /**
     * Request code for the quote screen; it differs from 112 and 113, the sell and buy selection
     * codes, so onActivityResult can tell the three results apart.
     */
    private val CREATE_MARKET_ORDER_REQUEST_CODE = 101
    /**
     * Cached by the currenciesPairsData observer; together with rsiCurrencyPairData it tells the
     * date buttons that pair data has loaded, and it supplies deliveryDates for the picker's
     * minimum date.
     */
    private var currencyPairsData: CurrencyPairData? = null
    /**
     * Cached by the RSI pair observer; it is read only as a readiness check by the date buttons.
     */
    private var rsiCurrencyPairData: RsiCurrencyPairData? = null
    /**
     * Null until a date is picked; the picker callback stores the mutated initial Calendar here,
     * which keeps the time of day from when that Calendar was created.
     */
    private var selectedDate: Calendar? = null
    /**
     * Starts true so the first broadcast that finds a connection can restore the main view if the
     * offline view is showing; every broadcast then records the current state here.
     */
    private var wasNoInternet = true


    /**
     * Reacts to connectivity broadcasts but reloads only on a change from offline to online while
     * the offline view is visible, so broadcasts received while already connected trigger no
     * reload.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@CreateMarketOrderActivity)
            val currentlyNoInternet = !isNetworkAvailable
            // Example: offline view shown and wasNoInternet true; a broadcast with the network
            // back passes all three tests, restores the main view and reloads. The next broadcast
            // sees wasNoInternet false and does nothing.
            if (wasNoInternet && !currentlyNoInternet && mBinding.noInternetView.isVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // Reload the screen data once the connection is back
                with(mViewModel) {
                    getUser()
                    getDashboardMobile()
                    getSupportedCurrencies()
                    // Loads the same pair set onCreate chose, so the default sell and buy
                    // currencies come from the matching source.
                    if (actionType == "createMinimumRateMarketOrder") {
                        getCurrenciesPairs()
                    } else {
                        getRsiCurrenciesPairs()
                    }
                    getCurrenciesHolidays()
                }
            }
            // Updated on every broadcast, even when nothing is reloaded, so the next broadcast
            // compares against this state.
            wasNoInternet = currentlyNoInternet
        }
    }



    /**
     * Registering here and unregistering in onStop keeps the receiver active only while the screen
     * is visible; the two calls must stay paired, because unregistering a receiver that is not
     * registered throws.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }


    /**
     * The listener and observer setup at the end must come after mViewModel is assigned in the
     * launch block; the data load itself only starts when the network check passes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreateMarketOrderBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Read before any loading so that every later branch on actionType sees the final value.
        actionType = intent.getStringExtra("actionType")

        // Forcing en-US as the default makes DecimalFormat in formatCurrencyText group with commas
        // and use a dot, matching the comma stripping there, and fixes the default locale used by
        // the SimpleDateFormat in convertToISO8601.
        val desiredLocale = Locale("en", "US")
        Locale.setDefault(desiredLocale)

        // Applies the same locale to this activity's resources, so resources loaded through them
        // follow en-US as well.
        val config = resources.configuration
        config.setLocale(desiredLocale)
        resources.updateConfiguration(config, resources.displayMetrics)

        // Touching empty screen space hides the keyboard and clears focus from the inputs, which
        // fires the amount fields' focus listeners and formats their text; returning false leaves
        // the touch to normal handling.
        mBinding.createMarketOrderScreen.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the dark or light animation asset to match the system theme.
        val animationFileName = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFileName)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = ValueAnimator.INFINITE
        // The animation keeps running but stays hidden until isLoading or isLoadingPost reports
        // true.
        overlayBinding.loadingAnimation.visibility = View.GONE


        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = ValueAnimator.INFINITE
        // Hidden until a retry fails to find a network.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // The factory receives new repository instances built on the application context; the
        // viewModels delegate is lazy, so the view model is created on first access inside the
        // launch block.
        val viewModel: CreateMarketOrderFragmentViewModel by viewModels {
            CreateMarketOrderFragmentViewModelFactory(
                CurrencyRepository(application),
                MarketOrdersRepository(application),
                DashboardRepository(application),
                UserRepository(application),
                ConfigurationRepository(application)
            )
        }

        // Without a network nothing is requested and the offline view is shown; the Try Again
        // button or the connectivity receiver starts the load later.
        lifecycleScope.launch {
            mViewModel = viewModel
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@CreateMarketOrderActivity)){
                with(mViewModel) {
                    getUser()
                    getDashboardMobile()
                    getSupportedCurrencies()
                    // Minimum-rate orders load the regular currency pairs, RSI orders the RSI
                    // pairs.
                    if (actionType == "createMinimumRateMarketOrder") {
                        getCurrenciesPairs()
                    } else {
                        getRsiCurrenciesPairs()
                    }
                    // Holiday data feeds the disabled days in showDatePicker, and the date buttons
                    // do nothing until it has loaded.
                    getCurrenciesHolidays()
                }
            }else{
                showNoInternetView()
            }
        }

//limit amount inputs to two decimal digits
        val filter = DecimalDigitsInputFilter(2)
        // The tint is set once here, independent of the enabled state the observers toggle later.
        mBinding.buttonShowDatePicker.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.selectDateBtn))

        // One filter instance is shared by both amount fields; assigning the array replaces any
        // filters the views already had.
        mBinding.inputBuyAmount.filters = arrayOf(filter)
        mBinding.inputSellAmount.filters = arrayOf(filter)


        // Order matters: the observers dereference mViewModel, which was set synchronously above,
        // and the listeners read view-model values only when triggered.
        setupObservers()
        clickListenersSetup()
        setFocusListeners()
        setupNumberInputs()
    }

    /**
     * Handles three results: 112 brings back a new sell currency, 113 a new buy currency, and
     * CREATE_MARKET_ORDER_REQUEST_CODE a finished quote; any other code or a non-OK result changes
     * nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 112 && resultCode == RESULT_OK) {
            // Retrieving the data from the selection screen.
            sellCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")?.code ?: "EUR"
            // Setting the value for the sell currency.
            mBinding.textViewCurrency.text = sellCurrency
            // Both the supported list and the pair map must already be loaded; otherwise the buy
            // currency is left as it is and only the sell icon below is refreshed.
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairs = if (actionType == "createMinimumRateMarketOrder") {
                mViewModel.currenciesPairsData.value?.currencyPairs
            } else {
                mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
            }
            if (currencyPairs != null && supportedCurrencies != null) {
                // Recomputes what can be bought with the new sell currency. Example: pairs EUR to
                // [USD, GBP] with buy currently JPY; JPY is missing, so buy becomes the first
                // match in supported-currency order, USD if the supported list names USD before
                // GBP.
                val buyCurrencyItems = setReceiveCurrencies(currencyPairs, supportedCurrencies, sellCurrency)
                val isBuyCurrencySupported = buyCurrencyItems.any { it.code == buyCurrency }
                if (!isBuyCurrencySupported) {
                    // When the receive list is empty the code falls back to GBP.
                    buyCurrency = buyCurrencyItems.firstOrNull()?.code ?: "GBP"
                    mBinding.textViewBuyCurrency.text = buyCurrency
                    val resources = resources
                    // getCurrencyImage must return a bitmap drawable for this cast; the icon is
                    // scaled to 46 by 32 pixels and layered over the transfer_currency_base
                    // drawable, as every currency icon on this screen is.
                    val drawable =
                        getCurrencyImage(buyCurrency) as BitmapDrawable
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(drawable.bitmap, 46, 32, true)
                    val resizedDrawable =
                        BitmapDrawable(resources, scaledBitmap)
                    val baseDrawable = ContextCompat.getDrawable(
                        this,
                        R.drawable.transfer_currency_base
                    )!!
                    val layerDrawable =
                        CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                            resizedDrawable,
                            baseDrawable
                        )
                    mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                        layerDrawable,
                        null,
                        null,
                        null
                    )
                }
            }
            // The sell icon is refreshed in every case, whether or not the buy currency changed
            // above.
            val resources = resources
            val drawable = getCurrencyImage(sellCurrency) as BitmapDrawable
            val scaledBitmap = Bitmap.createScaledBitmap(drawable.bitmap, 46, 32, true)
            val resizedDrawable = BitmapDrawable(resources, scaledBitmap)
            val baseDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.transfer_currency_base
            )!!
            val layerDrawable = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                resizedDrawable,
                baseDrawable
            )
            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable,
                null,
                null,
                null
            )
        }

        if (requestCode == 113 && resultCode == RESULT_OK) {
            // Retrieving the data from the selection screen.
            buyCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")?.code ?: "GBP"
            // Setting the value for the receive currency.
            mBinding.textViewBuyCurrency.text = buyCurrency
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairs = if (actionType == "createMinimumRateMarketOrder") {
                mViewModel.currenciesPairsData.value?.currencyPairs
            } else {
                mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
            }
            // Repeats the sell branch's rule, so a buy code outside the current sell currency's
            // receive list is replaced by the first allowed one.
            if (currencyPairs != null && supportedCurrencies != null) {
                val buyCurrencyItems = setReceiveCurrencies(currencyPairs, supportedCurrencies, sellCurrency)
                val isBuyCurrencySupported = buyCurrencyItems.any { it.code == buyCurrency }
                if (!isBuyCurrencySupported) {
                    buyCurrency = buyCurrencyItems.firstOrNull()?.code ?: "GBP"
                    mBinding.textViewBuyCurrency.text = buyCurrency
                    val resources = resources
                    val drawable =
                        getCurrencyImage(buyCurrency) as BitmapDrawable
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(drawable.bitmap, 46, 32, true)
                    val resizedDrawable =
                        BitmapDrawable(resources, scaledBitmap)
                    val baseDrawable = ContextCompat.getDrawable(
                        this,
                        R.drawable.transfer_currency_base
                    )!!
                    val layerDrawable =
                        CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                            resizedDrawable,
                            baseDrawable
                        )
                    mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                        layerDrawable,
                        null,
                        null,
                        null
                    )
                }
            }
            // Draws the icon for the final buyCurrency; when the check above replaced it, the same
            // icon is built a second time.
            val resources = resources
            val drawable = getCurrencyImage(buyCurrency) as BitmapDrawable
            val scaledBitmap = Bitmap.createScaledBitmap(drawable.bitmap, 46, 32, true)
            val resizedDrawable = BitmapDrawable(resources, scaledBitmap)
            val baseDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.transfer_currency_base
            )!!
            val layerDrawable = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                resizedDrawable,
                baseDrawable
            )
            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable,
                null,
                null,
                null
            )
        }

        // The quote screen reporting success ends this screen too and passes RESULT_OK back to the
        // activity that started it.
        if (requestCode == CREATE_MARKET_ORDER_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Every observer is bound to this activity's lifecycle, so updates arrive on the main thread
     * only while it is at least started, and stop once it is destroyed.
     */
    private fun setupObservers() {
        // Besides showing the overlay, this disables both date buttons while data loads and
        // enables them again afterwards.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )

                // Disable interactions
                mBinding.root.isClickable = false
                mBinding.buttonShowDatePickerLl.isEnabled = false
                mBinding.buttonShowDatePicker.isEnabled = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )

                // Enable interactions
                mBinding.root.isClickable = true
                mBinding.buttonShowDatePickerLl.isEnabled = true
                mBinding.buttonShowDatePicker.isEnabled = true
            }
        }

        // Only these four exact strings change the screen; any other message is ignored here.
        mViewModel.errorMessage.observe(this) { error ->
            when (error) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        // Observed with an empty body; the click listeners and onActivityResult read the value
        // straight from the view model.
        mViewModel.supportedCurrenciesData.observe(this) { }

        // Fires for RSI orders: a null value is skipped, otherwise the default pair becomes the
        // selected sell and buy currencies with their icons, and the date buttons are enabled.
        mViewModel.rsiCurrenciesPairsData.observe(this) { rsiCurrencyPairData ->
            rsiCurrencyPairData ?: return@observe
            // Caching the value satisfies the pair-data part of the date buttons' click guard.
            this.rsiCurrencyPairData = rsiCurrencyPairData

            sellCurrency = rsiCurrencyPairData.defaultPair.sellCurrency
            mBinding.textViewCurrency.text = sellCurrency

            val resources: Resources = resources
            val currencyIcon = getCurrencyImage(sellCurrency)
            val scaledCurrencyIconBitmap = Bitmap.createScaledBitmap(
                (currencyIcon as BitmapDrawable).bitmap,
                46, 32, true
            )
            val scaledCurrencyIcon = BitmapDrawable(resources, scaledCurrencyIconBitmap)

            val currencyBase =
                ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawable =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledCurrencyIcon, currencyBase)

            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable,
                null,
                null,
                null
            )

            // The buy side is built exactly like the sell side above, from the default pair's buy
            // code.
            buyCurrency = rsiCurrencyPairData.defaultPair.buyCurrency
            mBinding.textViewBuyCurrency.text = buyCurrency

            val resources1: Resources = resources
            val currencyIcon1 = getCurrencyImage(buyCurrency)
            val scaledCurrencyIconBitmap1 = Bitmap.createScaledBitmap(
                (currencyIcon1 as BitmapDrawable).bitmap,
                46, 32, true
            )
            val scaledCurrencyIcon1 = BitmapDrawable(resources1, scaledCurrencyIconBitmap1)

            val currencyBase1 =
                ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawable1 =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledCurrencyIcon1, currencyBase1)

            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable1,
                null,
                null,
                null
            )

            // Enabled here as well, since pair data is one of the conditions the date buttons
            // check.
            mBinding.buttonShowDatePickerLl.isEnabled = true
            mBinding.buttonShowDatePicker.isEnabled = true
        }

        // Same as the RSI observer but for minimum-rate orders: null is skipped, the default pair
        // sets both currencies and icons, and the date buttons are enabled.
        mViewModel.currenciesPairsData.observe(this) { currencyPairData ->
            currencyPairData ?: return@observe
            // Also kept for deliveryDates, which showDatePicker uses as a later minimum date for
            // minimum-rate orders.
            this.currencyPairsData = currencyPairData

            // Custom Currencies Icon

            sellCurrency = currencyPairData.defaultPair.sellCurrency
            mBinding.textViewCurrency.text = sellCurrency

            val resources: Resources = resources
            val currencyIcon = getCurrencyImage(sellCurrency)
            val scaledCurrencyIconBitmap: Bitmap = Bitmap.createScaledBitmap(
                (currencyIcon as BitmapDrawable).bitmap,
                46, 32, true
            )
            val scaledCurrencyIcon = BitmapDrawable(resources, scaledCurrencyIconBitmap)

            val currencyBase =
                ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawable =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledCurrencyIcon, currencyBase)

            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable,
                null,
                null,
                null
            )

            buyCurrency = currencyPairData.defaultPair.buyCurrency
            mBinding.textViewBuyCurrency.text = buyCurrency

            val resources1: Resources = resources
            val currencyIcon1 = getCurrencyImage(buyCurrency)
            val scaledCurrencyIconBitmap1: Bitmap = Bitmap.createScaledBitmap(
                (currencyIcon1 as BitmapDrawable).bitmap,
                46, 32, true
            )
            val scaledCurrencyIcon1 = BitmapDrawable(resources1, scaledCurrencyIconBitmap1)

            val currencyBase1 =
                ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawable1 =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledCurrencyIcon1, currencyBase1)

            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable1,
                null,
                null,
                null
            )

            mBinding.buttonShowDatePickerLl.isEnabled = true
            mBinding.buttonShowDatePicker.isEnabled = true
        }

        // Empty observer; showDatePicker and the date buttons read the holiday value directly from
        // the view model.
        mViewModel.currenciesHolidaysData.observe(this) { }

        // Overlay for the quote request; unlike isLoading it leaves the date buttons alone. Both
        // observers write the same overlay, so whichever updates last decides whether it shows.
        mViewModel.isLoadingPost.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )

                // Disable interactions
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )

                // Enable interactions
                mBinding.root.isClickable = true
            }
        }

        // Only Service Unavailable from the quote request switches to the offline view; field
        // errors come through errorDataPost instead.
        mViewModel.errorMessagePost.observe(this) { error ->
            if (!error.isNullOrBlank() && error == "Service Unavailable") {
                showNoInternetView()
            }
        }

        // A null user is skipped, which leaves the lateinit permissions field unset until a real
        // value arrives.
        mViewModel.userData.observe(this) { userData ->
            userData ?: return@observe
            permissions = userData.permissions

            hasTradeAdminPermission = permissions.trade.any { it == "admin" }
        }

        // Parses the raw error body, then either shows a generic dialog, when no field message
        // could be read and the device is online, or maps the messages onto the input fields.
        mViewModel.errorDataPost.observe(this) { errorResponse ->
            errorResponse?.let {
                val errorMessages = getErrorMessagesFromErrorResponse(it)

                // When nothing could be read but the device is offline, the else branch runs and
                // clears every field error instead of showing the dialog.
                if (
                    errorMessages.allFieldsAreNull()
                    && NetworkAvailabilityHelper.isNetworkAvailable(this)
                ) {
                    AlertDialog.Builder(this)
                        .setTitle("Something went wrong")
                        .setMessage("An error has occurred, please try again later.")
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .setCancelable(false)
                        .show()
                } else {
                    // The amount field shows one message, taken in this priority: amountError,
                    // underLimit, baseError, then currenciesError; when all are null its error is
                    // cleared.
                    if (errorMessages.amountError != null) {
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = errorMessages.amountError
                    } else if (errorMessages.underLimit != null) {
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = errorMessages.underLimit
                    } else if (errorMessages.baseError != null) {
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = errorMessages.baseError
                    } else if (errorMessages.currenciesError != null) {
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = errorMessages.currenciesError
                    } else {
                        mBinding.amountTil.error = null
                        mBinding.amountTil.isErrorEnabled = false
                    }

                    // The reason field is handled independently of the amount field, so both can
                    // show errors at once.
                    if (errorMessages.reasonError != null) {
                        mBinding.transferReasonTil.isErrorEnabled = true
                        mBinding.transferReasonTil.error = errorMessages.reasonError
                    } else {
                        mBinding.transferReasonTil.error = null
                        mBinding.transferReasonTil.isErrorEnabled = false
                    }

                    // Both delivery-date properties must be non-null for the date error to show;
                    // the displayed text comes from deliveryDateError.
                    if (
                        errorMessages.deliveryDateErrorMessage != null
                        && errorMessages.deliveryDateError != null
                    ) {
                        mBinding.selectedDateTil.isErrorEnabled = true
                        mBinding.selectedDateTil.error = errorMessages.deliveryDateError
                    } else {
                        mBinding.selectedDateTil.error = null
                        mBinding.selectedDateTil.isErrorEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Despite the name, this installs touch listeners that restyle the two amount blocks when a
     * field is tapped while the other field is empty; both listeners return false so the field
     * still takes focus and places the cursor.
     */
    private fun setFocusListeners() {

        val activity: Context = this

        //  Bottom and top views restyling, SELL amount input
        mBinding.inputSellAmount.setOnTouchListener { _, event ->

            val action = event.action
            // Only the finger lifting counts, so a tap restyles once instead of on every move
            // event.
            when (action) {
                MotionEvent.ACTION_UP ->

                    //check if the other view is empty
                    if (mBinding.inputBuyAmount.text.isEmpty()) {
                        //  TEXT COLORS
                        mBinding.iHaveSellText.setTextColor(
                            ContextCompat.getColor(
                                activity, R.color.primaryColor
                        )
                    )
                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.primaryTextColor
                    )
                )
                    //  DRAWABLES
                    //set margins
                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)
                    // One density-independent pixel converted to whole pixels, truncated: density
                    // 2.0 gives 2, 2.625 gives 2, and 0.75 gives 0.
                    var topTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    var bottomTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    val paramsBuy = mBinding.buyCurrencyLl.getLayoutParams() as ViewGroup.MarginLayoutParams
                    // setMargins takes left, top, right, bottom, so the buy block gets right and
                    // bottom margins of that size despite the variable names.
                    paramsBuy.setMargins(0, 0, topTemp, bottomTemp)
                    mBinding.buyCurrencyLl.setLayoutParams(paramsBuy)
                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            activity, R.color.borderColorGray
                    ), PorterDuff.Mode.SRC_IN);
                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)

                    // The sell block becomes the active one: rounded top-right border, top and
                    // right margins, and an accent-coloured arrow.
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)
                    topTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    bottomTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    val paramsSell =
                        mBinding.sellCurrencyLl.getLayoutParams() as ViewGroup.MarginLayoutParams
                    paramsSell.setMargins(0, topTemp, bottomTemp, 0)
                    mBinding.sellCurrencyLl.setLayoutParams(paramsSell)
                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            activity, R.color.primaryColor
                    ), PorterDuff.Mode.SRC_IN);
                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
                }
            }


            // Not consuming the event lets the EditText handle focus and cursor placement as
            // usual.
            false
        }



        //  Bottom and top views restyling, BUY amount input
        mBinding.inputBuyAmount.setOnTouchListener { _, event ->

            val action = event.action
            when (action) {
                MotionEvent.ACTION_UP ->

                    //check if the other view is empty
                    if (mBinding.inputSellAmount.text.isEmpty()) {
                        //  TEXT COLORS
                        mBinding.iHaveSellText.setTextColor(
                            ContextCompat.getColor(
                                activity, R.color.primaryTextColor
                        )
                    )
                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.primaryColor
                    )
                )

                    //  DRAWABLES
                    //set margins
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)
                    var topTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    var bottomTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    val paramsSell =
                        mBinding.sellCurrencyLl.getLayoutParams() as ViewGroup.MarginLayoutParams
                    paramsSell.setMargins(0, topTemp, bottomTemp, 0)
                    mBinding.sellCurrencyLl.setLayoutParams(paramsSell)
                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            activity, R.color.borderColorGray
                    ), PorterDuff.Mode.SRC_IN);
                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)

                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)
                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            activity, R.color.primaryColor
                    ), PorterDuff.Mode.SRC_IN);
                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)
                    topTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    bottomTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    val paramsBuy = mBinding.buyCurrencyLl.getLayoutParams() as ViewGroup.MarginLayoutParams
                    // As in the sell listener, the margins land on the right and bottom sides.
                    paramsBuy.setMargins(0, 0, topTemp, bottomTemp)

                    mBinding.buyCurrencyLl.setLayoutParams(paramsBuy)

                }
            }


            false
        }
    }

    /**
     * Formats an amount when its field loses focus, shows a hint and the keyboard when it gains
     * focus, and through text watchers empties the other field and restyles both blocks toward the
     * field being typed in.
     */
    private fun setupNumberInputs() {
        mBinding.inputSellAmount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Formatting calls setText, which runs the text watcher below for this same field.
                formatCurrencyText(mBinding.inputSellAmount)
                mBinding.inputSellAmount.hint = null
            } else {
                // Requesting the keyboard only when the field gains focus means leaving the field
                // does not reopen it.
                showSellSoftKeyboard()
                if (mBinding.inputSellAmount.text
                        .isEmpty() || mBinding.inputSellAmount.text.toString() == ""
                ) {
                    // The hint appears only while the focused field is empty; losing focus removes
                    // it above.
                    mBinding.inputSellAmount.hint = "e.g. 50,000.00"
                }
            }
        }

        mBinding.inputSellAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Keeps the hint in step with the text, because formatting and the other field's
                // watcher can change this text without a focus change.
                if (mBinding.inputSellAmount.text
                        .isEmpty() || mBinding.inputSellAmount.text.toString() == ""
                ) {
                    mBinding.inputSellAmount.hint = "e.g. 50,000.00"
                } else {
                    mBinding.inputSellAmount.hint = null
                }

                // Skips clearing when the other field has text and holds focus. This prevents a
                // loop: typing in buy clears sell, that clear re-enters this watcher, and here buy
                // is focused and non-empty, so buy is left intact.
                if (mBinding.inputBuyAmount.text.length > 0
                    && mBinding.inputBuyAmount.isFocused
                ) {
                    // do nothing
                } else {
                    // Otherwise the buy amount is emptied, so only one side carries an amount and
                    // submitForm can tell which side was meant.
                    if (mBinding.inputBuyAmount.text.length > 0) {
                        mBinding.inputBuyAmount.text?.clear()
                    }

                    // After clearing, the blocks are restyled with sell active and buy inactive,
                    // the same result as the sell touch listener.
                    mBinding.iHaveSellText.setTextColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryColor
                        )
                    )
                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)

                    // Whole-pixel size of one dp, used for the right and bottom margins of the buy
                    // block.
                    val onePx1 =
                        (1 * resources.displayMetrics.density).toInt()

                    val onePx2 =
                        (1 * resources.displayMetrics.density).toInt()

                    val params1 = mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    params1.setMargins(0, 0, onePx1, onePx2)
                    mBinding.buyCurrencyLl.layoutParams = params1


                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.borderColorGray
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)

                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryTextColor
                        )
                    )
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)

                    val onePx3 =
                        (1 * resources.displayMetrics.density).toInt()

                    val onePx4 =
                        (1 * resources.displayMetrics.density).toInt()

                    val params2 = mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    params2.setMargins(0, onePx3, onePx4, 0)
                    mBinding.sellCurrencyLl.layoutParams = params2

                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryColor
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Same behaviour as the sell field's focus listener, applied to the buy amount.
        mBinding.inputBuyAmount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                formatCurrencyText(mBinding.inputBuyAmount)
                mBinding.inputBuyAmount.hint = null
            } else {
                showBuySoftKeyboard()
                if (mBinding.inputBuyAmount.text
                        .isEmpty() || mBinding.inputBuyAmount.text.toString() == ""
                ) {
                    mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
                }
            }
        }

        mBinding.inputBuyAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                if (mBinding.inputBuyAmount.text
                        .isEmpty() || mBinding.inputBuyAmount.text.toString() == ""
                ) {
                    mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
                } else {
                    mBinding.inputBuyAmount.hint = null
                }

                // Mirror of the sell watcher: skip when sell is non-empty and focused, otherwise
                // empty sell and style buy as the active block.
                if (mBinding.inputSellAmount.text.length > 0
                    && mBinding.inputSellAmount.isFocused
                ) {
                    // do nothing
                } else {
                    if (mBinding.inputSellAmount.text.length > 0) {
                        mBinding.inputSellAmount.text?.clear()
                    }

                    mBinding.iHaveSellText.setTextColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryTextColor
                        )
                    )
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)

                    val onePx1 =
                        (1 * resources.displayMetrics.density).toInt()

                    val onePx2 =
                        (1 * resources.displayMetrics.density).toInt()

                    val params1 = mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    params1.setMargins(0, onePx1, onePx2, 0)
                    mBinding.sellCurrencyLl.layoutParams = params1

                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.borderColorGray
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)

                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryColor
                        )
                    )
                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)

                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryColor
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)

                    val onePx3 =
                        (1 * resources.displayMetrics.density).toInt()

                    val onePx4 =
                        (1 * resources.displayMetrics.density).toInt()

                    val params2 = mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams

                    params2.setMargins(0, 0, onePx3, onePx4)
                    mBinding.buyCurrencyLl.layoutParams = params2
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Wires the currency pickers, tabs, date buttons, submit, back and the two retry buttons; most
     * handlers read view-model values at click time, so they do nothing until the data has loaded.
     */
    private fun clickListenersSetup() {
        // Opens the selection screen with only currencies that can be sold; nothing happens until
        // both the supported currencies and the pair map have loaded.
        mBinding.sellCurrencyLl.setOnClickListener {
            val intent = Intent(
                this,
                CurrencySelectionActivity::class.java
            )
            val currencies: List<CurrencyItem>? = mViewModel.supportedCurrenciesData.value
            val currencyPairs: Map<String, List<String>>? =
                if (actionType == "createMinimumRateMarketOrder") {
                    mViewModel.currenciesPairsData.value?.currencyPairs
                } else {
                    mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
                }
            if (currencyPairs != null && currencies != null) {
                val supportedSellCurrencies: List<CurrencyItem> =
                    getSupportedSellCurrencies(currencyPairs, currencies)
                intent.putParcelableArrayListExtra(
                    "extra_supported_currencies",
                    ArrayList(supportedSellCurrencies)
                )
                // The result comes back to onActivityResult under code 112.
                intent.putExtra("extra_selection_type", "sell")
                startActivityForResult(intent, 112)
            }
        }

        // Offers only the currencies the current sell currency pairs with; the result returns
        // under code 113.
        mBinding.buyCurrencyLl.setOnClickListener {
            val intent = Intent(
                this,
                CurrencySelectionActivity::class.java
            )
            val currencies: List<CurrencyItem>? = mViewModel.supportedCurrenciesData.value
            val currencyPairs: Map<String, List<String>>? =
                if (actionType == "createMinimumRateMarketOrder") {
                    mViewModel.currenciesPairsData.value?.currencyPairs
                } else {
                    mViewModel.rsiCurrenciesPairsData.value?.currencyPairs
                }
            if (currencyPairs != null && currencies != null) {
                // Use setReceiveCurrencies() to filter the currencies available for "Buy"
                val receiveCurrencies = setReceiveCurrencies(currencyPairs, currencies, sellCurrency)
                intent.putParcelableArrayListExtra(
                    "extra_supported_currencies",
                    ArrayList(receiveCurrencies)
                )
                intent.putExtra("extra_selection_type", "buy")
                startActivityForResult(intent, 113)
            }
        }

        // Selecting spot hides the date button; after a validation attempt it also hides the date
        // field and re-validates, which then skips the date check.
        mBinding.tabSpotContract.setOnClickListener {
            // Set styles for the clicked tab (Spot Contract)
            mBinding.tabSpotContract.setBackgroundResource(R.drawable.active_m_o_tab_background) // Highlighted background
            mBinding.tabSpotContract.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
            mBinding.tabSpotContract.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold)) // Bold font

            mBinding.tabForwardContract.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.subTextColor
                )
            ) // Secondary text color
            mBinding.tabForwardContract.setTypeface(
                ResourcesCompat.getFont(
                    this,
                    R.font.lato_regular
                )
            ) // Regular font
            mBinding.tabForwardContract.setBackgroundResource(android.R.color.transparent)
            // Update the active tab state
            activeTab = "spotContract"
            // Update the description text (TextView)
            mBinding.createMarketOrderTabText.setText(getString(R.string.the_trade_will_be_booked_for_the_earliest_delivery_date))
            mBinding.buttonShowDatePickerLl.visibility = View.GONE
            // Before the first validation the date field's visibility is left as the layout set
            // it.
            if (isValidateCalled) {
                mBinding.selectedDateTil.visibility = View.GONE
                validateForm()
            }
        }

        // Selecting forward shows the date button and makes a delivery date required at
        // validation.
        mBinding.tabForwardContract.setOnClickListener {
            // Set styles for the clicked tab (Forward Contract)
            mBinding.tabSpotContract.setBackgroundResource(android.R.color.transparent)
            mBinding.tabForwardContract.setBackgroundResource(R.drawable.active_m_o_tab_background) // Highlighted background
            mBinding.tabForwardContract.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
            mBinding.tabForwardContract.setTypeface(ResourcesCompat.getFont(this, R.font.lato_bold)) // Bold font

            mBinding.tabSpotContract.setTextColor(ContextCompat.getColor(this, R.color.subTextColor)) // Secondary text color
            mBinding.tabSpotContract.setTypeface(ResourcesCompat.getFont(this, R.font.lato_regular)) // Regular font
            // Update the active tab state
            activeTab = "forwardContract"
            // Update the description text (TextView)
            mBinding.createMarketOrderTabText.setText(getString(R.string.the_trade_will_be_booked_for_a_particular_date_in_the_future))
            mBinding.buttonShowDatePickerLl.visibility = View.VISIBLE

            // After an earlier validation attempt the now-required date field is shown and checked
            // at once, so an empty date shows its error right on switching.
            if (isValidateCalled) {
                mBinding.selectedDateTil.visibility = View.VISIBLE
                validateForm()
            }
        }

        // Date picker click listener
        mBinding.buttonShowDatePicker.setOnClickListener {
            // Opens only once holidays and one of the two pair sets have loaded; showDatePicker
            // casts the holidays value without a null check and relies on this guard.
            if (mViewModel.currenciesHolidaysData.value != null && (currencyPairsData != null || rsiCurrencyPairData != null)) {
                showDatePicker()
            }
        }
        // Date picker click listener
        mBinding.buttonShowDatePickerLl.setOnClickListener {
            // Same guard for the enclosing layout, so tapping around the button behaves like
            // tapping the button.
            if (mViewModel.currenciesHolidaysData.value != null && (currencyPairsData != null || rsiCurrencyPairData != null)) {
                showDatePicker()
            }
        }

        // Submit click listener
        mBinding.buttonGetQuote.setOnClickListener {
            // Validation, formatting and the request all happen inside submitForm.
            submitForm()
        }

        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Try Again button click listener
        mBinding.tryAgainButton.setOnClickListener {
            // With a network, the main view returns and the same loads as onCreate run; without
            // one, the offline view stays and the reconnect layout shows for 2000 ms.
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mBinding.let {
                    val defaultAction: () -> Unit
                    mViewModel.apply {
                        getUser()
                        getDashboardMobile()
                        getSupportedCurrencies()
                        // Reload the currency pairs that belong to the current order type
                        if (actionType == "createMinimumRateMarketOrder") {
                            // A bound reference to the view-model method, chosen by actionType and
                            // called just below.
                            defaultAction = this::getCurrenciesPairs
                        } else {
                            defaultAction = this::getRsiCurrenciesPairs
                        }
                        defaultAction()
                        getCurrenciesHolidays()
                    }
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
        // Try Again For under maintenance
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            // Same as Try Again but leaving the maintenance view; without a network it switches to
            // the offline view instead.
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.let {
                    val defaultAction: () -> Unit
                    mViewModel.apply {
                        getUser()
                        getDashboardMobile()
                        getSupportedCurrencies()
                        // Reload the currency pairs that belong to the current order type
                        if (actionType == "createMinimumRateMarketOrder") {
                            defaultAction = this::getCurrenciesPairs
                        } else {
                            defaultAction = this::getRsiCurrenciesPairs
                        }
                        defaultAction()
                        getCurrenciesHolidays()
                    }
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
    }

    /**
     * The focused view is captured before the clears below, so the window token passed to the
     * input method belongs to the view that had the keyboard.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedView = currentFocus
        // Clearing focus fires the amount fields' focus listeners, which reformat their text.
        mBinding.inputSellAmount.clearFocus()
        mBinding.inputBuyAmount.clearFocus()
        mBinding.editTextTransferReason.clearFocus()
        // With nothing focused there is no token to pass, and the keyboard is left as is.
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    private fun formatCurrencyText(editText: EditText) {
        // DecimalFormat uses the default locale's symbols, which onCreate sets to en-US so the
        // commas it writes match the ones stripped below.
        val decimalFormat = DecimalFormat("#,##0.00")
        try {
            val cleanString = editText.text.toString().replace(",".toRegex(), "")
            val formattedString = decimalFormat.format(cleanString.toDouble())
            editText.setText(formattedString)
            // Places the cursor after the last character of the reformatted text.
            editText.setSelection(formattedString.length)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun showSellSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard as a non-explicit request, which the input method
        // may decline.
        imm.showSoftInput(mBinding.inputSellAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showBuySoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.inputBuyAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * A currency can be sold when it is a key of the pair map; the result keeps
     * supportedCurrencies' order. Example: pairs {EUR: [GBP, USD], GBP: [EUR]} and supported [USD,
     * EUR, GBP] give [EUR, GBP]. Keys without a supported item are dropped.
     */
    private fun getSupportedSellCurrencies(
        currencyPairs: Map<String, List<String>>,
        supportedCurrencies: List<CurrencyItem>
    ): List<CurrencyItem> {
        val allowedCodes = currencyPairs.keys.toList()
        return supportedCurrencies.filter { allowedCodes.contains(it.code) }
    }

    /**
     * Returns the supported items listed under the sell code, in supported order. With the example
     * pairs, sell EUR gives [USD, GBP], while sell USD, not a key, gives an empty list.
     */
    private fun setReceiveCurrencies(
        currencyPairs: Map<String, List<String>>,
        supportedCurrencies: List<CurrencyItem>,
        sellCurrency: String
    ): List<CurrencyItem> {
        val receiveCurrencies = currencyPairs[sellCurrency] ?: return mutableListOf()
        return supportedCurrencies.filter { receiveCurrencies.contains(it.code) }
    }

    /**
     * Each check is called before the && so that all three always run and every field shows its
     * own error; writing isValid && check() would stop at the first failure.
     */
    private fun validateForm(): Boolean {
        isValidateCalled = true
        var isValid = true

        // Validate Amount
        isValid = validateAmount() && isValid

        // Validate Selected Date if ForwardContract tab is selected
        isValid = validateSelectedDate() && isValid

        // Validate Transfer Reason
        isValid = validateTransferReason() && isValid

        return isValid
    }

    /**
     * Only one amount is needed: the check fails only when both fields are empty. Example: sell
     * 100.00 with buy empty passes.
     */
    private fun validateAmount(): Boolean {
        val sellAmount = mBinding.inputSellAmount.text.toString()
        val buyAmount = mBinding.inputBuyAmount.text.toString()

        val errorMessage =
            if (sellAmount.isNullOrEmpty() && buyAmount.isNullOrEmpty()) "This field is required" else null

        if (errorMessage != null) {
            mBinding.amountTil.isErrorEnabled = true
            mBinding.amountTil.error = errorMessage
        } else {
            mBinding.amountTil.error = null
            mBinding.amountTil.isErrorEnabled = false
        }

        return errorMessage == null
    }

    /**
     * The date is required only on the forward tab; on spot this returns true and leaves the date
     * field's error state untouched.
     */
    private fun validateSelectedDate(): Boolean {
        var errorMessage: String? = null
        var isValid = true
        if (activeTab == "forwardContract") {
            errorMessage =
                if (selectedDate == null || selectedDate.toString()?.isEmpty() == true) "This field is required" else null
            if (errorMessage != null) {
                mBinding.selectedDateTil.isErrorEnabled = true
                mBinding.selectedDateTil.error = errorMessage
            } else {
                mBinding.selectedDateTil.error = null
                mBinding.selectedDateTil.isErrorEnabled = false
            }
            if (errorMessage != null) {
                isValid = false
            }
        }
        return isValid
    }

    /**
     * Any non-empty text passes, including text made only of spaces.
     */
    private fun validateTransferReason(): Boolean {
        val transferReasonText = mBinding.editTextTransferReason.text.toString()
        val errorMessage = if (transferReasonText.isEmpty()) "This field is required" else null

        if (errorMessage != null) {
            mBinding.transferReasonTil.isErrorEnabled = true
            mBinding.transferReasonTil.error = errorMessage
        } else {
            mBinding.transferReasonTil.error = null
            mBinding.transferReasonTil.isErrorEnabled = false
        }

        return errorMessage == null
    }

    /**
     * Builds the delivery date picker: minimum a week out, or the pair's later delivery date for
     * minimum-rate orders, maximum 365 days out, with weekends and either currency's holidays
     * disabled; the pick goes to selectedDate and the button text.
     */
    private fun showDatePicker() {
        // Set the default date to today
        // The callback below stores this instance in selectedDate, so the picked date is
        // preselected the next time the picker opens.
        val initialDate = selectedDate ?: Calendar.getInstance()

        // Pass the selected date to the DatePickerDialog
        val datePickerDialog =
            DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
                // Handle the selected date here
                initialDate.set(year, monthOfYear, dayOfMonth)
                // Storing the same object means the next opening of the picker starts on this
                // date.
                selectedDate = initialDate
                // Day without padding, English short month name and four-digit year, independent
                // of the device locale.
                val sdf = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
                val formattedDate = sdf.format(selectedDate!!.time)
                mBinding.buttonShowDatePicker.text = formattedDate
                mBinding.deliverDateText.setTextColor(
                    ContextCompat.getColor(
                        this@CreateMarketOrderActivity,
                        R.color.primaryTextColor
                    )
                )
                mBinding.buttonShowDatePicker.setTextColor(
                    ContextCompat.getColor(
                        this@CreateMarketOrderActivity,
                        R.color.primaryTextColor
                    )
                )

                // Check if the selected date is more than a week from today, show the deposit notice if true
                val today = Calendar.getInstance()
                // apply mutates today, so today and aWeekFromToday are the same object, now seven
                // days ahead.
                val aWeekFromToday = today.apply { add(Calendar.DATE, 7) }
                // Example: a pick ten days out shows the deposit notice; a pick on the minimum day
                // keeps an earlier time of day than now plus seven days, so it is not after that
                // moment and the notice is hidden.
                if (selectedDate!!.after(aWeekFromToday)) {
                    mBinding.selectedDateDepositRequired.visibility = View.VISIBLE
                } else {
                    mBinding.selectedDateDepositRequired.visibility = View.GONE
                }
            }, initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DATE))

        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.primaryColor))
        val today = Calendar.getInstance()
        // From here on today holds the moment seven days ahead, because apply changed it in place;
        // the deliveryDate comparison and the disabled-day loop both start from that point.
        val aWeekFromToday = today.apply { add(Calendar.DATE, 7) }
        datePickerDialog.setMinDate(aWeekFromToday)

        val tomorrow = Calendar.getInstance()
        // apply moves tomorrow 365 days ahead, and it is also the end point of the disabled-day
        // loop.
        datePickerDialog.setMaxDate(tomorrow.apply { add(Calendar.DATE, 365) })

        if (actionType == "createMinimumRateMarketOrder") {
            val deliveryDate =
                currencyPairsData?.deliveryDates?.find {
                    it.sellCurrency == sellCurrency && it.buyCurrency == buyCurrency
                }?.deliveryDate
            if (deliveryDate != null) {
                // The delivery date is split on dashes as year, month and day; a value not in that
                // shape throws from toInt or the index access.
                val parts = deliveryDate.split("-").map { it.toInt() }
                val date = Calendar.getInstance()
                date.set(parts[0], parts[1] - 1, parts[2]) // Month is 0-based in Calendar

                // Set the deliveryDate as the min date if it's after the current min date
                if (date.after(today)) {
                    datePickerDialog.setMinDate(date)
                }
            }
        }

        // Disable weekends and bank holidays
        val disabledDates = mutableListOf<Calendar>()
        // Unchecked cast; the date button guard ensures the value is non-null before this runs.
        val currenciesHolidaysData =
            mViewModel.currenciesHolidaysData.value as Map<String, List<String>>

        // Walks each day from the week-ahead minimum to the 365-day maximum, so days before the
        // minimum, which the picker already blocks, are not examined.
        val calendar = today.clone() as Calendar
        val maxCalendar = tomorrow.clone() as Calendar

        // Each step adds Saturdays and Sundays and any day matching a sell or buy currency
        // holiday; holiday strings are parsed again for every day, so the work is roughly 358 days
        // times the holiday count.
        while (calendar.before(maxCalendar)) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                disabledDates.add(calendar.clone() as Calendar)
            }

            // A currency missing from the holiday map simply contributes no holidays.
            val sellCurrencyHolidays = currenciesHolidaysData[sellCurrency] ?: emptyList()
            for (date in sellCurrencyHolidays) {
                val parts = date.split("-").map { it.toInt() }
                val holiday = Calendar.getInstance()
                holiday.set(parts[0], parts[1] - 1, parts[2]) // Month is 0-based in Calendar
                // Compared by year and day of year, so the differing times of day do not matter.
                if (calendar.get(Calendar.YEAR) == holiday.get(Calendar.YEAR) &&
                    calendar.get(Calendar.DAY_OF_YEAR) == holiday.get(Calendar.DAY_OF_YEAR)
                ) {
                    disabledDates.add(holiday)
                }
            }

            // Buy-currency holidays are checked the same way, so a day closed for either side is
            // disabled.
            val buyCurrencyHolidays = currenciesHolidaysData[buyCurrency] ?: emptyList()
            for (date in buyCurrencyHolidays) {
                val parts = date.split("-").map { it.toInt() }
                val holiday = Calendar.getInstance()
                holiday.set(parts[0], parts[1] - 1, parts[2]) // Month is 0-based in Calendar
                if (calendar.get(Calendar.YEAR) == holiday.get(Calendar.YEAR) &&
                    calendar.get(Calendar.DAY_OF_YEAR) == holiday.get(Calendar.DAY_OF_YEAR)
                ) {
                    disabledDates.add(holiday)
                }
            }

            // Increment the clone calendar
            calendar.add(Calendar.DATE, 1)
        }

        // Disable dates that are disabled because of weekends or banks holidays
        datePickerDialog.disabledDays = disabledDates.toTypedArray()

        // Show the date picker dialog
        datePickerDialog.show(supportFragmentManager, "DatePickerDialog")
    }

    /**
     * Formats the filled amount, validates, and, if online, sends the quote request matching
     * actionType and opens the quote screen when a response arrives.
     */
    private fun submitForm() {
        // Normalise whichever amount field was filled in before validating
        if (mBinding.inputSellAmount.text.isNotEmpty() && mBinding.inputSellAmount.text.toString() != "") {
            formatCurrencyText(mBinding.inputSellAmount)
        } else if (mBinding.inputBuyAmount.text.isNotEmpty() && mBinding.inputBuyAmount.text.toString() != ""){
            formatCurrencyText(mBinding.inputBuyAmount)
        }

        // Returns before any request when a field is invalid; validateForm has already shown the
        // errors.
        if(!validateForm()) return

        if(NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            // Dropping earlier observers and clearing the value ensures a quote from a previous
            // submit does not open the quote screen again for this request.
            mViewModel.quoteRateAlertResponse.removeObservers(this)
            mViewModel.quoteRateAlertResponse.value = null
            // The side follows which field holds text, the watchers keeping only one filled; sell
            // wins if both have text, matching parseAmount.
            val paymentTypeVal = if (mBinding.inputSellAmount.text.isNotEmpty()) "sell" else "buy"
            val amountVal = parseAmount()
            // Relies on validateForm having passed, which on the forward tab guarantees
            // selectedDate is set for the !! in getFormattedDeliveryDate.
            val deliveryDateVal = getFormattedDeliveryDate()
            val reasonVal = mBinding.editTextTransferReason.text.toString()
            // market_order is false in every request built here; the same body object is also
            // passed on to the quote screen.
            val quoteRateAlertsBody = QuoteRateAlertsBody(
                    sell_currency = sellCurrency,
                    buy_currency = buyCurrency,
                    side = paymentTypeVal,
                    amount = amountVal,
                    delivery_date = deliveryDateVal,
                    market_order = false,
                    reason = reasonVal
            )
            // Minimum-rate orders use quoteRateAlert, every other actionType uses quoteRsiAlert.
            if (actionType == "createMinimumRateMarketOrder") {
                mViewModel.quoteRateAlert(quoteRateAlertsBody)
            } else {
                mViewModel.quoteRsiAlert(quoteRateAlertsBody)
            }

            // Registered after the request is sent; LiveData hands a new observer its latest
            // value, so a response that arrived first is still delivered.
            mViewModel.quoteRateAlertResponse.observe(this) {
                // The cleared value is delivered right away; wait for the actual quote
                if (it != null) {
                    val intent = Intent(this, SelectMarketOrderQuoteActivity::class.java)
                    intent.putExtra("quoteRateAlertsBody", quoteRateAlertsBody)
                    intent.putExtra("quoteRateAlertsResponse", it)
                    intent.putExtra("actionType", actionType)
                    startActivityForResult(
                        intent,
                        CREATE_MARKET_ORDER_REQUEST_CODE
                    )
                }
            }
            // Hidden after the request starts, so the keyboard does not cover the loading overlay.
            hideKeyboard()
        } else {
            showNoInternetView()
        }
    }

    /**
     * Prefers the sell field, then buy, then 0; both fields empty gives 0.00.
     */
    private fun parseAmount(): String {
        val sellAmountInput = mBinding.inputSellAmount.text.toString().trim()
        val buyAmountInput = mBinding.inputBuyAmount.text.toString().trim()
        val amountToCheck = if (sellAmountInput.isNotEmpty()) sellAmountInput else if (buyAmountInput.isNotEmpty()) buyAmountInput else "0"
        return parseAmountStringToFormattedString(amountToCheck)
    }

    /**
     * Parses en-US text and rounds half-up to two places. Example: 50,000.5 parses to 50000.5 and
     * returns 50000.50; text without a leading number throws ParseException and returns 0.00.
     */
    private fun parseAmountStringToFormattedString(amountString: String): String {
        val numberFormat = NumberFormat.getInstance(Locale("en", "US"))
        try {
            val number = numberFormat.parse(amountString)
            if (number != null) {
                // Going through the number's string form gives BigDecimal the short decimal text
                // rather than the exact binary expansion of a double before setScale rounds it.
                val bigDecimal = BigDecimal(number.toString()).setScale(2, RoundingMode.HALF_UP)
                return bigDecimal.toPlainString()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return "0.00"
    }

    private fun getFormattedDeliveryDate(): String {
        // Spot sends an empty string; forward formats selectedDate, which must be set by the time
        // this runs.
        return if (activeTab == "spotContract") "" else convertToISO8601(selectedDate!!)
    }

    private fun convertToISO8601(calendar: Calendar): String {
        val sdf = SimpleDateFormat(API_DATE_PATTERN)
        // Uses the London zone, so the written time and offset follow UK time; the time of day is
        // whatever the picked Calendar carried.
        sdf.timeZone = TimeZone.getTimeZone("Europe/London")
        return sdf.format(calendar.time)
    }

    /**
     * Looks up a drawable named currency_ plus the lowercase code, GBP giving currency_gbp;
     * getIdentifier returns 0 when none exists, and the drawable named flag is used instead.
     * Callers cast the result to BitmapDrawable, so these drawables must be bitmaps.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable {
        val imageName = "currency_" + currencyCode.lowercase(Locale.ROOT)
        val imageResId = resources.getIdentifier(imageName, "drawable", packageName)

        val drawable: Drawable

        if (imageResId != 0) {
            drawable = ResourcesCompat.getDrawable(resources, imageResId, null)!!
        } else {
            val flagImageResId = resources.getIdentifier("flag", "drawable", packageName)
            drawable = ResourcesCompat.getDrawable(resources, flagImageResId, null)!!
        }
        return drawable

    }

    /**
     * Reads the body through peek, so the ResponseBody's own source stays unconsumed, then takes
     * error.field_codes and keeps only the message of the first entry under each known key.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): TransferErrorMessages {
        try {
            val errorString = errorResponse.source().peek().readUtf8()
            val jsonObject = JSONObject(errorString)

            // A missing error or field_codes object becomes an empty one, so the messages stay
            // null instead of throwing.
            val errorObj = if (jsonObject.has("error")) jsonObject.getJSONObject("error") else JSONObject()
            val fieldCodes = if (errorObj.has("field_codes")) errorObj.getJSONObject("field_codes") else JSONObject()
            var amountErrorMessage: String? = null
            var muscatErrorMessage: String? = null
            var currencyErrorMessage: String? = null
            var reasonErrorMessage: String? = null
            var deliveryDateErrorMessage: String? = null
            var deliveryDateErrorMessageFormat: String? = null
            var deliveryDateCompareValue: String? = null
            var defaultErrorMessage: String? = null

            if (fieldCodes.has("amount")) {
                val amountArray = fieldCodes.getJSONArray("amount")
                if (amountArray.length() > 0) {
                    val firstErrorObject = amountArray.getJSONObject(0)
                    amountErrorMessage = firstErrorObject.getString("message")
                }
            }

            if (fieldCodes.has("under_limit")) {
                val amountArray = fieldCodes.getJSONArray("under_limit")
                if (amountArray.length() > 0) {
                    val firstErrorObject = amountArray.getJSONObject(0)
                    muscatErrorMessage = firstErrorObject.getString("message")
                }
            }

            if (fieldCodes.has("sell_currency")) {
                val currencyArray = fieldCodes.getJSONArray("sell_currency")
                if (currencyArray.length() > 0) {
                    val firstErrorObject = currencyArray.getJSONObject(0)
                    currencyErrorMessage = firstErrorObject.getString("message")
                }
            }

            if (fieldCodes.has("reason")) {
                val transferReasonArray = fieldCodes.getJSONArray("reason")
                if (transferReasonArray.length() > 0) {
                    val firstErrorObject = transferReasonArray.getJSONObject(0)
                    reasonErrorMessage = firstErrorObject.getString("message")
                }
            }

            // The first delivery_date entry must carry error, message and compare_value; getString
            // throws if any is missing, and the catch below then returns all nulls.
            if (fieldCodes.has("delivery_date")) {
                val deliveryDateArray = fieldCodes.getJSONArray("delivery_date")
                if (deliveryDateArray.length() > 0) {
                    val firstErrorObject = deliveryDateArray.getJSONObject(0)
                    deliveryDateErrorMessageFormat = firstErrorObject.getString("error")
                    deliveryDateErrorMessage = firstErrorObject.getString("message")
                    deliveryDateCompareValue = firstErrorObject.getString("compare_value")
                }
            }

            if (fieldCodes.has("base")) {
                val baseErrorCodeArray = fieldCodes.getJSONArray("base")
                if (baseErrorCodeArray.length() > 0) {
                    val firstErrorObject = baseErrorCodeArray.getJSONObject(0)
                    defaultErrorMessage = firstErrorObject.getString("message")
                }
            }

            return TransferErrorMessages(
                amountErrorMessage,
                muscatErrorMessage,
                currencyErrorMessage,
                reasonErrorMessage,
                deliveryDateErrorMessageFormat,
                deliveryDateErrorMessage,
                deliveryDateCompareValue,
                defaultErrorMessage
            )
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any parsing failure, such as a body that is not JSON, ends here; the observer then shows
        // the generic dialog if the device is online.
        return TransferErrorMessages(null, null, null, null, null, null, null, null)
    }

    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        // Not cancelable, so OK, which logs out, is the only way to close the dialog.
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Clears stored tokens, then deletes the Firebase messaging token; the completion listener
     * runs on success or failure alike, and starts FirstActivity in a new task that replaces the
     * existing one.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()

        }
    }

    /**
     * The three full-screen states are exclusive: this function and showUnderMaintenanceView each
     * hide the other two views.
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
     * Retry repeats the onCreate loads when online or shows the reconnect layout for 2000 ms;
     * Cancel closes the screen. The dialog cannot be dismissed any other way.
     */
    private fun showServerError() {
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    mViewModel.getUser()
                    mViewModel.getDashboardMobile()
                    mViewModel.getSupportedCurrencies()
                    // Only the currency pairs matching the current action type are reloaded.
                    val loadAlerts: () -> Unit = if (actionType == "createMinimumRateMarketOrder") mViewModel::getCurrenciesPairs else mViewModel::getRsiCurrenciesPairs
                    loadAlerts()
                    mViewModel.getCurrenciesHolidays()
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

    /* Superseded declarations from the former pieces CreateMarketOrderActivity.2-.8.kt and the
       base (kept verbatim; the typed, nullable forms above are the live ones):
    private var permissions: Permissions? = null
    private val CREATE_MARKET_ORDER_REQUEST_CODE = 999
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"
    private var isValidateCalled = false
    private var activeTab = "spotContract"  // Default active tab
    private var activeTab = "spotContract"
    private lateinit var currencyPairsData: CurrencyPairData
    private val CREATE_MARKET_ORDER_REQUEST_CODE = 0
    */
}
