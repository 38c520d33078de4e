/*
 * Holds a view model and, each time it is invoked, calls its getRsiCurrenciesPairs and returns
 * nothing.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

@Suppress("LocalVariableName")
internal class CreateRateAlertActivityClickSetup1RsiCurrenciesPairs(private val `receiver`: CreateMarketOrderFragmentViewModel) :
 Function0<kotlin.Unit> {
  override fun invoke(): Unit {
    `receiver`.getRsiCurrenciesPairs()
  }
}
