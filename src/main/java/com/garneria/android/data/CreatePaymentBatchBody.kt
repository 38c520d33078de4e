/*
 * Request body for a payment batch; every field defaults to null.
 */
package com.garneria.android.data

data class CreatePaymentBatchBody(
    val broker_code: String? = null,
    val currency: String? = null,
    val delivery_date: String? = null,
    val reason: String? = null
)
