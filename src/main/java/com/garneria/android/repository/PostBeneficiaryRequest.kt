/*
 * Captures the body and returns a suspend lambda that calls postBeneficiary only when it is handed
 * an APIConsumer.
 */
package com.garneria.android.repository

import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

internal fun postBeneficiaryRequest(body: BeneficiaryBody)
    : suspend (APIConsumer) -> Response<GetBeneficiaryResponseV1> =
    { api ->
        api.postBeneficiary(body)
    }
