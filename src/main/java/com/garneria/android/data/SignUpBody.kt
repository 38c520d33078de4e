/*
 * Groups an email, a password and two yes/no choices made at sign-up.
 */
package com.garneria.android.data

data class SignUpBody(
    val email: String,
    val password: String,
    val agree_to_terms: Boolean,
    val newsletter_subscribe: Boolean
)
