package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The user's recent searches, newest first, with suggested searches under meta.
 */
data class SearchHistoryResponse(
    @SerializedName("data") val data: List<Query>,
    @SerializedName("meta") val meta: Meta
) {
    data class Query(
        @SerializedName("query") val query: String
    )

    data class Meta(
        @SerializedName("recommendations") val recommendations: List<String>
    )
}
