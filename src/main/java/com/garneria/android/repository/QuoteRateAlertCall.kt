/*
 * Sends a QuoteRateAlertsBody through quoteRateAlert and returns the Retrofit Response as it is,
 * so callers check success and read the body themselves.
 */
package com.garneria.android.repository

import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

internal suspend fun APIConsumer.quoteRateAlertCall(body: QuoteRateAlertsBody)
        : Response<QuoteRateAlertsResponse> =
    quoteRateAlert(body)
