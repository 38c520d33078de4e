/*
 * Sends a full update for one RSI alert and returns the alerts response unprocessed.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.UpdateRsiAlertBody
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * Unlike the rate alert helpers, this calls updateRsiAlert and yields GetRsiAlertsResponse.
 */
suspend fun updateRsiAlert(
    consumer: APIConsumer,
    rsiAlertUUID: String,
    body: UpdateRsiAlertBody
): Response<GetRsiAlertsResponse> = consumer.updateRsiAlert(rsiAlertUUID, body)
