package com.garneria.android.adapters

import android.text.InputFilter
import android.text.Spanned

/**
 * InputFilter that limits the number of digits after the decimal point
 */
class DecimalDigitsInputFilter(private val maxDigitsAfterDecimal: Int) : InputFilter {
    /**
     * Returning null accepts the edit and "" rejects it. With a maximum of 2, "1.25" refuses
     * another digit after the point.
     */
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val currentText = dest.toString()
        val decimalIndex = currentText.indexOf('.')

        // If no decimal point exists
        if (decimalIndex == -1) {
            // If we're inserting at the beginning and the input is a decimal point
            if (dstart == 0 && source.toString() == ".") {
                // A point typed at the very start, with no digits before it, is refused.
                return ""
            }
            val inserted = source?.subSequence(start, end)?.toString() ?: ""
            val pointIndex = inserted.indexOf('.')
            if (pointIndex != -1 && inserted.length - pointIndex - 1 + currentText.length - dend > maxDigitsAfterDecimal) {
                return ""
            }
            return null
        }

        // If decimal point exists, check if we're inserting after it
        val digitsAfterDecimal = currentText.length - decimalIndex - 1

        // Check if a single character is being replaced with a decimal point
        if (source.toString() == "." && dend - dstart == 1) {
            if (digitsAfterDecimal + 1 > maxDigitsAfterDecimal) {
                return ""
            }
        }

        // If we're inserting after the decimal point
        if (dstart > decimalIndex) {
            // Check if the result would exceed max digits
            if (digitsAfterDecimal - (dend - dstart) + (end - start) > maxDigitsAfterDecimal) {
                // Only inserts right of the point are capped; digits before it stay unlimited.
                return ""
            }
        }

        return null
    }
}
