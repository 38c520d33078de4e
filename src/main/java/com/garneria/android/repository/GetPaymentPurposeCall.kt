/*
 * Pairs a beneficiary uuid with a broker code and, when invoked with an APIConsumer, passes both
 * to getPaymentPurpose in that order, returning its Response.
 */
package com.garneria.android.repository

import com.garneria.android.data.PaymentPurposeResponse
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class GetPaymentPurposeCall(private val beneficiaryUUID: String, private val brokerCode: String) :
    suspend (APIConsumer) -> Response<PaymentPurposeResponse> {
    override suspend operator fun invoke(apiConsumer: APIConsumer):
            Response<PaymentPurposeResponse> =
        apiConsumer.getPaymentPurpose(beneficiaryUUID, brokerCode)
}
