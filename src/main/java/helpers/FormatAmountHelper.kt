package helpers

import java.math.BigDecimal
import java.math.RoundingMode

object FormatAmountHelper {

    /**
     * The amount as a request sends it: two decimals, half up, no grouping and no exponent,
     * so 50000.5 gives "50000.50".
     */
    fun formatAmountToString(amount: Double): String {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}
