/*
 * Titlecases the first character of a string when it is lowercase, using Locale.ROOT, and leaves
 * the rest unchanged.
 */
package com.garneria.android.view

import java.util.Locale

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object CapitalizeEachWordLambda : Lambda<CharSequence>(1), Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence {
        // The empty check guards it[0]; for example "word" becomes "Word", while "Word" and "1st"
        // come back unchanged.
        return if (it.isNotEmpty()) {
            (if (it[0].isLowerCase()) it[0].titlecase(Locale.ROOT) else it[0].toString()) + it.substring(1)
        } else {
            it
        }
    }
}
