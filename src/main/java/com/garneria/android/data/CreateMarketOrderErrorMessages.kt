/*
 * Holds per-field and general error texts for creating a market order.
 */
package com.garneria.android.data

data class CreateMarketOrderErrorMessages(
    val expirationError: String?,
    val targetRateError: String?,
    val minimumRateError: String?,
    val brokerCodeError: String?,
    val errorMessage: String?,
) {
    /**
     * Checks only the four field errors; errorMessage is ignored.
     */
    fun allFieldsAreNull(): Boolean =
        expirationError == null && targetRateError == null && brokerCodeError == null
                && minimumRateError == null
}
