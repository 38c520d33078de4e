/*
 * Wraps a plain function as an Observer: onChanged hands each value to the function and drops its
 * return. Equality and hashCode follow the wrapped function, so two adapters over one function
 * compare equal.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
private class AddRecipientFullDetailsObserverAdapter(
  private val function: (Any?) -> Any?,
) : Observer<Any?>,
  FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(o: Any?) {
    function(o)
  }

  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

  override fun hashCode(): Int = functionDelegate.hashCode()
}
