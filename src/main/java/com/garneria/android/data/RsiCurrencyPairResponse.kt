package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The RSI pairs under the response's "data" key.
 */
data class RsiCurrencyPairResponse(
    @SerializedName("data") val data: RsiCurrencyPairData?
)
