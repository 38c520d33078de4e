/*
 * Captures the beneficiary UUID and body, and returns a suspend lambda that calls putBeneficiary
 * with both once an APIConsumer is supplied.
 */
package com.garneria.android.repository

import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.APIConsumer
import retrofit2.Response

internal fun putBeneficiaryRequest(beneficiaryUUID: String, body: BeneficiaryBody)
    : suspend (APIConsumer) -> Response<GetBeneficiaryResponseV1> =
    { api ->
        api.putBeneficiary(beneficiaryUUID, body)
    }
