/*
 * Holds the view model and asks it for currency pairs through getCurrenciesPairs each time it is
 * invoked.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

internal class CurrenciesPairsLoader9(
    private val viewModel: CreateMarketOrderFragmentViewModel
) : Function0<Unit>{
    override fun invoke() {
        viewModel.getCurrenciesPairs()
    }
}
