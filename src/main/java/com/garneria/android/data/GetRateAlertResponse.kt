/*
 * Maps the "data" key to a RateAlertResponse, which is null when that key is missing or null.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetRateAlertResponse(
    @SerializedName("data")
    val data: RateAlertResponse?
)
