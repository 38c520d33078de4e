/*
 * Changes only an RSI alert's expiration date and returns the server reply for the caller to
 * check.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.UpdateRsiAlertBodyExpirationDate
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * UUID and expiration-date body go straight to updateRsiAlert; no validation happens here.
 */
suspend fun updateRsiAlertExpirationDate(
    consumer: APIConsumer,
    rsiAlertUUID: String,
    body: UpdateRsiAlertBodyExpirationDate
): Response<GetRsiAlertsResponse> = consumer.updateRsiAlert(rsiAlertUUID, body)
