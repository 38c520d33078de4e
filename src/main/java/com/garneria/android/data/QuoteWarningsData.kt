package com.garneria.android.data

/**
 * Warnings before a quote: an unusually high amount, and recent trades or open alerts like it.
 * Property names are the JSON keys.
 */
data class QuoteWarningsData(
    val is_amount_high: Boolean,
    val similar_trades_uuids: List<String>,
    val similar_rate_alerts_uuids: List<String>
)
