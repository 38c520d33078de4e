package com.garneria.android.data

/**
 * Abstract wrapper for the different types of Alerts.
 */
sealed class Alert {
    abstract val uuid: String?

    data class RateAlert(val rateAlertResponse: RateAlertResponse) : Alert() {
        override val uuid get() = rateAlertResponse.uuid
    }

    /**
     * Fully qualified because this nested RsiAlert shadows the data class of the same name.
     */
    data class RsiAlert(val rsiAlert: com.garneria.android.data.RsiAlert) : Alert() {
        override val uuid get() = rsiAlert.uuid
    }
}
