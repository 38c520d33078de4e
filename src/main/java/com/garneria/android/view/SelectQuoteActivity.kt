/*
 * Shows a set of broker quotations for one currency quote as a swipeable carousel and lets the
 * user book a trade by swiping to a broker. A 15-second countdown, drawn by a seconds ticker and a
 * progress bar on separate main-thread handlers, runs alongside a delayed refresh. Each refresh
 * asks the view model for a new quote, and the response observer rebuilds the carousel and
 * restarts both timers, so the loop repeats until triesRemaining runs out. Booking sends a trade
 * request and watches its loading, error and response LiveData, and the result leads to the trade
 * screen, a fallback bottom sheet or an error dialog. Network loss, an expired session and leaving
 * the screen for over 30 seconds each leave the normal flow.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.adapters.HorizontalMarginItemDecoration
import com.garneria.android.adapters.QuotePagerAdapter
import com.garneria.android.data.PostTradeBody
import com.garneria.android.databinding.ActivitySelectQuoteBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.QuoteRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.QuoteSelectActivityViewModel
import com.garneria.android.view_model.QuoteSelectActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.NumbersFormatHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.BookATradeTechnicalIssueBottomSheetFragment
import loaders.NetworkAvailabilityHelper

import unnamed.BrokerQuotation
import unnamed.QuotesResponse

/**
 * Mutable screen state is shared by the timers, the LiveData observers and the click listeners,
 * and all of it runs on the main thread.
 */
class SelectQuoteActivity : BaseAuthActivity() {
    private lateinit var mViewModel: QuoteSelectActivityViewModel
    private lateinit var quotePagerAdapter: QuotePagerAdapter
    internal lateinit var mBinding: ActivitySelectQuoteBinding
    private var quotesResponse: QuotesResponse? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Number of automatic refreshes left before the quote is shown as expired; the manual retry
     * paths set it back to 5.
     */
    internal var triesRemaining = 5
    /**
     * Holds only the delayed startRefreshMechanism call, so stopCountdown can cancel a scheduled
     * refresh without touching the on-screen countdown.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Runs the once-per-second ticker that fills refreshCountdownTextView.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs the progress-bar runnable, which steps every 145 ms.
     */
    internal val countdownHandler = Handler(Looper.getMainLooper())
    /**
     * True from startCountdown until the ticker reaches zero or stopCountdown runs; it blocks a
     * second countdown and any booking attempt outside the countdown window.
     */
    private var countdownRunning = false
    private var isActivityInBackground = false
    /**
     * Wall-clock time of the last onStop, which onStart compares against to decide whether the
     * screen is stale.
     */
    private var backgroundTime: Long = 0
    /**
     * Set from the intent extra, which defaults to false, so the later !! uses always find a
     * value.
     */
    private var hasTradeAdminPermission: Boolean? = null

    /**
     * Binds the layout, reads the quote passed in the intent, fills the carousel, starts the first
     * countdown and schedules the first refresh 15 seconds later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivitySelectQuoteBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // mViewModel is assigned inside a coroutine posted to the main thread, so no code in
        // onCreate may use it; its first use is the refresh scheduled 15 seconds later.
        initializeViewModel()
        setupClickListeners()

        // If the extra is missing, quotesResponse stays null, the carousel gets an empty list and
        // viewSetup leaves the header untouched.
        quotesResponse = intent.getParcelableExtra("QUOTES_RESPONSE")
        hasTradeAdminPermission = intent.getBooleanExtra("USER_HAS_ADMIN_TRADE_PERMISSION", false)

        val viewPager = mBinding.viewPager
        quotePagerAdapter = QuotePagerAdapter(this)
        quotePagerAdapter.setBrokerQuotations(
            quotesResponse?.data?.brokerQuotations ?: emptyList(),
            hasTradeAdminPermission!!
        )
        viewPager.adapter = quotePagerAdapter
        // Keeps one page on each side laid out, so the neighbouring cards exist to be drawn
        // peeking in.
        viewPager.offscreenPageLimit = 1

        val spaceBetweenItems = resources.getDimension(R.dimen.viewpager_next_item_visible)
        val itemHorizontalMargin = resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        // Worked example: if the two dimensions resolve to 20 px and 30 px, the next page
        // (position 1) moves 50 px left and the previous page (position -1) moves 50 px right.
        val pageTranslationX = spaceBetweenItems + itemHorizontalMargin

        // Shift pages so that the neighbouring items peek in
        viewPager.setPageTransformer { page, position ->
            page.translationX = -pageTranslationX * position
        }

        viewPager.addItemDecoration(
            HorizontalMarginItemDecoration(
                this,
                R.dimen.viewpager_current_item_horizontal_margin
            )
        )

        startCountdown()

        // 15000 ms matches the 15-second countdown, so the refresh fires as the displayed timer
        // reaches zero.
        refreshHandler.postDelayed({ startRefreshMechanism() }, 15000)

        // The overlay and reconnect views are part of the activity layout and are bound from the
        // same root view.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        val dark = isSystemInDarkTheme(this)
        val path = if (dark) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(path)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation is started and set to loop while hidden, so showing it during a booking
        // needs only a visibility change.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        reconnectBinding.reconnectLayout.visibility = View.GONE
        viewSetup(quotesResponse)
    }

    /**
     * Removes every pending runnable from all three handlers, so no timer callback touches the
     * binding after the activity is gone.
     */
    override fun onDestroy() {
        refreshHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Only records when the screen left the foreground; the timers keep their pending callbacks
     * while stopped.
     */
    override fun onStop() {
        super.onStop()
        isActivityInBackground = true
        backgroundTime = System.currentTimeMillis()
        // Paired with the registration in onStart, so the receiver is registered only between
        // onStart and onStop.
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Registers the connectivity receiver and, when returning from the background, closes the
     * screen if it has been away too long.
     */
    override fun onStart() {
        super.onStart()
        var filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)

        if (isActivityInBackground) {
            val elapsedTime = System.currentTimeMillis() - backgroundTime
            // toSeconds truncates, so 30.9 seconds away counts as 30 and the screen stays, while
            // 31 seconds or more finishes it.
            if (TimeUnit.MILLISECONDS.toSeconds(elapsedTime) > 30) {
                finish()
            }
            isActivityInBackground = false
        }
    }

    /**
     * Builds the repositories and factory, obtains the view model scoped to this activity and only
     * then attaches the observers, because they need mViewModel.
     */
    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            val quoteRepository = QuoteRepository(application)
            val tradeRepository = TradeRepository(application)
            val factory = QuoteSelectActivityViewModelFactory(quoteRepository, tradeRepository)
            mViewModel = ViewModelProvider(
                this@SelectQuoteActivity,
                factory
            ).get(QuoteSelectActivityViewModel::class.java)
            setupObservers()
        }
    }

    /**
     * With the initial 5 tries, refreshes run at about 15, 30, 45, 60 and 75 seconds; the call
     * that finds 0 hides the carousel and shows the expired state with its retry button.
     */
    private fun startRefreshMechanism() {
        if (triesRemaining > 0) {
            triesRemaining--
            performApiCall()
        } else {
            mBinding.quotesRefreshingLl.visibility = View.GONE
            mBinding.viewPager.visibility = View.GONE
            mBinding.buttonTimeExpired.visibility = View.VISIBLE
            mBinding.quotesExpiredLl.visibility = View.VISIBLE
        }
    }

    /**
     * Resetting countdownRunning lets a later startCountdown begin again and makes
     * onBrokerIdSwiped ignore swipes until then.
     */
    private fun stopCountdown() {
        // This cancels the pending refresh, the seconds ticker and the progress runnable on
        // countdownHandler.
        refreshHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        countdownHandler.removeCallbacksAndMessages(null)
        countdownRunning = false
    }

    /**
     * Asks the view model for a fresh quote for the current quote uuid, or an empty string if no
     * quote is loaded; it does not change triesRemaining.
     */
    private fun performApiCall() {
        val uuid = quotesResponse?.data?.quote?.uuid ?: ""
        // Check network availability
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            // Trigger API call for refreshing quotes
            mViewModel.putQuote(uuid)
        } else {
            // Offline, every timer is stopped, so the refresh loop stays paused until the
            // try-again button or the connectivity receiver calls this again.
            stopCountdown()
            mBinding.mainView.visibility = View.GONE
            mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    /**
     * Starts two independent runnables: a progress bar from 100 to 0 and a seconds counter from 15
     * to 0.
     */
    private fun startCountdown() {
        if (countdownRunning) {
            return
        }

        // The counters are local and captured by the runnables, so each call starts from fresh
        // values.
        var secondsLeft = 15

        // 100 steps of 145 ms take 14.5 seconds, so the bar empties just before the 15-second
        // ticker ends.
        var progress = 100
        val countdownRunnable = object : Runnable {
            override fun run() {
                if (progress > 0) {
                    progress--

                    if(triesRemaining > 0){
                        mBinding.blueProgressBar.visibility = View.VISIBLE
                        mBinding.redProgressBar.visibility = View.GONE
                        mBinding.blueProgressBar.progress = progress
                    } else {
                        mBinding.blueProgressBar.visibility = View.GONE
                        mBinding.redProgressBar.visibility = View.VISIBLE
                        mBinding.redProgressBar.progress = progress
                    }

                    countdownHandler.postDelayed(this, 145) // Decrease every 145 milliseconds
                } else {
                    countdownHandler.removeCallbacks(this)
                }
            }
        }

        countdownHandler.post(countdownRunnable)

        // Shows 15, 14, ... down to 0, one value per second; at 0 it hides the blue bar and clears
        // countdownRunning, so the whole countdown takes 15 seconds.
        val tickRunnable = object : Runnable {
            override fun run() {
                mBinding.refreshCountdownTextView.text = secondsLeft.toString()
                if (secondsLeft > 0) {
                    handler.postDelayed(this, 1000)
                    secondsLeft--
                    mBinding.blueProgressBar.visibility = View.VISIBLE
                } else {
                    mBinding.blueProgressBar.visibility = View.GONE
                    handler.removeCallbacks(this)
                    countdownRunning = false
                }
            }
        }

        // countdownRunning is set after the posts, which is fine because both runnables run later
        // on the same main thread.
        handler.post(tickRunnable)
        countdownRunning = true
    }


    /**
     * Fills the header from the quote: currency codes, mid-market rate and its inverse to four
     * decimals, delivery date and currency icons; a null response changes nothing.
     */
    private fun viewSetup(quotesResponse: QuotesResponse?) {
        if (quotesResponse != null) {
            mBinding.setRateAlertBtn.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.alertButton))
            mBinding.setMarketOrderBtn.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.alertButton))
            val dark = isSystemInDarkTheme(this)
            val path =
                if (dark) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
            mBinding.loadingAnimation1.setAnimation(path)
            mBinding.loadingAnimation1.playAnimation()
            mBinding.loadingAnimation1.loop(true)
            mBinding.loadingAnimation1.visibility = View.GONE

            // Whether side is "sell" or not, the sell currency goes on the left and the buy
            // currency on the right.
            if (quotesResponse.data.quote.side == "sell") {
                mBinding.leftCurrencyCode.text = quotesResponse.data.quote.sellCurrency
                mBinding.rightCurrencyCode.text = quotesResponse.data.quote.buyCurrency
                mBinding.midMarketValue.text =
                    "%.4f".format(roundUpTo4DecimalPlaces(quotesResponse.data.quote.marketRate))
                mBinding.midMarketInvValue.text =
                    "Inv: " + "%.4f".format(roundUpTo4DecimalPlaces(quotesResponse.data.quote.marketRateInverse))
                mBinding.estimatedDeliveryTime.text =
                    formatDeliveryDate(quotesResponse.data.quote.deliveryDate)
                mBinding.countryIconImageView.setImageDrawable(getCurrencyImage(quotesResponse.data.quote.sellCurrency))
                mBinding.countryIconImageView1.setImageDrawable(getCurrencyImage(quotesResponse.data.quote.buyCurrency))
            } else {
                mBinding.leftCurrencyCode.text = quotesResponse.data.quote.sellCurrency
                mBinding.rightCurrencyCode.text = quotesResponse.data.quote.buyCurrency
                mBinding.midMarketValue.text =
                    "%.4f".format(roundUpTo4DecimalPlaces(quotesResponse.data.quote.marketRate))
                mBinding.midMarketInvValue.text =
                    "Inv: " + "%.4f".format(roundUpTo4DecimalPlaces(quotesResponse.data.quote.marketRateInverse))
                mBinding.estimatedDeliveryTime.text =
                    formatDeliveryDate(quotesResponse.data.quote.deliveryDate)
                mBinding.countryIconImageView.setImageDrawable(getCurrencyImage(quotesResponse.data.quote.sellCurrency))
                mBinding.countryIconImageView1.setImageDrawable(getCurrencyImage(quotesResponse.data.quote.buyCurrency))
            }
        }
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks out the night bits of uiMode, so only the explicit night-yes setting counts as
        // dark.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Looks up a drawable named "currency_" plus the lower-cased code, for example "USD" becomes
     * "currency_usd"; Locale.ROOT keeps the lowercasing independent of the device language.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceId: Int =
            resources.getIdentifier(
                "currency_" + currencyCode.lowercase(
                    Locale.ROOT
                ), "drawable", packageName
            )
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // getIdentifier returns 0 for an unknown name, so any currency without its own icon
            // gets the generic "flag" drawable.
            val flag: Int = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, flag, null)
        }
    }

    /**
     * Turns a year-month-day string into day, short month name and year in the device locale; a
     * null parse result gives an empty string, and unparseable text makes parse throw.
     */
    private fun formatDeliveryDate(deliveryDate: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        val date = inputFormat.parse(deliveryDate)
        return date?.let { outputFormat.format(it) } ?: ""
    }

    private fun setupClickListeners() {
        // Restarts refreshing after expiry: one immediate quote request, then a fresh allowance of
        // 5 automatic refreshes.
        mBinding.buttonTimeExpired.setOnClickListener {
            performApiCall()
            triesRemaining = 5
            mBinding.buttonTimeExpired.visibility = View.GONE
            mBinding.quotesExpiredLl.visibility = View.GONE
        }

        // Closes the screen without setting a result, unlike the view-transactions button, which
        // returns RESULT_OK.
        mBinding.iconImageView.setOnClickListener {
            finish()
        }

        // When still offline, the reconnect animation shows for 2 seconds on a new main-thread
        // handler, which onDestroy does not clear.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                performApiCall()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        mBinding.viewTransactionsButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Attached once the view model exists; these observers drive the refresh loop, while booking
     * attaches its own in onBrokerIdSwiped.
     */
    private fun setupObservers() {

        // While a quote refresh is in flight the carousel is replaced by the loading animation, so
        // the user cannot swipe on an outdated set of quotes.
        mViewModel.isLoadingPut().observe(this) { isLoading ->
            if (isLoading) {
                mBinding.quotesRefreshingLl.visibility = View.GONE
                mBinding.loadingAnimation1.visibility = View.VISIBLE
                mBinding.loadingAnimationText.visibility = View.VISIBLE
                mBinding.viewPager.visibility = View.GONE
            } else {
                mBinding.quotesRefreshingLl.visibility = View.VISIBLE
                mBinding.loadingAnimation1.visibility = View.GONE
                mBinding.loadingAnimationText.visibility = View.GONE
                mBinding.viewPager.visibility = View.VISIBLE

            }
        }

        // Any refresh error halts all timers before choosing a reaction, so no further automatic
        // refresh fires behind the dialog or view.
        mViewModel.getErrorMessagePut().observe(this) { errorMessage ->
            stopCountdown()
            // The two literal strings select logout or the offline view; any other message,
            // including null, goes to a generic dialog that closes the screen.
            if (errorMessage == "session_expired") {
                showLogoutAlertDialog()
            } else if (errorMessage == "Service Unavailable") {
                showNoInternetView()
            } else {
                showErrorDialog(errorMessage)
            }

        }

        // Each new quote replaces quotesResponse, so later bookings and the bottom sheet read the
        // refreshed values.
        mViewModel.getPutQuoteResponse().observe(this) { response ->
            quotesResponse = response
            viewSetup(quotesResponse)
            // A new adapter is created instead of updating the old one, so the carousel is rebuilt
            // with the new broker quotations.
            quotePagerAdapter = QuotePagerAdapter(this)
            quotePagerAdapter.setBrokerQuotations(
                quotesResponse?.data?.brokerQuotations ?: emptyList(),
                hasTradeAdminPermission!!
            )

            val viewPager = mBinding.viewPager
            viewPager.adapter = quotePagerAdapter
            startCountdown()
            // Scheduling the next refresh here is what chains the loop: each response sets up the
            // next startRefreshMechanism until triesRemaining is 0.
            refreshHandler.postDelayed({ startRefreshMechanism() }, 15000)
        }
    }

    /**
     * Delegates to NumbersFormatHelper.roundDownTo4DecimalPlaces and returns its value unchanged.
     */
    private fun roundUpTo4DecimalPlaces(number: Double): Double {
        return NumbersFormatHelper.roundDownTo4DecimalPlaces(number)
    }

    /**
     * Books a trade for the broker quotation whose uuid is brokerId; it acts only while the
     * countdown is running, so an expired or stopped quote cannot be booked.
     */
    fun onBrokerIdSwiped(brokerId: String) {
        if (!countdownRunning) {
            return
        }

        // Blocks all touches on the window, and turns off carousel swiping, until a result path
        // clears them.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        mBinding.root.isClickable = false
        mBinding.viewPager.isUserInputEnabled = false

        stopCountdown()
        // Removing earlier observers stops a repeat swipe from stacking duplicate handlers on the
        // same LiveData.
        mViewModel.isLoadingPostTrade().removeObservers(this)
        mViewModel.errorMessagePostTrade().removeObservers(this)
        mViewModel.getPostTradeResponse().removeObservers(this)
        // Cleared before re-observing because LiveData hands its current value to a new observer,
        // and an old error would otherwise show at once.
        mViewModel.errorMessagePostTrade().value = null
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            mViewModel.postTrade(PostTradeBody(brokerId, true))
        } else {
            showNoInternetView()
        }

        // Darkens the screen behind the loading animation while the trade request runs, and makes
        // the overlay transparent again when it ends.
        mViewModel.isLoadingPostTrade().observe(this) { isLoading ->
            if (isLoading) {
                mBinding.quotesRefreshingLl.visibility = View.GONE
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

        // Null means cleared and is ignored; "session_expired" logs out, "Service Unavailable"
        // shows the booking-interrupted view, and other errors show the technical-issue sheet for
        // the swiped broker.
        mViewModel.errorMessagePostTrade().observe(this) { errorMessage ->
            if(errorMessage != null){
                if (errorMessage == "session_expired") {
                    showLogoutAlertDialog()
                } else if (errorMessage == "Service Unavailable") {
                    showConnectionLostDuringBookingView()
                } else {
                    val dataItem =
                        quotesResponse?.data?.brokerQuotations?.find { it.uuid == brokerId }
                    if (dataItem != null) {
                        showBottomSheetFragment(dataItem)
                    } else if (errorMessage != ""){
                        // Reached only when the swiped uuid is not in the current quotations; an
                        // empty message shows nothing and leaves the touch block in place.
                        showWarningErrorDialog()
                    }
                }
            }
        }

        // A successful booking opens the trade screen with the new trade uuid and closes this one
        // with RESULT_OK.
        mViewModel.getPostTradeResponse().observe(this) { response ->
            val intent = Intent(this, ShowTradeActivity::class.java)
            intent.putExtra("TRADE_UUID", response?.data?.uuid)
            startActivity(intent)

            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Opens the given terms link in a Custom Tab; a null or empty link does nothing.
     */
    fun onTermsClicked(termsUrl: String?) {
        openWebView(termsUrl)
    }

    private fun openWebView(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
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

    /**
     * Shows the technical-issue sheet for one broker, with an end time built from that broker's
     * delivery date and the current quote details.
     */
    private fun showBottomSheetFragment(brokerQuotation: BrokerQuotation) {
        val existingFragment =
            supportFragmentManager.findFragmentByTag("BookATradeTechnicalIssueBottomSheetFragment")
        // Removing any existing sheet synchronously, before adding the new one under the same tag,
        // keeps at most one sheet on screen.
        if (existingFragment != null) {
            supportFragmentManager.beginTransaction()
                .remove(existingFragment)
                .commitNowAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }

        // The delivery date parses to midnight, so a delivery date of today or tomorrow is kept,
        // and any later date is capped to tomorrow.
        val deliveryDateString = brokerQuotation.deliveryDate
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val deliveryDate = sdf.parse(deliveryDateString)
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val tomorrowDate = calendar.time

        val limitedDate =
            if (deliveryDate != null && deliveryDate.before(tomorrowDate)) deliveryDate else tomorrowDate

        // The chosen day is fixed at 23:00:00.000 in the device time zone.
        val launchCalendar = Calendar.getInstance().apply {
            time = limitedDate
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // The instant is written with London's offset; a device two hours ahead of London turns
        // 23:00 local into 21:00 in the string.
        val finalLaunchDate = convertToISO8601(launchCalendar)
        // Each quote field is required; !! throws if quotesResponse or the field is null.
        val quoteSellCurrency = quotesResponse?.data?.quote?.sellCurrency!!
        val quoteBuyCurrency = quotesResponse?.data?.quote?.buyCurrency!!
        val quoteSide = quotesResponse?.data?.quote?.side!!
        val quoteReason = quotesResponse?.data?.quote?.reason!!
        val quoteAmount = quotesResponse?.data?.quote?.amount!!

        val bottomSheetFragment =
            BookATradeTechnicalIssueBottomSheetFragment.newInstance(
                quoteSellCurrency,
                quoteBuyCurrency,
                quoteSide,
                quoteReason,
                quoteAmount,
                brokerQuotation.rate,
                brokerQuotation.deliveryDate,
                finalLaunchDate
            )

        bottomSheetFragment.setOnOptionClickListener(object :
            BookATradeTechnicalIssueBottomSheetFragment.BookATradeBottomSheetListener {
            // A market order created from the sheet opens its detail screen with the order uuid
            // and closes this screen with RESULT_OK.
            override fun onMarketOrderCreatedEvent(marketOrderUUID: String) {
                val intent = Intent(this@SelectQuoteActivity, ShowRateMarketOrderActivity::class.java)
                val alertRateUUID = StringBuilder()
                alertRateUUID.append(marketOrderUUID)
                intent.putExtra("RATE_ALERT_UUID", alertRateUUID.toString())
                startActivity(intent)

                setResult(Activity.RESULT_OK)
                finish()
            }

            // Undoes the booking lock, clears the stale error and restarts refreshing with a fresh
            // allowance of 5 tries, as the expired-state button does.
            override fun onRetryManuallyButtonClicked() {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                mBinding.root.isClickable = true
                mBinding.viewPager.isUserInputEnabled = true
                mViewModel.errorMessagePostTrade().value = null
                performApiCall()
                triesRemaining = 5
                mBinding.buttonTimeExpired.visibility = View.GONE
                mBinding.quotesExpiredLl.visibility = View.GONE
            }

            // Each callback clears the booking error first, so re-observing it later does not
            // replay the same failure.
            override fun onBottomSheetDismissed() {
                mViewModel.errorMessagePostTrade().value = null
                finish()
            }

            override fun displayNoInternetView() {
                mViewModel.errorMessagePostTrade().value = null
                showNoInternetView()
            }

            override fun showErrorDialog() {
                mViewModel.errorMessagePostTrade().value = null
                showWarningErrorDialog()
            }
        })

        bottomSheetFragment.show(
            supportFragmentManager,
            "BookATradeTechnicalIssueBottomSheetFragment"
        )
    }

    /**
     * The XXX pattern writes the offset as "+01:00" when London is one hour ahead of UTC and as
     * "Z" when it is on UTC.
     */
    private fun convertToISO8601(calendar: Calendar): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Europe/London")
        }
        return sdf.format(calendar.time)
    }

    /**
     * Lifts the booking touch lock as well, since this view can follow a failed or offline
     * booking.
     */
    private fun showNoInternetView() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        mBinding.root.isClickable = true
        mBinding.viewPager.isUserInputEnabled = true
        mBinding.mainView.visibility = View.GONE
        mBinding.connectionLostDuringBookingView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Shown only for a "Service Unavailable" booking error, and hides both the main and offline
     * views.
     */
    private fun showConnectionLostDuringBookingView() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        mBinding.root.isClickable = true
        mBinding.viewPager.isUserInputEnabled = true
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.connectionLostDuringBookingView.visibility = View.VISIBLE
    }

    /**
     * A null message falls back to a fixed text; pressing OK closes the whole screen.
     */
    private fun showErrorDialog(message: String?) {
        val errorMessage = message ?: "Something went wrong. Please try again later."
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(errorMessage)
            .setPositiveButton("OK") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .show()
    }

    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        // Not cancelable, so the only way out is OK, which always logs out.
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ -> handleLogout() }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Clears the stored tokens, then deletes the messaging token and restarts at FirstActivity in
     * a new, cleared task.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()

        // addOnCompleteListener fires on success or failure, so navigation happens even if
        // deleting the token fails.
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this, FirstActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            }
    }

    /**
     * Used when a booking fails without a usable broker quotation; OK closes the screen.
     */
    private fun showWarningErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage("Something went wrong. We were not able to book the trade. Please try again later.")
            .setPositiveButton("OK") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Reacts to connectivity broadcasts while registered, resuming refreshes when the connection
     * returns while the offline view is showing.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        // Starts true, so the first connected broadcast while the offline view is visible already
        // counts as a reconnect.
        private var wasNoInternet = true

        override fun onReceive(context: Context, intent: Intent) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@SelectQuoteActivity)
            val isDisconnected = !isConnected
            // Checking the offline view limits the reaction to the screen actually waiting for a
            // connection, so reconnects in other states do not refresh.
            val isNoInternetVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Handle reconnect scenario (previously disconnected, now connected)
            if (wasNoInternet && !isDisconnected && isNoInternetVisible) {
                // Restores the main view and requests a fresh quote; the response observer then
                // restarts the countdown and refresh loop.
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                performApiCall()
            }

            // Update the state
            wasNoInternet = isDisconnected
        }
    }
}
