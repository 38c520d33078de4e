/*
 * Adapts a Kotlin function to a lifecycle Observer by passing each changed value straight to the
 * function. Equality and hash code come from the wrapped function, so two wrappers around the same
 * function compare equal.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RecipientDetailsSecondStepObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equal only to an object that is both an Observer and a FunctionAdapter and whose delegate
     * equals this one.
     */
    override fun equals(other: Any?): Boolean {
        val thisFun = functionDelegate
        return other is Observer<*> && other is FunctionAdapter && thisFun == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
