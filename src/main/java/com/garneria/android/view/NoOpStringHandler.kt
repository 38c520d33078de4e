/*
 * A (String?) -> Unit callback that ignores its argument and returns Unit.
 */
package com.garneria.android.view

object NoOpStringHandler : Function1<String?, Unit> {
    override fun invoke(value: String?) {
    }
}
