package com.garneria.android.view

/**
 * Handler that discards every string passed to it.
 */
object NoOpStringHandlerTwo : (String) -> Unit {
    override fun invoke(value: String) {
        // Intentionally ignores the value
    }
}
