/*
 * Opens the market order quote screen for a result once a quote for an updated rate alert arrives.
 * The request body, the response and the current alert's fields are passed as extras under fixed
 * keys. The action type marks the screen as updating an RSI market order. The result returns under
 * the activity's update request code.
 */
package com.garneria.android.view

import android.content.Intent
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import java.io.Serializable

internal class UpdateRateAlertResponseHandler(
    val activity: ShowRsiMarketOrderActivity,
    val body: QuoteRateAlertsBody
) : (QuoteRateAlertsResponse) -> Unit {
    override fun invoke(response: QuoteRateAlertsResponse) {
        val intent = Intent(activity, SelectMarketOrderQuoteActivity::class.java).apply {
            putExtra("quoteRateAlertsBody", body)
            putExtra("quoteRateAlertsResponse", response)
            putExtra("actionType", "updateRsiMarketOrder")
            putExtra("rateAlertExpirationDate", activity.rsiAlert.expirationDate)
            putExtra("rsiAlertUUID", activity.rsiAlert.uuid)
            putExtra("selectedBroker", activity.rsiAlert.broker)
            // The minimal rate is passed as a string, or as null when the alert has none.
            putExtra("selectedMoexMinRateString", activity.rsiAlert.minimalRate?.toString())
            // The cast picks the Serializable overload of putExtra for this value, which may be
            // null.
            putExtra("bookRemaining", activity.rsiAlert.bookRemainingAmountOnExpiration as Serializable?)
            putExtra("rsiAlert", activity.rsiAlert)
        }
        activity.startActivityForResult(intent, activity.UPDATE_MARKET_ORDER_REQUEST_CODE)
    }


}
