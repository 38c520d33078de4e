/*
 * Gson model of bank account field data: a list of field details, plus per-currency requirements
 * that BankAccountFieldInformationDeserializer reads from "fiat_currencies".
 */
package com.garneria.android.adapters

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class BankAccountFields(
    @SerializedName("field_details")
    val fieldDetails: List<BankAccountFieldDetails>,
    @JsonAdapter(BankAccountFieldInformationDeserializer::class)
    @SerializedName("fiat_currencies")
    val fiatCurrencies: Map<String, BankAccountFieldRequirementsWrapper>,
)
