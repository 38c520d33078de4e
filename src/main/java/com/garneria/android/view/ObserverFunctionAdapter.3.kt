/*
 * Lets a Kotlin function act as a LiveData Observer, taking equality and hash from the wrapped
 * function.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function so it can be used as a LiveData Observer
internal class ObserverFunctionAdapter<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?) = when {
        // Another observer that exposes a function delegate is equal when its delegate equals this
        // one's; anything else is unequal.
        other is Observer<*> && other is FunctionAdapter -> functionDelegate == other.functionDelegate
        else -> false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode() = functionDelegate.hashCode()
}
