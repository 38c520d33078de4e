/*
 * Supplies CreationExtras for a view model: the extrasProducer result when a producer was given,
 * otherwise the activity's defaultViewModelCreationExtras, read at each call.
 */
package com.garneria.android.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
private class AddRecipientFullDetailsInitViewModelExtras(
  private val extrasProducer: (() -> CreationExtras)? = null,
  private val activity: ComponentActivity,
) : () -> CreationExtras {
  @Suppress("OVERRIDE_DEPRECATION")
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
