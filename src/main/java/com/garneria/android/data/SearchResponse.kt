package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The search results under the response's "data" key.
 */
data class SearchResponse(
    @SerializedName("data") val data: SearchData
)
