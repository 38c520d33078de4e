package com.garneria.android.data

/**
 * One email sent to a payee for their details. Property names are the JSON keys.
 */
data class BeneficiaryEmailRequest(
    val email: String?,
    val created_at: String?
)
