package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The current rates under the response's "data" key.
 */
data class MarketRateResponse(
    @SerializedName("data") val data: List<MarketRate>
)
