package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Who booked a trade and how, under the response's "data" key.
 */
data class TradeMetaDataResponse(
    @SerializedName("data") val data: TradeMetaData?
)
