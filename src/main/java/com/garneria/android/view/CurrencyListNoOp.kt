/*
 * A callback over a nullable currency list that ignores its argument.
 */
package com.garneria.android.view

import com.garneria.android.data.CurrencyItem

internal object CurrencyListNoOp : Function1<List<CurrencyItem?>?, Unit> {
    override fun invoke(list: List<CurrencyItem?>?) = Unit
}
