/*
 * A string callback that ignores its argument and does nothing.
 */
package com.garneria.android.view

internal object RecipientApprovalsNoOpStringLambda7 : (String) -> Unit {
  override operator fun invoke(value: String): Unit = Unit
}
