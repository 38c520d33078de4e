/*
 * Wraps a ShortRateAlert or ShortRsiAlert in one sealed type, whose uuid always comes from the
 * wrapped alert.
 */
package com.garneria.android.data

sealed class ShortAlert {
    abstract val uuid: String

    data class RateAlert(
        val rateAlert: ShortRateAlert
    ): ShortAlert() {
        override val uuid
            get() = rateAlert.uuid
    }

    data class RsiAlert(
        val rsiAlert: ShortRsiAlert
    ): ShortAlert() {
        override val uuid
            get() = rsiAlert.uuid
    }
}
