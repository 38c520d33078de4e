/*
 * A (Boolean?) -> Unit singleton whose invoke ignores its argument entirely.
 */
package com.garneria.android.view

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
private object AddRecipientFullDetailsBooleanCallback : (Boolean?) -> Unit {
  override fun invoke(success: Boolean?) {
  }
}
