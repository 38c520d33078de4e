/*
 * A String-taking function that ignores its argument and returns Unit without doing anything.
 */
package com.garneria.android.view

internal object ShowTradeStringNoOp11 : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
