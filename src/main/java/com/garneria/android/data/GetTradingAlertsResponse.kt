/*
 * Pairs a page of trading alerts with its MetaIndex; either may be null.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetTradingAlertsResponse(
    @SerializedName("meta") val meta: MetaIndex?,
    @SerializedName("data") val data: List<TradingAlert>?
)
