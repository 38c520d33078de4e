/*
 * A Gson response model that pairs a MetaIndex block with a list of TradeV1 entries.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class TradesResponsesAll(
    @SerializedName("meta") val meta: MetaIndex,
    @SerializedName("data") val data: List<TradeV1>
)
