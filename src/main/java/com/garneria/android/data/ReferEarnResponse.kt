/*
 * Unwraps the refer-and-earn payload from the response's data key.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class ReferEarnResponse(
    @SerializedName("data") val data: ReferAndEarnResponse
)
