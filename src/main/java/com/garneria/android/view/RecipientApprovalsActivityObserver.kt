/*
 * Adapts a plain function into a LiveData Observer, passing every value it gets on to that
 * function.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RecipientApprovalsActivityObserver(
  private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: Any?) {
    function(value)
  }

  /**
   * Two wrappers are equal when both are function-adapting observers around equal functions, so
   * observers made from one function compare and hash alike.
   */
  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
