/*
 * A no-argument callback that forwards every invocation to the view model's getCurrenciesPairs,
 * with no checks or state.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

internal class CurrenciesPairsOnNetworkChange(
    private val viewModel: CreateMarketOrderFragmentViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.getCurrenciesPairs()
    }
}
