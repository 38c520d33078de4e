package com.garneria.android.data

/**
 * Property names are the JSON keys. The generated toString includes the plain password.
 */
data class PutProfileEmailBody(
    val current_password: String,
    val email: String,
    val telephone: String
)
