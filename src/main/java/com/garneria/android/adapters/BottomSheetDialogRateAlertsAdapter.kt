/*
 * Shows a list of alerts in a bottom-sheet RecyclerView, where each Alert is matched as either a
 * RateAlert or an RsiAlert. getItemViewType turns that variant into a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item to the bind
 * method for its kind. Both bind methods look up their views by id on every bind, then fill in the
 * reason text, currency icons, rate and amount. They share the icon lookup and the four-decimal
 * rate formatting at the bottom.
 */
package com.garneria.android.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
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
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import helpers.FormatAmountAndCurrencyHelper
import helpers.NumbersFormatHelper
import java.util.Locale

class BottomSheetDialogRateAlertsAdapter(
    private val alerts: List<Alert>,
    private val resources: Resources,
    private val context: Context
) :
    RecyclerView.Adapter<BottomSheetDialogRateAlertsAdapter.AlertViewHolder>() {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; any other value makes
     * onCreateViewHolder throw.
     */
    companion object {
        private const val TYPE_RATE_ALERT = 0
        private const val TYPE_RSI_ALERT = 1
    }

    /**
     * Keeps no view references, so each bind calls findViewById on itemView again.
     */
    inner class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val layout = when (viewType) {
            TYPE_RATE_ALERT -> R.layout.bottom_sheet_rate_alert_item
            TYPE_RSI_ALERT -> R.layout.bottom_sheet_rsi_alert_item
            else -> throw IllegalArgumentException("Invalid view type")
        }
        /**
         * attachToRoot is false because the RecyclerView adds the row itself; parent is passed
         * only so the layout params resolve.
         */
        val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return AlertViewHolder(itemView)
    }

    override fun getItemCount(): Int = alerts.size

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        when (val currentItem = alerts[position]) {
            is Alert.RateAlert -> bindRateAlert(holder, currentItem.rateAlertResponse)
            is Alert.RsiAlert -> bindRsiAlert(holder, currentItem.rsiAlert)
        }
    }

    /**
     * The type returned here picks the layout, so a RateAlert is always bound against the rate
     * layout's ids and an RsiAlert against the RSI layout's.
     */
    override fun getItemViewType(position: Int): Int {
        return when (alerts[position]) {
            is Alert.RateAlert -> TYPE_RATE_ALERT
            is Alert.RsiAlert -> TYPE_RSI_ALERT
        }
    }

    /**
     * Fills a rate-alert row from the response, showing the target rate and putting the amount
     * next to whichever currency the side names.
     */
    private fun bindRateAlert(holder: AlertViewHolder, rateAlert: RateAlertResponse) {
        with(holder.itemView) {
            val reasonForTransferTextView = findViewById<TextView>(R.id.rateAlertReasonForTransferText)
            val sellCurrencyImageView = findViewById<ImageView>(R.id.rateAlertSellCurrencyIcon)
            val sellAmountAndCurrency = findViewById<TextView>(R.id.rateAlertSellCurrencyText)
            val rateAlertTargetRate = findViewById<TextView>(R.id.rateAlertTargetRate)
            val buyCurrencyImageView = findViewById<ImageView>(R.id.rateAlertBuyCurrencyIcon)
            val buyAmountAndCurrency = findViewById<TextView>(R.id.rateAlertBuyCurrencyText)

            // The reason is read from the pendingApproval item map under "reason". A missing
            // approval, item or key, or a value that is not a String, gives empty text, which also
            // clears text left over from a recycled row.
            reasonForTransferTextView.text = rateAlert.pendingApproval?.item?.get("reason")as? String ?: ""

            val sellCurrency = rateAlert.sellCurrency
            // A null currency sets a null drawable, so the icon is cleared rather than kept from a
            // previous row.
            sellCurrencyImageView.setImageDrawable(sellCurrency?.let { getCurrencyImage(it) })

            rateAlertTargetRate.text = roundUpTo4DecimalPlaces(rateAlert.targetRate)

            val buyCurrency = rateAlert.buyCurrency
            buyCurrencyImageView.setImageDrawable(buyCurrency?.let { getCurrencyImage(it) })

            // With side "sell" the amount belongs to the sell currency; any other side, null
            // included, puts it on the buy side. If the amount or that currency is null, only the
            // currency code is shown.
            if (rateAlert.side == "sell") {
                sellAmountAndCurrency.text = rateAlert.amount?.let { amount ->
                    rateAlert.sellCurrency?.let { FormatAmountAndCurrencyHelper.formatAmount(amount, it) }
                } ?: rateAlert.sellCurrency
                buyAmountAndCurrency.text = rateAlert.buyCurrency
            } else {
                buyAmountAndCurrency.text = rateAlert.amount?.let { amount ->
                    rateAlert.buyCurrency?.let { FormatAmountAndCurrencyHelper.formatAmount(amount, it) }
                } ?: rateAlert.buyCurrency
                sellAmountAndCurrency.text = rateAlert.sellCurrency
            }

        }
    }

    /**
     * Fills an RSI-alert row the same way as bindRateAlert, but uses minimalRate as the rate and
     * totalAmount as the amount.
     */
    private fun bindRsiAlert(holder: AlertViewHolder, rsiAlert: RsiAlert) {
        with(holder.itemView) {
            // This uses the rate layout's reason id, so the RSI item layout needs a view with that
            // same id.
            val reasonForTransferTextView = findViewById<TextView>(R.id.rateAlertReasonForTransferText)
            val sellCurrencyImageView = findViewById<ImageView>(R.id.rsiAlertSellCurrencyIcon)
            val sellAmountAndCurrency = findViewById<TextView>(R.id.rsiAlertSellCurrencyText)
            val targetRateLayout = findViewById<LinearLayout>(R.id.rsiAlertTargetRateView)
            val rsiAlertTargetRate = findViewById<TextView>(R.id.rsiAlertTargetRate)
            val buyCurrencyImageView = findViewById<ImageView>(R.id.rsiAlertBuyCurrencyIcon)
            val buyAmountAndCurrency = findViewById<TextView>(R.id.rsiAlertBuyCurrencyText)

            reasonForTransferTextView.text = rsiAlert.pendingApproval?.item?.get("reason")as? String ?: ""

            val sellCurrency = rsiAlert.sellCurrency
            sellCurrencyImageView.setImageDrawable(sellCurrency?.let { getCurrencyImage(it) })

            val minimalRate = rsiAlert.minimalRate
            // Visibility is set in both branches because a recycled row may have had the rate row
            // hidden or shown before.
            if (minimalRate != null) {
                targetRateLayout.visibility = View.VISIBLE
                rsiAlertTargetRate.text = roundUpTo4DecimalPlaces(rsiAlert.minimalRate)
            } else {
                targetRateLayout.visibility = View.GONE
            }

            val buyCurrency = rsiAlert.buyCurrency
            buyCurrencyImageView.setImageDrawable(buyCurrency?.let { getCurrencyImage(it) })

            if (rsiAlert.side == "sell") {
                sellAmountAndCurrency.text = rsiAlert.totalAmount?.let { amount ->
                    rsiAlert.sellCurrency?.let { FormatAmountAndCurrencyHelper.formatAmount(amount, it) }
                } ?: rsiAlert.sellCurrency
                buyAmountAndCurrency.text = rsiAlert.buyCurrency
            } else {
                buyAmountAndCurrency.text = rsiAlert.totalAmount?.let { amount ->
                    rsiAlert.buyCurrency?.let { FormatAmountAndCurrencyHelper.formatAmount(amount, it) }
                } ?: rsiAlert.buyCurrency
                sellAmountAndCurrency.text = rsiAlert.sellCurrency
            }
        }
    }


    /**
     * Builds a drawable name from the code, for example "USD" becomes "currency_usd". Locale.ROOT
     * keeps the lowercasing independent of the device locale. getIdentifier returns 0 when no such
     * drawable exists, and then the "flag" drawable is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val drawableResourceName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resourceId =
            resources.getIdentifier(drawableResourceName, "drawable", context.packageName)

        return if (resourceId != 0) {
            androidx.core.content.res.ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val placeholderResourceId =
                resources.getIdentifier("flag", "drawable", context.packageName)
            androidx.core.content.res.ResourcesCompat.getDrawable(
                resources,
                placeholderResourceId,
                null
            )
        }
    }

    /** The rate rounded up to four places as text, or "N/A": NumbersFormatHelper's rule. */
    private fun roundUpTo4DecimalPlaces(number: Double?): String =
        NumbersFormatHelper.roundUpTo4DecimalPlaces(number)
}
