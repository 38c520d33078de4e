package helpers

import java.math.BigDecimal
import java.math.RoundingMode

object NumbersFormatHelper {

    /**
     * Rounds up a given number to 4 decimal places.
     *
     * @param number The number to round up.
     * @return The rounded up number as a Double.
     */
    fun roundUpTo4DecimalPlaces(number: Double): Double {
        // Rounds the decimal value up: 1.23451 gives 1.2346, 1.0838 stays 1.0838, and -1.23456 gives -1.2345.
        return BigDecimal.valueOf(number).setScale(4, RoundingMode.CEILING).toDouble()
    }

    /**
     * Nullable overload that returns text. Null gives "N/A", and the default locale decides the
     * decimal separator.
     */
    fun roundUpTo4DecimalPlaces(number: Double?): String {
        if (number != null) {
            return String.format("%.4f", roundUpTo4DecimalPlaces(number))
        }
        return "N/A"
    }

    /**
     * Rounds a given number down to 4 decimal places on its decimal value: 1.23459 gives 1.2345,
     * 1.005 stays 1.005, and -1.23451 gives -1.2346.
     */
    fun roundDownTo4DecimalPlaces(number: Double): Double {
        return BigDecimal.valueOf(number).setScale(4, RoundingMode.FLOOR).toDouble()
    }

}
