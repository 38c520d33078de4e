/*
 * Reacts to a QuoteRateAlertsResponse by opening SelectMarketOrderQuoteActivity in update mode,
 * with the request body, the response and the activity's RSI alert.
 */
package com.garneria.android.view

import android.content.Intent
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse

internal class UpdateRsiAlertResponseHandler(
    private val activity: ShowRsiAlertActivity,
    private val body: QuoteRateAlertsBody
) : (QuoteRateAlertsResponse) -> Unit {
    override fun invoke(response: QuoteRateAlertsResponse) {
        val intent = Intent(activity, SelectMarketOrderQuoteActivity::class.java)
        intent.putExtra("quoteRateAlertsBody", body)
        intent.putExtra("quoteRateAlertsResponse", response)
        intent.putExtra("actionType", "updateRsiAlert")
        // Alert fields are read when the handler runs, from the activity's current rsiAlert.
        intent.putExtra("rateAlertExpirationDate", activity.rsiAlert.expirationDate)
        intent.putExtra("rsiAlertUUID", activity.rsiAlert.uuid)
        // A null minimal rate is passed as a null string.
        intent.putExtra("selectedMoexMinRateString", activity.rsiAlert.minimalRate?.toString())
        intent.putExtra("rsiAlert", activity.rsiAlert)
        // Results return to the activity under its update request code.
        activity.startActivityForResult(intent, activity.UPDATE_MARKET_ORDER_REQUEST_CODE)
    }
}
