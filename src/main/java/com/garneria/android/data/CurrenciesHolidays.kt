/*
 * Wraps holiday data whose JSON shape is left untyped as Any.
 */
package com.garneria.android.data

data class CurrenciesHolidays(
    val data: Any
)
