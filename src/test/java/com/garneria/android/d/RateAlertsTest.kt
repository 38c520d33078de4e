package com.garneria.android.d

import android.app.Application
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.view.CreateRateAlertActivity
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import org.junit.Assert.assertNull
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.R
import com.garneria.android.adapters.RateAlertsAdapter
import com.garneria.android.backend.BackendStandIn
import com.garneria.android.holdReplies
import com.garneria.android.data.Alert
import com.garneria.android.data.LoginBody
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.data.PostRsiAlertBody
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RequestStatus
import com.garneria.android.backend.s
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.view.CreateRsiAlertActivity
import com.garneria.android.view.HomeActivity
import com.garneria.android.view.RateAlertsFragment
import com.garneria.android.view.SelectMarketOrderQuoteActivity
import com.garneria.android.view.ShowRateAlertActivity
import com.garneria.android.view.ShowRsiAlertActivity
import com.garneria.android.view.ShowRsiRateAlertTriggersActivity
import loaders.ClearAllRateAlertsBottomSheetDialog
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** Rate and RSI alerts through the Rate Alerts tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RateAlertsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendStandIn()
    private val repository get() = MarketOrdersRepository(app)
    private val expires = OffsetDateTime.now(ZoneOffset.UTC).plusDays(10).withNano(0).toString()

    @Before
    fun signIn() {
        APIService.baseUrl = backend.start()
        val tokens = (runBlocking { AuthRepository(APIService.serviceWithSecret).loginUser(LoginBody(MarketOrdersTest.ADA, MarketOrdersTest.PASSWORD)).toList() }
            .last() as RequestStatus.Success).data!!.data
        AuthToken.getInstance(app).apply {
            email = tokens.email
            accessToken = tokens.accessToken
            accessTokenExpiresAt = tokens.accessTokenExpiresAt
            refreshToken = tokens.refreshToken
            refreshTokenExpiresAt = tokens.refreshTokenExpiresAt
            saveSelectedAccountId(MarketOrdersTest.PERSONAL_ACCOUNT)
        }
    }

    @After
    fun stop() = backend.shutdown()

    private fun <T> last(flow: kotlinx.coroutines.flow.Flow<RequestStatus<T>>) = runBlocking { flow.toList() }.last()

    @Test
    fun tabListsTheActiveAlertsButNotTheMarketOrders() {
        assertTrue(last(repository.postRateAlert(PostRateAlertBody("GBP", "EUR", "sell", "1000.00", null, false, "", 1.2, expires, null))) is RequestStatus.Success)
        assertTrue(last(repository.postRsiAlert(PostRsiAlertBody("GBP", "USD", "sell", "500.00", "", false, "", null, null, expires, false))) is RequestStatus.Success)
        assertTrue(last(repository.postRateAlert(PostRateAlertBody("GBP", "EUR", "sell", "900.00", null, true, "", 1.2, expires, null))) is RequestStatus.Success)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RateAlertsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.activeRecyclerView)
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter as? RateAlertsAdapter)?.alerts?.isNotEmpty() != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val alerts = (list.adapter as RateAlertsAdapter).alerts
        // The two new alerts and the account's active RSI alert.
        assertEquals(3, alerts.size)
        assertEquals(setOf(Alert.RateAlert::class, Alert.RsiAlert::class), alerts.map { it::class }.toSet())
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun activeAlertsAnsweredAfterASwitchToCompletedStayInTheActiveList() {
        val activePage = backend.holdReplies { it.requestUrl!!.queryParameterValues("q[status_in][]") == listOf("active") }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RateAlertsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.requireView().findViewById<TextView>(R.id.tabCompletedTrades).performClick()
        val active = fragment.requireView().findViewById<RecyclerView>(R.id.activeRecyclerView)
        val completed = fragment.requireView().findViewById<RecyclerView>(R.id.completedRecyclerView)
        waitUntil { (completed.adapter as RateAlertsAdapter).alerts.isNotEmpty() }
        // The active page answers only now, with Completed showing.
        activePage.countDown()
        waitUntil { (active.adapter as RateAlertsAdapter).alerts.isNotEmpty() }
        val statuses = (completed.adapter as RateAlertsAdapter).alerts.map { if (it is Alert.RateAlert) it.rateAlertResponse.status else (it as Alert.RsiAlert).rsiAlert.status }
        assertTrue(statuses.toString(), "active" !in statuses)
    }

    private fun showRsiAlert(): Pair<String, ShowRsiAlertActivity> {
        val posted = last(repository.postRsiAlert(PostRsiAlertBody("EUR", "USD", "sell", "750.00", "", false, "", null, null, expires, false)))
        val uuid = (posted as RequestStatus.Success).data!!.data!!.uuid!!
        val intent = Intent(app, ShowRsiAlertActivity::class.java).putExtra("RSI_ALERT_UUID", uuid)
        val activity = Robolectric.buildActivity(ShowRsiAlertActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.leftCurrencyCode).text.toString() == "EUR" }
        return uuid to activity
    }

    @Test
    fun aNotifiedRateAlertMakesATransferFromIt() {
        val intent = Intent(app, ShowRateAlertActivity::class.java).putExtra("RATE_ALERT_UUID", NOTIFIED_RATE_ALERT)
        val activity = Robolectric.buildActivity(ShowRateAlertActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.rateAlertStatus).text.toString() == "Notified" }
        assertEquals("USD", activity.findViewById<TextView>(R.id.rightCurrencyCode).text.toString())

        // Only a notified alert offers the transfer; it hands its pair, side and amount back to HOME.
        val transfer = activity.findViewById<TextView>(R.id.rateAlertMakeATransferBtn)
        assertEquals(android.view.View.VISIBLE, transfer.visibility)
        transfer.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals("MAKE_A_TRANSFER", result.getStringExtra("ACTION_TYPE"))
        assertEquals(listOf("GBP", "USD", "sell", "2500.00"), listOf("fromCurrency", "toCurrency", "side", "amount").map { result.getStringExtra(it) })
        assertTrue(activity.isFinishing)

        // HOME fills the Transfer tab from it, then from the notified RSI buy alert: the new side's
        // field takes the amount, the other one is left empty.
        val rsi = Robolectric.buildActivity(ShowRsiAlertActivity::class.java,
            Intent(app, ShowRsiAlertActivity::class.java).putExtra("RSI_ALERT_UUID", NOTIFIED_RSI_ALERT)).setup().get()
        waitUntil { rsi.findViewById<TextView>(R.id.rateAlertAmount).text.toString() == "1,500.00 EUR" }
        rsi.findViewById<TextView>(R.id.rsiAlertMakeATransferBtb).performClick()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fields = { listOf(R.id.inputSellAmount, R.id.inputBuyAmount).map { home.findViewById<EditText>(it)?.text?.toString() } }
        for ((alert, filled) in listOf(result to listOf("2,500.00", ""), shadowOf(rsi).resultIntent to listOf("", "1,500.00"))) {
            home.onMakeATransferWithRateAlertParams(alert.getStringExtra("fromCurrency")!!, alert.getStringExtra("toCurrency")!!,
                alert.getStringExtra("side")!!, alert.getStringExtra("amount")!!)
            waitUntil { fields() == filled }
        }
    }

    @Test
    fun rateAlertModifyOpensTheQuoteScreenThatUpdatesTheAlert() {
        val posted = last(repository.postRateAlert(PostRateAlertBody("USD", "GBP", "buy", "300.00", null, false, "", 0.7, expires, null)))
        val uuid = (posted as RequestStatus.Success).data!!.data!!.uuid!!
        val intent = Intent(app, ShowRateAlertActivity::class.java).putExtra("RATE_ALERT_UUID", uuid)
        val show = Robolectric.buildActivity(ShowRateAlertActivity::class.java, intent).setup().get()
        waitUntil { show.findViewById<TextView>(R.id.leftCurrencyCode).text.toString() == "USD" }
        show.findViewById<TextView>(R.id.rateAlertModifyBtn).performClick()
        var quote: Intent? = null
        waitUntil { shadowOf(show).nextStartedActivity?.also { quote = it } != null }
        assertEquals(SelectMarketOrderQuoteActivity::class.java.name, quote!!.component!!.className)
        assertEquals("updateRateAlert", quote!!.getStringExtra("actionType"))
        assertEquals(uuid, quote!!.getStringExtra("rateAlertUUID"))

        val edit = Robolectric.buildActivity(SelectMarketOrderQuoteActivity::class.java, quote).setup().get()
        edit.findViewById<EditText>(R.id.marketRateDesiredRate).setText("0.8")
        edit.findViewById<TextView>(R.id.updateMarketOrderBtn).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(0.8, backend.rows("rate_alerts").first { it.s("uuid") == uuid }.get("target_rate").asDouble, 1e-9)
    }

    @Test
    fun anRsiAlertsTriggersShowWhichOneNotified() {
        val intent = Intent(app, ShowRsiAlertActivity::class.java).putExtra("RSI_ALERT_UUID", RSI_ALERT)
        val show = Robolectric.buildActivity(ShowRsiAlertActivity::class.java, intent).setup().get()
        waitUntil { show.findViewById<TextView>(R.id.rsiAlertSplitsBooked).text.toString() == "1/3" }
        show.findViewById<android.view.View>(R.id.rsiAlertSplitsBookedBtn).performClick()
        val triggers = Robolectric.buildActivity(ShowRsiRateAlertTriggersActivity::class.java, shadowOf(show).nextStartedActivity).setup().get()
        val rows = triggers.findViewById<android.view.ViewGroup>(R.id.rsiAlertSplitsContainer)
        assertEquals(3, rows.childCount)
        // The first trigger fired: it shows its rate and when it notified; the others wait.
        assertEquals("1.0838", rows.getChildAt(0).findViewById<TextView>(R.id.triggerRateTextView).text.toString())
        assertEquals(android.view.View.VISIBLE, rows.getChildAt(0).findViewById<android.view.View>(R.id.splitDeliveryDateView).visibility)
        assertEquals(android.view.View.GONE, rows.getChildAt(1).findViewById<android.view.View>(R.id.splitDeliveryDateView).visibility)
    }

    @Test
    fun clearAllDeletesEveryCompletedAlert() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RateAlertsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The tab opens on the active alerts; the completed ones load once that tab is picked.
        waitUntil { (fragment.requireView().findViewById<RecyclerView>(R.id.activeRecyclerView).adapter as? RateAlertsAdapter)?.alerts?.isNotEmpty() == true }
        fragment.requireView().findViewById<TextView>(R.id.tabCompletedTrades).performClick()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.completedRecyclerView)
        waitUntil { (list.adapter as? RateAlertsAdapter)?.alerts?.size == 2 }
        fragment.onClearAllClick()
        var sheet: ClearAllRateAlertsBottomSheetDialog? = null
        waitUntil { sheet = host.supportFragmentManager.fragments.filterIsInstance<ClearAllRateAlertsBottomSheetDialog>().firstOrNull(); sheet?.view != null }
        assertEquals("Clear 2 Rate Alerts", sheet!!.requireView().findViewById<TextView>(R.id.clearRateAlertsBottomSheetDialogTitle).text.toString())
        sheet!!.requireView().findViewById<TextView>(R.id.clearAllBtn).performClick()
        // The deletes go out 10 ms apart on the app's clock.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            listOf(NOTIFIED_RATE_ALERT, NOTIFIED_RSI_ALERT).all { id -> listOf("rate_alerts", "rsi_alerts").flatMap { backend.rows(it) }.single { it.s("uuid") == id }.s("status") == "cancelled" }
        }
    }

    @Test
    fun rsiAlertScreenShowsTheAlertAndDeleteCancelsIt() {
        val (uuid, activity) = showRsiAlert()
        assertEquals("USD", activity.findViewById<TextView>(R.id.rightCurrencyCode).text.toString())
        activity.findViewById<TextView>(R.id.deleteMarketOrderBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The screen closes once the alert is cancelled, telling the list to reload.
        waitUntil { activity.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("UPDATE", shadowOf(activity).resultIntent.getStringExtra("ACTION_TYPE"))
        assertEquals("cancelled", backend.rows("rsi_alerts").first { it.s("uuid") == uuid }.s("status"))
    }

    @Test
    fun rsiAlertScreenReportsALostConnectionInsteadOfCrashing() {
        val (_, activity) = showRsiAlert()
        // The server is gone, so the reload's request fails to connect.
        backend.shutdown()
        activity.mViewModel.getUser()
        waitUntil { activity.mViewModel.errorMessageGetRateAlert.value == "An unexpected error occurred" }
        assertEquals(false, activity.mViewModel.isLoading.value)
    }

    @Test
    fun rsiAlertModifyRequotesAndOpensTheQuoteScreenToUpdateTheAlert() {
        val (uuid, show) = showRsiAlert()
        show.findViewById<TextView>(R.id.rateAlertModifyBtn).performClick()
        var edit: Intent? = null
        waitUntil { shadowOf(show).nextStartedActivity?.also { edit = it } != null }
        assertEquals(CreateRsiAlertActivity::class.java.name, edit!!.component!!.className)

        val activity = Robolectric.buildActivity(CreateRsiAlertActivity::class.java, edit).setup().get()
        var quote: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { quote = it } != null }
        assertEquals(SelectMarketOrderQuoteActivity::class.java.name, quote!!.component!!.className)
        assertEquals("updateRsiAlert", quote!!.getStringExtra("actionType"))
        assertEquals(uuid, quote!!.getStringExtra("rsiAlertUUID"))
        assertNotNull(quote!!.getParcelableExtra<QuoteRateAlertsResponse>("quoteRateAlertsResponse"))
    }

    @Test
    fun rsiAlertFormQuotesAnAmountOverTheLimitAndOpensTheQuoteScreenOnce() {
        val intent = Intent(app, CreateRateAlertActivity::class.java).putExtra("actionType", "createMoexRateAlert")
        val activity = Robolectric.buildActivity(CreateRateAlertActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[CreateMarketOrderFragmentViewModel::class.java]
        waitUntil { vm.rsiCurrenciesPairsData.value != null && vm.isLoading.value == false }
        // 50 GBP is under the server's 100 USD minimum: its answer marks the amount, nothing opens.
        activity.findViewById<EditText>(R.id.inputSellAmount).setText("50")
        activity.findViewById<TextView>(R.id.buttonGetQuote).performClick()
        val amount = activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.amountTil)
        waitUntil { amount.error != null }
        assertEquals("The amount is under the minimum of 100 USD", amount.error.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<EditText>(R.id.inputSellAmount).setText("500")
        activity.findViewById<TextView>(R.id.buttonGetQuote).performClick()
        var quote: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { quote = it } != null }
        assertEquals(SelectMarketOrderQuoteActivity::class.java.name, quote!!.component!!.className)
        assertEquals("createMoexRateAlert", quote!!.getStringExtra("actionType"))
        assertNotNull(quote!!.getParcelableExtra<QuoteRateAlertsResponse>("quoteRateAlertsResponse"))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // The cleared quote is not a quote: the quote screen opens once, for the answer.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    companion object {
        const val NOTIFIED_RATE_ALERT = "ra000000-0000-4000-8000-000000000003"
        const val RSI_ALERT = "rs000000-0000-4000-8000-000000000002"
        const val NOTIFIED_RSI_ALERT = "rs000000-0000-4000-8000-000000000003"
    }
}
