/*
 * Wraps a lambda as a LiveData Observer that passes each value to it. Equality and hashing use the
 * wrapped function, so two wrappers around the same lambda compare equal.
 */
package com.garneria.android.view

class FunctionObserver(private val function: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is androidx.lifecycle.Observer<*>) {
            if (other is kotlin.jvm.internal.FunctionAdapter) {
                return function == other.functionDelegate
            }
            return false
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()
}
