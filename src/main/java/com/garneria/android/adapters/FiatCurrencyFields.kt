/*
 * Gson model of a field list; groups is nullable when absent.
 */
package com.garneria.android.adapters

import com.google.gson.annotations.SerializedName

data class FiatCurrencyFields(
        @SerializedName("fields") val fields: List<String>,
        @SerializedName("groups") val groups: FieldGroups?
)
