/*
 * Wraps the currency pair payload found under the JSON data key.
 */
package com.garneria.android.data

data class CurrenciesPairs(
    val data: CurrencyPairData
)
