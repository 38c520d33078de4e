/*
 * Adapts a function into a LiveData Observer and passes each changed value straight to it.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData Observer; equality follows the wrapped function.
internal class ShowRsiAlertObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean {
        // Equal only to FunctionAdapter observers with an equal delegate; null or other types give
        // false.
        return (other as? Observer<*>)?.let { it is FunctionAdapter && this.functionDelegate == it.functionDelegate } ?: false
    }

    /**
     * Hashes the delegate, in line with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
