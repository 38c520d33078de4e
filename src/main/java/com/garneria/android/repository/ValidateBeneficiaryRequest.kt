package com.garneria.android.repository

import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * Returns a deferred call: the query map is captured now, and nothing is sent until the lambda
 * gets an APIConsumer.
 */
internal fun validateBeneficiaryRequest(queryMap: Map<String, String?>)
    : suspend (APIConsumer) -> Response<GetBeneficiaryResponseV1> =
    { api ->
        api.getValidateBeneficiary(queryMap)
    }
