/*
 * Pairs an existing RSI alert's UUID with its update body and, when invoked, sends them to the
 * consumer for validation.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.UpdateRsiAlertBody
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class ValidateRsiAlertRequest (private val rsiAlertUUID: String,private val updateRsiAlertBody : UpdateRsiAlertBody){
    suspend operator fun invoke(consumer: APIConsumer): Response<GetRsiAlertsResponse> {
        // No rate field is sent here, only expiration and payment details after the UUID.
        return consumer.validateRsiAlert(rsiAlertUUID,updateRsiAlertBody.expirationDate,updateRsiAlertBody.beneficiaryUuid,updateRsiAlertBody.paymentReference,updateRsiAlertBody.paymentPurpose)
    }
}
