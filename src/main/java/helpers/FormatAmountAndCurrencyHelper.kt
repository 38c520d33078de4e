package helpers

import java.text.NumberFormat
import java.util.Locale

object FormatAmountAndCurrencyHelper {

    /**
     * Format a number with two decimal places using a US locale and append the currency code.
     *
     * @param amount The amount to format.
     * @param currency The currency code.
     * @return The formatted amount with the currency code.
     */
    fun formatAmount(amount: Double, currency: String): String {
        // The US locale fixes "," for grouping and "." for decimals. Rounding is half-even, so
        // 1234.5 and "USD" give "1,234.50 USD" and 0.125 gives "0.12".
        val decimalFormat = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

        return "${decimalFormat.format(amount)} $currency"
    }

    /**
     * Format a string representation of a number with two decimal places using a US locale and append the currency code.
     *
     * @param amount The amount to format as a string.
     * @param currency The currency code.
     * @return The formatted amount with the currency code.
     */
    fun formatAmount(amount: String, currency: String): String {
        // Grouped input such as "1,234.50" fails to parse and shows as "0.00" instead of raising
        // an error.
        val numericAmount = amount.toDoubleOrNull() ?: 0.0 // Parse to Double, default to 0.0 if invalid

        val decimalFormat = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

        return "${decimalFormat.format(numericAmount)} $currency"
    }
}
