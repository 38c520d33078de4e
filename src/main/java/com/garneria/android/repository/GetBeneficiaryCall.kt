/*
 * Holds one beneficiary uuid and, when invoked with an APIConsumer, fetches that beneficiary
 * through getBeneficiary, returning the Retrofit Response as is.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class GetBeneficiaryCall(private val uuid: String) :
    suspend (APIConsumer) -> Response<GetBeneficiaryResponseV1> {
    override suspend operator fun invoke(apiConsumer: APIConsumer):
            Response<GetBeneficiaryResponseV1> =
        apiConsumer.getBeneficiary(uuid)
}
