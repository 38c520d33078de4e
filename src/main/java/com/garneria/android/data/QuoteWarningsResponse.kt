package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The quote warnings under the response's "data" key.
 */
data class QuoteWarningsResponse(
    @SerializedName("data") val data: QuoteWarningsData?
)
