/*
 * Shows a summary of a rate alert or market order prepared on earlier screens and submits it once
 * the user completes a swipe. onCreate reads the order details from Intent extras into fields and
 * prepares the loading and reconnect overlays. initializeViewModel then wires the click listeners
 * and LiveData observers and fills the summary. On swipe, actionType chooses between a rate-alert
 * body and an RSI-alert body, and the view model posts it. The observers then open the matching
 * detail screen with the returned uuid and finish with RESULT_OK, or show an error dialog and
 * reset the swipe. A connectivity receiver and a try-again button switch between the main view and
 * a no-internet view.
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
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.BrokerAccount
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.data.PostRsiAlertBody
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.RsiAlert
import com.garneria.android.databinding.ActivityConfirmationStepMarketOrdersBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.view_model.MarketOrderDetailsActivityViewModel
import com.garneria.android.view_model.MarketOrderDetailsActivityViewModelFactory
import helpers.DateFormatHelper
import helpers.FormatAmountAndCurrencyHelper
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import loaders.CreateMarketOrderSwipeButton
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * All state lives in fields that are filled once in onCreate and then read by the listeners,
 * observers and the summary setup.
 */
class ConfirmationStepMarketOrdersActivity : BaseAuthActivity() {

    private lateinit var mBinding : ActivityConfirmationStepMarketOrdersBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding : ReconnectLayoutBinding

    private lateinit var mViewModel : MarketOrderDetailsActivityViewModel

    /**
     * These values come from the launching Intent. They drive both the summary in viewSetup and
     * the request body built when the swipe completes.
     */
    private var quoteRateAlertsBody: QuoteRateAlertsBody? = null
    private var expirationDate : Calendar? = null
    private var targetRate : Double? = null
    private var actionType: String? = null
    private var selectedBroker: BrokerAccount? = null
    private var rsiAlert: RsiAlert? = null

    /**
     * Extras must be read before initializeViewModel, because viewSetup and the swipe listener
     * both depend on these fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityConfirmationStepMarketOrdersBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // A missing extra leaves this null, and viewSetup then finishes the activity without
        // filling the summary.
        quoteRateAlertsBody = intent.getParcelableExtra("quoteRateAlertsBody")

        // -1L marks an absent extra, so expirationDate stays null and no expiry text is shown.
        val expirationDateMillis = intent.getLongExtra("expirationDate", -1L)
        expirationDate = if (expirationDateMillis != -1L) {
            Calendar.getInstance().apply {
                timeInMillis = expirationDateMillis
            }
        } else null

        val targetRateString = intent.getStringExtra("targetRate")
        targetRate = targetRateString?.toDouble()

        actionType = intent.getStringExtra("actionType")

        selectedBroker = intent.getParcelableExtra("selectedBroker")

        rsiAlert = intent.getParcelableExtra("rsiAlert")

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // The dark or light Lottie asset is chosen to match the system theme.
        val lottieFileName = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation keeps playing while hidden; the isLoading observer only toggles its
        // visibility and the overlay background.
        overlayBinding.loadingAnimation.setAnimation(lottieFileName)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background keeps the overlay from dimming the screen until loading starts.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        // The reconnect layout stays hidden until a try-again tap finds no network.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()

    }

    /**
     * viewModels is lazy, so the factory lambda builds the three repositories only on first access
     * of viewModel.
     */
    private fun initializeViewModel() {
        val viewModel: MarketOrderDetailsActivityViewModel by viewModels {
            val repository = MarketOrdersRepository(application)
            val configurationRepository = ConfigurationRepository(application)
            val publicMarketRateRepository = PublicMarketRateRepository()
            MarketOrderDetailsActivityViewModelFactory(repository, configurationRepository, publicMarketRateRepository)
        }

        // lifecycleScope dispatches on Main.immediate, so when called from onCreate on the main
        // thread this assignment runs at once. setupObservers relies on that, because it reads
        // mViewModel right after.
        lifecycleScope.launch {
            mViewModel = viewModel
        }

        // Listeners and observers are registered before viewSetup, so they exist even when
        // viewSetup finishes early for a missing body.
        setupClickListeners()
        setupObservers()
        viewSetup()
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        mBinding.showTermsConButton.setOnClickListener {
            startActivity(Intent(this, ActivatedPartnersActivity::class.java))
        }

        // Booking takes two steps: the first tap swaps this button for the swipe button and
        // reveals the terms link.
        mBinding.bookButton.setOnClickListener {
            mBinding.bookButton.visibility = View.GONE
            mBinding.customBookButton.visibility = View.VISIBLE
            mBinding.showTermsConButton.visibility = View.VISIBLE
        }

        mBinding.customBookButton.setOnSwipeCompleteListener (
            object : CreateMarketOrderSwipeButton.OnSwipeCompleteListener {
                override fun onSwipeComplete() {
                    // Root clicks are blocked from the swipe onward; the isLoading observer turns
                    // them back on when loading ends.
                    mBinding.root.isClickable = false

                    if (NetworkAvailabilityHelper.isNetworkAvailable(this@ConfirmationStepMarketOrdersActivity)) {
                        // Every branch copies the quote fields and requires expirationDate through
                        // !!. The rate-alert branches also require targetRate and build
                        // PostRateAlertBody. The Moex and default branches pass targetRate as
                        // nullable and add the book-remaining flag, which is false when rsiAlert
                        // is null. market_order is false only for the two RateAlert actions.
                        when(actionType) {
                            "createMinimumRateMarketOrder"  -> {
                                // If quoteRateAlertsBody is null the let yields null and nothing
                                // is posted.
                                val rateAlertBody = quoteRateAlertsBody?.let { body ->
                                    PostRateAlertBody(
                                        sell_currency = body.sell_currency,
                                        buy_currency = body.buy_currency,
                                        side = body.side,
                                        amount = body.amount,
                                        delivery_date = body.delivery_date,
                                        market_order = true,
                                        reason = body.reason,
                                        target_rate = targetRate!!,
                                        expires_at = convertToISO8601(expirationDate!!),
                                        broker_code = selectedBroker?.code
                                    )
                                }
                                rateAlertBody?.let { mViewModel.postRateAlert(body = it) }
                            }

                            "createMoexRateMarketOrder" -> {
                             val rsiAlertBody = quoteRateAlertsBody?.let { body ->
                                    PostRsiAlertBody(
                                        sell_currency = body.sell_currency,
                                        buy_currency = body.buy_currency,
                                        side = body.side,
                                        amount = body.amount,
                                        delivery_date = body.delivery_date,
                                        market_order = true,
                                        reason = body.reason,
                                        broker_code = selectedBroker?.code,
                                        target_rate = targetRate,
                                        expires_at = convertToISO8601(expirationDate!!),
                                        book_remaining_amount_on_expiration = rsiAlert?.bookRemainingAmountOnExpiration ?: false
                                    )
                                }
                                rsiAlertBody?.let { mViewModel.postRsiAlert(body = it) }
                            }

                            "createMinimumRateRateAlert" -> {
                                val rateAlertBody = quoteRateAlertsBody?.let { body ->
                                    PostRateAlertBody(
                                        sell_currency = body.sell_currency,
                                        buy_currency = body.buy_currency,
                                        side = body.side,
                                        amount = body.amount,
                                        delivery_date = body.delivery_date,
                                        market_order = false,
                                        reason = body.reason,
                                        target_rate = targetRate!!,
                                        expires_at = convertToISO8601(expirationDate!!),
                                        broker_code = selectedBroker?.code
                                    )
                                }
                                rateAlertBody?.let { mViewModel.postRateAlert(body = it) }
                            }

                            "createMoexRateAlert" -> {
                                val rsiAlertBody = quoteRateAlertsBody?.let { body ->
                                    PostRsiAlertBody(
                                        sell_currency = body.sell_currency,
                                        buy_currency = body.buy_currency,
                                        side = body.side,
                                        amount = body.amount,
                                        delivery_date = body.delivery_date,
                                        market_order = false,
                                        reason = body.reason,
                                        broker_code = selectedBroker?.code,
                                        target_rate = targetRate,
                                        expires_at = convertToISO8601(expirationDate!!),
                                        book_remaining_amount_on_expiration = rsiAlert?.bookRemainingAmountOnExpiration ?: false
                                    )
                                }
                                rsiAlertBody?.let { mViewModel.postRsiAlert(body = it) }
                            }

                            else -> {
                                // Any other actionType, including null, posts the same RSI
                                // market-order body as createMoexRateMarketOrder.
                                val rsiAlertBody = quoteRateAlertsBody?.let { body ->
                                    PostRsiAlertBody(
                                        sell_currency = body.sell_currency,
                                        buy_currency = body.buy_currency,
                                        side = body.side,
                                        amount = body.amount,
                                        delivery_date = body.delivery_date,
                                        market_order = true,
                                        reason = body.reason,
                                        broker_code = selectedBroker?.code,
                                        target_rate = targetRate,
                                        expires_at = convertToISO8601(expirationDate!!),
                                        book_remaining_amount_on_expiration = rsiAlert?.bookRemainingAmountOnExpiration ?: false
                                    )
                                }
                                rsiAlertBody?.let { mViewModel.postRsiAlert(body = it) }
                            }
                        }
                    }
                    else {
                        // Offline, the swipe button stays completed; the connectivity receiver
                        // resets it once the network returns.
                        mBinding.noInternetView.visibility = View.VISIBLE
                        mBinding.mainView.visibility = View.GONE
                    }
                }
            }
        )

        // Re-checks connectivity on demand, either restoring the main view or flashing the
        // reconnect animation.
        mBinding.tryAgainButton.setOnClickListener {
            val networkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)

            if (networkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // The reconnect layout is hidden again after 2000 ms, whatever the network state
                // is by then.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    private fun viewSetup() {

        // A local copy allows a smart cast, which a mutable property would not get.
        val quoteRateAlertsBody = quoteRateAlertsBody

        if(quoteRateAlertsBody == null) {
            finish()
        } else {

            // Both alert actions reuse this screen with alert wording; market-order actions keep
            // the layout's default text.
            if(actionType == "createMinimumRateRateAlert" || actionType == "createMoexRateAlert") {
                mBinding.marketOrderConfirmationScreenTitle.setText(getString(R.string.rate_alert_summary))
                mBinding.bookButton.setText(getString(R.string.set_rate_alert))
            }

            mBinding.leftCurrencyCode.text = quoteRateAlertsBody.sell_currency

            // The amount is labelled in the currency the side refers to. With side "sell", sell
            // EUR and buy GBP, it is shown in EUR; any other side shows GBP.
            val amountCurrencyCode: String =
                if (quoteRateAlertsBody.side == "sell")
                    quoteRateAlertsBody.sell_currency
                else
                    quoteRateAlertsBody.buy_currency

            mBinding.marketOrderAmountTextView.text =
                FormatAmountAndCurrencyHelper.formatAmount(
                    quoteRateAlertsBody.amount,
                    amountCurrencyCode
                )
            mBinding.rightCurrencyCode.text = quoteRateAlertsBody.buy_currency

            // Each currency gets its own flag image, looked up by code.
            val sellCurrencyImage = getCurrencyImage(quoteRateAlertsBody.sell_currency)
            mBinding.countryIconImageView.setImageDrawable(sellCurrencyImage)

            val buyCurrencyImage = getCurrencyImage(quoteRateAlertsBody.buy_currency)
            mBinding.countryIconImageView1.setImageDrawable(buyCurrencyImage)

            mBinding.marketOrderStartDateTextView.text = getCurrentDateFormatted()
            // A null expirationDate makes getFormattedDate return null, which leaves the text
            // empty.
            mBinding.marketOrderExpiryDateTextView.text = getFormattedDate(expirationDate)

            // A blank delivery date hides the whole delivery row rather than showing empty text.
            if (quoteRateAlertsBody.delivery_date.isBlank()) {
                mBinding.deliveryDateView.visibility = View.GONE
            } else {
                mBinding.deliveryDateView.visibility = View.VISIBLE
                mBinding.marketOrderDeliveryDateTextView.text =
                    DateFormatHelper.formatDeliveryDate(quoteRateAlertsBody.delivery_date)
            }

            // Without an RSI alert, only the target rate is shown. String.format uses the default
            // locale, so 1.2 becomes "1.2000", or "1,2000" in locales with a comma separator.
            if (rsiAlert == null) {
                mBinding.marketOrderMinimumRateTextView.text = String.format("%.4f", targetRate)
            } else {
                // A local val shadows the property so that the later reads need no further null
                // checks.
                val rsiAlert = rsiAlert!!

                mBinding.rsiMarketOrderTargetMoView.visibility = View.VISIBLE
                // toInt truncates, so a targetRsi of 70.9 is shown as "Over 70".
                mBinding.createRsiMarketOrderTargetMoTextView.text =
                    StringBuilder("Over ")
                        .append(rsiAlert.targetRsi?.toInt().toString())
                        .toString()

                mBinding.dynamicSplitsView.visibility = View.VISIBLE
                // The label shows the number of splits, not their contents.
                mBinding.createRsiMarketOrderSplitsNumberTextView.text =
                    rsiAlert.splits?.size.toString()

                // The book-remaining row is made visible only for the RSI market order; the alert
                // variant relabels the splits row as triggers instead.
                if (actionType == "createMoexRateMarketOrder") {
                    mBinding.bookRemainingView.visibility = View.VISIBLE
                } else {
                    mBinding.dynamicSplitsTextView.text = getString(R.string.triggers)
                }

                mBinding.createRsiMarketOrderBookRemainingTextView.text =
                    if (rsiAlert.bookRemainingAmountOnExpiration == true) "On" else "Off"

                // RSI orders may have no target rate, in which case the minimum-rate row is
                // hidden.
                if (targetRate == null) {
                    mBinding.createMarketMinimumRateView.visibility = View.GONE
                } else {
                    mBinding.marketOrderMinimumRateTextView.text =
                        String.format("%.4f", targetRate)
                }
            }

            setExpirationDateText(expirationDate)

            // The payment partner row appears only when a broker was passed in.
            selectedBroker?.let {
                mBinding.paymentPartnerView.visibility = View.VISIBLE
                mBinding.marketOrderPaymentPartnerName.text = it.name
            }
        }
    }

    private fun setupObservers() {
        // While loading, the overlay dims the screen and root clicks are disabled; both revert
        // when loading ends.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.root.isClickable = true
            }
        }

        // A successful rate-alert post opens the market-order screen only for
        // createMinimumRateMarketOrder; every other action opens the alert screen. Both receive
        // the new uuid.
        mViewModel.postRateAlertResponse().observe(this) { rateAlert ->
            rateAlert?.let {
                if (actionType == "createMinimumRateMarketOrder") {
                    val intent = Intent(this, ShowRateMarketOrderActivity::class.java)
                    intent.putExtra("RATE_ALERT_UUID", it.uuid)
                    startActivity(intent)
                    // setResult is called before finish so that the caller sees RESULT_OK.
                    setResult(RESULT_OK)
                    finish()
                } else {
                    val intent = Intent(this, ShowRateAlertActivity::class.java)
                    intent.putExtra("RATE_ALERT_UUID", it.uuid)
                    startActivity(intent)
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }

        // The RSI response follows the same pattern, keyed on createMoexRateMarketOrder.
        mViewModel.postRsiAlertResponse().observe(this) { rsiAlert ->
            rsiAlert?.let {
                if (actionType == "createMoexRateMarketOrder") {
                    val intent = Intent(this, ShowRsiMarketOrderActivity::class.java)
                    intent.putExtra("RSI_ALERT_UUID", it.uuid)
                    startActivity(intent)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    val intent = Intent(this, ShowRsiAlertActivity::class.java)
                    intent.putExtra("RSI_ALERT_UUID", it.uuid)
                    startActivity(intent)
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }

        // Each error response shows a non-cancelable dialog.
        mViewModel.errorMessageData.observe(this) { errorResponse ->
            errorResponse?.let {
                val errorMessages = getErrorMessagesFromErrorResponse(it)
                // The fallback text applies only when parsing returns null, that is, when it
                // throws.
                val fullErrorMessages = errorMessages?: "Something went wrong, please try again later"

                AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(fullErrorMessages)
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .show()

                // Resetting the swipe lets the user submit again after the error.
                mBinding.customBookButton.resetButton()
            }
        }
    }

    /**
     * Always formats in English, because the surrounding sentence is fixed English text. The
     * pattern gives an unpadded day, an abbreviated month and a four-digit year.
     */
    private fun setExpirationDateText(expirationDate: Calendar?) {
        expirationDate?.let {
            val formattedDate = java.text.SimpleDateFormat(
                "d MMM yyyy",
                Locale.ENGLISH
            ).format(it.time)
            mBinding.expirationDateTextView.text =
                "We will monitor the market rate until $formattedDate. You will receive a reminder before this date with an option to extend the monitoring."
        }
    }

    /**
     * Unlike the expiration sentence, the summary dates use the device locale.
     */
    private fun getFormattedDate(calendar: Calendar?): String? {
        return calendar?.let {
            val dateFormat = java.text.SimpleDateFormat("d MMM yyyy", Locale.getDefault())
            dateFormat.format(it.time)
        }
    }

    private fun getCurrentDateFormatted(): String {
        val dateFormat = java.text.SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        return dateFormat.format(Date())
    }

    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): String? {
        return try {
            // peek reads a copy of the buffered source, so the body itself is not consumed. For
            // {"error":{"message":"Amount too low"}} the result is "Amount too low".
            val jsonObject = JSONObject(errorResponse.source().peek().readUtf8())
            val errorObject =
                if (jsonObject.has("error")) jsonObject.getJSONObject("error") else JSONObject()
            // optString returns an empty string when "message" is absent, and an absent "error"
            // object also leads here.
            errorObject.optString("message")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Registration here is paired with unregisterReceiver in onStop, so the receiver is active
     * only while the activity is visible.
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
     * Starts true, so the first broadcast after registering can restore the main view if the
     * network is already back.
     */
    private var wasNoInternet = true

    // Restores the main view once the connection comes back while the no-internet page is shown
    private val networkChangeReceiver = object : BroadcastReceiver() {
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive also fires right after
        // registration with the current state.
        override fun onReceive(context: Context, intent: Intent) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ConfirmationStepMarketOrdersActivity)
            val isNoInternetNow = !isNetworkAvailable
            val isShowingNoInternetPage = mBinding.noInternetView.visibility == View.VISIBLE

            // The main view is restored only on an offline-to-online change while the no-internet
            // page is showing; the swipe button is reset so the user can retry.
            if (wasNoInternet && !isNoInternetNow && isShowingNoInternetPage) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mBinding.customBookButton.resetButton()
            }

            // The current state is remembered so that the next broadcast can detect the change.
            wasNoInternet = isNoInternetNow
        }
    }

    /**
     * A code of "USD" looks up the drawable currency_usd. Locale.ROOT keeps the lowercasing
     * independent of the device language.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceId = resources.getIdentifier(
            "currency_${currencyCode.lowercase(Locale.ROOT)}",
            "drawable",
            packageName
        )

        // getIdentifier returns 0 when no such drawable exists, and the generic "flag" drawable is
        // used instead.
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val defaultResourceId = resources.getIdentifier(
                "flag",
                "drawable",
                packageName
            )
            ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }
    }

    /**
     * The time is formatted as an offset timestamp in the Europe/London zone. XXX prints "Z" for a
     * zero offset and "+01:00" during British Summer Time.
     */
    private fun convertToISO8601(calendar: Calendar): String {
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("Europe/London")
        return sdf.format(calendar.time)
    }
}
