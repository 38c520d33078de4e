/*
 * Gson maps the top-level JSON key "data" onto a single UserResponse.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class GetUserResponse(
    @SerializedName("data") val data: UserResponse,
)
