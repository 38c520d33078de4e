/*
 * Shows rate alerts and RSI alerts in a RecyclerView, using one of two layouts per alert, or a
 * single placeholder row when the list is empty. getItemViewType picks the layout from the Alert
 * subtype and onCreateViewHolder inflates it. onBindViewHolder then fills the row through
 * bindRateAlertItem or bindRsiAlertItem, telling each whether a date header is needed after
 * comparing the alert's day with the previous alert's. The tab flag set at construction decides
 * which action buttons and empty layout appear, and button clicks go back to the listener. The
 * alerts list is shared state changed in place by updateAlerts and prependAlerts, which send the
 * matching insert and remove notifications.
 */
package com.garneria.android.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.Alert
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import helpers.FormatAmountAndCurrencyHelper
import helpers.NumbersFormatHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The alerts list is held by reference and changed in place by updateAlerts and prependAlerts, so
 * the row count and binding always follow its current contents; the caller's list is the same
 * object.
 */
class RateAlertsAdapter(
    context: Context,
    val alerts: MutableList<Alert>,
    activeTab: Boolean,
    listener: OnAddRateAlertClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True for the active tab: the first row then offers the add button and the empty row wires
     * its create link. False shows clear-all on the first row and the completed-alerts empty
     * layout.
     */
    private val activeRateAlertsFlag = activeTab
    private val addRateAlertListener = listener

    private val inflater = LayoutInflater.from(context)
    private val resources = context.resources
    /**
     * Used with resources by getCurrencyImage to look up drawables by name.
     */
    private val packageName = context.packageName

    /**
     * Callbacks raised from the first row's buttons and from the empty active view; the adapter
     * performs no action of its own on these clicks.
     */
    interface OnAddRateAlertClickListener {
        fun onAddRateAlertClick()
        fun onClearAllClick()
    }

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder; any other value makes
     * onCreateViewHolder throw IllegalArgumentException.
     */
    companion object {
        const val VIEW_TYPE_RATE_ALERT = 0
        const val VIEW_TYPE_RSI_ALERT = 1
        const val VIEW_TYPE_EMPTY = 2
    }

    /**
     * Fills a rate-alert row on a view that may be recycled. Every visibility, margin, icon and
     * text is set in both branches, so nothing carries over from the alert the view showed before.
     * The return value is the same view that was passed in.
     */
    private fun bindRateAlertItem(
        itemView: View,
        alert: RateAlertResponse,
        dateVisible: Boolean,
        position: Int
    ): View {

        val rateAlertBase = itemView.findViewById<LinearLayout>(R.id.rateAlertBaseView)
        val rateAlertDate = itemView.findViewById<TextView>(R.id.rateAlertDateView)
        val addRateButton = itemView.findViewById<LinearLayout>(R.id.addRateAlertBtn)
        val clearAllButton = itemView.findViewById<LinearLayout>(R.id.clearAllRateAlertsBtn)
        val sellCurrencyIcon = itemView.findViewById<ImageView>(R.id.rateAlertSellCurrencyIcon)
        val sellCurrencyAmount = itemView.findViewById<TextView>(R.id.rateAlertSellCurrencyText)
        val targetRate = itemView.findViewById<TextView>(R.id.rateAlertTargetRate)
        val buyCurrencyIcon = itemView.findViewById<ImageView>(R.id.rateAlertBuyCurrencyIcon)
        val buyCurrencyAmount = itemView.findViewById<TextView>(R.id.rateAlertBuyCurrencyText)

        if (dateVisible) {
            rateAlertDate.visibility = View.VISIBLE
            rateAlertDate.text = formatRateAlertDate(alert)
        } else {
            rateAlertDate.visibility = View.GONE
        }

        // The base block gets an 8dp top margin under a visible date and none otherwise; at a
        // density of 2, 8dp becomes 16 px. Only MarginLayoutParams carry a margin, so any other
        // params are left unchanged.
        val marginParams = rateAlertBase.layoutParams
        if (marginParams is ViewGroup.MarginLayoutParams) {
            val marginDp = if (dateVisible) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, itemView.resources.displayMetrics
            ).toInt() else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f, itemView.resources.displayMetrics
            ).toInt()

            marginParams.topMargin = marginDp
            rateAlertBase.layoutParams = marginParams
        }

        // Only position 0 shows a header action, and which one depends on the tab: add on the
        // active tab, clear all otherwise. All other rows hide both buttons.
        if (position == 0) {
            if (activeRateAlertsFlag) {
                addRateButton.visibility = View.VISIBLE
                clearAllButton.visibility = View.GONE
            } else {
                clearAllButton.visibility = View.VISIBLE
                addRateButton.visibility = View.GONE
            }
        } else {
            addRateButton.visibility = View.GONE
            clearAllButton.visibility = View.GONE
        }

        // Listeners are set on every bind, replacing those from earlier binds, even when the
        // buttons are hidden.
        addRateButton.setOnClickListener {
            addRateAlertListener.onAddRateAlertClick()
        }

        clearAllButton.setOnClickListener {
            addRateAlertListener.onClearAllClick()
        }

        // A null currency clears the icon instead of leaving the previous row's drawable in place.
        alert.sellCurrency?.let {
            sellCurrencyIcon.setImageDrawable(getCurrencyImage(it))

        } ?: run {
            sellCurrencyIcon.setImageDrawable(null)
        }

        targetRate.text = roundUpTo4DecimalPlaces(alert.targetRate)

        alert.buyCurrency?.let {
            buyCurrencyIcon.setImageDrawable(getCurrencyImage(it))
        } ?: run {
            buyCurrencyIcon.setImageDrawable(null)
        }


        // The side decides which column shows the formatted amount; the other column shows only
        // the currency code, as does the amount column when amount or its currency is missing.
        if (alert.side == "sell") {
            sellCurrencyAmount.text = alert.amount?.let { amount ->
                alert.sellCurrency?.let { FormatAmountAndCurrencyHelper.formatAmount(amount, it) }
            } ?: alert.sellCurrency

            buyCurrencyAmount.text = alert.buyCurrency
        } else {
            // Any side value other than "sell", including null, lands here and puts the amount
            // under the buy currency.
            buyCurrencyAmount.text = alert.amount?.let { amount ->
                alert.buyCurrency?.let { FormatAmountAndCurrencyHelper.formatAmount(amount, it) }
            } ?: alert.buyCurrency

            sellCurrencyAmount.text = alert.sellCurrency
        }

        return itemView
    }

    /**
     * Does the same binding as bindRateAlertItem for the RSI layout, with its own date, icon and
     * text views. The base view and the header buttons share ids with the rate layout. The amount
     * comes from totalAmount and the rate block from minimalRate.
     */
    private fun bindRsiAlertItem(
        itemView: View,
        alert: RsiAlert,
        dateVisible: Boolean,
        position: Int
    ): View {

        val rateAlertBase = itemView.findViewById<LinearLayout>(R.id.rateAlertBaseView)
        val rateAlertDate = itemView.findViewById<TextView>(R.id.rsiAlertDateView)
        val addRateButton = itemView.findViewById<LinearLayout>(R.id.addRateAlertBtn)
        val clearAllButton = itemView.findViewById<LinearLayout>(R.id.clearAllRateAlertsBtn)
        val sellCurrencyIcon = itemView.findViewById<ImageView>(R.id.rsiAlertSellCurrencyIcon)
        val sellCurrencyAmount = itemView.findViewById<TextView>(R.id.rsiAlertSellCurrencyText)
        val targetRateBlock = itemView.findViewById<LinearLayout>(R.id.rsiAlertTargetRateView)
        val targetRate = itemView.findViewById<TextView>(R.id.rsiAlertTargetRate)
        val buyCurrencyIcon = itemView.findViewById<ImageView>(R.id.rsiAlertBuyCurrencyIcon)
        val buyCurrencyAmount = itemView.findViewById<TextView>(R.id.rsiAlertBuyCurrencyText)

        if (dateVisible) {
            rateAlertDate.visibility = View.VISIBLE
            rateAlertDate.text = formatRsiAlertDate(alert)

        } else {
            rateAlertDate.visibility = View.GONE
        }

        val marginParams = rateAlertBase.layoutParams
        if (marginParams is ViewGroup.MarginLayoutParams) {
            val marginDp = if (dateVisible) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, itemView.resources.displayMetrics
            ).toInt() else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f, itemView.resources.displayMetrics
            ).toInt()

            marginParams.topMargin = marginDp
            rateAlertBase.layoutParams = marginParams
        }

        if (position == 0) {
            if (activeRateAlertsFlag) {
                addRateButton.visibility = View.VISIBLE
                clearAllButton.visibility = View.GONE
            } else {
                clearAllButton.visibility = View.VISIBLE
                addRateButton.visibility = View.GONE
            }
        } else {
            addRateButton.visibility = View.GONE
            clearAllButton.visibility = View.GONE
        }

        addRateButton.setOnClickListener {
            addRateAlertListener.onAddRateAlertClick()
        }

        clearAllButton.setOnClickListener {
            addRateAlertListener.onClearAllClick()
        }

        alert.sellCurrency?.let {
            sellCurrencyIcon.setImageDrawable(getCurrencyImage(it))
        } ?: run {
            sellCurrencyIcon.setImageDrawable(null)
        }

        if (alert.minimalRate != null) {
            targetRateBlock.visibility = View.VISIBLE
            targetRate.text = roundUpTo4DecimalPlaces(alert.minimalRate!!.toDouble())
        } else {
            targetRateBlock.visibility = View.GONE
        }


        alert.buyCurrency?.let {
            buyCurrencyIcon.setImageDrawable(getCurrencyImage(it))
        } ?: run {
            buyCurrencyIcon.setImageDrawable(null)
        }


        // Follows the same column rule as rate alerts, using totalAmount as the amount.
        if (alert.side == "sell") {

            sellCurrencyAmount.text = alert.totalAmount?.let { amount ->
                alert.sellCurrency?.let { FormatAmountAndCurrencyHelper.formatAmount(amount, it) }
            } ?: alert.sellCurrency

            buyCurrencyAmount.text = alert.buyCurrency

        } else {

            buyCurrencyAmount.text = alert.totalAmount?.let { amount ->
                alert.buyCurrency?.let { FormatAmountAndCurrencyHelper.formatAmount(amount, it) }
            } ?: alert.buyCurrency

            sellCurrencyAmount.text = alert.sellCurrency
        }


        return itemView
    }

    /**
     * Builds the date header text from the status: time left for active alerts, the expiry day for
     * expired ones, and the completion day for completed or disabled ones. Timestamps are parsed
     * as ISO-style strings with milliseconds and an offset, and a string that does not match
     * throws ParseException from SimpleDateFormat.parse. New formatters are built on each call.
     */
    private fun formatRateAlertDate(alert: RateAlertResponse): String {
        val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        val formattedDateFormat = SimpleDateFormat("d MMM yyyy", Locale.US)
        val now = Calendar.getInstance().time

        val expirationDate =
            alert.expirationAt?.let { originalFormat.parse(it) }
        val completedDate = alert.completedAt?.let { originalFormat.parse(it) }

        return when (alert.status) {
            "active" -> {
                if (expirationDate != null) {
                    // The remaining time is split into whole days, then the hours and minutes left
                    // over, and only the largest nonzero unit is shown. For example, 1 day 3 h 20
                    // min gives "Expires in: 1 day" and 5 h 30 min gives "Expires in: 5 hours".
                    // Less than a minute, or a time already past, falls to the else branch and
                    // reads "Expires in: 1 minute", because negative parts are not above zero.
                    val diff = expirationDate.time - now.time
                    val days = TimeUnit.MILLISECONDS.toDays(diff)
                    val hours = TimeUnit.MILLISECONDS.toHours(diff) % 24
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60

                    when {
                        days > 0 -> "Expires in: $days day${if (days > 1) "s" else ""}"
                        hours > 0 -> "Expires in: $hours hour${if (hours > 1) "s" else ""}"
                        minutes > 0 -> "Expires in: $minutes minute${if (minutes > 1) "s" else ""}"
                        else -> "Expires in: 1 minute"
                    }
                } else {
                    "No expiration date"
                }
            }

            "expired" -> expirationDate?.let { "Expired on: ${formattedDateFormat.format(it)}" }
                ?: "Expiration date unknown"

            "completed", "disabled" -> completedDate?.let {
                "Notified on: ${formattedDateFormat.format(it)}"
            } ?: "Completed date unknown"

            else -> "Status unknown"
        }
    }

    /**
     * Produces the same header text as formatRateAlertDate, except that the completion day is the
     * createdAt of the first split. With no splits, or a null createdAt, completed and disabled
     * alerts read "Completed date unknown".
     */
    private fun formatRsiAlertDate(alert: RsiAlert): String {
        val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        val formattedDateFormat = SimpleDateFormat("d MMM yyyy", Locale.US)
        val now = Calendar.getInstance().time

        val expirationDate =
            alert.expirationAt?.let { originalFormat.parse(it) }
        val completedDate = alert.splits?.firstOrNull()?.createdAt?.let { originalFormat.parse(it) }

        return when (alert.status) {
            "active" -> {
                if (expirationDate != null) {
                    val diff = expirationDate.time - now.time
                    val days = TimeUnit.MILLISECONDS.toDays(diff)
                    val hours = TimeUnit.MILLISECONDS.toHours(diff) % 24
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60

                    when {
                        days > 0 -> "Expires in: $days day${if (days > 1) "s" else ""}"
                        hours > 0 -> "Expires in: $hours hour${if (hours > 1) "s" else ""}"
                        minutes > 0 -> "Expires in: $minutes minute${if (minutes > 1) "s" else ""}"
                        else -> "Expires in: 1 minute"
                    }
                } else {
                    "No expiration date"
                }
            }

            "expired" -> expirationDate?.let { "Expired on: ${formattedDateFormat.format(it)}" }
                ?: "Expiration date unknown"

            "disabled", "completed" -> completedDate?.let {
                "Notified on: ${formattedDateFormat.format(it)}"
            } ?: "Completed date unknown"

            else -> "Status unknown"
        }
    }

    /**
     * Only the active tab's empty layout has its create link wired; the completed tab inflates a
     * different layout and gets no listener.
     */
    private fun EmptyViewHolder.bindEmptyActiveView() {
        if (activeRateAlertsFlag) {
            val createNewRateAlert: TextView = itemView.findViewById(R.id.createNewRateAlert)
            createNewRateAlert.setOnClickListener {
                addRateAlertListener.onAddRateAlertClick()
            }
        }
    }

    /** The rate rounded up to four places as text, or "N/A": NumbersFormatHelper's rule. */
    private fun roundUpTo4DecimalPlaces(number: Double?): String =
        NumbersFormatHelper.roundUpTo4DecimalPlaces(number)

    /**
     * Looks up a drawable named "currency_" plus the lowercased code, so "EUR" becomes
     * currency_eur. It falls back to the drawable named flag when getIdentifier returns 0.
     * Locale.ROOT keeps the formatted name independent of the device locale.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceName = String.format(Locale.ROOT, "currency_%s", currencyCode.lowercase())
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)

        } else {
            val defaultResourceId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }
    }

    /**
     * Returns null for a null string; a non-null string that does not match the format throws from
     * parse.
     */
    private fun parseDate(format: SimpleDateFormat, dateString: String?): Date? {
        return dateString?.let { format.parse(it) }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class RateAlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Both alert types use RateAlertViewHolder, so onBindViewHolder tells them apart by the Alert
     * subtype at the position, not by the holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_RATE_ALERT -> {
                val itemView = inflater.inflate(R.layout.rate_alert_fragment_item, parent, false)
                RateAlertViewHolder(itemView)
            }

            VIEW_TYPE_RSI_ALERT -> {
                val itemView = inflater.inflate(R.layout.rsi_alert_fragment_item, parent, false)
                RateAlertViewHolder(itemView)
            }

            VIEW_TYPE_EMPTY -> {
                // The placeholder layout depends on the tab.
                val itemView = if (activeRateAlertsFlag)
                    inflater.inflate(R.layout.no_active_rate_alerts_view, parent, false)
                else
                    inflater.inflate(R.layout.no_completed_rate_alerts_view, parent, false)
                EmptyViewHolder(itemView)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * For an alert row, the date header shows on the first row and wherever the alert's day
     * differs from the previous alert's, so consecutive alerts on the same day share one header.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RateAlertViewHolder) {
            val alert = alerts[position]
            val separateDateText = if (position > 0) {
                !alertsHaveSameDate(alert, alerts[position - 1])

            } else {
                true
            }

            when (alert) {
                is Alert.RateAlert -> {
                    bindRateAlertItem(holder.itemView, alert.rateAlertResponse, separateDateText, position)
                }
                is Alert.RsiAlert -> {
                    bindRsiAlertItem(holder.itemView, alert.rsiAlert, separateDateText, position)
                }
            }

        } else if (holder is EmptyViewHolder) {
            holder.bindEmptyActiveView()
        }
    }

    /**
     * With an empty list, the single row at position 0 is the placeholder. Otherwise the type
     * follows the Alert subtype, and the when covers both subtypes.
     */
    override fun getItemViewType(position: Int): Int {
        return if (alerts.isEmpty()) {
            VIEW_TYPE_EMPTY
        } else {
            when (alerts[position]) {
                is Alert.RateAlert -> VIEW_TYPE_RATE_ALERT
                is Alert.RsiAlert -> VIEW_TYPE_RSI_ALERT
            }
        }
    }

    /**
     * Ids equal positions, so an id follows the row slot and not the alert in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * An empty list still reports one row, the placeholder; updateAlerts and prependAlerts account
     * for this in their notifications.
     */
    override fun getItemCount(): Int {
        return if (alerts.isEmpty()) 1 else alerts.size
    }

    // Compares the calendar days of the dates that matter for each alert's status
    private fun alertsHaveSameDate(alert: Alert, previousAlert: Alert): Boolean {
        // The day used depends on type and status. Rate alerts use the expiration for active and
        // expired alerts and the completion for completed ones. RSI alerts use the expiration for
        // active, completed and expired alerts. Any other status, or a missing date, gives null,
        // so the result is false and a header is shown.
        val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        val formattedDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        return run {
            val alertDate = when (alert) {
                is Alert.RateAlert ->
                    when (alert.rateAlertResponse.status) {
                        "active", "expired" -> parseDate(originalFormat, alert.rateAlertResponse.expirationAt)
                        "completed" -> parseDate(originalFormat, alert.rateAlertResponse.completedAt)

                        else -> null
                    }

                is Alert.RsiAlert ->
                    when (alert.rsiAlert.status) {
                        "active", "completed", "expired" ->
                            parseDate(originalFormat, alert.rsiAlert.expirationAt)
                        else -> null
                    }
            }

            val previousDate = when (previousAlert) {
                is Alert.RateAlert ->
                    when (previousAlert.rateAlertResponse.status) {
                        "active", "expired" -> parseDate(originalFormat, previousAlert.rateAlertResponse.expirationAt)
                        "completed" -> parseDate(originalFormat, previousAlert.rateAlertResponse.completedAt)
                        else -> null
                    }
                is Alert.RsiAlert ->
                    when (previousAlert.rsiAlert.status) {
                        "active", "completed", "expired" ->
                            parseDate(originalFormat, previousAlert.rsiAlert.expirationAt)
                        else -> null
                    }
            }

            // Days are compared as yyyy-MM-dd text in the formatter's time zone, so two times on
            // the same day at different hours count as equal. This return exits the function from
            // inside run.
            return alertDate != null && previousDate != null &&
            formattedDateFormat.format(alertDate) == formattedDateFormat.format(previousDate)

        }

    }

    /**
     * Appends alerts whose uuid is not already present, keeping the order of newAlerts; existing
     * alerts are not replaced. For example, with 3 alerts shown and 5 new ones of which 2 are
     * already present, it adds 3 alerts at positions 3 to 5.
     */
    fun updateAlerts(newAlerts: List<Alert>) {
        // Obtain the UUIDs of the alerts currently in the list
        val existingUuids = alerts.map { it.uuid }.toSet()

        // Filter the new alerts to include only those that are not already in the list
        val alertsToAdd = newAlerts.filter { newAlert ->
            newAlert.uuid !in existingUuids
        }

        // Insert only the filtered alerts
        if (alertsToAdd.isNotEmpty()) {
            // When the list was empty, the placeholder row must be reported as removed before the
            // real rows are inserted at 0, because getItemCount moves from the placeholder to the
            // alerts. Since no uuids existed yet, newAlerts here holds the same alerts as
            // alertsToAdd.
            if (alerts.isEmpty()) {
                alerts.addAll(newAlerts)
                notifyItemRemoved(0) // the empty placeholder row
                notifyItemRangeInserted(0, newAlerts.size)

            } else {
                val startPosition = alerts.size
                alerts.addAll(alertsToAdd)
                notifyItemRangeInserted(startPosition, alertsToAdd.size)
            }
        }
    }

    /**
     * Replaces the whole list. currentSize is read before clearing, so the removal covers every
     * old row, including the placeholder when the list was empty.
     */
    fun prependAlerts(newAlerts: List<Alert>) {
        val currentSize = itemCount
        alerts.clear()
        notifyItemRangeRemoved(0, currentSize)

        alerts.addAll(newAlerts)
        // itemCount is read after addAll, so it gives the new size, or 1 if newAlerts was empty
        // and the placeholder returns.
        notifyItemRangeInserted(0, itemCount)
    }
}
