package com.garneria.android.data

/**
 * Data class for holding processed recipient payment chart data
 */
data class RecipientPaymentChartData(
    val month: String,
    val amount: Double,
    val paymentCount: Int
)
