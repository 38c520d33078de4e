/*
 * Returns the string with its first character title-cased in the root locale when it is lowercase,
 * so "pending" becomes "Pending".
 */
package com.garneria.android.view

import java.util.Locale

internal object ShowTradeCapitalizeEachWord : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence {
        return it.replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase(Locale.ROOT) else char.toString() }
    }
}
