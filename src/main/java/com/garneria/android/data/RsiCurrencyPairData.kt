package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The pairs an RSI alert can be created for, and the pair the form starts with.
 */
data class RsiCurrencyPairData(
    @SerializedName("default_pair") val defaultPair: DefaultPair,
    @SerializedName("currency_pairs") val currencyPairs: Map<String, List<String>>
)
