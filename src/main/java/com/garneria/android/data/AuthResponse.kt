/*
 * Gson model wrapping a LoginReponse under the JSON key "data".
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("data")
    val data: LoginReponse,
)
