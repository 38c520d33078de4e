/*
 * Holds a prepared query map and, when invoked with an APIConsumer, calls verifyBeneficiary with
 * it, returning the Retrofit response unchanged.
 */
package com.garneria.android.repository

import com.garneria.android.data.VerifyBeneficiaryResponse
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

class VerifyBeneficiaryRequestCall(
   private val queryMap: Map<String, String>
) : suspend (APIConsumer) -> Response<VerifyBeneficiaryResponse> {
   override suspend operator fun invoke(
      receiver: APIConsumer
   ): Response<VerifyBeneficiaryResponse> = receiver.verifyBeneficiary(queryMap)
}
