/*
 * Gson-mapped pair of currency codes: the one sold and the one bought.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class DefaultPair(
    @SerializedName("sell_currency") val sellCurrency: String,
    @SerializedName("buy_currency") val buyCurrency: String
)
