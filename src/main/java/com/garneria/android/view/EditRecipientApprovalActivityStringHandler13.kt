/*
 * Takes a nullable string and ignores it, so invoking it has no effect.
 */
package com.garneria.android.view

internal object EditRecipientApprovalActivityStringHandler13 : Function1<String?, Unit> {
    override operator fun invoke(bankIdCode: String?): Unit { }
    }
