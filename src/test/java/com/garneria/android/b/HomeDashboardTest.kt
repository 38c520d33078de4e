package com.garneria.android.b

import android.view.View
import android.widget.TextView
import com.garneria.android.R
import com.garneria.android.view.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.garneria.android.data.PostTradeBody
import com.garneria.android.data.QuoteBody
import com.garneria.android.repository.QuoteRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import java.time.LocalDate

/** HOME opens on the dashboard, built from the user, the dashboard and the market rates. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {
    private val session = HomeSession()

    @After
    fun stop() = session.stop()

    @Test
    fun dashboardShowsTheAccountsPairsAndTheMenuItsFlagsAllow() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        session.waitFor("the market-rate charts") {
            home.findViewById<View>(R.id.marketRateViewPager)?.visibility == View.VISIBLE
        }
        assertEquals("GBP / EUR", home.findViewById<TextView>(R.id.firstLoadingChartPairsText).text.toString())
        assertEquals("GBP / USD", home.findViewById<TextView>(R.id.secondLoadingChartPairsText).text.toString())
        assertEquals("AL", home.findViewById<TextView>(R.id.profileSettingBtn).text.toString())
        // The personal account has balances but no approvals.
        val menu = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        assertNotNull(menu.findItem(R.id.navBarBalancedMenu))
        assertNull(menu.findItem(R.id.navBarApprovalsMenu))
    }

    @Test
    fun dashboardListsARecentTrade() {
        val holidays = listOf("GBP", "EUR").flatMap { c -> session.backend.db.getAsJsonObject("holidays").getAsJsonArray(c)?.map { it.asString } ?: emptyList() }
        val day = generateSequence(LocalDate.now().plusDays(3)) { it.plusDays(1) }.first { it.dayOfWeek.value < 6 && it.toString() !in holidays }
        runBlocking {
            val quote = (QuoteRepository(session.app).postQuote(QuoteBody("GBP", "EUR", "sell", "5000.00", "${day}T12:00:00+00:00", "Invoices")).last() as RequestStatus.Success).data!!
            TradeRepository(session.app).postTrade(PostTradeBody(quote.data.brokerQuotations.first().uuid, true)).last()
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        session.waitFor("the recent trade") { session.findText(home.window.decorView, "5,000.00 GBP") != null }
    }
}
