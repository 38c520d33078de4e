package com.garneria.android.repository

import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

/**
 * Returns a deferred call: the query map is captured now, and nothing is sent until the lambda
 * gets an APIConsumer.
 */
internal fun validateBeneficiaryRequest(queryMap: Map<String, String?>)
    : suspend APIConsumer.(APIConsumer) -> Response<GetBeneficiaryResponseV1> =
    { api ->
        // Retrofit refuses null query values, so the fields left empty are not sent.
        api.getValidateBeneficiary(queryMap.filterValues { it != null }.mapValues { it.value!! })
    }
