/*
 * Gson wrapper whose JSON "data" object holds the dashboard payload.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class DashboardResponse(
    @SerializedName("data") val data: DashboardResponseData
)
