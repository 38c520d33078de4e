package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Country names by ISO code under the response's "data" key.
 */
data class SupportedCountriesResponse(
    @SerializedName("data") val data: Map<String, String>
)
