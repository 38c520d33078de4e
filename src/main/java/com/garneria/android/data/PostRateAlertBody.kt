package com.garneria.android.data

/**
 * Creates a rate alert, or a market order when market_order is true. Property names are the JSON keys.
 */
data class PostRateAlertBody(
    val sell_currency: String?,
    val buy_currency: String?,
    val side: String?,
    val amount: String,
    val delivery_date: String?,
    val market_order: Boolean,
    val reason: String?,
    val target_rate: Double?,
    val expires_at: String?,
    val broker_code: String?
)
