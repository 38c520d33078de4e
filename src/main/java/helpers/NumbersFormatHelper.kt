package helpers

object NumbersFormatHelper {

    /**
     * Rounds up a given number to 4 decimal places.
     *
     * @param number The number to round up.
     * @return The rounded up number as a Double.
     */
    fun roundUpTo4DecimalPlaces(number: Double): Double {
        // ceil rounds toward positive infinity: 1.23451 gives 1.2346, and -1.23456 gives -1.2345.
        val factor = Math.pow(10.0, 4.0)
        return (Math.ceil(number * factor) / factor)
    }

    /**
     * Nullable overload that returns text. Null gives "N/A", and the default locale decides the
     * decimal separator.
     */
    fun roundUpTo4DecimalPlaces(number: Double?): String {
        if (number != null) {
            val factor = Math.pow(10.0, 4.0)
            return String.format("%.4f",(Math.ceil(number * factor) / factor))
        }
        return "N/A"
    }

}
