/*
 * Decides whether two alerts were created on the same calendar day, by parsing each alert's
 * createdAt timestamp and comparing only its year, month and day.
 */
package helpers

import com.garneria.android.data.Alert
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object RateAlertsHelpers {

	fun alertsHaveSameDate(
		alert: Alert,
		previousAlert: Alert
	): Boolean {
		// New formatters are built on each call. The output format uses the default time zone, so
		// the day is taken in the device's zone, not the offset written in the string.
		val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
		val output = SimpleDateFormat("yyyy-MM-dd", Locale.US)

		val currentAlertCreatedAtDate = extractCreatedAt(input, alert)
		val previousAlertCreatedAtDate = extractCreatedAt(input, previousAlert)

		// If either alert has no createdAt, the result is false. A malformed timestamp makes parse
		// throw instead.
		return if (currentAlertCreatedAtDate != null && previousAlertCreatedAtDate != null) {
			output.format(currentAlertCreatedAtDate) == output.format(previousAlertCreatedAtDate)
		} else false

	}

	private fun parseDate(
		input: SimpleDateFormat,
		createdAt: String?
	): Date? = createdAt?.let { input.parse(it) }

	/**
	 * Reads createdAt from whichever payload the alert subtype carries.
	 */
	private fun extractCreatedAt(
		input: SimpleDateFormat,
		alert: Alert
	) = when (alert) {
		is Alert.RateAlert -> parseDate(input, alert.rateAlertResponse.createdAt)
		is Alert.RsiAlert -> parseDate(input, alert.rsiAlert.createdAt)
	}
}
