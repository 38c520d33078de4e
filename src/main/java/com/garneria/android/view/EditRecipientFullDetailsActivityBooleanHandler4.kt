/*
 * Takes a nullable Boolean and ignores it, so invoking it does nothing.
 */
package com.garneria.android.view

internal object EditRecipientFullDetailsActivityBooleanHandler4 : Function1<Boolean?, Unit> {
    override operator fun invoke(it: Boolean?): Unit { }
    }
