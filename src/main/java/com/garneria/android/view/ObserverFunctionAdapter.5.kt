/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each value, null included, to that
 * function.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(
    private val function: Function1<T?, Unit>
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?): Unit = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and the hash both go through the wrapped function, so two adapters around the same
     * function compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter)
            return false

        return function == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
