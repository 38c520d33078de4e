/*
 * Adapts a one-argument Kotlin function to the LiveData Observer interface by forwarding each
 * changed value to it and exposing it as the function delegate.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer; equality follows the wrapped function.
internal class ShowTradeObserverAdapter(   private val function: Function1<*, *>
) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        (function as Function1<Any?, *>).invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only objects that are both an Observer and a FunctionAdapter can match, so an adapter never
     * equals a bare lambda, even one wrapping the same function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same delegate that equals compares, so equal adapters give equal hash codes.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
