/*
 * Gson fills this list of per-country address fields from JSON; it is not Parcelable.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The address fields a country needs, under the response's "data" key.
 */
data class AddressRequirementsByCountryCodeResponse(
    @SerializedName("data") val data: List<AddressRequirement>
) {
    /**
     * name and required are non-null in Kotlin, and the rest may be absent.
     */
    data class AddressRequirement(
        @SerializedName("name") val name: String,
        @SerializedName("required") val required: Boolean,
        @SerializedName("label") val label: String?,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("options") val options: List<RequirementOption>?
    )

    /**
     * One choice for a field: text and value are both non-null strings.
     */
    data class RequirementOption(
        @SerializedName("text") val text: String,
        @SerializedName("value") val value: String
    )
}
