/*
 * Capitalises the first character of a status string using titlecase in the root locale and leaves
 * the rest unchanged, so "pending" becomes "Pending".
 */
package com.garneria.android.view

import java.util.Locale

internal object StatusFormatter : (String) -> CharSequence {

    override fun invoke(value: String): CharSequence {
        // An empty string is returned as it is, and a string whose first character is not lower
        // case comes back with the same characters.
        return if (value.isNotEmpty()) {
            val firstChar = value[0]
            if (firstChar.isLowerCase()) {
                "${firstChar.titlecase(Locale.ROOT)}${value.substring(1)}"
            } else {
                "${value.substring(0, 1)}${value.substring(1)}"
            }
        } else {
            value
        }
    }
}
