/*
 * Wraps a call to the view model's getRsiCurrenciesPairs in a no-argument function object that
 * returns nothing.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

internal class RsiCurrenciesPairsLoader10(
    private val viewModel: CreateMarketOrderFragmentViewModel
) : Function0<Unit>{
    override fun invoke() {
        viewModel.getRsiCurrenciesPairs()
    }
}
