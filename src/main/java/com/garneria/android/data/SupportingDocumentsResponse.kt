package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The documents under the response's "data" key.
 */
data class SupportingDocumentsResponse(
    @SerializedName("data") val data: List<SupportingDocumentItem>
)
