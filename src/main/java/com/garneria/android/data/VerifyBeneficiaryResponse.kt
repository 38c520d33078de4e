package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The name check of a beneficiary under the response's "data" key.
 */
data class VerifyBeneficiaryResponse(
    @SerializedName("data") val data: VerifyBeneficiary
)
