/*
 * A (String?) -> Unit singleton whose invoke does nothing with its value.
 */
package com.garneria.android.view

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
private object AllocateRecipientSecondStepMOStringCallback : (String?) -> Unit {
  override fun invoke(value: String?) {
  }
}
