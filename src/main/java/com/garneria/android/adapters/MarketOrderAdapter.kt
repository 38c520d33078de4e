/*
 * Shows a list of market-order alerts in a RecyclerView, drawing rate alerts and RSI alerts with
 * their own layouts and a single placeholder row when the list is empty. getItemCount and
 * getItemViewType decide the rows from the shared alerts list, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder hands each alert to its bind method, which also shows a date
 * header when the alert's day differs from the row above. updateAlerts appends only alerts whose
 * uuid is new, while prependAlerts replaces the whole list; both send the matching change
 * notifications so the row positions stay in step with the list.
 */
package com.garneria.android.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.Alert
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import helpers.NumbersFormatHelper
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The alerts list is kept by reference and changed in place by updateAlerts and prependAlerts, so
 * the caller's list changes with it; activeMarketOrdersFlag only picks which empty-state layout is
 * shown.
 */
class MarketOrderAdapter(
    private val context: Context,
    val alerts: MutableList<Alert>,
    private val activeMarketOrdersFlag: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater
    private val resources: Resources
    /**
     * Used with resources by getCurrencyImage to look up drawables by name at runtime.
     */
    private val packageName: String

    companion object {
        /**
         * Values returned by getItemViewType and switched on in onCreateViewHolder; they must stay
         * distinct.
         */
        const val VIEW_TYPE_RATE_ALERT = 0
        const val VIEW_TYPE_RSI_ALERT = 1
        const val VIEW_TYPE_EMPTY = 2
    }

    init {
        inflater = LayoutInflater.from(context)
        resources = context.resources
        packageName = context.packageName
    }

    /**
     * Both alert layouts share MarketOrderViewHolder, so onBindViewHolder tells them apart by the
     * alert's type, not the holder's; any other viewType throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_RATE_ALERT -> {
                val view = inflater.inflate(R.layout.rate_alert_item, parent, false)
                MarketOrderViewHolder(view)
            }

            VIEW_TYPE_RSI_ALERT -> {
                val view = inflater.inflate(R.layout.rsi_alert_item, parent, false)
                MarketOrderViewHolder(view)
            }

            VIEW_TYPE_EMPTY -> {
                // Active lists and completed lists each get their own empty message layout.
                val view = if (activeMarketOrdersFlag) {
                    inflater.inflate(R.layout.no_active_market_orders_view, parent, false)
                } else {
                    inflater.inflate(R.layout.no_completed_market_orders_view, parent, false)
                }
                EmptyViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * EmptyViewHolder rows bind nothing; the placeholder layout is static.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MarketOrderViewHolder) {
            val alert = alerts[position]
            // The header shows on row 0 and wherever the day changes from the previous row, so
            // alerts from one day form a single group only when they sit next to each other in the
            // list.
            val isFirstOfDate = position == 0 || !alertsHaveSameDate(alert, alerts[position - 1])
            when (alert) {
                is Alert.RateAlert -> bindRateAlertItem(
                    holder.itemView,
                    (alert).rateAlertResponse,
                    isFirstOfDate
                )
                is Alert.RsiAlert -> bindRsiAlertItem(
                    holder.itemView,
                    (alert).rsiAlert,
                    isFirstOfDate
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row, the placeholder; updateAlerts and prependAlerts
        // rely on this count when they notify removals.
        return if (alerts.isEmpty()) 1 else alerts.size
    }

    override fun getItemViewType(position: Int): Int {
        // With no alerts the only position is 0, and it maps to the placeholder rather than
        // indexing the empty list.
        if (alerts.isEmpty()) {
            return VIEW_TYPE_EMPTY
        }
        return when (alerts[position]) {
            is Alert.RateAlert -> VIEW_TYPE_RATE_ALERT
            is Alert.RsiAlert -> VIEW_TYPE_RSI_ALERT
        }
    }

    /**
     * Reads each alert's createdAt whatever its subtype, parses it as yyyy-MM-dd and compares the
     * reformatted days. Parsing reads only the leading date, so a value with a trailing time still
     * matches on the day, while text that does not start with a date throws ParseException. A null
     * createdAt on either side gives false, which forces a header.
     */
    private fun alertsHaveSameDate(alert1: Alert, alert2: Alert): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date1: Date? =
            when (alert1) {
                is Alert.RateAlert -> alert1.rateAlertResponse.createdAt
                is Alert.RsiAlert -> alert1.rsiAlert.createdAt
            }?.let { sdf.parse(it) }
        val date2: Date? =
            when (alert2) {
                is Alert.RateAlert -> alert2.rateAlertResponse.createdAt
                is Alert.RsiAlert -> alert2.rsiAlert.createdAt
            }?.let { sdf.parse(it) }
        // Comparing formatted strings instead of Date objects ignores any time part, so two values
        // from the same day but different hours count as one day.
        return date1 != null && date2 != null && sdf.format(date1) == sdf.format(date2)
    }

    /**
     * Sets every status field in both branches because recycled views keep whatever an earlier
     * alert left on them. The returned view is not used by onBindViewHolder.
     */
    private fun bindRateAlertItem(
        convertView: View,
        rateAlert: RateAlertResponse,
        isFirstOfDate: Boolean
    ): View {
        val rateAlertDate = convertView.findViewById<TextView>(R.id.rateAlertDate)
        val rateAlertStatusLl = convertView.findViewById<LinearLayout>(R.id.rateAlertStatusLl)
        val rateAlertPendingIcon = convertView.findViewById<ImageView>(R.id.rateAlertPendingIcon)
        val rateAlertStatusTv = convertView.findViewById<TextView>(R.id.rateAlertStatus)

        val rateAlertSellCurrencyIcon =
            convertView.findViewById<ImageView>(R.id.rateAlertSellCurrencyIcon)
        val rateAlertSellCurrencyText =
            convertView.findViewById<TextView>(R.id.rateAlertSellCurrencyText)

        val rateAlertTargetRateTv = convertView.findViewById<TextView>(R.id.rateAlertTargetRate)

        val rateAlertBuyCurrencyIcon =
            convertView.findViewById<ImageView>(R.id.rateAlertBuyCurrencyIcon)
        val rateAlertBuyCurrencyText =
            convertView.findViewById<TextView>(R.id.rateAlertBuyCurrencyText)

        // Rows hidden with GONE take no space, so only the first row of each day carries the date.
        if (isFirstOfDate) {
            rateAlertDate.visibility = View.VISIBLE
            // Format and set the delivery date
            rateAlertDate.text = formatDeliveryDate(rateAlert.createdAt)
        } else {
            rateAlertDate.visibility = View.GONE
        }

        // Any non-null pendingApproval overrides the status: the label becomes fixed text with the
        // pending colour and a tinted icon, whatever status holds.
        if (rateAlert.pendingApproval != null) {
            rateAlertStatusLl.setBackgroundResource(R.drawable.pending_approval_border)
            rateAlertStatusTv.text = "Awaiting Approval"
            rateAlertStatusTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.pendingApproval
                )
            )
            rateAlertPendingIcon.visibility = View.VISIBLE
            rateAlertPendingIcon.setImageResource(R.mipmap.pending_approval)
            // SRC_IN keeps the icon's shape and fills it with the pending colour.
            rateAlertPendingIcon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.pendingApproval
                ),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            rateAlertStatusLl.setBackgroundResource(R.drawable.border_background_half_circle)
            rateAlertStatusTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.tradeStatusTextColor
                )
            )
            // A null status sets null text, clearing any label left from a recycled row.
            rateAlertStatusTv.text = rateAlert.status?.let { capitalizeFirstLetter(it) }
            rateAlertPendingIcon.visibility = View.GONE
        }

        // A null currency sets a null drawable, which clears the icon.
        rateAlertSellCurrencyIcon.setImageDrawable(rateAlert.sellCurrency?.let {
            getCurrencyImage(
                it
            )
        })

        // A null targetRate is passed on; the helper decides the text for it.
        rateAlertTargetRateTv.text = roundUpTo4DecimalPlaces(rateAlert.targetRate)

        rateAlertBuyCurrencyIcon.setImageDrawable(rateAlert.buyCurrency?.let {
            getCurrencyImage(
                it
            )
        })

        // On a "sell" alert the amount belongs to the sell currency; any other side puts it on the
        // buy currency. A missing amount or currency there shows the currency code alone.
        if (rateAlert.side == "sell") {
            rateAlertSellCurrencyText.text = rateAlert.amount?.let { amount ->
                rateAlert.sellCurrency?.let { formatAmount(amount, it) }
            } ?: rateAlert.sellCurrency
            rateAlertBuyCurrencyText.text = rateAlert.buyCurrency
        } else {
            rateAlertBuyCurrencyText.text = rateAlert.amount?.let { amount ->
                rateAlert.buyCurrency?.let { formatAmount(amount, it) }
            } ?: rateAlert.buyCurrency
            rateAlertSellCurrencyText.text = rateAlert.sellCurrency
        }

        // Return the view for this position
        return convertView
    }

    /**
     * Follows the same binding steps as bindRateAlertItem, adding an optional minimal-rate row and
     * a booked-splits counter.
     */
    private fun bindRsiAlertItem(
        convertView: View,
        rsiAlert: RsiAlert,
        isFirstOfDate: Boolean
    ): View {
        val rsiAlertDate = convertView.findViewById<TextView>(R.id.rsiAlertDate)
        val rsiAlertStatusLl = convertView.findViewById<LinearLayout>(R.id.rsiAlertStatusLl)
        val rsiAlertPendingIcon = convertView.findViewById<ImageView>(R.id.rsiAlertPendingIcon)
        val rsiAlertStatusTv = convertView.findViewById<TextView>(R.id.rsiAlertStatus)

        val rsiAlertSellCurrencyIcon =
            convertView.findViewById<ImageView>(R.id.rsiAlertSellCurrencyIcon)
        val rsiAlertSellCurrencyText =
            convertView.findViewById<TextView>(R.id.rsiAlertSellCurrencyText)

        val rsiAlertTargetRateLl = convertView.findViewById<LinearLayout>(R.id.rsiAlertTargetRateView)
        val rsiAlertTargetRateTv = convertView.findViewById<TextView>(R.id.rsiAlertTargetRate)

        val rsiAlertBuyCurrencyIcon =
            convertView.findViewById<ImageView>(R.id.rsiAlertBuyCurrencyIcon)
        val rsiAlertBuyCurrencyText =
            convertView.findViewById<TextView>(R.id.rsiAlertBuyCurrencyText)

        val rsiAlertSplitsLl = convertView.findViewById<LinearLayout>(R.id.splitsView)
        val rsiAlertSplitsBookedTv = convertView.findViewById<TextView>(R.id.rsiAlertSplitsBooked)


        if (isFirstOfDate) {
            rsiAlertDate.visibility = View.VISIBLE
            // Format and set the delivery date
            rsiAlertDate.text = formatDeliveryDate(rsiAlert.createdAt)
        } else {
            rsiAlertDate.visibility = View.GONE
        }

        if (rsiAlert.pendingApproval != null) {
            rsiAlertStatusLl.setBackgroundResource(R.drawable.pending_approval_border)
            rsiAlertStatusTv.text = "Awaiting Approval"
            rsiAlertStatusTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.pendingApproval
                )
            )
            rsiAlertPendingIcon.visibility = View.VISIBLE
            rsiAlertPendingIcon.setImageResource(R.mipmap.pending_approval)
            rsiAlertPendingIcon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.pendingApproval
                ),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            rsiAlertStatusLl.setBackgroundResource(R.drawable.border_background_half_circle)
            rsiAlertStatusTv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.tradeStatusTextColor
                )
            )
            rsiAlertStatusTv.text = rsiAlert.status?.let { capitalizeFirstLetter(it) }
            rsiAlertPendingIcon.visibility = View.GONE
        }

        rsiAlertSellCurrencyIcon.setImageDrawable(rsiAlert.sellCurrency?.let {
            getCurrencyImage(
                it
            )
        })

        // Alerts without minimalRate hide the whole rate row instead of showing placeholder text.
        if (rsiAlert.minimalRate != null) {
            rsiAlertTargetRateLl.visibility = View.VISIBLE

            rsiAlertTargetRateTv.text = roundUpTo4DecimalPlaces(rsiAlert.minimalRate)
        } else {
            rsiAlertTargetRateLl.visibility = View.GONE
        }

        rsiAlertBuyCurrencyIcon.setImageDrawable(rsiAlert.buyCurrency?.let {
            getCurrencyImage(
                it
            )
        })

        // Same rule as for rate alerts: the amount follows the side.
        if (rsiAlert.side == "sell") {
            rsiAlertSellCurrencyText.text = rsiAlert.totalAmount?.let { amount ->
                rsiAlert.sellCurrency?.let { formatAmount(amount, it) }
            } ?: rsiAlert.sellCurrency
            rsiAlertBuyCurrencyText.text = rsiAlert.buyCurrency
        } else {
            rsiAlertBuyCurrencyText.text = rsiAlert.totalAmount?.let { amount ->
                rsiAlert.buyCurrency?.let { formatAmount(amount, it) }
            } ?: rsiAlert.buyCurrency
            rsiAlertSellCurrencyText.text = rsiAlert.sellCurrency
        }

        // Counts splits that have a createdAt as booked; for example, 3 splits with 2 timestamps
        // give "2/3", and a null splits list gives "0/0".
        var createdAtCount = 0
        val totalSplits = rsiAlert.splits?.size ?: 0

        rsiAlert.splits?.forEach { split ->
            if (split.createdAt != null) {
                createdAtCount++
            }
        }
        rsiAlertSplitsBookedTv.text = "${createdAtCount}/${totalSplits}"

        // One split or none hides the counter row, though its text is still set above.
        if (totalSplits < 2) {
            rsiAlertSplitsLl.visibility = View.GONE
        } else {
            rsiAlertSplitsLl.visibility = View.VISIBLE
        }

        // Return the view for this position
        return convertView
    }


    // Helper method to format the date in "8 Apr 2024" format
    private fun formatDeliveryDate(deliveryDate: String?): String {
        // A null date gives an empty label rather than an error.
        if (deliveryDate == null) return ""
        // Input is read in the default locale and output uses that locale's short month names, so
        // the header text varies with the device language.
        val inputDateFormat = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        )
        val outputDateFormat =
            SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        // Text not starting with a yyyy-MM-dd date throws ParseException; the null check after it
        // only covers parse returning null.
        val date = inputDateFormat.parse(deliveryDate)
        return if (date != null) outputDateFormat.format(date) else ""
    }

    /**
     * Only the first character is uppercased and the rest is left as given, so "pending" becomes
     * "Pending" and "OPEN" stays "OPEN"; Locale.ROOT keeps the result independent of the device
     * language.
     */
    private fun capitalizeFirstLetter(input: String): String {
        if (input.isEmpty()) {
            return input
        }
        return input.substring(0, 1).uppercase(Locale.ROOT) + input.substring(1)
    }


    /**
     * Always prints exactly two decimals with US grouping, then the currency code: 1234.5 with
     * "EUR" gives "1,234.50 EUR" and 3.14159 gives "3.14".
     */
    private fun formatAmount(amount: Double, currency: String): String {
        val numberFormat = NumberFormat.getNumberInstance(Locale.US)
        numberFormat.minimumFractionDigits = 2
        numberFormat.maximumFractionDigits = 2
        return "${numberFormat.format(amount)} $currency"
    }

    /** The rate rounded up to four places as text, or "N/A": NumbersFormatHelper's rule. */
    private fun roundUpTo4DecimalPlaces(number: Double?): String =
        NumbersFormatHelper.roundUpTo4DecimalPlaces(number)

    /**
     * Builds a drawable name from the code, so "USD" looks up currency_usd; getIdentifier returns
     * 0 when no such drawable exists, which selects the fallback.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val currencyCodeLowerCase = currencyCode.lowercase(Locale.ROOT)
        val resourceName = "currency_$currencyCodeLowerCase"

        // Get the resource ID for the drawable resource name
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)
        // Check if the resource ID is valid
        return if (resourceId != 0) {
            // Resource found, load the drawable
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Resource not found, fall back to the default flag drawable
            val defaultResourceId =
                resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }
    }

    /**
     * Keeps rows already shown and appends only alerts whose uuid is not yet in the list.
     */
    fun updateAlerts(newAlerts: List<Alert>) {
        val uniqueAlerts =
            newAlerts.filter { newAlert -> alerts.none { it.uuid == newAlert.uuid } }
        if (uniqueAlerts.isNotEmpty()) {
            // Coming from the empty state, the placeholder row must be reported as removed before
            // the new rows are reported as inserted, because getItemCount drops from the
            // placeholder to the real alerts.
            if (alerts.isEmpty()) {
                alerts.addAll(newAlerts)
                notifyItemRemoved(0) // the empty placeholder row
                notifyItemRangeInserted(0, newAlerts.size)
            } else {
                // New rows go after the existing ones, so the insert notification starts at the
                // old size; for example, 5 alerts plus 2 new give inserts at positions 5 and 6.
                val startPosition = alerts.size
                alerts.addAll(uniqueAlerts)
                notifyItemRangeInserted(startPosition, uniqueAlerts.size)
            }
        }
    }

    /**
     * Replaces the whole list. startPosition is read before clearing, so an empty list removes its
     * one placeholder row.
     */
    fun prependAlerts(newAlerts: List<Alert>) {
        val startPosition = itemCount
        alerts.clear()
        // After clear, getItemCount reports the placeholder again, so the insert count after
        // addAll is the new alert count, or 1 when newAlerts is empty.
        notifyItemRangeRemoved(0, startPosition) // Remove old items
        alerts.addAll(newAlerts)
        notifyItemRangeInserted(0, itemCount)
    }

    /**
     * The ID follows the row position, so an alert's ID changes whenever rows before it are added
     * or removed.
     */
    override fun getItemId(position: Int): Long {
        // Return the position as the item ID
        return position.toLong()
    }

    inner class MarketOrderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
