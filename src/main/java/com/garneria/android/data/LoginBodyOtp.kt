package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * Login with the six-digit code of the authenticator app.
 */
data class LoginBodyOtp(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("otp_code") val otpCode: String
)
