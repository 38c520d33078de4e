/*
 * Request body that pairs an email with a refresh token string.
 */
package com.garneria.android.data

data class RefreshTokenBody (
    val email: String,
    val refresh_token: String
)
