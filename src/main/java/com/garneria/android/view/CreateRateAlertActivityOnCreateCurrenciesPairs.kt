/*
 * Stores a view model and calls its getCurrenciesPairs whenever this no-argument function is
 * invoked.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

@Suppress("LocalVariableName")
internal class CreateRateAlertActivityOnCreateCurrenciesPairs(private val `receiver`: CreateMarketOrderFragmentViewModel) :
 Function0<kotlin.Unit> {
  override fun invoke(): Unit {
    `receiver`.getCurrenciesPairs()
  }
}
