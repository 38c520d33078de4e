/*
 * Handles the response to a rate alert quote request by opening SelectMarketOrderQuoteActivity in
 * updateRateAlert mode. It passes the request body, the response and the current rate alert's
 * fields as extras, and starts the activity for a result so the screen is notified when the update
 * returns.
 */
package com.garneria.android.view

import android.content.Intent
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import java.io.Serializable

internal class ShowRateAlertClickResponseLambda(
    private val activity: ShowRateAlertActivity,
    private val body: QuoteRateAlertsBody
) : (QuoteRateAlertsResponse) -> Unit {
    override fun invoke(response: QuoteRateAlertsResponse) {

        val intent = Intent(activity, SelectMarketOrderQuoteActivity::class.java)
        intent.putExtra("quoteRateAlertsBody", body)
        intent.putExtra("quoteRateAlertsResponse", response)
        intent.putExtra("actionType", "updateRateAlert")
        intent.putExtra("rateAlertExpirationDate", activity.rateAlert.expirationDate)
        // The nullable cast picks the Serializable overload of putExtra, and a null target rate
        // passes through unchanged.
        intent.putExtra("existingTargetRate", activity.rateAlert.targetRate as Serializable?)
        intent.putExtra("rateAlertUUID", activity.rateAlert.uuid)
        intent.putExtra("rateAlert", activity.rateAlert)
        activity.startActivityForResult(intent, activity.UPDATE_MARKET_ORDER_REQUEST_CODE)

    }
}
