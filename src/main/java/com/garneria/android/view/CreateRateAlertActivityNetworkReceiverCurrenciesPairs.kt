/*
 * Keeps the given view model and calls its getCurrenciesPairs each time this function is invoked,
 * returning nothing.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

@Suppress("LocalVariableName")
internal class CreateRateAlertActivityNetworkReceiverCurrenciesPairs(private val `receiver`: CreateMarketOrderFragmentViewModel)
    : Function0<kotlin.Unit> {
  override fun invoke(): Unit {
    `receiver`.getCurrenciesPairs()
  }
}
