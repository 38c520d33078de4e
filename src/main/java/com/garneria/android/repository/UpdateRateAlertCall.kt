/*
 * Updates one rate alert by passing its UUID and then the UpdateRateAlertBody to updateRateAlert,
 * in that order, and returns the Retrofit Response unchanged.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.UpdateRateAlertBody
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

internal suspend fun APIConsumer.updateRateAlertCall(
    rateAlertUUID: String, updateRateAlertBody: UpdateRateAlertBody
): Response<GetRateAlertResponse> = updateRateAlert(rateAlertUUID, updateRateAlertBody)
