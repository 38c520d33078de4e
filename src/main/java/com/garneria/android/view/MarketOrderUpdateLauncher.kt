/*
 * Opens the quote screen to update an existing market order once a quote response arrives. When
 * invoked with the response, it puts the original request body, the response and the current rate
 * alert's fields into an intent. It then starts that screen for a result.
 */
package com.garneria.android.view

import android.content.Intent

import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse

internal class MarketOrderUpdateLauncher(
    private val activity: ShowRateMarketOrderActivity,
    private val body: QuoteRateAlertsBody
) : Function1<QuoteRateAlertsResponse, Unit> {
    override fun invoke(response: QuoteRateAlertsResponse) {
        activity.run {
            val intent = Intent(activity, SelectMarketOrderQuoteActivity::class.java).apply {
                this.putExtra("quoteRateAlertsBody", body)
                this.putExtra("quoteRateAlertsResponse", response)
                this.putExtra("actionType", "updateMarketOrder")
                // Inside run, rateAlert is the activity's property, read at the moment the
                // response arrives.
                this.putExtra("rateAlertExpirationDate", rateAlert.expirationDate)
                this.putExtra("existingTargetRate", rateAlert.targetRate)
                this.putExtra("selectedBroker", rateAlert.broker)
                this.putExtra("rateAlertUUID", rateAlert.uuid)
                this.putExtra("rateAlert", rateAlert)
            }
            // The outcome returns to the activity's onActivityResult with
            // UPDATE_MARKET_ORDER_REQUEST_CODE as the request code.
            activity.startActivityForResult(
                intent,
                UPDATE_MARKET_ORDER_REQUEST_CODE
            )
        }
    }
}
