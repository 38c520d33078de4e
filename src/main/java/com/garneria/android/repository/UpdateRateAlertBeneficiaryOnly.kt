/*
 * Sends a beneficiary-only update for one rate alert and returns the server's reply without
 * unwrapping it.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.UpdateRsiAlertBodyBeneficiaryOnly
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * Passes the UUID and body through to updateRateAlert unchanged, so the caller must check the
 * Response's status and body.
 */
suspend fun updateRateAlertBeneficiaryOnly(
    consumer: APIConsumer,
    rsiAlertUUID: String,
    updateRsiAlertBodyBeneficiaryOnly: UpdateRsiAlertBodyBeneficiaryOnly
): Response<GetRateAlertResponse> = consumer.updateRateAlert(rsiAlertUUID, updateRsiAlertBodyBeneficiaryOnly)
