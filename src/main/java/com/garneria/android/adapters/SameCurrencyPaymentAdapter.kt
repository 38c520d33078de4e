/*
 * Feeds a RecyclerView with same-currency trades, or with a single placeholder row when the list
 * is empty. The item count and the view type both switch on emptiness, so onCreateViewHolder
 * builds either a trade row or one of two empty layouts chosen by activeTradesFlag, and
 * onBindViewHolder fills only trade rows. The trades list is shared with the caller and is also
 * changed by updateTrades and prependTrades, whose notify calls keep the placeholder row in step
 * with the data.
 */
package com.garneria.android.adapters

import android.content.Context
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
import com.garneria.android.data.TradeV1 as Trade
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class SameCurrencyPaymentAdapter(
    context: Context, val trades: MutableList<Trade>,
    private val activeTradesFlag: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_TRADE = 1
        private const val VIEW_TYPE_EMPTY = 2
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val resources = context.resources
    private val packageName = context.packageName

    /**
     * An empty list still counts as one row, the placeholder, so 0 trades give 1 item and 5 trades
     * give 5.
     */
    override fun getItemCount(): Int = if (trades.isEmpty()) 1 else trades.size

    override fun getItemViewType(position: Int): Int {
        return if (trades.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_TRADE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            // activeTradesFlag is fixed at construction and picks between the layout for no active
            // trades and the one for no completed trades.
            val emptyView = if (activeTradesFlag) {
                inflater.inflate(R.layout.no_active_same_currency_trades, parent, false)
            } else {
                inflater.inflate(R.layout.no_completed_same_currency_trades, parent, false)
            }
            EmptyViewHolder(emptyView)
        } else {
            val tradeItemView = inflater
                .inflate(R.layout.same_currency_payment_trade_item, parent, false)
            SameCurrencyPaymentViewHolder(tradeItemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows carry no data, so only trade holders are bound.
        if (holder is SameCurrencyPaymentViewHolder) {
            val trade = trades[position]
            val tradeDate = holder.itemView.findViewById<TextView>(R.id.tradeItemTradeDate)
            val tradeStatus = holder.itemView.findViewById<TextView>(R.id.tradeItemStatus)
            val tradeFirstAmountText = holder.itemView.findViewById<TextView>(R.id.tradeItemFirstAmountText)
            val firstCurrencyFlag = holder.itemView.findViewById<ImageView>(R.id.tradeItemFirstCurrencyFlag)
            val withBeneficiariesLl = holder.itemView.findViewById<LinearLayout>(R.id.withBeneficiariesLl)
            val beneficiaryName = holder.itemView.findViewById<TextView>(R.id.beneficiaryName)
            val beneficiaryAdditionalText = holder.itemView.findViewById<TextView>(R.id.beneficiaryAdditionalText)
            val tradeItemHorizontalView = holder.itemView.findViewById<View>(R.id.tradeItemHorizontalView)

            // Show the date header only for the first trade of each day
            if (position > 0) {
                if (tradesHaveSameDate(trade, trades[position - 1])) {
                    // Every branch sets visibility explicitly because a recycled view keeps
                    // whatever state an earlier row left on it.
                    tradeDate.visibility = View.GONE
                } else {
                    tradeDate.visibility = View.VISIBLE
                }
            } else {
                tradeDate.visibility = View.VISIBLE
            }

            // Null and empty lists both hide the beneficiary block and its divider.
            if (trade.beneficiaries.isNullOrEmpty()) {
                withBeneficiariesLl.visibility = View.GONE
                tradeItemHorizontalView.visibility = View.GONE
            } else {
                withBeneficiariesLl.visibility = View.VISIBLE
                tradeItemHorizontalView.visibility = View.VISIBLE
                if (trade.beneficiaries.size == 1) {
                    beneficiaryName.text = trade.beneficiaries[0].nickname
                    // Cleared so a recycled row does not keep a count text from an earlier
                    // binding.
                    beneficiaryAdditionalText.text = ""
                } else {
                    beneficiaryName.text = trade.beneficiaries[0].nickname
                    val otherCount = trade.beneficiaries.size - 1
                    // The count covers beneficiaries beyond the first: three give "+ 2 others",
                    // two give "+ 1 other".
                    val additionalText = "+ $otherCount other${if (otherCount > 1) "s" else ""}"
                    beneficiaryAdditionalText.text = additionalText
                }
            }

            tradeDate.text = formatDeliveryDate(trade.tradedAt)
            tradeStatus.text = formatStatus(trade.status)
            // The amount gets grouping and two decimals, e.g. 1234.5 shows as 1,234.50 where the
            // default locale groups with commas, followed by the sell currency code.
            tradeFirstAmountText.text = "${formatCurrency(trade.sellAmount)} ${trade.sellCurrency}"
            firstCurrencyFlag.setImageDrawable(getCurrencyImage(trade.sellCurrency))
        }
    }

    private fun tradesHaveSameDate(trade: Trade, previousTrade: Trade): Boolean {
        // parse reads only the leading year-month-day and ignores any trailing text in tradedAt,
        // so two timestamps from the same day format to the same key and compare equal.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date1 = sdf.parse(trade.tradedAt)
        val date2 = sdf.parse(previousTrade.tradedAt)
        return date1 != null && date2 != null && sdf.format(date1) == sdf.format(date2)
    }

    private fun formatCurrency(number: Double?): String {
        val decimalFormat = DecimalFormat("#,##0.00")
        return decimalFormat.format(number)
    }

    private fun formatStatus(status: String): String {
        // Splits on underscores and upper-cases the first letter of each piece, e.g. "in_progress"
        // becomes "In Progress"; the other letters keep their case.
        return status.split("_").joinToString(" ") { statusPart ->
            statusPart.replaceFirstChar { it.uppercase() }
        }
    }

    private fun formatDeliveryDate(deliveryDate: String): String {
        // This uses the default locale, unlike the date comparison, so the month abbreviation in
        // "d MMM yyyy" follows the device language; a null parse result gives an empty string.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = inputFormat.parse(deliveryDate)
        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        return date?.let { outputFormat.format(it) } ?: ""
    }

    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // The resource name is built from the lower-cased code, e.g. "EUR" looks up currency_eur.
        val drawableResourceName = "currency_" + currencyCode.lowercase()
        val drawableResourceId = resources.getIdentifier(drawableResourceName, "drawable", packageName)
        // getIdentifier returns 0 when no such drawable exists, which switches to the generic flag
        // drawable.
        return if (drawableResourceId != 0) {
            ResourcesCompat.getDrawable(resources, drawableResourceId, null)?.apply {
                // Both branches give the drawable the same 30 by 20 bounds.
                setBounds(0, 0, 30, 20)
            }
        } else {
            ResourcesCompat.getDrawable(resources, resources.getIdentifier("flag", "drawable", packageName), null)
                ?.apply {
                    setBounds(0, 0, 30, 20)
                }
        }
    }

    inner class SameCurrencyPaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Appends only the trades whose uuid is not already in the list
    fun updateTrades(newTrades: List<Trade>) {
        /**
         * The ids go into a set so each membership check is a hash lookup; duplicates within
         * newTrades itself are not filtered, only those already held.
         */
        val existingTradeIds = trades.map { it.uuid }.toSet()
        val filteredNewTrades = newTrades.filterNot { it.uuid in existingTradeIds }

        /**
         * When every incoming trade is already present, nothing changes and no notification is
         * sent.
         */
        if (filteredNewTrades.isNotEmpty()) {
            if (trades.isEmpty()) {
                // With an empty list the set of ids is empty, so newTrades matches
                // filteredNewTrades; the placeholder at position 0 is reported removed before the
                // real rows are reported inserted, keeping RecyclerView's counts equal to
                // getItemCount.
                trades.addAll(newTrades)
                notifyItemRemoved(0) // the empty placeholder row
                notifyItemRangeInserted(0, newTrades.size)
            } else {
                // New trades go after the current last row, e.g. with 4 rows and 2 new trades the
                // insert covers positions 4 and 5.
                val startPosition = trades.size
                trades.addAll(filteredNewTrades)
                notifyItemRangeInserted(startPosition, filteredNewTrades.size)
            }
        }
    }

    /**
     * Replaces the whole list. It does not prepend: every old row (or the empty placeholder) is
     * reported removed, then the new rows (or the placeholder) are inserted from position 0.
     */
    fun prependTrades(newTrades: List<Trade>) {
        // Read before clearing, so an empty list reports its placeholder as 1 removed row.
        val oldSize = itemCount
        trades.clear()
        notifyItemRangeRemoved(0, oldSize)

        trades.addAll(newTrades)
        // itemCount is read after adding, so an empty newTrades inserts the placeholder row again.
        notifyItemRangeInserted(0, itemCount)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemId(position: Int): Long {
        /**
         * The id is the row position, so a row shifted by an insert gets a different id.
         */
        return position.toLong()
    }
}
