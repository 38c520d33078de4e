/*
 * Gson-mapped currency pair setup: a default pair, lists of paired currencies keyed by a currency,
 * and delivery dates.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class CurrencyPairData(
    @SerializedName("default_pair") val defaultPair: DefaultPair,
    @SerializedName("currency_pairs") val currencyPairs: Map<String, List<String>>,
    @SerializedName("delivery_dates") val deliveryDates: List<DeliveryDate>
)
