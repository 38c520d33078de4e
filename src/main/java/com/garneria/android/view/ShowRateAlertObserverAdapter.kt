/*
 * Adapts a function to a LiveData Observer, forwarding each value. Equality and hash follow the
 * wrapped function, so two adapters around the same function compare equal.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ShowRateAlertObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // This matches any Observer that is also a FunctionAdapter with an equal delegate, not
            // only this class.
            return function == other.functionDelegate
        }
        return false
    }
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int = function.hashCode()
}
