package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The session issued by a login, sign-up or refresh. While otpRequired is true the tokens are absent
 * until the second factor is sent.
 */
data class LoginReponse(
    @SerializedName("email") val email: String,
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("access_token_expires_at") val accessTokenExpiresAt: String?,
    @SerializedName("refresh_token_expires_at") val refreshTokenExpiresAt: String?,
    @SerializedName("otp_required") val otpRequired: Boolean
)
