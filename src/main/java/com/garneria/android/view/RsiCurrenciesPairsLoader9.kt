/*
 * Holds the view model and calls its getRsiCurrenciesPairs each time it is invoked, keeping no
 * other state.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

internal class RsiCurrenciesPairsLoader9(
    private val viewModel: CreateMarketOrderFragmentViewModel
) : Function0<Unit>{
    override fun invoke() {
        viewModel.getRsiCurrenciesPairs()
    }
}
