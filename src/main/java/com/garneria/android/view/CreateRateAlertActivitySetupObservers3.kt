package com.garneria.android.view

import com.garneria.android.data.CurrencyItem

/**
 * Stateless singleton; nullable list entries are allowed and never inspected.
 */
internal object CreateRateAlertActivitySetupObservers3 : Function1<List<CurrencyItem?>, kotlin.Unit> {
  override fun invoke(list: List<CurrencyItem?>): Unit {
    // Updates are observed but not acted upon.
  }
}
