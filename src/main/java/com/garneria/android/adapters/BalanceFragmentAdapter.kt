/*
 * Draws a whole balance snapshot as one RecyclerView item. Balances are grouped by currency code,
 * and each group becomes a card with an icon, a title, an account count, a summed total and one
 * row per broker account. New data arrives through the constructor or updateData, and each bind
 * rebuilds every child view from scratch. Broker logos are fetched as SVG on background threads
 * and posted back to the main thread. Tapping a row passes that account and the snapshot's
 * cachedAt to the listener.
 */
package com.garneria.android.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import com.garneria.android.R
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBalancesResponse
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class BalanceFragmentAdapter(
    private val context: Context,
    private var getBalancesResponse: GetBalancesResponse,
    private var currenciesList: List<CurrencyItem>?,
    private val listener: OnBalanceClickListener
) :
    RecyclerView.Adapter<BalanceFragmentAdapter.BalanceViewHolder>() {

    // Interface for callback
    interface OnBalanceClickListener {
        /**
         * Receives the tapped account and the cachedAt value of the response held at the moment of
         * the tap.
         */
        fun onBalanceClick(balance: BalanceResponse, cachedAt: String)
    }

    // Method to update data
    fun updateData(newBalancesResponse: GetBalancesResponse, newCurrenciesList: List<CurrencyItem>?) {
        this.getBalancesResponse = newBalancesResponse
        this.currenciesList = newCurrenciesList
        // getItemCount is fixed at 1, so redrawing position 0 is enough to show the new response
        // and currencies.
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.balance_fragment_item, parent, false)
        return BalanceViewHolder(view)
    }

    override fun onBindViewHolder(holder: BalanceViewHolder, position: Int) {
        // The holder can be reused and cards are appended below, so earlier cards must be removed
        // first or they would pile up.
        holder.balanceView.removeAllViews()
        holder.balanceLastUpdatedAtTextView.text = formatCachedAt(getBalancesResponse.cachedAt)

        // groupBy keeps the order in which currencies first appear and the response's order of
        // accounts; e.g. USD, EUR, USD gives a USD group with two accounts, then EUR.
        val groupedData = getBalancesResponse.data.groupBy { it.currency }


        groupedData.entries.forEachIndexed { outerIndex, entry ->

            var totalBalance = 0.0

            for (balance in entry.value) {
                totalBalance += balance.balance
            }

            val inflater = LayoutInflater.from(context)
            // Inflating against the parent without attaching gives the view layout params of the
            // parent's type, which the MarginLayoutParams cast below relies on.
            val balanceLayoutView = inflater.inflate(
                R.layout.balance_layout,
                holder.balanceView,
                false
            )

            val marginLayoutParams =
                balanceLayoutView.layoutParams as ViewGroup.MarginLayoutParams
            // The first card gets 16dp above it and every later card 24dp.
            marginLayoutParams.topMargin = if (outerIndex == 0) {
                context.resources.getDimensionPixelSize(R.dimen.sixteen_dp)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.twenty_four_dp)
            }

            balanceLayoutView.layoutParams = marginLayoutParams

            val balanceCurrencyIconItemView =
                balanceLayoutView.findViewById<ImageView>(R.id.balanceItemCurrencyIcon)
            val balanceCurrencyCodeTextView =
                balanceLayoutView.findViewById<TextView>(R.id.balanceCurrencyTextView)
            val balanceAccountCountTextView =
                balanceLayoutView.findViewById<TextView>(R.id.balanceAccountNumberTextView)
            val balanceAmountTextView =
                balanceLayoutView.findViewById<TextView>(R.id.balanceTotalBalanceTextView)
            val balanceAccountsView =
                balanceLayoutView.findViewById<LinearLayout>(R.id.balanceAccountsView)

            balanceCurrencyIconItemView.setImageDrawable(getCurrencyImage(entry.key))

            val currency = filterCurrency(entry.key)

            // With no matching currency, the title keeps whatever the freshly inflated layout
            // holds.
            if (currency != null) {
                val currencyTitle =
                    "${currency.code} - ${currency.name}"
                balanceCurrencyCodeTextView.text = currencyTitle
            }

            // Picks singular or plural; e.g. 3 accounts gives "3 Accounts".
            balanceAccountCountTextView.text = if (entry.value.size == 1) {
                "1 Account"
            } else {
                "${entry.value.size} Accounts"
            }

            balanceAmountTextView.text = formatAmount(totalBalance, entry.key)

            entry.value.forEachIndexed { innerIndex, balance ->
                val balanceView =
                    inflater.inflate(R.layout.balance_item_view, balanceAccountsView, false)

                val balanceItemBrokerLogo =
                    balanceView.findViewById<SVGImageView>(R.id.balanceItemBrokerLogo)

                val logoPath = balance.broker.iconUrl

                if (logoPath != null) {
                    // Each bind starts one thread per account that has an icon URL; the thread
                    // holds this row's logo view and posts into it when it finishes.
                    Thread {

                        var inputStream: InputStream? = null
                        var urlConnection: HttpURLConnection? = null

                        try {

                            val url = URL(logoPath)

                            urlConnection = url.openConnection() as HttpURLConnection
                            urlConnection.connect()

                            // Any non-200 reply leaves inputStream null, so no logo is drawn and
                            // the row keeps its layout default.
                            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                                inputStream = urlConnection.inputStream
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (inputStream != null) {

                            try {

                                // use closes the stream after parsing, even if SVG parsing throws.
                                val svg = inputStream.use { SVG.getFromInputStream(it) }

                                // Sets the SVG document size to 80 by 80 before rendering, which
                                // fixes the size of the Picture it produces.
                                svg.documentWidth = 80f
                                svg.documentHeight = 80f

                                // View changes must happen on the main thread, so the drawable is
                                // handed over through a main-looper Handler.
                                Handler(Looper.getMainLooper()).post {

                                    // Older Android versions could not draw a Picture on a
                                    // hardware-accelerated canvas, so this view is switched to a
                                    // software layer first.
                                    balanceItemBrokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                                    balanceItemBrokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))

                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        // Runs whether the fetch succeeded or not, once the stream has been read
                        // or skipped.
                        urlConnection?.disconnect()

                    }.start()
                }

                val balanceItemBrokerName =
                    balanceView.findViewById<TextView>(R.id.balanceItemBrokerName)
                val balanceItemBrokerBalance =
                    balanceView.findViewById<TextView>(R.id.balanceItemBrokerBalance)
                val balanceItemDividerView =
                    balanceView.findViewById<View>(R.id.balanceItemDividerView)

                balanceItemBrokerName.text = balance.broker.name
                balanceItemBrokerBalance.text = formatAmount(balance.balance, entry.key)

                // The last account row in a group hides its divider; e.g. with 3 accounts, index
                // 2.
                if (innerIndex == (entry.value.size - 1)) {
                    balanceItemDividerView.visibility = View.GONE
                }

                balanceView.setOnClickListener {
                    // cachedAt is read when the tap happens, so after updateData it reflects the
                    // newer response.
                    listener.onBalanceClick(balance, getBalancesResponse.cachedAt)
                }

                balanceAccountsView.addView(balanceView)

            }

            holder.balanceView.addView(balanceLayoutView)

        }

    }

    /**
     * Everything is drawn inside one item.
     */
    override fun getItemCount(): Int = 1

    /**
     * Uses US grouping, exactly two decimals and the default rounding, then appends the code; e.g.
     * 1234.5 with "EUR" gives "1,234.50 EUR".
     */
    private fun formatAmount(amount: Double, currency: String): String {

        val formatter = NumberFormat.getNumberInstance(Locale.US)
        formatter.minimumFractionDigits = 2
        formatter.maximumFractionDigits = 2
        return formatter.format(amount) + " " + currency

    }

    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Builds the drawable name from the code, e.g. "USD" gives currency_usd; getIdentifier
        // returns 0 when no such drawable exists, and then the generic flag is used.
        val resourceName = "currency_" + currencyCode.lowercase(Locale.ROOT)

        val resourceId = context.resources.getIdentifier(
            resourceName, "drawable", context.packageName
        )

        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(context.resources, resourceId, null)
        } else {
            ResourcesCompat.getDrawable(context.resources, R.drawable.flag, null)
        }
    }

    private fun filterCurrency(code: String): CurrencyItem? {
        // A null list or a code with no match gives null.
        return currenciesList?.firstOrNull { it.code == code }
    }

    private fun formatCachedAt(cachedAt: String): String {

        // Needs milliseconds and an offset such as Z or +02:00; a string that does not fit fails
        // to parse and is shown as "Invalid Date".
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        // The time is shown in the device's default time zone and locale, with the zone name in
        // brackets.
        val outputFormat = SimpleDateFormat("HH:mm (z) 'on' d MMMM yyyy", Locale.getDefault())

        val date = try {
            inputFormat.parse(cachedAt)
        } catch (e: ParseException) {
            null
        }
        val formattedDate = date?.let { outputFormat.format(it) }

        return "Last updated: ${formattedDate ?: "Invalid Date"}"

    }

    /**
     * Holds the container that cards are added to and the last-updated label.
     */
    class BalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val balanceView: LinearLayout = itemView.findViewById(R.id.balancesView)
        val balanceLastUpdatedAtTextView: TextView =
            itemView.findViewById(R.id.balanceLastUpdatedAtTextView)
    }
}
