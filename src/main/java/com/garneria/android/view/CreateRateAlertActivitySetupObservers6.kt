package com.garneria.android.view

import androidx.lifecycle.Observer

/**
 * Stateless singleton observer; every value, including null, is ignored.
 */
internal object CreateRateAlertActivitySetupObservers6 : Observer<Any?> {
  override fun onChanged(value: Any?): Unit {
    // Updates are observed but not acted upon.
  }
}
