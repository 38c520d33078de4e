/*
 * Pairs an email with a password; the generated toString includes the plain password.
 */
package com.garneria.android.data

data class LoginBody(
    val email: String,
    val password: String
)
