package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Confirms the authenticator setup with its current code.
 */
data class Post2FABody(
    @SerializedName("otp_code") val otpCode: String
)
