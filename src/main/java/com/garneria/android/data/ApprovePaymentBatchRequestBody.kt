package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 *  the request body for approving a payment batch
 *
 *  @property [agreeToTerms] agreement to the terms
 *  @property [reason] custom reason
 *  @property [deliveryDate] custom delivery date
 */
data class ApprovePaymentBatchRequestBody(
    @SerializedName("delivery_date")
    val deliveryDate: String? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("agree_to_terms")
    val agreeToTerms: Boolean,
)
