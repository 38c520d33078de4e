/*
 * Gson model whose fiat_currencies object goes through BankAccountFieldInformationDeserializer
 * instead of default mapping, giving requirements keyed by String.
 */
package com.garneria.android.adapters

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class FiatCurrencyDetails (
    @SerializedName("field_details")
    val fieldDetails: List<BankAccountFieldDetails>,
    @SerializedName("fiat_currencies") @JsonAdapter(BankAccountFieldInformationDeserializer::class)
    val fiatCurrencies: Map<String, BankAccountFieldRequirements>
)
