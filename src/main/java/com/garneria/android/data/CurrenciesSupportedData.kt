/*
 * Wraps the list of supported currencies found under the data key.
 */
package com.garneria.android.data

data class CurrenciesSupportedData(
    val data: List<CurrencyItem>
)
