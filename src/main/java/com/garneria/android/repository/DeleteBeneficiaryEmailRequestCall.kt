/*
 * Holds a beneficiary uuid and, when invoked with an APIConsumer, forwards it to
 * deleteBeneficiaryEmailRequest and returns the Retrofit Response unchanged.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class DeleteBeneficiaryEmailRequestCall(private val uuid: String) :
    suspend (APIConsumer) -> Response<GetBeneficiaryResponseV1> {
    override suspend operator fun invoke(apiConsumer: APIConsumer):
            Response<GetBeneficiaryResponseV1> =
        apiConsumer.deleteBeneficiaryEmailRequest(uuid)
}
