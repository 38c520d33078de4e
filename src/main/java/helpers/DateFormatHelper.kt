package helpers

import com.garneria.android.data.TradeV1 as Trade
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * A new SimpleDateFormat is built on every call. SimpleDateFormat is not thread-safe, so a shared
 * instance would need synchronization.
 */
object DateFormatHelper {

    /**
     * Formats a date string from "yyyy-MM-dd'T'HH:mm:ss.SSSX" format to "d MMM yyyy" format.
     * @param dateString The date string to format.
     * @return The formatted date string in "d MMM yyyy" format or an empty string if parsing fails.
     */
    fun formatDateToDMY(dateString: String): String {
        return try {
            // The pattern requires milliseconds; input without them throws ParseException and
            // yields an empty string.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.getDefault())
            // Month abbreviations follow the device locale here, unlike the other formatters in
            // this object, which use English.
            val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
            val date = inputFormat.parse(dateString)
            date?.let { outputFormat.format(it) } ?: ""
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Formats the `lockedAt` date string to display in a user-friendly format.
     * @param lockedAt The `lockedAt` date string in ISO 8601 format.
     * @return A formatted string indicating the locked-at time.
     */
    fun formatLockedAtDate(lockedAt: String): String {
        // Bad input throws DateTimeParseException, which is not caught. The hour shown is in the
        // string's own offset, with no zone conversion.
        val date = ZonedDateTime.parse(lockedAt)
        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        val formattedTime = formatter.format(date)
        return "You can edit until $formattedTime (GMT)"
    }

    /**
     * Formats the `deliveryDate` string from `yyyy-MM-dd` to `d MMM yyyy` format.
     * @param deliveryDate The delivery date string in `yyyy-MM-dd` format.
     * @return The formatted delivery date string or an empty string if parsing fails.
     */
    fun formatDeliveryDate(deliveryDate: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
        // parse(String) throws ParseException on unparseable input rather than returning null, so
        // that exception is caught here and treated as no date.
        val date = try {
            inputFormat.parse(deliveryDate)
        } catch (e: ParseException) {
            null
        }
        return if (date != null) {
            outputFormat.format(date)
        } else {
            ""
        }
    }

    /**
     * Formats the delivery date to the specified output format.
     *
     * @param deliveryDate The delivery date to format.
     * @return A formatted date string.
     */
    fun formatDeliveryDate(deliveryDate: Date): String {
        // The English locale keeps month names in English on every device; the time zone is the
        // device default.
        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
        return outputFormat.format(deliveryDate)
    }

    /**
     * Formats the current date to "d MMM yyyy" format.
     */
    fun formatCurrentDate(): String {
        val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
        return dateFormat.format(Date())
    }

    /**
     * Formats the "verifiedAt" date string to the desired format.
     * @param verifiedAt The "verifiedAt" date string in "yyyy-MM-dd" format.
     * @return The formatted "Activated at" text.
     */
    fun formatActivatedAtText(verifiedAt: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
        val date = inputFormat.parse(verifiedAt)

        return if (date != null) {
            "Activated: ${outputFormat.format(date)}"
        } else {
            ""
        }
    }

    /**
     * Parses an ISO-8601 formatted date string into a `Date` object.
     *
     * @param dateString The date string to parse in ISO-8601 format.
     * @return The parsed `Date` object, or `null` if the input string is invalid or parsing fails.
     */
    fun parseISO8601ToDate(dateString: String?): Date? {
        if (dateString.isNullOrEmpty()) return null // Return null for invalid input
        return try {
            // Define an ISO-8601 compatible date format
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
            inputFormat.parse(dateString) // Parse the input string to a Date object
        } catch (e: Exception) {
            e.printStackTrace() // Log the exception for debugging
            null // Return null if parsing fails
        }
    }

    /**
     * Formats the `cachedAt` string from the input format "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
     * to a more human-readable format "HH:mm (z) 'on' d MMMM yyyy".
     *
     * @param cachedAt The `cachedAt` string to format.
     * @return The formatted string.
     */
    fun formatCachedAt(cachedAt: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        // z prints the short name of the device's default zone, because a parsed Date holds no
        // zone of its own.
        val outputFormat = SimpleDateFormat("HH:mm (z) 'on' d MMMM yyyy", Locale.getDefault())

        // Unparseable input throws here, so "Invalid Date" is reached only if parse returns null.
        val date = inputFormat.parse(cachedAt)
        val formattedDate = date?.let { outputFormat.format(it) }

        return "Last updated: ${formattedDate ?: "Invalid Date"}"
    }

    /**
     * Checks if two trades have the same date by comparing their `tradedAt` fields.
     * The comparison is done only on the date part of the `tradedAt` field, ignoring the time.
     *
     * This method is useful for grouping or comparing trades based on their transaction date.
     *
     * @param trade The current trade to compare.
     * @param previousTrade The previous trade to compare against.
     * @return `true` if the date parts of both trades are the same; `false` otherwise.
     */
    fun tradesHaveSameDate(trade: Trade, previousTrade: Trade): Boolean {
        // parse(String) reads only the leading yyyy-MM-dd and ignores the rest of tradedAt.
        // Reformatting in the same zone therefore compares the calendar day exactly as written.
        // Unparseable input throws ParseException.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val tradeDate = inputFormat.parse(trade.tradedAt)
        val previousTradeDate = inputFormat.parse(previousTrade.tradedAt)

        return tradeDate != null && previousTradeDate != null &&
                inputFormat.format(tradeDate) == inputFormat.format(previousTradeDate)
    }
}
