package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The current mid-market rate of one pair.
 */
data class MarketRate(
    @SerializedName("sell_currency") val sellCurrency: String,
    @SerializedName("buy_currency") val buyCurrency: String,
    @SerializedName("rate") val rate: Double
)
