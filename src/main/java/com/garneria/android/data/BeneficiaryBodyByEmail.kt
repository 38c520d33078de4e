package com.garneria.android.data

/**
 * Asks the payee by email for their bank details. Property names are the JSON keys.
 */
data class BeneficiaryBodyByEmail(
    val nickname: String,
    val email: String,
    val currency: String?,
    val telephone: String?
)
