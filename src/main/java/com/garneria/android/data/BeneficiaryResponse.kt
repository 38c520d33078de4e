package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * One page of beneficiaries under the response's "data" key.
 */
data class BeneficiaryResponse(
    @SerializedName("data") val data: Array<Beneficiary>
)
