package com.garneria.android.data

/**
 * Asks the brokers for a quote. Property names are the JSON keys.
 */
data class QuoteBody(
    val sell_currency: String,
    val buy_currency: String,
    val side: String,
    val amount: String,
    val delivery_date: String,
    val reason: String
)
