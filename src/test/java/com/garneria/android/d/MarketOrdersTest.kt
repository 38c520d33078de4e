/*
 * Drives the app's market order screens under Robolectric against a local test backend, checking
 * both what each screen shows and the rows the backend holds afterwards. Before every test, signIn
 * starts the backend, points the API client at it and stores a signed-in token set with the
 * personal account selected; a test switches to the company account itself where it needs to.
 * Multi-step flows are followed by hand: each next screen is built with Robolectric.buildActivity
 * from the intent the previous one started, and results travel back with receiveResult. waitUntil
 * pumps the main looper until a condition holds, and holdReplies and the backend's outage field
 * let a test delay or fail chosen requests.
 */
package com.garneria.android.d

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.R
import com.garneria.android.backend.BackendStandIn
import com.garneria.android.holdReplies
import com.garneria.android.backend.s
import com.garneria.android.data.Alert
import com.garneria.android.data.LoginBody
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.PostRsiAlertBody
import com.garneria.android.adapters.MarketOrderAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneria.android.view_model.MarketOrdersFragmentViewModel
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RequestStatus
import com.garneria.android.view.ActivateMoexFourthStepActivity
import com.garneria.android.view.HomeActivity
import com.garneria.android.view.ShowRsiAlertSplitsActivity
import com.garneria.android.view.ShowTradeActivity
import com.garneria.android.view.AllocateRecipientSecondStepMOActivity
import com.garneria.android.view.AllocateRecipientThirdStepMOActivity
import com.garneria.android.view.CalendlyWebViewActivity
import com.garneria.android.view.CreateMarketOrderFragment
import loaders.ActivateCurrencyStrengthBottomSheetDialog
import com.garneria.android.view.ConfirmationStepMarketOrdersActivity
import com.garneria.android.view.CreateMarketOrderAdvancedSettingsSelectMinimumRateActivity
import com.garneria.android.view.MarketOrdersFragment
import com.garneria.android.view.ModifyMarketOrderActivity
import com.garneria.android.view.ShowRsiMarketOrderActivity
import com.garneria.android.view.CreateMarketOrderActivity
import com.garneria.android.view.SelectMarketOrderQuoteActivity
import com.garneria.android.view.ShowRateMarketOrderActivity
import com.garneria.android.view.UnderlayButtonClickHandler
import com.garneria.android.view.UnderlayDeleteClickListener
import com.garneria.android.view.ShowMarketOrderSettlementAccountsActivity
import loaders.SwitchSettlementAccountBottomSheetFragment
import com.garneria.android.view.CreateMarketOrderAdvancedSettingsSelectBrokerActivity
import com.garneria.android.data.BrokerAccount
import com.garneria.android.view_model.ActivatedPartnersActivityViewModel
import loaders.SelectPaymentPartnerBottomSheetFragment
import androidx.core.view.allViews
import androidx.core.view.children
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** Market orders through the app's screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MarketOrdersTest {
    /**
     * Application context shared by every intent, repository and AuthToken call below.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new test-class instance for each test, so every test gets its own backend and
     * starts from its seeded rows.
     */
    private val backend = BackendStandIn()
    /**
     * Root URL of the running backend, set in signIn.
     * bookingACallWithoutAManagerOpensTheTeamCalendar appends "calendar/team" to it with no
     * separator, so it ends in a slash.
     */
    private lateinit var base: String

    /**
     * Runs before each test, so every screen and repository call in a test finds the app already
     * signed in.
     */
    @Before
    fun signIn() {
        base = backend.start()
        // Set before the login call so that this call, and every request the screens make later,
        // goes to the local backend.
        APIService.baseUrl = base
        // The repository returns a flow of request states. Collecting it into a list and taking
        // the last element gives the final state. If the login fails, the cast to Success throws
        // and the test errors out here.
        val tokens = (runBlocking { AuthRepository(APIService.serviceWithSecret).loginUser(LoginBody(ADA, PASSWORD)).toList() }
            .last() as RequestStatus.Success).data!!.data
        // The screens read their credentials from this singleton, so storing the login's tokens
        // here lets them make authenticated requests without passing through the login screen.
        AuthToken.getInstance(app).apply {
            email = tokens.email
            accessToken = tokens.accessToken
            accessTokenExpiresAt = tokens.accessTokenExpiresAt
            refreshToken = tokens.refreshToken
            refreshTokenExpiresAt = tokens.refreshTokenExpiresAt
            // Selects the personal account by default. Tests that need the company account's data
            // call saveSelectedAccountId again before building their first screen.
            saveSelectedAccountId(PERSONAL_ACCOUNT)
        }
    }

    /**
     * Stops the backend after each test, whether the test passed or failed.
     */
    @After
    fun stop() = backend.shutdown()

    /** Runs the main looper until [done] holds; the app's requests answer on OkHttp's threads. */
    private fun waitUntil(done: () -> Boolean) {
        // Ten-second deadline. A condition that never holds fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Checked before each poll, so the failure message "timed out" names the cause.
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Runs whatever has been posted to the main thread, such as LiveData updates and view
            // callbacks, so the next check of done sees their effects.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives background threads time to deliver replies before the next poll. Each pass
            // costs about 20 ms, so the deadline allows roughly 500 passes.
            Thread.sleep(20)
        }
    }

    /**
     * Opens the order-creation screen for the given action type and returns it only once its
     * ViewModel has loaded everything the form needs.
     */
    private fun createScreen(actionType: String): CreateMarketOrderActivity {
        val intent = Intent(app, CreateMarketOrderActivity::class.java).putExtra("actionType", actionType)
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist and its first requests have been sent.
        val activity = Robolectric.buildActivity(CreateMarketOrderActivity::class.java, intent).setup().get()
        // Asked from the activity as owner, the provider returns the same ViewModel instance the
        // screen uses, so its LiveData values can be read here.
        val vm = ViewModelProvider(activity)[CreateMarketOrderFragmentViewModel::class.java]
        // Only one of the two pair lists is needed because the action type decides which one
        // loads. The tests below show plain pairs for a minimum-rate order and RSI pairs for
        // "createMoexRateMarketOrder".
        waitUntil { vm.isLoading.value == false && vm.userData.value != null && vm.currenciesHolidaysData.value != null &&
            (vm.currenciesPairsData.value != null || vm.rsiCurrenciesPairsData.value != null) }
        return activity
    }

    @Test
    fun minimumRateOrderQuotesTheAmountAndOpensTheQuoteScreen() {
        val activity = createScreen("createMinimumRateMarketOrder")
        val vm = ViewModelProvider(activity)[CreateMarketOrderFragmentViewModel::class.java]
        // A minimum-rate order picks from the plain currency pairs, not the RSI ones.
        assertNotNull(vm.currenciesPairsData.value)
        assertNull(vm.rsiCurrenciesPairsData.value)
        // GBP is the sell currency the form starts with for the signed-in account.
        assertEquals("GBP", activity.findViewById<TextView>(R.id.textViewCurrency).text.toString())

        // Setting text on the fields stands in for typing. A sell amount and a transfer reason are
        // both required; see missingAmountAndReasonAreRequiredAndNothingIsQuoted.
        activity.findViewById<EditText>(R.id.inputSellAmount).setText("1000")
        activity.findViewById<EditText>(R.id.editTextTransferReason).setText("Invoice 42")
        activity.findViewById<TextView>(R.id.buttonGetQuote).performClick()
        // Robolectric's nextStartedActivity removes the intent it returns, so the also block keeps
        // it. A second call would return null.
        var started: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }

        assertEquals(SelectMarketOrderQuoteActivity::class.java.name, started!!.component!!.className)
        val quote = started!!.getParcelableExtra<QuoteRateAlertsResponse>("quoteRateAlertsResponse")!!
        // The market rate in the quote must match the backend's GBP to EUR rate to within 0.01.
        // The offered rate must sit below it.
        assertEquals(backend.rate("GBP", "EUR"), quote.data.marketRate, 0.01)
        assertTrue(quote.data.rate < quote.data.marketRate)
        assertEquals("createMinimumRateMarketOrder", started!!.getStringExtra("actionType"))
    }

    @Test
    fun rsiOrderPicksFromTheRsiPairs() {
        // Loading the RSI pairs for this action type leaves the plain pair list null.
        val vm = ViewModelProvider(createScreen("createMoexRateMarketOrder"))[CreateMarketOrderFragmentViewModel::class.java]
        assertNull(vm.currenciesPairsData.value)
        val pairs = vm.rsiCurrenciesPairsData.value!!.currencyPairs
        // Assumes the backend offers EUR and USD, in that order, against GBP for RSI orders, and
        // has no JPY entry at all.
        assertEquals(listOf("EUR", "USD"), pairs["GBP"])
        assertTrue("JPY" !in pairs)
    }

    @Test
    fun missingAmountAndReasonAreRequiredAndNothingIsQuoted() {
        val activity = createScreen("createMinimumRateMarketOrder")
        // Pressing with both fields empty. Validation runs on the click itself, so a single idle
        // is enough for the result to show.
        activity.findViewById<TextView>(R.id.buttonGetQuote).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null here means no quote request led to the quote screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("This field is required", activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.transferReasonTil).error)
    }

    @Test
    fun aForwardOrderWithNoDateShowsTheDateIsRequired() {
        val activity = createScreen("createMinimumRateMarketOrder")
        // Switches the form to a forward contract, which adds a settlement date field with its own
        // required check.
        activity.findViewById<TextView>(R.id.tabForwardContract).performClick()
        activity.findViewById<EditText>(R.id.inputSellAmount).setText("1000")
        activity.findViewById<EditText>(R.id.editTextTransferReason).setText("Invoice 42")
        // The amount and reason are filled in, so the missing date is the only thing that stops
        // the quote.
        activity.findViewById<TextView>(R.id.buttonGetQuote).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        val dateTil = activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.selectedDateTil)
        assertEquals("This field is required", dateTil.error)
        // isShown means the date field and all its parents are visible, so the error can be seen
        // and is not only set on a hidden view.
        assertTrue(dateTil.isShown)
    }

    @Test
    fun aDatePickerClosedWithoutAPickLeavesTheDateRequired() {
        val activity = createScreen("createMinimumRateMarketOrder")
        activity.findViewById<TextView>(R.id.tabForwardContract).performClick()
        // Opens the date picker, which the idle below lets show as a dialog fragment tagged
        // "DatePickerDialog".
        activity.findViewById<android.view.View>(R.id.buttonShowDatePicker).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("DatePickerDialog") as androidx.fragment.app.DialogFragment).dismiss()
        // The picker was closed without a date being chosen, so the form still has none. The
        // required error on the date field is expected after the quote press.
        activity.findViewById<EditText>(R.id.inputSellAmount).setText("1000")
        activity.findViewById<EditText>(R.id.editTextTransferReason).setText("Invoice 42")
        activity.findViewById<TextView>(R.id.buttonGetQuote).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("This field is required", activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.selectedDateTil).error)
    }

    /** Drags a swipe button's bar to the end, as the user's finger does. */
    private fun swipe(activity: Activity) {
        // Sets the bar's progress in code and then calls its stop-tracking callback directly.
        // Setting progress in code does not fire the touch callbacks, and this callback is the one
        // that fires when the bar is at its end.
        val bar = activity.findViewById<SeekBar>(R.id.swipeSeekBar)
        bar.progress = 10
        bar.progress = 100
        // Reads the listener the screen registered on the bar from Robolectric's shadow, so the
        // screen's own handler runs with progress at 100.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    @Test
    fun swipingTheConfirmationCreatesTheOrderAndOpensIt() {
        // Expiry is 14 days from now in epoch milliseconds: 14 × 86,400,000 = 1,209,600,000 ms.
        val expiry = System.currentTimeMillis() + 14L * 86_400_000
        // The intent carries everything a confirmation needs: the quote body, the expiry and a
        // target rate given as a string. Nothing is requested before the swipe.
        val intent = Intent(app, ConfirmationStepMarketOrdersActivity::class.java)
            .putExtra("quoteRateAlertsBody", QuoteRateAlertsBody("GBP", "EUR", "sell", "1,000.00", "", false, "Invoice 42"))
            .putExtra("expirationDate", expiry).putExtra("targetRate", "1.2345")
            .putExtra("actionType", "createMinimumRateMarketOrder")
        val activity = Robolectric.buildActivity(ConfirmationStepMarketOrdersActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        swipe(activity)
        var shown: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { shown = it } != null }

        assertEquals(ShowRateMarketOrderActivity::class.java.name, shown!!.component!!.className)
        // The last row of the backend's rate_alerts table is taken as the one this swipe created.
        val order = backend.rows("rate_alerts").last()
        assertEquals(order.s("uuid"), shown!!.getStringExtra("RATE_ALERT_UUID"))
        assertTrue(order.get("book").asBoolean)
        assertEquals(1.2345, order.get("target_rate").asDouble, 1e-9)
        // The body's amount was the formatted "1,000.00". The stored row holds the number 1000.0.
        assertEquals(1000.0, order.get("amount").asDouble, 1e-9)
        // The confirmation screen sets RESULT_OK for the screen that opened it as well as opening
        // the new order.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun minimumRateStepsUpFromTheQuotedRateAndIsHandedBack() {
        // Quoted rate 1.25 with 1.26 as the second value. No request is made; the screen works
        // only from this quote.
        val quote = QuoteRateAlertsResponse(QuoteRateAlertsResponse.Data(1.25, 1.26))
        val intent = Intent(app, CreateMarketOrderAdvancedSettingsSelectMinimumRateActivity::class.java).putExtra("quoteRateAlertsResponse", quote)
        val activity = Robolectric.buildActivity(CreateMarketOrderAdvancedSettingsSelectMinimumRateActivity::class.java, intent).setup().get()
        // Turning the switch on enables the minimum-rate setting that the increase button and the
        // returned result work with.
        activity.findViewById<android.widget.CompoundButton>(R.id.minimumRateSwitch).isChecked = true
        activity.findViewById<android.view.View>(R.id.increaseMarketRateBtn).performClick()
        activity.findViewById<android.view.View>(R.id.goBackBtn).performClick()
        // Each step adds 0.0025, which is 0.2% of 1.25: 1.25 → 1.2525 → 1.255. A step of 0.2% of
        // 1.2525 would give 1.255005, outside the 1e-6 tolerance.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // 0.2% above the quoted 1.25 to start, one more 0.2% step up.
        assertEquals(1.255, shadowOf(activity).resultIntent.getStringExtra("selectedMinimumRate")!!.toDouble(), 1e-6)
    }

    @Test
    fun aChosenPaymentPartnerIsValidatedAndCarriedToTheConfirmation() {
        // Switches to the company account before any screen loads, so the partner list and
        // validation use the company account's data.
        AuthToken.getInstance(app).saveSelectedAccountId(COMPANY_ACCOUNT)
        val quoteIntent = Intent(app, SelectMarketOrderQuoteActivity::class.java)
            .putExtra("quoteRateAlertsBody", QuoteRateAlertsBody("GBP", "EUR", "sell", "1,000.00", "", true, "Invoice 42"))
            .putExtra("quoteRateAlertsResponse", QuoteRateAlertsResponse(QuoteRateAlertsResponse.Data(1.15, 1.16)))
            .putExtra("actionType", "createMinimumRateMarketOrder")
        // The quote screen is built straight from a prepared quote, skipping the creation form.
        val quote = Robolectric.buildActivity(SelectMarketOrderQuoteActivity::class.java, quoteIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        quote.findViewById<android.view.View>(R.id.advancedSettingBtn).performClick()
        // The settings screen is started for a result. Keeping this intent lets receiveResult
        // below match the reply to that request.
        val partner = shadowOf(quote).nextStartedActivity
        assertEquals(CreateMarketOrderAdvancedSettingsSelectBrokerActivity::class.java.name, partner.component!!.className)

        // Builds the settings screen from the very intent the quote screen started, as the system
        // would.
        val settings = Robolectric.buildActivity(CreateMarketOrderAdvancedSettingsSelectBrokerActivity::class.java, partner).setup().get()
        val vm = ViewModelProvider(settings)[ActivatedPartnersActivityViewModel::class.java]
        // The partner list must arrive from the backend before the bottom sheet can show any rows.
        waitUntil { vm.brokerAccountsData.value != null }
        // Turning the switch on enables choosing a specific payment partner.
        settings.findViewById<android.widget.CompoundButton>(R.id.paymentPartnerSwitch).isChecked = true
        settings.findViewById<android.view.View>(R.id.selectPaymentPartnerBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the sheet is missing or shown twice.
        val sheet = settings.supportFragmentManager.fragments.filterIsInstance<SelectPaymentPartnerBottomSheetFragment>().single()
        // Picks the row by its displayed name rather than its position, so the test does not
        // depend on the order the backend lists partners in.
        sheet.requireView().findViewById<android.view.ViewGroup>(R.id.paymentPartnersDynamicView).children
            .first { it.findViewById<TextView>(R.id.brokerName).text.toString() == "Harbour FX" }.performClick()
        settings.findViewById<android.view.View>(R.id.goBackBtn).performClick()
        // The result code and intent set here are then handed to the quote screen with
        // receiveResult, which pairs them with the start request held in partner, as the system
        // would on return.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        // The quote screen validates the order with the chosen partner and hands it to the confirmation.
        shadowOf(quote).receiveResult(partner, Activity.RESULT_OK, shadowOf(settings).resultIntent)
        assertEquals("Specific payment partner", quote.findViewById<TextView>(R.id.advancedSettingsText).text.toString())
        quote.findViewById<android.view.View>(R.id.selectMarketOrderQuoteNextBtn).performClick()
        var confirm: Intent? = null
        // Pressing Next first validates the order with the backend. Only a successful check starts
        // the confirmation, so this wait covers that request.
        waitUntil { shadowOf(quote).nextStartedActivity?.also { confirm = it } != null }
        assertEquals(ConfirmationStepMarketOrdersActivity::class.java.name, confirm!!.component!!.className)
        // The chosen partner travels as a parcelable BrokerAccount whose code identifies it to the
        // backend.
        assertEquals("harbour", confirm!!.getParcelableExtra<BrokerAccount>("selectedBroker")!!.code)
    }

    @Test
    fun anRsiOrdersMinimumRateOfZeroIsRefusedAndNothingIsConfirmed() {
        val quoteIntent = Intent(app, SelectMarketOrderQuoteActivity::class.java)
            .putExtra("quoteRateAlertsBody", QuoteRateAlertsBody("GBP", "EUR", "sell", "1,000.00", "", true, "Invoice 42"))
            .putExtra("quoteRateAlertsResponse", QuoteRateAlertsResponse(QuoteRateAlertsResponse.Data(1.15, 1.16)))
            .putExtra("actionType", "createMoexRateMarketOrder")
        val quote = Robolectric.buildActivity(SelectMarketOrderQuoteActivity::class.java, quoteIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Opens the advanced settings only so that a start request exists for receiveResult to
        // answer. That screen is never built.
        quote.findViewById<android.view.View>(R.id.advancedSettingBtn).performClick()
        // Returns an RSI minimum rate of "0.0000" as if chosen on the settings screen.
        shadowOf(quote).receiveResult(shadowOf(quote).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("selectedMoexMinRate", "0.0000"))
        quote.findViewById<android.view.View>(R.id.selectMarketOrderQuoteNextBtn).performClick()
        val error = quote.findViewById<TextView>(R.id.brokerError)
        // The refusal is shown in the broker error view once validation answers, so the test waits
        // for that view to become visible.
        waitUntil { error.visibility == android.view.View.VISIBLE }
        assertEquals("must be greater than 0", error.text.toString())
        // No confirmation was started after the refusal.
        assertNull(shadowOf(quote).nextStartedActivity)
    }

    @Test
    fun aFifthDecimalTypedIntoTheTargetRateStaysAsTyped() {
        val quoteIntent = Intent(app, SelectMarketOrderQuoteActivity::class.java)
            .putExtra("quoteRateAlertsBody", QuoteRateAlertsBody("GBP", "EUR", "sell", "1,000.00", "", true, "Invoice 42"))
            .putExtra("quoteRateAlertsResponse", QuoteRateAlertsResponse(QuoteRateAlertsResponse.Data(1.15, 1.16)))
            .putExtra("actionType", "createMinimumRateMarketOrder")
        val quote = Robolectric.buildActivity(SelectMarketOrderQuoteActivity::class.java, quoteIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rate = quote.findViewById<EditText>(R.id.marketRateDesiredRate)
        // Four decimals first, then a fifth typed at the end with the cursor placed after the last
        // character. Any text watcher or filter on the field sees the same edit a key press would
        // make.
        rate.setText("1.2000")
        rate.setSelection(rate.text.length)
        rate.text.append("7")
        assertEquals("1.20007", rate.text.toString())
    }

    @Test
    fun tryAgainLeavesMaintenanceOnceTheServerIsBack() {
        // While outage is set, the backend answers requests with this status text, so the home
        // screen starts in maintenance.
        backend.outage = "Under Maintenance"
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val maintenance = home.findViewById<android.view.View>(R.id.underMaintenanceView)
        waitUntil { maintenance.isShown }
        // Clearing the outage before the retry means the next requests succeed.
        backend.outage = null
        home.findViewById<android.view.View>(R.id.tryAgainMaintenanceButton).performClick()
        // The bottom navigation coming back is the sign the home screen has loaded normally.
        waitUntil { home.findViewById<android.view.View>(R.id.bottomNavigationView).isShown }
        assertTrue(!maintenance.isShown)
    }

    private fun postOrder(): String {
        // Expiry 20 days ahead in UTC. Zeroing the nanoseconds keeps fractional seconds out of the
        // ISO-8601 string.
        val expires = OffsetDateTime.now(ZoneOffset.UTC).plusDays(20).withNano(0).toString()
        // A booked sell order of 2500.00 GBP to EUR at target 1.05, with a payment partner code.
        val body = PostRateAlertBody("GBP", "EUR", "sell", "2500.00", null, true, "Invoice 7", 1.05, expires, "northgate")
        // Posts through the repository, not the UI, so screen tests can start from an existing
        // order.
        val result = runBlocking { MarketOrdersRepository(app).postRateAlert(body).toList() }.last()
        // The cast and the non-null assertions fail the calling test if the post did not succeed
        // or returned no uuid.
        return (result as RequestStatus.Success).data!!.data!!.uuid!!
    }

    @Test
    fun orderScreenShowsTheOrderAndDeleteCancelsIt() {
        // A fresh order, so its status is Active and its screen offers delete rather than stop.
        val uuid = postOrder()
        val intent = Intent(app, ShowRateMarketOrderActivity::class.java).putExtra("RATE_ALERT_UUID", uuid)
        val activity = Robolectric.buildActivity(ShowRateMarketOrderActivity::class.java, intent).setup().get()
        // The currency code appears only after the order has loaded, so it marks the screen as
        // ready.
        waitUntil { activity.findViewById<TextView>(R.id.leftCurrencyCode).text.toString() == "GBP" }
        assertEquals("EUR", activity.findViewById<TextView>(R.id.rightCurrencyCode).text.toString())
        assertEquals("Active", activity.findViewById<TextView>(R.id.rateAlertStatus).text.toString())

        // The payment partner's settlement accounts: a local one first, and a switch to the international (SWIFT) one.
        activity.findViewById<android.view.View>(R.id.rateAlertBrokerView).performClick()
        // Builds the settlement accounts screen from the intent the order screen started when its
        // partner row was tapped.
        val accounts = Robolectric.buildActivity(ShowMarketOrderSettlementAccountsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val switch = accounts.findViewById<TextView>(R.id.switchSettlementAccountBtn)
        // The switch button shows only once the accounts have loaded.
        waitUntil { switch.isShown }
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = accounts.supportFragmentManager.fragments.filterIsInstance<SwitchSettlementAccountBottomSheetFragment>().single()
        // Child 1 of the sheet is the second option, the international account. Child 0 is the
        // local account already shown.
        sheet.requireView().findViewById<android.view.ViewGroup>(R.id.containerLayout).getChildAt(1).performClick()
        assertEquals("International (SWIFT) transfer", accounts.findViewById<TextView>(R.id.settlementAccountTitle).text.toString())

        activity.findViewById<TextView>(R.id.deleteMarketOrderBtn).performClick()
        // The delete press asks for confirmation in an AlertDialog. Its positive button sends the
        // cancellation.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The order screen closes itself once the backend has accepted the cancellation.
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A cancelled order stays in the table with status "cancelled" rather than being removed.
        assertEquals("cancelled", backend.rows("rate_alerts").first { it.s("uuid") == uuid }.s("status"))
    }

    private fun postRsiOrder(): String {
        val expires = OffsetDateTime.now(ZoneOffset.UTC).plusDays(20).withNano(0).toString()
        // A booked RSI buy of 4000.00 GBP against USD, created through the repository like
        // postOrder.
        val body = PostRsiAlertBody("GBP", "USD", "buy", "4000.00", "", true, "Invoice 9", null, 1.2, expires, true)
        val result = runBlocking { MarketOrdersRepository(app).postRsiAlert(body).toList() }.last()
        return (result as RequestStatus.Success).data!!.data!!.uuid!!
    }

    @Test
    fun ordersTabListsTheOrdersButNotTheAlerts() {
        postOrder()
        postRsiOrder()
        // A second rate alert, not booked and with no partner. It is expected to be absent from
        // the orders tab.
        val alert = PostRateAlertBody("GBP", "EUR", "sell", "100.00", null, false, "", 1.3, OffsetDateTime.now(ZoneOffset.UTC).plusDays(5).withNano(0).toString(), null)
        assertTrue(runBlocking { MarketOrdersRepository(app).postRateAlert(alert).toList() }.last() is RequestStatus.Success)

        // The fragment needs only an AppCompatActivity host. It is added into the content view and
        // committed at once, so its view exists right after this call.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MarketOrdersFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.marketOrderRecyclerView)
        // Waits until the first reply fills the active list's adapter.
        waitUntil { (list.adapter as? MarketOrderAdapter)?.alerts?.isNotEmpty() == true }
        // The two new orders and the account's active RSI order.
        assertEquals(3, (list.adapter as MarketOrderAdapter).alerts.size)
    }

    @Test
    fun activeOrdersAnsweredAfterASwitchToCompletedStayInTheActiveList() {
        // Holds back only the reply to the request filtered to status "active". The returned latch
        // lets the test choose when that reply is sent.
        val activePage = backend.holdReplies { it.requestUrl!!.queryParameterValues("q[status_in][]") == listOf("active") }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MarketOrdersFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Switching to Completed while the active page is still held is the race this test covers.
        fragment.requireView().findViewById<TextView>(R.id.tabCompletedMarketOrders).performClick()
        val active = fragment.requireView().findViewById<RecyclerView>(R.id.marketOrderRecyclerView).adapter as MarketOrderAdapter
        val completed = fragment.requireView().findViewById<RecyclerView>(R.id.completedMarketOrderRecyclerView).adapter as MarketOrderAdapter
        // The completed page is not held, so it arrives first.
        waitUntil { completed.alerts.isNotEmpty() }
        // The active page answers only now, with Completed showing.
        activePage.countDown()
        // After the latch is released, the late active page must land in the active list's
        // adapter.
        waitUntil { active.alerts.isNotEmpty() }
        // Both alert kinds carry a status, so rate and RSI orders are mapped into one list. The
        // message shows the statuses if the check fails.
        val statuses = completed.alerts.map { if (it is Alert.RateAlert) it.rateAlertResponse.status else (it as Alert.RsiAlert).rsiAlert.status }
        assertTrue(statuses.toString(), "active" !in statuses)
    }

    @Test
    fun aFailedSecondOrdersPageIsAskedForAgain() {
        // 26 active orders: a full first page and one on the second.
        val seeded = backend.rows("rsi_alerts").first { it.s("uuid") == RSI_ORDER }
        // Copies the seeded RSI order 25 times with new uuids, giving 26 active orders: one full
        // page of 25 and one order on page 2.
        repeat(25) { backend.insert("rsi_alerts", seeded.deepCopy().apply { addProperty("uuid", backend.newId()) }) }
        // Holds the page 2 reply, so the error can be set up before it is sent.
        val secondPage = backend.holdReplies { it.requestUrl!!.queryParameter("page") == "2" }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MarketOrdersFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.marketOrderRecyclerView)
        val active = list.adapter as MarketOrderAdapter
        // Waiting for 25 items means the first page is in and the held page 2 has not arrived.
        waitUntil { active.alerts.size == 25 && list.isShown }
        // Scrolling to the last loaded item reaches the point where the list asks for the next
        // page.
        list.scrollToPosition(24)
        val vm = ViewModelProvider(fragment)[MarketOrdersFragmentViewModel::class.java]
        // The outage is set before the held reply is let go, so that reply comes back as a server
        // error and the ViewModel records an error message.
        backend.outage = "Internal Server Error"
        secondPage.countDown()
        // The error message is the sign that the failed page 2 has been handled.
        waitUntil { vm.errorMessage.value != null }
        backend.outage = null
        // Scrolling away and waiting for the top to be visible makes the next scroll to the end a
        // fresh one the list reacts to.
        list.scrollToPosition(0)
        waitUntil { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
        // With the outage cleared, this scroll must ask for page 2 again.
        list.scrollToPosition(24)
        // 26 items means the retried page 2 arrived and was appended.
        waitUntil { active.alerts.size == 26 }
    }

    @Test
    fun aPullOnTheEmptyOrdersTabListsAnOrderPlacedSince() {
        // The account's one active order is stopped, so the tab opens on its empty placeholder.
        assertTrue(runBlocking { MarketOrdersRepository(app).deleteRsiAlert(RSI_ORDER).toList() }.last() is RequestStatus.Success)
        // After the delete, the account has no active order, so the tab has nothing to list.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MarketOrdersFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.marketOrderRecyclerView)
        // One child while the list is shown is the empty placeholder row.
        waitUntil { list.isShown && list.childCount == 1 }
        val expires = OffsetDateTime.now(ZoneOffset.UTC).plusDays(20).withNano(0).toString()
        val order = PostRateAlertBody("GBP", "EUR", "sell", "2500.00", null, true, "Invoice 7", 1.0838, expires, "northgate")
        assertTrue(runBlocking { MarketOrdersRepository(app).postRateAlert(order).toList() }.last() is RequestStatus.Success)
        // Setting the refresh layout to refreshing in code starts the same reload a pull would.
        fragment.requireView().findViewById<com.simform.refresh.SSPullToRefreshLayout>(R.id.ssActivePullRefresh).setRefreshing(true)
        // The target-rate view exists only in a real order row, so its appearance means the
        // placeholder has been replaced.
        waitUntil { list.findViewById<TextView>(R.id.rateAlertTargetRate) != null }
        assertEquals(1, list.childCount)
        // The target rate shows as set, not raised by the float error of 1.0838 * 10^4.
        assertEquals("1.0838", list.findViewById<TextView>(R.id.rateAlertTargetRate).text.toString())
    }

    @Test
    fun aRejectedSubmissionIsGoneFromTheOrdersTab() {
        // The order awaiting approval belongs to the company account, so that account must be
        // selected before the screen loads.
        AuthToken.getInstance(app).saveSelectedAccountId(COMPANY_ACCOUNT)
        // The seeded order whose status is "Awaiting Approval".
        val intent = Intent(app, ShowRateMarketOrderActivity::class.java).putExtra("RATE_ALERT_UUID", AWAITING_ORDER)
        val show = Robolectric.buildActivity(ShowRateMarketOrderActivity::class.java, intent).setup().get()
        waitUntil { show.findViewById<TextView>(R.id.rateAlertStatus).text.toString() == "Awaiting Approval" }
        show.findViewById<android.view.View>(R.id.rejectBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The reject press opens a bottom sheet, which the idle above let attach. single() fails
        // if there is not exactly one.
        val sheet = show.supportFragmentManager.fragments.filterIsInstance<loaders.RejectAlertsBottomSheetDialog>().single().requireView()
        sheet.findViewById<EditText>(R.id.rejectNewBeneficiaryRejectReason).setText("Rate too high")
        // Confirming with a reason sends the rejection. The screen then finishes.
        sheet.findViewById<TextView>(R.id.confirmBtn).performClick()
        waitUntil { show.isFinishing }

        // The account's one active order was the rejected submission: the tab has none left.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MarketOrdersFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val vm = ViewModelProvider(fragment)[com.garneria.android.view_model.MarketOrdersFragmentViewModel::class.java]
        // Waits for the ViewModel's orders response itself, not for rows, because the expected
        // list is empty and an empty adapter would look the same before loading.
        waitUntil { vm.getTradingAlertsResponse().value != null }
        assertTrue((fragment.requireView().findViewById<RecyclerView>(R.id.marketOrderRecyclerView).adapter as MarketOrderAdapter).alerts.isEmpty())
    }

    @Test
    fun rsiOrderModifyRequotesAndOpensTheQuoteScreenToUpdateTheOrder() {
        // An RSI order posted for this test, so modifying it does not touch the seeded one.
        val uuid = postRsiOrder()
        val intent = Intent(app, ShowRsiMarketOrderActivity::class.java).putExtra("RSI_ALERT_UUID", uuid)
        val show = Robolectric.buildActivity(ShowRsiMarketOrderActivity::class.java, intent).setup().get()
        waitUntil { show.findViewById<TextView>(R.id.leftCurrencyCode).text.toString() == "GBP" }
        assertEquals("USD", show.findViewById<TextView>(R.id.rightCurrencyCode).text.toString())

        // Pressing Modify opens the modify screen, which the test then builds from the started
        // intent.
        show.findViewById<TextView>(R.id.rateAlertModifyBtn).performClick()
        var modify: Intent? = null
        waitUntil { shadowOf(show).nextStartedActivity?.also { modify = it } != null }
        assertEquals(ModifyMarketOrderActivity::class.java.name, modify!!.component!!.className)

        // The modify screen requests a fresh quote on its own and starts the quote screen when it
        // arrives. The wait below covers that request.
        val activity = Robolectric.buildActivity(ModifyMarketOrderActivity::class.java, modify).setup().get()
        var quote: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { quote = it } != null }
        assertEquals(SelectMarketOrderQuoteActivity::class.java.name, quote!!.component!!.className)
        // The update action type and the order's uuid tell the quote screen to update this order
        // rather than create a new one.
        assertEquals("updateRsiMarketOrder", quote!!.getStringExtra("actionType"))
        assertEquals(uuid, quote!!.getStringExtra("rsiAlertUUID"))
        assertNotNull(quote!!.getParcelableExtra<QuoteRateAlertsResponse>("quoteRateAlertsResponse"))
    }

    @Test
    fun theDashboardInvitationLeadsThroughFourStepsThatTurnTheRsiToolOn() {
        // The company account, whose RSI tool is not yet on, is the one the dashboard invites.
        AuthToken.getInstance(app).saveSelectedAccountId(COMPANY_ACCOUNT)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var banner: android.view.View? = null
        // Finds the shown TextView reading "Invite to MOEX" anywhere in the window. The assignment
        // inside the lambda keeps the match for the click below.
        waitUntil { banner = home.window.decorView.allViews.firstOrNull { it is TextView && it.isShown && it.text == "Invite to MOEX" }; banner != null }
        // Walks up from the text through its parents and clicks the first view that has a click
        // listener, since the text itself may not be clickable.
        generateSequence(banner) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        // Each step opens the next for its result; swiping the last accepts the terms.
        var step: Activity = home
        // Four steps. Each is built from the intent the previous activity started for a result,
        // then swiped forward.
        repeat(4) {
            // Pops started-for-result intents until one names a component. The sequence ends at
            // the first null, and first then throws if no explicit intent was started.
            val started = generateSequence { shadowOf(step).nextStartedActivityForResult?.intent }.first { it.component != null }
            @Suppress("UNCHECKED_CAST")
            step = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Every step must show a back button with an image set.
            assertNotNull(step.findViewById<android.widget.ImageButton>(R.id.goBackBtn).drawable)
            swipe(step)
        }
        // After four swipes, the last activity built must be the fourth step.
        assertEquals(ActivateMoexFourthStepActivity::class.java, step.javaClass)
        waitUntil { step.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(step).resultCode)
        val company = backend.rows("accounts").first { it.s("uuid") == COMPANY_ACCOUNT }
        // The backend records the activation by setting enabled_at on the company account's
        // rsi_tool object.
        assertNotNull(company.getAsJsonObject("rsi_tool").s("enabled_at"))
    }

    /** The account's active RSI order: two of its four splits booked, each with its trade. */
    private fun showSeededRsiOrder(): ShowRsiMarketOrderActivity {
        // Opens the seeded RSI order from the constant, not one posted by the test, because only
        // the seeded order has booked splits and trades.
        val intent = Intent(app, ShowRsiMarketOrderActivity::class.java).putExtra("RSI_ALERT_UUID", RSI_ORDER)
        val show = Robolectric.buildActivity(ShowRsiMarketOrderActivity::class.java, intent).setup().get()
        // The "2/4" booked count shows once the order has loaded, and the test relies on it being
        // exactly that.
        waitUntil { show.findViewById<TextView>(R.id.rsiAlertSplitsBooked).text.toString() == "2/4" }
        return show
    }

    @Test
    fun anRsiOrdersSplitsOpenTheTradesTheyBooked() {
        val show = showSeededRsiOrder()
        show.findViewById<android.view.View>(R.id.rsiAlertSplitsBookedBtn).performClick()
        // The splits screen is built from the intent the order screen started when its
        // booked-splits button was pressed.
        val splits = Robolectric.buildActivity(ShowRsiAlertSplitsActivity::class.java, shadowOf(show).nextStartedActivity).setup().get()
        // The total is the whole order, 4,000.00 GBP, formatted with a thousands separator and the
        // currency code.
        assertEquals("4,000.00 GBP", splits.findViewById<TextView>(R.id.rsiAlertTotalAmountBooked).text.toString())
        val rows = splits.findViewById<android.view.ViewGroup>(R.id.rsiAlertSplitsContainer)
        // One row for each of the four splits, booked or not.
        assertEquals(4, rows.childCount)
        // Row 1 is the second split, one of the two that booked a trade.
        rows.getChildAt(1).performClick()
        val trade = shadowOf(splits).nextStartedActivity
        assertEquals(ShowTradeActivity::class.java.name, trade.component!!.className)
        // The trade the second split booked in the seeded data. The split row passes that trade's
        // uuid as TRADE_UUID.
        assertEquals("7d000000-0000-4000-8000-000000000002", trade.getStringExtra("TRADE_UUID"))
    }

    @Test
    fun stoppingAnRsiOrderThatBookedSplitsCompletesIt() {
        val show = showSeededRsiOrder()
        // An order with booked splits is stopped, not deleted.
        assertEquals(android.view.View.GONE, show.findViewById<android.view.View>(R.id.deleteMarketOrderBtn).visibility)
        // Stopping asks for confirmation in an AlertDialog, and its positive button sends the
        // request.
        show.findViewById<TextView>(R.id.stopMarketOrderBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { show.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(show).resultCode)
        val order = backend.rows("rsi_alerts").first { it.s("uuid") == RSI_ORDER }
        assertEquals("completed", order.s("status"))
        // Stopping completes the two booked splits and cancels the two that had not booked, and
        // the order itself becomes completed.
        assertEquals(listOf("completed", "completed", "cancelled", "cancelled"), order.getAsJsonArray("splits").map { it.asJsonObject.s("status") })
    }

    /**
     * Host activity for CreateMarketOrderFragment that implements its navigation interface. It is
     * a nested class with a no-argument constructor, so Robolectric can build it.
     */
    class OrderHost : AppCompatActivity(), CreateMarketOrderFragment.CreateMarketOrderNavigationInterface {
        /**
         * Left empty because no test here follows the fragment's navigation to transactions.
         */
        override fun navigateToTransactions() {}
    }

    @Test
    fun bookingACallWithoutAManagerOpensTheTeamCalendar() {
        AuthToken.getInstance(app).saveSelectedAccountId(COMPANY_ACCOUNT)
        // The fragment is hosted in OrderHost so that it has a host implementing its navigation
        // interface.
        val host = Robolectric.buildActivity(OrderHost::class.java).setup().get()
        val fragment = CreateMarketOrderFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val vm = ViewModelProvider(fragment)[CreateMarketOrderFragmentViewModel::class.java]
        waitUntil { vm.userData.value != null && vm.configurationData.value != null }
        // The disabled view shows because the company account has not turned the RSI tool on.
        assertEquals(android.view.View.VISIBLE, fragment.requireView().findViewById<android.view.View>(R.id.createRsiMarketOrderDisabledView).visibility)

        fragment.requireView().findViewById<android.view.View>(R.id.requestActivation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Found by the tag the bottom sheet class declares, so a change in tag still matches.
        val sheet = host.supportFragmentManager.findFragmentByTag(ActivateCurrencyStrengthBottomSheetDialog.TAG)!!
        sheet.requireView().findViewById<TextView>(R.id.ScheduleACallBtn).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CalendlyWebViewActivity::class.java.name, started.component!!.className)
        // With no manager on the account, the calendar URL is the backend's team calendar path.
        assertEquals("${base}calendar/team", started.getStringExtra("calendar_url"))
    }

    @Test
    fun allocatingARecipientPutsItOnTheOrder() {
        // A fresh order, so it starts with no recipient.
        val uuid = postOrder()
        // The second step receives the recipient's uuid and the order's uuid as extras and loads
        // both.
        val intent = Intent(app, AllocateRecipientSecondStepMOActivity::class.java)
            .putExtra("BENEFICIARY_UUID", CHARLES).putExtra("RATE_ALERT_UUID", uuid)
        val second = Robolectric.buildActivity(AllocateRecipientSecondStepMOActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(second)[com.garneria.android.view_model.AllocateRecipientSecondStepViewModel::class.java]
        // Both the recipient and the order must load before the form is complete.
        waitUntil { vm.getBeneficiaryResponse.value != null && vm.getRateAlertResponse.value != null }
        // Before a payment reference is entered, the payment purpose error already shows the
        // required-field message from resources.
        assertEquals(app.getString(R.string.c_payment_purpose_required), second.findViewById<TextView>(R.id.paymentPurposeError).text.toString())
        second.findViewById<EditText>(R.id.editTextPaymentReference).setText("INV-77")
        second.findViewById<TextView>(R.id.buttonAllocate).performClick()
        var confirm: Intent? = null
        waitUntil { shadowOf(second).nextStartedActivity?.also { confirm = it } != null }
        assertEquals(AllocateRecipientThirdStepMOActivity::class.java.name, confirm!!.component!!.className)

        val third = Robolectric.buildActivity(AllocateRecipientThirdStepMOActivity::class.java, confirm).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        third.findViewById<TextView>(R.id.buttonConfirm).performClick()
        // The third step finishes only after the backend has accepted the allocation.
        waitUntil { third.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(third).resultCode)
        // single() also checks that the allocation updated the existing order rather than adding a
        // row.
        val order = backend.rows("rate_alerts").single { it.s("uuid") == uuid }
        assertEquals(CHARLES, order.getAsJsonObject("beneficiary").s("uuid"))
        assertEquals("INV-77", order.s("payment_reference"))
        // The bin under the order screen's recipient row sends the recipient as an explicit null,
        // and the screen then shows the order unallocated.
        val show = Robolectric.buildActivity(ShowRateMarketOrderActivity::class.java,
            Intent(app, ShowRateMarketOrderActivity::class.java).putExtra("RATE_ALERT_UUID", uuid)).setup().get()
        // For a rate order the bin is the underlay handler; onClick(0) acts on the first row, the
        // only recipient shown.
        binUnallocates(show, "rate_alerts", uuid) { UnderlayButtonClickHandler(show).onClick(0) }
    }

    @Test
    fun allocatingARecipientToAnRsiOrderPutsItOnTheRsiOrder() {
        // An RSI order posted for this test, so the seeded RSI order keeps its own state.
        val uuid = postRsiOrder()
        val intent = Intent(app, AllocateRecipientSecondStepMOActivity::class.java)
            .putExtra("BENEFICIARY_UUID", CHARLES).putExtra("RSI_ALERT_UUID", uuid)
        val second = Robolectric.buildActivity(AllocateRecipientSecondStepMOActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(second)[com.garneria.android.view_model.AllocateRecipientSecondStepViewModel::class.java]
        // For an RSI order the screen loads the RSI alert, not a rate alert.
        waitUntil { vm.getBeneficiaryResponse.value != null && vm.getRsiAlertResponse.value != null }
        second.findViewById<EditText>(R.id.editTextPaymentReference).setText("INV-78")
        second.findViewById<TextView>(R.id.buttonAllocate).performClick()
        var confirm: Intent? = null
        waitUntil { shadowOf(second).nextStartedActivity?.also { confirm = it } != null }
        // The RSI order's uuid must be carried to the third step so the allocation goes to the
        // rsi_alerts table.
        assertEquals(uuid, confirm!!.getStringExtra("RSI_ALERT_UUID"))

        val third = Robolectric.buildActivity(AllocateRecipientThirdStepMOActivity::class.java, confirm).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        third.findViewById<TextView>(R.id.buttonConfirm).performClick()
        waitUntil { third.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(third).resultCode)
        val order = backend.rows("rsi_alerts").single { it.s("uuid") == uuid }
        assertEquals(CHARLES, order.getAsJsonObject("beneficiary").s("uuid"))
        assertEquals("INV-78", order.s("payment_reference"))
        val show = Robolectric.buildActivity(ShowRsiMarketOrderActivity::class.java,
            Intent(app, ShowRsiMarketOrderActivity::class.java).putExtra("RSI_ALERT_UUID", uuid)).setup().get()
        // The RSI order screen uses the underlay delete listener for its bin, also on row 0.
        binUnallocates(show, "rsi_alerts", uuid) { UnderlayDeleteClickListener(show).onClick(0) }
    }

    /**
     * Once [show] lists the recipient Charles, the bin under its row, pressed by [bin], leaves the
     * order unallocated on the screen and in [table].
     */
    private fun binUnallocates(show: Activity, table: String, uuid: String, bin: () -> Unit) {
        // The recipient's name appears only after the order has loaded with its recipient.
        waitUntil { show.findViewById<TextView>(R.id.beneficiaryName)?.text?.toString() == "Charles" }
        // The bin acts only on a list that has loaded, which is why it runs after the wait.
        bin()
        // The allocate-recipient view returning means the screen now treats the order as
        // unallocated.
        waitUntil { show.findViewById<android.view.View>(R.id.allocateRecipientView).visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.GONE, show.findViewById<android.view.View>(R.id.swipeRecyclerView).visibility)
        // get returns JsonNull only when the key is present with an explicit null. A missing key
        // would make get return null and this line would throw.
        assertTrue(backend.rows(table).single { it.s("uuid") == uuid }.get("beneficiary").isJsonNull)
    }

    /**
     * These uuids match rows seeded in the backend. They are only compared, passed as extras or
     * used in lookups here.
     */
    companion object {
        const val CHARLES = "be000000-0000-4000-8000-000000000001"
        const val COMPANY_ACCOUNT = "3c7e8a10-6f2d-4b8e-8c11-acc000000002"
        const val ADA = "ada@garneria.test"
        const val PASSWORD = "Passw0rd!"
        const val PERSONAL_ACCOUNT = "3c7e8a10-6f2d-4b8e-8c11-acc000000001"
        const val RSI_ORDER = "rs000000-0000-4000-8000-000000000001"
        const val AWAITING_ORDER = "ra000000-0000-4000-8000-000000000001"
    }
}
