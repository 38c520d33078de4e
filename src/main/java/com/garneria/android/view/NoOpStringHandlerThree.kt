package com.garneria.android.view

/**
 * Handler that discards every string passed to it.
 */
object NoOpStringHandlerThree : (String) -> Unit {
    override fun invoke(value: String) {
        // Intentionally ignores the value
    }
}
