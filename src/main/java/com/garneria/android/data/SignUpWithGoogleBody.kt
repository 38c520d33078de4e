package com.garneria.android.data

/**
 * Property names are the JSON keys: the Google identity token goes as assertion, the server auth
 * code as code.
 */
data class SignUpWithGoogleBody(
    val grant_type: String,
    val assertion: String,
    val code: String,
    val terms_of_service: Boolean,
    val marketing_opt_in: Boolean
)
