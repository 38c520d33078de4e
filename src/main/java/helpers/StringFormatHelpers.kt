/*
 * Turns numbers, dates and field keys into display text for referral, account, form and alert
 * screens, using the pound sign and fixed English wording. Each function is stateless and builds
 * its own formatters per call, so calls can be made in any order. The two alert-date functions
 * share one pattern: parse ISO-8601 timestamps, pick a message by status string, then show either
 * a countdown for active alerts or a formatted calendar date.
 */
package helpers

import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object StringFormatHelpers {


    /**
     * The UK currency instance adds the pound sign, thousands separators and two decimals, so
     * 1234.5 becomes "£1,234.50".
     */
    fun formatReferAmountReturnDouble(amount: Double): String {
        return NumberFormat.getCurrencyInstance(Locale.UK).format(amount)
    }


    fun formatPoundAmountReturnInt(amount: Double): String {
        // toInt truncates toward zero rather than rounding, so 9.99 shows as "£9".
        return "£${amount.toInt()}"
    }

    fun formatPromotionBannerTitleText(amount: Double): String {
        // Truncated the same way: 49.9 gives "Earn £49".
        val formattedAmount = amount.toInt()
        return "Earn £$formattedAmount"
    }

    fun formatAmountDashboardBannerDescriptionText(amount: Double): String{

        return "Invite a friend or business and earn £${amount.toInt()} every time "
    }

    fun formatPercentageDashboardBannerDescriptionText(percentage: Double): String {

        return "Invite a friend and earn ${percentage.toInt()}% price improvement"
    }

    fun formatPriceImprovement(percentage: Double): String {
        // The percentage is truncated, so 2.75 shows as "Save 2% on Transfers".
        return "Save ${percentage.toInt()}% on Transfers"
    }

    fun formatRewardPercentage(percentage: Double): String {
        return "${percentage.toInt()}%"
    }

    fun formatSuccessfulReferrals(referralsCount: Int): String {
        // A count of 1 uses the singular; 2 gives "2 successful referrals".
        return "$referralsCount successful ${if (referralsCount != 1 && referralsCount != 0) "referrals" else "referral"}"
    }

    fun getDaysRemaining(endAt: String): String {
        // XXX accepts a "Z" suffix or an offset such as "+01:00"; a malformed string throws and is
        // caught below.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        try {
            val endDate = dateFormat.parse(endAt) ?: return "Invalid Date"
            val currentDate = System.currentTimeMillis()
            // Negative once the end time has passed, which the rounding below turns into a value
            // of zero or less.
            val remainingTime = endDate.time - currentDate
            // Remaining time is rounded up to whole days, so 36 hours left gives 2 and anything
            // under 24 hours gives 1; only an end date that has passed reads as "Expired".
            val remainingDays = TimeUnit.MILLISECONDS.toDays(remainingTime + TimeUnit.DAYS.toMillis(1) - 1).toInt()
            return if (remainingDays > 0) {
                "$remainingDays Days Remaining"
            } else {
                "Expired"
            }
        } catch (e: Exception) {
            // Unparseable dates fall back to "Invalid Date"
        }
        // Reached only when parsing or the arithmetic threw.
        return "Invalid Date"
    }

    fun formatAccountNumber(accountNumber: String): String {
        // takeLast returns the whole string when it has fewer than four characters, so "12345678"
        // gives "•••• 5678" and "12" gives "•••• 12".
        return "Account No.: •••• ${accountNumber.takeLast(4)}"
    }

    fun formatIbanNumber(accountNumber: String): String {
        return "IBAN No.: •••• ${accountNumber.takeLast(4)}"
    }

    fun getReferralText(remainingNumberOfReferrals: Int): String {
        // Any count other than 1, including 0, uses the plural sentence.
        return if (remainingNumberOfReferrals == 1) {
            "On your next successful referral"
        } else {
            "On your next $remainingNumberOfReferrals successful referrals"
        }
    }

    fun formatRewardAmountText(amount: Double, currency: String): String {
        // String.format uses the device's default locale, so the decimal separator can differ;
        // 12.5 with "GBP" gives "12.50 (GBP)" under a UK locale.
        return "%.2f (%s)".format(amount, currency)
    }

    fun formatLabel(label: String, countryCode: String?): String {
        // The country code only changes the wording for "registered_number" and "trading_name".
        // Unmatched keys pass through unchanged and are title-cased below.
        val baseLabel = when (label) {
            "registered_number" -> {
                if (countryCode == "US") "Registration/License Number"
                else "Registered Number"
            }
            "tax_id_number" -> "Federal Tax ID Number"
            "website" -> "Company website"
            "buy_currencies" -> "What is the primary currency you need to buy?"
            "sell_currencies" -> "What is the primary currency you need to sell?"
            "home_address" -> "Country"
            "telephone" -> "Telephone number"
            "nationality" -> "Please select your nationality"
            "country" -> "Country of residence"
            "sa_compound" -> "Compound name"
            "sa_compound_city" -> "City of compound"
            "trading_name" -> if (countryCode == "US") "DBA Fictitious Name" else if (countryCode == "CA") "Operating As or Trading Name" else "Trading name"
            "social_security_number" -> "Social Security Number (SSN) / \nTaxpayer Identification Number (TIN)"
            "address.line1" -> "Street Address"
            "address.line2" -> "Address Line 2"
            "address.city" -> "City"
            "address.state" -> "State"
            "address.postal_code" -> "Zip Code"
            "home_address.line1" -> "Street Address"
            "home_address.line2" -> "Address Line 2"
            "home_address.city" -> "City"
            "home_address.state" -> "State"
            "home_address.postal_code" -> "Zip Code"
            "trading_address.line1" -> "Street Address"
            "trading_address.line2" -> "Address Line 2"
            "trading_address.city" -> "City"
            "trading_address.state" -> "State"
            "trading_address.postal_code" -> "Zip Code"
            "trading_address.country" -> "Country"
            else -> label
        }

        // Splits on underscores and capitalises the first letter of each piece, so an unmapped
        // "company_name" becomes "Company Name". Mapped labels contain no underscores and pass
        // through unchanged.
        return baseLabel.split("_").joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
        }
    }

    fun setFieldHint(label: String): String{

        // Unknown labels get an empty hint.
        return when (label) {
            "first_name" -> "e.g. John"
            "last_name" -> "e.g. Smith"
            "telephone" -> "e.g. +44 1234 5678"
            "company_name" -> "e.g. My Company"
            "occupation" -> "e.g. Engineer"
            "website" -> "e.g. CompanyWebsite.com"
            "social_security_number" -> "e.g. 999-99-9999"
            else -> ""
        }
    }

    fun formatCurrencyItemText(currencyItem: CurrencyItem): String {
        return "${currencyItem.code} - ${currencyItem.name}"
    }

    fun capitalizeEachWord(input: String?): String {
       // Null input gives an empty string. Locale.ROOT keeps title-casing independent of the
       // device language, so "bank_transfer" becomes "Bank Transfer".
       return input?.split("_")?.joinToString(" ") { word ->
            word.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
            }
        } ?: ""
    }

    fun formatCountLabel(count: Int, singularLabel: String): String {
        // Pluralises by appending "s" and always ends with a colon: 2 and "Alert" give "2
        // Alerts:".
        return "$count ${if (count == 1) singularLabel else "${singularLabel}s"}:"
    }

    fun formatRsiAlertDate(rsiAlert: RsiAlert): String {
        // Locale.US keeps month abbreviations in English regardless of device settings. Output is
        // the day, the short month name and the four-digit year, in the device's default time
        // zone.
        val rsiDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        val simpleOutputDateFormat = SimpleDateFormat("d MMM yyyy", Locale.US)


        // Read once, so all three unit calculations below use the same instant.
        val currentDate = Calendar.getInstance().time


        val expirationAtDate = rsiAlert.expirationAt?.let { rsiDateFormat.parse(it) }
        // The notified date comes from the first split's creation time. A malformed timestamp
        // throws out of this method, because nothing here catches it.
        val completedAtDate = rsiAlert.splits?.get(0)?.createdAt?.let { rsiDateFormat.parse(it) }

        // Logic for each status
        return when (rsiAlert.status) {
            "active" -> {
                // Construct remaining time for expiration if an expiration date exists
                expirationAtDate?.let { expirationDate ->
                    // Calculate difference in milliseconds
                    val diff = expirationDate.time - currentDate.time

                    // Convert to units
                    val days = TimeUnit.MILLISECONDS.toDays(diff)
                    // The modulo keeps only the hours left after whole days are removed; the same
                    // applies to minutes after whole hours.
                    val hours = TimeUnit.MILLISECONDS.toHours(diff) % 24
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60

                    // Only the largest non-zero unit is shown, truncated. For example, 1 day 5
                    // hours gives "Expires in: 1 day", and 3 hours 20 minutes gives "Expires in: 3
                    // hours". A negative or sub-minute difference falls to the else branch.
                    when {
                        days > 0 -> "Expires in: $days day${if (days > 1) "s" else ""}"
                        hours > 0 -> "Expires in: $hours hour${if (hours > 1) "s" else ""}"
                        minutes > 0 -> "Expires in: $minutes minute${if (minutes > 1) "s" else ""}"
                        else -> "Expires in: 1 minute" // Handle sub-minute remainder or immediate expiration
                    }
                } ?: "No expiration date"
            }

            "expired" -> {
                // An expired alert shows its expiration date rather than a countdown.
                expirationAtDate?.let { "Expired on: ${simpleOutputDateFormat.format(it)}" } ?: "Expiration date unknown"
            }

            "completed", "disabled" -> {
                // Both completed and disabled alerts show the first split's time as the notified
                // date.
                completedAtDate?.let { "Notified on: ${simpleOutputDateFormat.format(it)}" } ?: "Completed date unknown"
            }

            else -> "Status unknown"
        }
    }

    /**
     * Follows the same status logic and countdown rules as formatRsiAlertDate, but takes the
     * notified date from completedAt.
     */
    fun formatRateAlertDate(rateAlert: RateAlertResponse): String {
        val rateDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        val simpleOutputDateFormat = SimpleDateFormat("d MMM yyyy", Locale.US)

        // Get the current date-time
        val currentDate = Calendar.getInstance().time

        // Parse the expiration and completion timestamps when present
        val expirationAtDate = rateAlert.expirationAt?.let { rateDateFormat.parse(it) }
        // Malformed timestamps throw out of this method here as well.
        val completedAtDate = rateAlert.completedAt?.let { rateDateFormat.parse(it) }

        return when (rateAlert.status) {
            "active" -> {
                // Construct remaining time for expiration if an expiration date exists
                expirationAtDate?.let { expirationDate ->
                    val diff = expirationDate.time - currentDate.time
                    // A diff of 47 hours truncates to 1 day, so the countdown reads "1 day" rather
                    // than "2 days".
                    val days = TimeUnit.MILLISECONDS.toDays(diff)
                    val hours = TimeUnit.MILLISECONDS.toHours(diff) % 24
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60

                    // When every unit is zero or below, for example after expiry while the status
                    // is still "active", the text falls back to one minute.
                    when {
                        days > 0 -> "Expires in: $days day${if (days > 1) "s" else ""}"
                        hours > 0 -> "Expires in: $hours hour${if (hours > 1) "s" else ""}"
                        minutes > 0 -> "Expires in: $minutes minute${if (minutes > 1) "s" else ""}"
                        else -> "Expires in: 1 minute" // Handle sub-minute remainder
                    }
                } ?: "No expiration date"
            }
            "expired" -> {
                expirationAtDate?.let { "Expired on: ${simpleOutputDateFormat.format(it)}" } ?: "Expiration date unknown"
            }
            "completed", "disabled" -> {
                // If completedAt is absent, the fallback text is shown even for disabled alerts.
                completedAtDate?.let { "Notified on: ${simpleOutputDateFormat.format(it)}" } ?: "Completed date unknown"
            }
            else -> "Status unknown"
        }
    }





}
