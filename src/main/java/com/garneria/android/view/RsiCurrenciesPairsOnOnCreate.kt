/*
 * Packages the view model's getRsiCurrenciesPairs call as a Function0, so it can be passed where a
 * plain function is expected.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

internal class RsiCurrenciesPairsOnOnCreate(
    private val viewModel: CreateMarketOrderFragmentViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.getRsiCurrenciesPairs()
    }
}
