/*
 * Adapts a one-argument function into an Observer that passes each changed value to it.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return ((other is Observer<*>) && (other is FunctionAdapter) && functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
