/*
 * Pairs a MetaIndex "meta" block with a list of Payment entries under "data".
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetPaymentsForTradeResponse(
    @SerializedName("meta")
    val meta: MetaIndex,
    @SerializedName("data")
    val data: List<Payment>
)
