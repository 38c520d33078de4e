package com.garneria.android.data

/**
 * One entry of the configuration's terms_and_conditions list.
 */
data class TermsAndConditions(
    val label: String,
    val code: String,
    val url: String
)
