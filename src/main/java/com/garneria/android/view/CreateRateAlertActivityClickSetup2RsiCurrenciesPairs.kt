/*
 * Holds a view model and, on every invoke, calls its getRsiCurrenciesPairs; the function itself
 * returns nothing.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

@Suppress("LocalVariableName")
internal class CreateRateAlertActivityClickSetup2RsiCurrenciesPairs(private val `receiver`: CreateMarketOrderFragmentViewModel) :
 Function0<kotlin.Unit> {
  override fun invoke(): Unit {
    `receiver`.getRsiCurrenciesPairs()
  }
}
