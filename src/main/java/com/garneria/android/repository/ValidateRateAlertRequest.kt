/*
 * Pairs an existing rate alert's UUID with its update body and, when invoked, sends them to the
 * consumer for validation.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.UpdateRateAlertBody
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class ValidateRateAlertRequest  (private val rateAlertUUID : String,private val updateRateAlertBody: UpdateRateAlertBody){
    suspend operator fun invoke(consumer: APIConsumer): Response<GetRateAlertResponse> {
        // The UUID goes first, then target rate, expiration, beneficiary, payment reference and
        // purpose; this argument list selects a different validateRateAlert overload than the
        // query form.
        return consumer.validateRateAlert(rateAlertUUID,updateRateAlertBody.targetRate,updateRateAlertBody.expirationDate,updateRateAlertBody.beneficiaryUuid,updateRateAlertBody.paymentReference,updateRateAlertBody.paymentPurpose)
    }
}
