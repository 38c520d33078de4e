/*
 * Updates a rate alert's rate, date and broker in one call and returns the server reply as is.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.UpdateRsiAlertBodyWithRateDateAndBroker
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * The parameter name updateRsiAlertBodyBeneficiaryOnly holds an
 * UpdateRsiAlertBodyWithRateDateAndBroker value, which is forwarded unchanged to updateRateAlert.
 */
suspend fun updateRateAlertWithRateDateAndBroker(
    consumer: APIConsumer,
    rsiAlertUUID: String,
    updateRsiAlertBodyBeneficiaryOnly: UpdateRsiAlertBodyWithRateDateAndBroker
): Response<GetRateAlertResponse> = consumer.updateRateAlert(rsiAlertUUID, updateRsiAlertBodyBeneficiaryOnly)
