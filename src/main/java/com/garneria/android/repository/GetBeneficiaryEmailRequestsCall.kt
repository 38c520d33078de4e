/*
 * Holds a beneficiary uuid and, when invoked with an APIConsumer, asks getBeneficiaryEmailRequests
 * for that beneficiary's email requests, returning the Response unchanged.
 */
package com.garneria.android.repository

import com.garneria.android.data.GetEmailRequestsResponse
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class GetBeneficiaryEmailRequestsCall(private val uuid: String) :
    suspend (APIConsumer) -> Response<GetEmailRequestsResponse> {
    override suspend operator fun invoke(apiConsumer: APIConsumer):
            Response<GetEmailRequestsResponse> =
        apiConsumer.getBeneficiaryEmailRequests(uuid)
}
