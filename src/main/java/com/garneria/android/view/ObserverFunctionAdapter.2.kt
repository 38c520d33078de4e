package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer<Any?>, comparing instances by the wrapped function
class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * Equality depends only on the wrapped function, so two adapters around the same function
     * count as the same observer.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override val functionDelegate: Function<*> get() = function
    /**
     * Kept consistent with equals by hashing the same function.
     */
    override fun hashCode() = functionDelegate.hashCode()
    override fun onChanged(value: Any?) = function(value)
}
