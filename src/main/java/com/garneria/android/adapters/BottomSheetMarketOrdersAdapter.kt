/*
 * Shows a list of short market alerts in a bottom sheet, with one of two row layouts per alert.
 * getItemViewType maps each alert's subtype to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder sends the alert to bindRateAlert or bindRsiAlert, which
 * look up the row's views and fill them. Both binders use getCurrencyImage for icons and the
 * shared rounding helper for rates. Both put a formatted amount on the sell or the buy side,
 * depending on the alert's side. The alert list is fixed at construction.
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
import com.garneria.android.data.ShortAlert
import com.garneria.android.data.ShortRateAlert
import com.garneria.android.data.ShortRsiAlert
import helpers.FormatAmountAndCurrencyHelper
import helpers.NumbersFormatHelper
import java.util.Locale

class BottomSheetMarketOrdersAdapter(
    private val alerts: List<ShortAlert>,
    private val resources: Resources,
    private val context: Context
) :
    RecyclerView.Adapter<BottomSheetMarketOrdersAdapter.AlertViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and read back by onCreateViewHolder, so the two
     * must stay in step.
     */
    companion object {
        private const val TYPE_RATE_ALERT = 0
        private const val TYPE_RSI_ALERT = 1
    }

    /**
     * Keeps no view references, so each bind looks its views up again with findViewById.
     */
    inner class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        /**
         * Only getItemViewType's two codes are expected here; any other value throws.
         */
        val layoutId = when (viewType) {
            TYPE_RATE_ALERT -> R.layout.bottom_sheet_rate_alert_item
            TYPE_RSI_ALERT -> R.layout.bottom_sheet_rsi_alert_item
            else -> throw IllegalArgumentException("Invalid view type")
        }
        /**
         * attachToRoot is false because RecyclerView attaches the row itself, while parent still
         * supplies the layout params.
         */
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return AlertViewHolder(view)
    }

    override fun getItemCount(): Int = alerts.size

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        val alert = alerts[position]

        // Each branch passes the wrapped payload to its binder, and the row was inflated from the
        // layout matching that subtype.
        when (alert) {
            is ShortAlert.RateAlert -> {
                bindRateAlert(holder, alert.rateAlert)
            }

            is ShortAlert.RsiAlert -> {
                bindRsiAlert(holder, alert.rsiAlert)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so these two subtypes are all it accepts; a new subtype
        // needs a view type here and a layout in onCreateViewHolder.
        return when (val alert = alerts[position]) {
            is ShortAlert.RateAlert -> TYPE_RATE_ALERT
            is ShortAlert.RsiAlert -> TYPE_RSI_ALERT
        }
    }

    private fun bindRateAlert(holder: AlertViewHolder, rateAlert: ShortRateAlert) {
        // Bind rate alert data to views
        val alertReasonForTransfer: TextView = holder.itemView.findViewById(R.id.rateAlertReasonForTransferText)
        val alertSellCurrencyIconImageView: ImageView = holder.itemView.findViewById(R.id.rateAlertSellCurrencyIcon)
        val alertSellCurrencyTextView: TextView = holder.itemView.findViewById(R.id.rateAlertSellCurrencyText)
        val alertTargetRateTextView: TextView = holder.itemView.findViewById(R.id.rateAlertTargetRate)
        val alertBuyCurrencyIconImageView: ImageView = holder.itemView.findViewById(R.id.rateAlertBuyCurrencyIcon)
        val alertBuyCurrencyTextView: TextView = holder.itemView.findViewById(R.id.rateAlertBuyCurrencyText)

        alertReasonForTransfer.text = rateAlert.reason
        alertSellCurrencyIconImageView.setImageDrawable(getCurrencyImage(rateAlert.sellCurrency))
        alertTargetRateTextView.text = roundUpTo4DecimalPlaces(rateAlert.targetRate)
        alertBuyCurrencyIconImageView.setImageDrawable(getCurrencyImage(rateAlert.buyCurrency))

        // Only the exact string "sell" takes this branch, and any other side goes to the else
        // branch. For example, side "buy", amount 100.0 and buyCurrency "EUR" set the buy text to
        // formatAmount(100.0, "EUR") and the sell text to the bare sell code.
        if (rateAlert.side == "sell") {
            alertSellCurrencyTextView.text =
                FormatAmountAndCurrencyHelper.formatAmount(rateAlert.amount, rateAlert.sellCurrency)
            alertBuyCurrencyTextView.text = rateAlert.buyCurrency
        } else {
            alertBuyCurrencyTextView.text =
                FormatAmountAndCurrencyHelper.formatAmount(rateAlert.amount, rateAlert.buyCurrency)
            alertSellCurrencyTextView.text = rateAlert.sellCurrency
        }
    }

    private fun bindRsiAlert(holder: AlertViewHolder, rsiAlert: ShortRsiAlert) {
        val alertReasonForTransfer: TextView = holder.itemView.findViewById(R.id.rateAlertReasonForTransferText)
        val alertSellCurrencyIconImageView: ImageView = holder.itemView.findViewById(R.id.rsiAlertSellCurrencyIcon)
        val alertSellCurrencyTextView: TextView = holder.itemView.findViewById(R.id.rsiAlertSellCurrencyText)
        val alertTargetRateView: LinearLayout = holder.itemView.findViewById(R.id.rsiAlertTargetRateView)
        val alertTargetRate: TextView = holder.itemView.findViewById(R.id.rsiAlertTargetRate)
        val alertBuyCurrencyIconImageView: ImageView = holder.itemView.findViewById(R.id.rsiAlertBuyCurrencyIcon)
        val alertBuyCurrencyTextView: TextView = holder.itemView.findViewById(R.id.rsiAlertBuyCurrencyText)

        alertReasonForTransfer.text = rsiAlert.reason
        alertSellCurrencyIconImageView.setImageDrawable(getCurrencyImage(rsiAlert.sellCurrency))

        // Both branches set visibility because a recycled row may still carry an earlier alert's
        // state; a null minimalRate hides the whole rate row.
        if (rsiAlert.minimalRate != null) {
            alertTargetRateView.visibility = View.VISIBLE
            alertTargetRate.text = roundUpTo4DecimalPlaces(rsiAlert.minimalRate)
        } else {
            alertTargetRateView.visibility = View.GONE
        }

        alertBuyCurrencyIconImageView.setImageDrawable(getCurrencyImage(rsiAlert.buyCurrency))

        if (rsiAlert.side == "sell") {
            // A null totalAmount shows the sell currency code alone.
            if (rsiAlert.totalAmount != null) {
                // The null check just above guards the !!, and the amount is converted to Double
                // for the formatter.
                alertSellCurrencyTextView.text =
                    FormatAmountAndCurrencyHelper.formatAmount(rsiAlert.totalAmount!!.toDouble(), rsiAlert.sellCurrency)
            } else {
                alertSellCurrencyTextView.text = rsiAlert.sellCurrency
            }
            alertBuyCurrencyTextView.text = rsiAlert.buyCurrency
        } else {
            // Mirrors the sell branch: the buy side gets the amount, or the bare buy code when
            // totalAmount is null.
            if (rsiAlert.totalAmount != null) {
                alertBuyCurrencyTextView.text =
                    FormatAmountAndCurrencyHelper.formatAmount(rsiAlert.totalAmount!!.toDouble(), rsiAlert.buyCurrency)
            } else {
                alertBuyCurrencyTextView.text = rsiAlert.buyCurrency
            }
            alertSellCurrencyTextView.text = rsiAlert.sellCurrency
        }
    }

    /**
     * Builds the drawable name from the lowercased code, so "USD" looks up currency_usd.
     * Locale.ROOT keeps the lowercasing independent of the device language. getIdentifier returns
     * 0 when no such drawable exists, and the "flag" drawable is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceId = resources.getIdentifier(
            "currency_${currencyCode.lowercase(Locale.ROOT)}",
            "drawable",
            context.packageName
        )
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            ResourcesCompat.getDrawable(
                resources,
                resources.getIdentifier("flag", "drawable", context.packageName),
                null
            )
        }
    }

    /** The rate rounded up to four places as text, or "N/A": NumbersFormatHelper's rule. */
    private fun roundUpTo4DecimalPlaces(number: Double?): String =
        NumbersFormatHelper.roundUpTo4DecimalPlaces(number)
}
