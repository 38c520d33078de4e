/*
 * A shared, stateless no-op callback that accepts any currency item list, empty included, and
 * discards it.
 */
package com.garneria.android.view

import com.garneria.android.data.CurrencyItem

internal object EmptyCurrencyListHandler : Function1<@JvmSuppressWildcards List<CurrencyItem>, Unit> {
    override fun invoke(list: List<CurrencyItem>) = Unit
}
