/*
 * Pairs a MetaIndex "meta" block with a list of PaymentWithTrade entries.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetPaymentResponse(
        @SerializedName("meta")
        val meta: MetaIndex,
        @SerializedName("data")
        val data: List<PaymentWithTrade>
)
