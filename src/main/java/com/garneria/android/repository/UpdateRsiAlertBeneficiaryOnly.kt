/*
 * Sends a beneficiary-only update for one RSI alert, sharing its body type with the rate alert
 * beneficiary update.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.UpdateRsiAlertBodyBeneficiaryOnly
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * The same UpdateRsiAlertBodyBeneficiaryOnly type goes here to updateRsiAlert, so the reply is
 * GetRsiAlertsResponse.
 */
suspend fun updateRsiAlertBeneficiaryOnly(
    consumer: APIConsumer,
    rsiAlertUUID: String,
    updateRsiAlertBodyBeneficiaryOnly: UpdateRsiAlertBodyBeneficiaryOnly
): Response<GetRsiAlertsResponse> = consumer.updateRsiAlert(rsiAlertUUID, updateRsiAlertBodyBeneficiaryOnly)
