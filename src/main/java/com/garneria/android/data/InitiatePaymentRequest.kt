/*
 * Request body whose nullable settlementType maps to the "settlement_type" JSON key.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class InitiatePaymentRequest(
    @SerializedName("settlement_type")
    val settlementType: String?
)
