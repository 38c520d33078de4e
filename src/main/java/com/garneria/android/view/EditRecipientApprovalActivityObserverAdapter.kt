/*
 * Adapts a plain Kotlin function into a LiveData Observer and passes each changed value straight
 * to that function.
 */
package com.garneria.android.view

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class EditRecipientApprovalActivityObserverAdapter(private val function: Function1<Any?, Unit>) :
	Observer<Any?>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> {
		return this.function as Function<*>;
	}

	override fun onChanged(value: Any?) {
		(this.function).invoke(value);
	}

	/**
	 * Two adapters are equal when they wrap the same function, so a new adapter around an existing
	 * function matches the observer already registered; hashCode hashes that same delegate to stay
	 * consistent with equals.
	 */
	override fun equals(other: Any?): Boolean {
		var result: Boolean;
		if (other is Observer<*> && other is FunctionAdapter) {
			result = this.functionDelegate == other.functionDelegate;
		} else {
			result = false;
		}

		return result;
	}

	public override fun hashCode(): Int {
		return this.functionDelegate.hashCode();
	}
}
