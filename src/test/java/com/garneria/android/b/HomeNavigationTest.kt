package com.garneria.android.b

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.R
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RequestStatus
import com.garneria.android.view.HomeActivity
import com.garneria.android.view.NewRecipientApprovalActivity
import com.garneria.android.view.RewardsActivity
import com.garneria.android.view.SeeAllSearchActivity
import com.garneria.android.view.ShowRateAlertActivity
import com.garneria.android.view.ShowBalanceActivity
import com.garneria.android.view_model.TransferFragmentSharedViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.last
import loaders.ContactUsBottomSheetFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** HOME's jobs after the dashboard: charts, balances, bell, search of recipients,
 * alerts and trades, push, contact us, and the maintenance screen they all fall back to. */
@RunWith(RobolectricTestRunner::class)
class HomeNavigationTest {
    private val session = HomeSession()

    @After
    fun stop() = session.stop()

    private fun home(intent: Intent? = null): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        session.waitFor("the dashboard") { home.findViewById<TextView>(R.id.profileSettingBtn).text.isNotEmpty() }
        return home
    }

    @Test
    fun aChartTapOpensTheTransferTabWithItsPair() {
        val home = home()
        session.waitFor("the charts") { home.findViewById<android.view.View>(R.id.firstChartClickable)?.isShown == true }
        home.findViewById<android.view.View>(R.id.firstChartClickable).performClick()
        session.waitFor("the transfer tab") { home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId == R.id.navBarTransferMenu }
        val shared = ViewModelProvider(home)[TransferFragmentSharedViewModel::class.java]
        assertEquals("GBP", shared.fromCurrency.value)
        assertEquals("EUR", shared.toCurrency.value)
    }

    @Test
    fun balancesListTheAccountsAndOpenOne() {
        val home = home()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navBarBalancedMenu
        session.waitFor("the balances") { session.findText(home.window.decorView, "British Pound") != null }
        assertTrue(session.findText(home.window.decorView, "12,500.00") != null)
        assertNotNull(home.findViewById<android.widget.ImageView>(R.id.balanceItemArrowRightIcon).drawable)
        session.tapRow(home.window.decorView, "Northgate Markets")
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ShowBalanceActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("GBP", next.getParcelableExtra<BalanceResponse>("BALANCE_RESPONSE")!!.currency)

        // The balance's screen shows the broker's deposit account for it.
        val show = Robolectric.buildActivity(ShowBalanceActivity::class.java, next).setup().get()
        session.waitFor("the deposit details") { session.findText(show.window.decorView, "GB29NGMK") != null }
    }

    @Test
    fun theBellListsRecentActivitiesAndCountsThem() {
        val home = home()
        session.waitFor("the counter") { home.findViewById<TextView>(R.id.notificationCounter).isShown }
        // The personal account's activities and those of no account: the company's authorised-user request and approvals are not counted.
        assertEquals("4", home.findViewById<TextView>(R.id.notificationCounter).text.toString())
        home.findViewById<android.view.View>(R.id.notificationsButton).performClick()
        var sheet: android.view.View? = null
        session.waitFor("the activity row") {
            sheet = home.supportFragmentManager.fragments.firstNotNullOfOrNull { f -> f.view?.takeIf { session.findText(it, "Rate alert triggered") != null } }
            sheet != null
        }
        // A row that opens a screen says so with its arrow.
        assertTrue(sheet!!.findViewById<android.widget.ImageView>(R.id.splitsArrowRightIcon).drawable != null)
        // A triggered rate alert leads to the transactions.
        session.tapRow(sheet!!, "Rate alert triggered")
        session.waitFor("the transactions tab") { home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId == R.id.navBarTransactionsMenu }
    }

    @Test
    fun searchOpensARecipientAwaitingApprovalOnItsApprovalScreen() {
        // The company's new recipient Curie awaits an approver.
        AuthToken.getInstance(session.app).saveSelectedAccountId(HomeSession.COMPANY)
        val home = home()
        val input = home.findViewById<android.widget.EditText>(R.id.searchEditText)
        input.requestFocus()
        input.setText("Cu")
        session.waitFor("the too-short hint") { home.findViewById<TextView>(R.id.searchQueryTooShortTextView).isShown }
        input.setText("Curie")
        session.waitFor("the result") { session.findText(home.findViewById(R.id.searchResultsView), "Curie") != null }
        session.tapRow(home.findViewById(R.id.searchResultsView), "Curie")
        val next = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component != null }
        assertEquals(NewRecipientApprovalActivity::class.java.name, next.component!!.className)
        assertEquals("be000000-0000-4000-8000-000000000003", next.getStringExtra("BENEFICIARY_UUID"))
        assertEquals(1, session.backend.rows("search_history").size)
    }

    @Test
    fun searchFindsARateAlertAndOpensIt() {
        val expires = OffsetDateTime.now(ZoneOffset.UTC).plusDays(5).withNano(0).toString()
        val body = PostRateAlertBody("GBP", "EUR", "sell", "100.00", null, false, "", 1.2345, expires, null)
        val posted = runBlocking { MarketOrdersRepository(session.app).postRateAlert(body).last() }
        val uuid = (posted as RequestStatus.Success).data!!.data!!.uuid!!
        val home = home()
        val input = home.findViewById<android.widget.EditText>(R.id.searchEditText)
        input.requestFocus()
        input.setText(uuid.take(8))
        session.waitFor("the alert") { session.findText(home.findViewById(R.id.searchResultsView), "1.2345") != null }
        session.tapRow(home.findViewById(R.id.searchResultsView), "1.2345")
        // The notification permission request (no component) may come after the tap.
        val next = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component != null }
        assertEquals(ShowRateAlertActivity::class.java.name, next.component!!.className)
        assertEquals(uuid, next.getStringExtra("RATE_ALERT_UUID"))
    }

    @Test
    fun seeAllOpensEveryMatchOfAGroupThatHomeCuts() {
        val home = home()
        val input = home.findViewById<android.widget.EditText>(R.id.searchEditText)
        input.requestFocus()
        input.setText("GBP")
        val results = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.searchResultsView)
        // Five of the account's trades sell or buy GBP: home shows three and offers the rest.
        session.waitFor("the see-all link") { session.findText(results, "See all") != null }
        // The awaiting trade's remainder is labelled as on the dashboard.
        assertTrue(session.findText(results, "Unallocated funds") != null)
        session.findText(results, "See all")!!.performClick()
        val next = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component != null }
        assertEquals(SeeAllSearchActivity::class.java.name, next.component!!.className)
        assertEquals("Conversion Transfers", next.getStringExtra("SEARCH_GROUP_TITLE"))
        val seeAll = Robolectric.buildActivity(SeeAllSearchActivity::class.java, next).setup().get()
        val list = seeAll.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.searchResultsView)
        session.waitFor("the five trades under one header") { list.adapter?.itemCount == 6 }
        assertNotNull(seeAll.findViewById<android.widget.ImageButton>(R.id.goBackBtn).drawable)
    }

    @Test
    fun contactUsDialsTheSupportNumberOfTheCountryWhenNoManagerIsTheContact() {
        // The company account has no relationship manager, so the support number is dialled.
        AuthToken.getInstance(session.app).saveSelectedAccountId(HomeSession.COMPANY)
        val home = home()
        home.findViewById<android.view.View>(R.id.contactUsButton).performClick()
        var sheet: android.view.View? = null
        session.waitFor("the support number") {
            sheet = home.supportFragmentManager.fragments.filterIsInstance<ContactUsBottomSheetFragment>().firstOrNull()?.view
            sheet?.let { session.findText(it, "+44 20 7946 0000") } != null
        }
        sheet!!.findViewById<android.view.View>(R.id.telephoneBtn).performClick()
        val dial = generateSequence { shadowOf(home).nextStartedActivity }.first { it.action == Intent.ACTION_DIAL }
        assertEquals("tel:+44 20 7946 0000", dial.dataString)
    }

    @Test
    fun theTransactionsTabHasTheTabsTheAccountAllows() {
        val home = home()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navBarTransactionsMenu
        session.waitFor("the transactions tabs") { session.findText(home.window.decorView, "Market Orders") != null }
        // The personal account has no same-currency transfers, so the third tab is left out.
        assertEquals(2, home.findViewById<com.google.android.material.tabs.TabLayout>(R.id.transactionsTabLayout).tabCount)
    }

    @Test
    fun maintenanceReplacesHome() {
        session.backend.outage = "Under Maintenance"
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        session.waitFor("the maintenance view") { home.findViewById<android.view.View>(R.id.underMaintenanceView).isShown }
        assertTrue(!home.findViewById<android.view.View>(R.id.bottomNavigationView).isShown)
    }

    @Test
    fun aRewardsPushOpensTheRewardsScreen() {
        val intent = Intent(session.app, HomeActivity::class.java).putExtra("type", "refer_and_earn_rewards_received")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // The notification permission request may start after it, once the subscriptions answer.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(RewardsActivity::class.java.name in started)
    }
}
