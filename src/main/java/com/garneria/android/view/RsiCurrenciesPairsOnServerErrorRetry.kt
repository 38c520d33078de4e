/*
 * Calls getRsiCurrenciesPairs on the stored view model on each invocation; repeated calls simply
 * request those pairs again.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

internal class RsiCurrenciesPairsOnServerErrorRetry(
    private val viewModel: CreateMarketOrderFragmentViewModel
): Function0<Unit>{
    override fun invoke() {
        viewModel.getRsiCurrenciesPairs()
    }
}
