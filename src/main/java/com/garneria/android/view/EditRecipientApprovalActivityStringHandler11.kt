/*
 * Takes a nullable string and ignores it, so invoking it has no effect.
 */
package com.garneria.android.view

internal object EditRecipientApprovalActivityStringHandler11 : Function1<String?, Unit> {
    override operator fun invoke(it: String?): Unit { }
    }
