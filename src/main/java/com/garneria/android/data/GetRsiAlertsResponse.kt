/*
 * Wraps one RSI alert from "data"; it is null when absent.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetRsiAlertsResponse(
    @SerializedName("data") val data: RsiAlert?
)
