/*
 * Wraps the given view model so that each invoke calls its getCurrenciesPairs, with no value
 * returned.
 */
package com.garneria.android.view

import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel

@Suppress("LocalVariableName")
internal class CreateRateAlertActivityShowServerErrorCurrenciesPairs(private val
    `receiver`: CreateMarketOrderFragmentViewModel) : Function0<kotlin.Unit> {
  override fun invoke(): Unit {
    `receiver`.getCurrenciesPairs()
  }
}
