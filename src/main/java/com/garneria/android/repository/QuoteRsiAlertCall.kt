/*
 * Sends a QuoteRateAlertsBody through quoteRsiAlert, using the same body and response types as the
 * rate quote, and returns the Retrofit Response unchanged.
 */
package com.garneria.android.repository

import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

internal suspend fun APIConsumer.quoteRsiAlertCall(body: QuoteRateAlertsBody)
        : Response<QuoteRateAlertsResponse> =
    quoteRsiAlert(body)
