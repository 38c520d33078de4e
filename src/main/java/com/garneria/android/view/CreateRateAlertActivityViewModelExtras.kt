/*
 * Supplies CreationExtras for creating a view model: the producer's result when it gives one,
 * otherwise the activity's defaults.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreateRateAlertActivityViewModelExtras(private val extrasProducer: (Function0<CreationExtras>)?,
    private val activity: ComponentActivity) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val producer = extrasProducer
    var extras: CreationExtras?
    if (producer != null) {
      extras = producer()
      // A null result from the producer falls through to the activity's defaults, just as a
      // missing producer does.
      if (extras != null) {
        return extras
      }
    }

    extras = activity.defaultViewModelCreationExtras
    return extras
  }
}
