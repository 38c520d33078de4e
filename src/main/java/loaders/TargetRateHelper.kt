/*
 * Holds a target exchange rate built from a quote response's rate, which the user can step up or
 * down by 0.2% or overwrite. Each step reads the current offset from the fixed base rate and adds
 * or removes one step, so steps accumulate.
 */
package loaders

import com.garneria.android.data.QuoteRateAlertsResponse

import java.math.BigDecimal
import java.math.RoundingMode

class TargetRateHelper(response: QuoteRateAlertsResponse) {

    var targetRate: BigDecimal = BigDecimal.ZERO
        private set

    private var targetRateSource = BigDecimal.ZERO

    private val targetRateIncreaseStep = BigDecimal("0.002")  // 0.2%

    init {

        // A zero rate falls back to marketRate.
        targetRateSource = if (response.data.rate == 0.0) BigDecimal(response.data.marketRate.toString()) else BigDecimal(response.data.rate.toString())

        val delta = targetRateSource.multiply(targetRateIncreaseStep)
        targetRate = targetRateSource.add(delta)
    }

    fun targetRateDeviation(): BigDecimal? {
        if (targetRateSource.compareTo(BigDecimal.ZERO) == 0) return null
        // Offset from base at ten decimals, e.g. 1.503 / 1.5 - 1 = 0.002; null for a zero base.
        return targetRate.divide(targetRateSource,10,RoundingMode.HALF_UP).subtract(BigDecimal.ONE)
    }

    fun increaseOperation() {
        // E.g. offset 0.002 becomes 0.004, so base 1.5 gives 1.506.
        val currentDeviation = targetRateDeviation().let { dev ->
            if (dev == null || dev == BigDecimal.ZERO) targetRateIncreaseStep else dev.add(targetRateIncreaseStep)
        }
        val delta = targetRateSource.multiply(currentDeviation)
        targetRate = targetRateSource.add(delta)
    }

    fun decreaseOperation() {
        val currentDeviation = targetRateDeviation().let { dev ->
            if (dev == null || dev == BigDecimal.ZERO) targetRateIncreaseStep else dev.subtract(targetRateIncreaseStep)
        }
        val delta = targetRateSource.multiply(currentDeviation)
        targetRate = targetRateSource.add(delta)
    }

    /**
     * Later steps start from the offset this value implies.
     */
    fun updateTargetRateFromInput(userInputRate: BigDecimal) {
        targetRate = userInputRate
    }

    val invRate: BigDecimal?
        get() {
            if (targetRate.compareTo(BigDecimal.ZERO) == 0) return null
            return BigDecimal.ONE.divide(targetRate,10,RoundingMode.HALF_UP)
        }

}
