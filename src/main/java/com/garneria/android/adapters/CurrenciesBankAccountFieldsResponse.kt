/*
 * Gson wrapper that unpacks the response's "data" object into BankAccountFields.
 */
package com.garneria.android.adapters

import com.google.gson.annotations.SerializedName

data class CurrenciesBankAccountFieldsResponse(
        @SerializedName("data") val data: BankAccountFields
)
