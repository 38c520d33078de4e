/*
 * Shows a list of trades in a RecyclerView, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType both depend on whether trades is empty, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills each trade row with its date, status,
 * rates, amounts, currency flags and beneficiary summary. The trades list is shared mutable state.
 * updateTrades appends trades whose uuid is not yet present, and prependTrades replaces the whole
 * list. Each of them notifies the adapter of the row changes, so the placeholder and trade rows
 * stay consistent with itemCount.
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
import com.garneria.android.data.TradeV1 as Trade
import helpers.NumbersFormatHelper
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * trades is exposed and changed in place by updateTrades and prependTrades, while activeTradesFlag
 * only picks which empty-state layout is inflated.
 */
class TradeAdapter(context: Context,
                   val trades: MutableList<Trade>,
                   private val activeTradesFlag: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inflater, resources and package name are taken from the context once, and resources and
     * packageName later drive the flag lookup in getCurrencyImage.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val resources: Resources = context.resources
    private val packageName: String = context.packageName
    companion object {
        const val VIEW_TYPE_TRADE = 1
        private const val VIEW_TYPE_EMPTY = 2
    }

    /**
     * An empty list still yields one row so that the empty-state layout can be shown; otherwise
     * there is one row per trade.
     */
    override fun getItemCount(): Int = if (trades.isEmpty()) 1 else trades.size

    override fun getItemViewType(position: Int): Int {
        // The type ignores position, so with an empty list the only row is the placeholder and
        // with trades every row is a trade row.
        return if (trades.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_TRADE
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            val view = if (activeTradesFlag) {
                inflater.inflate(R.layout.no_active_trades_view, parent, false)
            } else {
                inflater.inflate(R.layout.no_completed_trades_view, parent, false)
            }
            EmptyViewHolder(view)
        } else {
            // Regular trade item view
            val view = inflater.inflate(R.layout.trade_item, parent, false)
            TradeViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders have nothing to bind, so only trade rows are filled in.
        if (holder is TradeViewHolder) {
            val trade = trades[position]

            // Access views from the layout
            val tradeItemTradeDate: TextView = holder.itemView.findViewById(R.id.tradeItemTradeDate)
            val tradeItemStatus: TextView = holder.itemView.findViewById(R.id.tradeItemStatus)
            val tradeItemFirstAmountText: TextView = holder.itemView.findViewById(R.id.tradeItemFirstAmountText)
            val tradeItemSecondAmountText: TextView = holder.itemView.findViewById(R.id.tradeItemSecondAmountText)
            val tradeItemMarketRate: TextView = holder.itemView.findViewById(R.id.tradeItemMarketRate)
            val tradeItemMarketRateInv: TextView = holder.itemView.findViewById(R.id.tradeItemMarketRateInv)
            val tradeItemSecondCurrencyFlag: ImageView = holder.itemView.findViewById(R.id.tradeItemSecondCurrencyFlag)
            val tradeItemFirstCurrencyFlag: ImageView = holder.itemView.findViewById(R.id.tradeItemFirstCurrencyFlag)
            val tradeItemUnallocatedFunds: TextView = holder.itemView.findViewById(R.id.tradeItemUnallocatedFunds)
            val tradeItemBackground: LinearLayout = holder.itemView.findViewById(R.id.tradeItemBackground)
            val noBeneficiariesLl: LinearLayout = holder.itemView.findViewById(R.id.noBeneficiariesLl)
            val withBeneficiariesLl: LinearLayout = holder.itemView.findViewById(R.id.withBeneficiariesLl)
            val beneficiaryName: TextView = holder.itemView.findViewById(R.id.beneficiaryName)
            val beneficiaryAdditionalText: TextView = holder.itemView.findViewById(R.id.beneficiaryAdditionalText)
            val tradeItemHorizontalView: View = holder.itemView.findViewById(R.id.tradeItemHorizontalView)

            // Set the trade date
            if (position > 0) {
                // The date label acts as a group header: it shows only when this trade's day
                // differs from the row above, so consecutive same-day trades share one label.
                val previousTrade = trades[position - 1]
                if (tradesHaveSameDate(trade, previousTrade)) {
                    tradeItemTradeDate.visibility = View.GONE // Hide after the first
                } else {
                    tradeItemTradeDate.visibility = View.VISIBLE // Show for a new date
                }
            } else {
                tradeItemTradeDate.visibility = View.VISIBLE // Always show for the first item
            }

            // Show the first beneficiary's nickname and how many others there are
            if (!trade.beneficiaries.isNullOrEmpty()) {
                // isNullOrEmpty treats a null list like an empty one, and either case hides both
                // the beneficiary block and its divider.
                withBeneficiariesLl.visibility = View.VISIBLE
                tradeItemHorizontalView.visibility = View.VISIBLE
                if (trade.beneficiaries.size == 1) {
                    beneficiaryName.text = trade.beneficiaries[0].nickname
                    beneficiaryAdditionalText.text = ""
                } else {
                    beneficiaryName.text = trade.beneficiaries[0].nickname
                    val additionalTextValue = trade.beneficiaries.size - 1 // Subtract 1 to exclude the first item
                    // Example: three beneficiaries show the first nickname plus "+ 2 others", and
                    // two show "+ 1 other".
                    beneficiaryAdditionalText.text = "+ $additionalTextValue other${if (additionalTextValue > 1) "s" else ""}"
                }
            } else {
                withBeneficiariesLl.visibility = View.GONE
                tradeItemHorizontalView.visibility = View.GONE
            }

            // Set other fields
            tradeItemTradeDate.text = formatDeliveryDate(trade.tradedAt)
            tradeItemStatus.text = formatStatus(trade.status)
            // The rate is passed through NumbersFormatHelper and then printed with exactly four
            // decimals, using the default locale's decimal separator.
            tradeItemMarketRate.text = String.format("%.4f", roundUpTo4DecimalPlaces(trade.rate))
            tradeItemMarketRateInv.text = "Inv: ${String.format("%.4f", roundUpTo4DecimalPlaces(trade.rateInverse))}"
            tradeItemFirstAmountText.text = "${formatCurrency(trade.sellAmount)} ${trade.sellCurrency}"
            tradeItemSecondAmountText.text = "${formatCurrency(trade.buyAmount)} ${trade.buyCurrency}"
            tradeItemFirstCurrencyFlag.setImageDrawable(getCurrencyImage(trade.sellCurrency))
            tradeItemSecondCurrencyFlag.setImageDrawable(getCurrencyImage(trade.buyCurrency))

            // Highlight trades with unallocated funds, unless they are closed or settled
            if (trade.remainingAmount == 0.0) {
                tradeItemBackground.setBackgroundResource(R.drawable.trade_item_background_white)
                noBeneficiariesLl.visibility = View.GONE
            } else {
                tradeItemBackground.setBackgroundResource(R.drawable.trade_item_background)
                noBeneficiariesLl.visibility = View.VISIBLE
                tradeItemUnallocatedFunds.text = "${formatCurrency(trade.remainingAmount)} ${trade.buyCurrency}"
            }

            // This check runs after the remaining-amount branch, so closed and settled trades end
            // with the plain background and no unallocated notice, whatever their remainingAmount.
            if (trade.status in listOf("closed", "settled")) {
                tradeItemBackground.setBackgroundResource(R.drawable.trade_item_background_white)
                noBeneficiariesLl.visibility = View.GONE
            }
        }
    }

    // Method to check if two trades have the same date
    private fun tradesHaveSameDate(trade: Trade, previousTrade: Trade): Boolean {
        // The date-only pattern reads just the leading year-month-day of tradedAt and ignores any
        // text after it, so formatting both parsed values gives comparable day strings. A string
        // that does not match throws instead of returning null.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val tradeDate = sdf.parse(trade.tradedAt)
        val previousTradeDate = sdf.parse(previousTrade.tradedAt)

        // Compare only the date part (ignoring time)
        return tradeDate != null && previousTradeDate != null &&
                sdf.format(tradeDate) == sdf.format(previousTradeDate)
    }

    fun updateTrades(newTrades: List<Trade>) {
        // Duplicates are detected by uuid against the trades already held, and trades with a known
        // uuid are dropped.
        val currentUuids = trades.map { it.uuid }.toSet()
        val uniqueNewTrades = newTrades.filter { it.uuid !in currentUuids }

        if (uniqueNewTrades.isNotEmpty()) {
            // When the list was empty, the placeholder row gives way: all of newTrades is added,
            // the placeholder removal is notified, and then every new trade is reported as
            // inserted from position 0.
            if (trades.isEmpty()) {
                trades.addAll(newTrades)
                notifyItemRemoved(0) // the empty placeholder row
                notifyItemRangeInserted(0, newTrades.size)
            } else {
                // Otherwise only unseen trades are appended at the end; for example, 5 existing
                // rows and 2 new trades notify an insert of 2 starting at position 5.
                val positionStart = trades.size
                trades.addAll(uniqueNewTrades)
                notifyItemRangeInserted(positionStart, uniqueNewTrades.size)
            }
        }
    }

    /**
     * Replaces the whole list. The removal is notified with the old row count (the empty
     * placeholder included) before the new rows are added and notified.
     */
    fun prependTrades(newTrades: List<Trade>) {
        // itemCount is read before clearing so that the removal covers the old rows, which is 1
        // when only the placeholder showed. After addAll an empty newTrades again gives itemCount
        // 1, which re-inserts the placeholder.
        val originalSize = itemCount

        // Clear the existing list and notify adapter about the change
        trades.clear()
        notifyItemRangeRemoved(0, originalSize)

        // Add the new trades at the beginning
        trades.addAll(newTrades)

        // Notify adapter about the newly inserted items (or the placeholder again)
        notifyItemRangeInserted(0, itemCount)
    }

    private fun formatCurrency(number: Double?): String {
        // Always two decimals with grouping in the default locale's symbols; for example, 1234.5
        // becomes "1,234.50".
        val decimalFormat = DecimalFormat("#,##0.00")
        return decimalFormat.format(number)
    }

    private fun formatStatus(status: String): String {
        // The first letter of each underscore-separated word is upper-cased; for example,
        // "awaiting_funds" becomes "Awaiting Funds".
        return status.split("_").joinToString(" ") { it.replaceFirstChar { char -> char.uppercase() } }
    }

    private fun roundUpTo4DecimalPlaces(number: Double): Double {
        // Returns the result of NumbersFormatHelper.roundDownTo4DecimalPlaces unchanged, which the
        // rate fields then print to four decimals.
        return NumbersFormatHelper.roundDownTo4DecimalPlaces(number)
    }

    private fun formatDeliveryDate(deliveryDate: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Reads the leading yyyy-MM-dd of the input and rewrites it as day, short month name and
        // year, with the month name in the default locale. An unparseable string throws from
        // parse, so in practice the empty-string branch is not reached.
        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        val date = inputFormat.parse(deliveryDate) // Handle null case gracefully
        return if (date != null) {
            outputFormat.format(date)
        } else {
            ""
        }
    }

    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Currency codes map to drawables by name; for example, "EUR" looks up currency_eur.
        // getIdentifier returns 0 when no such drawable exists, and that selects the generic flag
        // drawable instead.
        val imageName = "currency_${currencyCode.lowercase()}"
        val resourceId = resources.getIdentifier(imageName, "drawable", packageName)

        // If resourceId is valid, return the drawable, otherwise, return the default image
        val drawable = if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            ResourcesCompat.getDrawable(resources, resources.getIdentifier("flag", "drawable", packageName), null)
        }

        // Set the drawable bounds
        drawable?.setBounds(0, 0, 30, 20)

        // The returned drawable has fixed 30 by 20 pixel bounds, and it is null if neither lookup
        // found one.
        return drawable
    }

    /**
     * Item ids equal positions, so an id identifies a row slot rather than a particular trade.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
