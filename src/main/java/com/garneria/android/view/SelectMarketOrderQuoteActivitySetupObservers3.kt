package com.garneria.android.view

// Observer callback that ignores the emitted value
internal object SelectMarketOrderQuoteActivitySetupObservers3 : Function1<String, Unit> {
	/**
	 * A single shared instance suffices because the callback captures no state.
	 */
	public override fun invoke(value: String) {}
}
