/*
 * Adapts a one-argument function into a LiveData Observer, passing each changed value straight to
 * that function.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CreateRateAlertActivityObserverAdapter(private val `function`: Function1<Any?,
    Unit>) : Observer<Any?>, FunctionAdapter {
  public override fun getFunctionDelegate(): Function<*> = function

  public override fun onChanged(value: Any?): Unit {
    function(value)
  }

  /**
   * Equality and hash go by the wrapped function, so two adapters around the same function count
   * as equal.
   */
  public override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
    functionDelegate == other.functionDelegate
  } else {
    false
  }

  public override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }


}
