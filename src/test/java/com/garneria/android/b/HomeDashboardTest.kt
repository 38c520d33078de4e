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

/** Job 14: HOME opens on the dashboard, built from the user, the dashboard and the market rates. */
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
}
