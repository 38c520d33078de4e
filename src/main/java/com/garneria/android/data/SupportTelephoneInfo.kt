package com.garneria.android.data

/**
 * One support number of the configuration, with the country it serves.
 */
data class SupportTelephoneInfo(
    val country: String,
    val telephone: String
)
