/*
 * Turns a GetBeneficiariesBody into a getAllBeneficiaries request, which runs when the object is
 * invoked with an APIConsumer.
 */
package com.garneria.android.repository

import com.garneria.android.data.BeneficiaryResponse
import com.garneria.android.data.GetBeneficiariesBody
import com.garneria.android.utils.APIConsumer

import retrofit2.Response

class GetAllBeneficiariesCall(val getBeneficiariesBody: GetBeneficiariesBody) :
    suspend (APIConsumer) -> Response<BeneficiaryResponse> {
    /**
     * Nulls are replaced before sending: missing currencies become an empty list, a missing page
     * becomes 1 and a missing perPage becomes "25". deletedAtNull and order pass through as given.
     */
    override suspend operator fun invoke(apiConsumer: APIConsumer): Response<BeneficiaryResponse> =
        apiConsumer.getAllBeneficiaries(
            (getBeneficiariesBody.currencies ?: emptyList()),
            getBeneficiariesBody.deletedAtNull,
            getBeneficiariesBody.order,
            getBeneficiariesBody.page?:1,
            (getBeneficiariesBody.perPage?:"25")
        )
}
