package com.garneria.android.data

/**
 * Creates an RSI alert, or an RSI market order when market_order is true. Property names are the JSON
 * keys.
 */
data class PostRsiAlertBody(
    val sell_currency: String,
    val buy_currency: String,
    val side: String,
    val amount: String,
    val delivery_date: String,
    val market_order: Boolean,
    val reason: String,
    val broker_code: String?,
    val target_rate: Double?,
    val expires_at: String,
    val book_remaining_amount_on_expiration: Boolean
)
