/*
 * Title-cases only a lowercase first character of a status string in the root locale, so
 * "approved" becomes "Approved" and the rest is left as it is.
 */
package com.garneria.android.view

import java.util.Locale

internal object ShowTradeFormatStatus : (String) -> CharSequence {
    override fun invoke(s: String): CharSequence {
        return s.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.ROOT
            ) else it.toString()
        }
    }
}
