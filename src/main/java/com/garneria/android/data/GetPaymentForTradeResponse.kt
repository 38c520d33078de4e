/*
 * Pairs a MetaIndex "meta" block with a single Payment under "data".
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetPaymentForTradeResponse(
    @SerializedName("meta")
    val meta: MetaIndex,
    @SerializedName("data")
    val data: Payment
)
