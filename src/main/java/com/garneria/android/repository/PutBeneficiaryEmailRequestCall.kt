/*
 * Wraps one email-based beneficiary update as a suspend function value: invoking it with an
 * APIConsumer sends the stored uuid and body through putBeneficiaryEmailRequest and returns the
 * Retrofit response.
 */
package com.garneria.android.repository

import com.garneria.android.data.BeneficiaryBodyByEmail
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

class PutBeneficiaryEmailRequestCall(
   private val uuid: String,
   private val beneficiaryBodyByEmail: BeneficiaryBodyByEmail
) : suspend (APIConsumer) -> Response<GetBeneficiaryResponseV1> {
   override suspend operator fun invoke(
      receiver: APIConsumer
   ): Response<GetBeneficiaryResponseV1> =
      receiver.putBeneficiaryEmailRequest(uuid, beneficiaryBodyByEmail)
}
