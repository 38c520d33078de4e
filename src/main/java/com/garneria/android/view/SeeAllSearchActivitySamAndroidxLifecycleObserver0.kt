/*
 * Adapts a Kotlin function to the androidx Observer interface, so onChanged forwards each emitted
 * value unchanged to the wrapped function.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SeeAllSearchActivitySamAndroidxLifecycleObserver0(
	private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
	public override fun getFunctionDelegate(): Function<*> = function

	// Adapters are equal when they wrap the same function
	public override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

	/**
	 * Hashes the wrapped function, which keeps hashCode consistent with the equals above, where
	 * two adapters match by their functions.
	 */
	public override fun hashCode(): Int = getFunctionDelegate().hashCode()

	public override fun onChanged(value: Any?) {
		function(value)
	}
}
