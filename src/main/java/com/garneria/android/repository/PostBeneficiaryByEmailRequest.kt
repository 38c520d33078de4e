/*
 * Wraps postBeneficiaryByEmail for the given body in a deferred call: nothing is sent until the
 * returned suspend lambda receives an APIConsumer.
 */
package com.garneria.android.repository

import com.garneria.android.data.BeneficiaryBodyByEmail
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

internal fun postBeneficiaryByEmailRequest(email: BeneficiaryBodyByEmail)
    : suspend (APIConsumer) -> Response<GetBeneficiaryResponseV1> =
    { api ->
        api.postBeneficiaryByEmail(email)
    }
