package com.garneria.android.data

/**
 * Property names are the JSON keys. The generated toString includes the plain passwords.
 */
data class PutProfilePasswordBody(
    val current_password: String,
    val password: String,
    val password_confirmation: String
)
