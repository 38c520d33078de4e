/*
 * Updates a rate alert's rate and date and returns the raw reply for the caller to inspect.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.UpdateRsiAlertBodyWithRateAndDate
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * The body type selects this updateRateAlert overload or generic form; UUID and body are forwarded
 * untouched.
 */
suspend fun updateRateAlertWithRateAndDate(
    consumer: APIConsumer,
    rsiAlertUUID: String,
    body: UpdateRsiAlertBodyWithRateAndDate
): Response<GetRateAlertResponse> = consumer.updateRateAlert(rsiAlertUUID, body)
