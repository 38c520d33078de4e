/*
 * Captures every query argument for a beneficiary payments request and passes them on, in
 * constructor order, to getBeneficiaryPayments when invoked.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetPaymentResponse
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class GetBeneficiaryPaymentsCall(
    val uuid: String, val order: String, val deliveryDateGteq: String,
    val deliveryDateLteq: String, val page: Int?, val perPage: String
) :
    suspend (APIConsumer) -> Response<GetPaymentResponse> {
    /**
     * No defaults are applied here, unlike GetAllBeneficiariesCall, so a null page reaches the
     * consumer as null.
     */
    override suspend operator fun invoke(apiConsumer: APIConsumer): Response<GetPaymentResponse> =
        apiConsumer.getBeneficiaryPayments(
            uuid,
            order,
            deliveryDateGteq,
            deliveryDateLteq,
            page,
            perPage
        )
}
