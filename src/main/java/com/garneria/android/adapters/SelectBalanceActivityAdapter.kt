/*
 * Renders one RecyclerView row that lists the balances supporting same-currency transfers, grouped
 * by currency. onBindViewHolder clears the holder's container and sets the cached-at label. For
 * each currency group it inflates a section with an icon and a title, then adds one clickable row
 * per balance, and each click is forwarded to the listener. Broker logos are downloaded as SVG on
 * a background thread and posted back to the main looper to be drawn. Private helpers pick the
 * currency icon by resource name, look up the currency's display name and format amounts.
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

import helpers.DateFormatHelper

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.util.Locale

/**
 * Both the balance response and the currency list are read on every bind. A null currency list
 * leaves every section title as the layout provides it.
 */
class SelectBalanceActivityAdapter(
    private val context: Context,
    private var getBalancesResponse: GetBalancesResponse,
    private var currenciesList: List<CurrencyItem>?,
    private val listener: OnBalanceClickListener
) : RecyclerView.Adapter<SelectBalanceActivityAdapter.BalanceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.balance_fragment_item, parent, false)
        return BalanceViewHolder(view)
    }

    /**
     * Always one item, because the whole balance list is built inside that single row rather than
     * as separate recycled rows.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: BalanceViewHolder, position: Int) {
        // The same holder can be bound again, so without clearing it, sections from an earlier
        // bind would pile up under new ones.
        holder.balanceView.removeAllViews()
        holder.balanceLastUpdatedAtTextView.text = DateFormatHelper.formatCachedAt(getBalancesResponse.cachedAt)

        // Balances without same-currency transfer support are dropped before grouping, so a
        // currency whose balances all lack it gets no section.
        val sameCurrencyBalances = getBalancesResponse.data.filter { it.supportSameCurrencyTransfers }
        // groupBy keeps currencies in first-seen order, and balances inside a group keep their
        // order from data.
        val groupedBalances = sameCurrencyBalances.groupBy { it.currency }

        groupedBalances.entries.forEachIndexed { groupIndex, (currencyCode, balances) ->
            val layoutInflater = LayoutInflater.from(context)
            val balanceView = layoutInflater.inflate(R.layout.balance_layout_same_currency, holder.balanceView, false)

            val layoutParams = balanceView.layoutParams as ViewGroup.MarginLayoutParams
            // The first section gets the sixteen_dp margin and every later section gets
            // twenty_four_dp, so the gaps between sections are wider than the space above the
            // first one.
            layoutParams.topMargin = if (groupIndex == 0) {
                context.resources.getDimensionPixelSize(R.dimen.sixteen_dp)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.twenty_four_dp)
            }
            balanceView.layoutParams = layoutParams

            val currencyIcon = balanceView.findViewById<ImageView>(R.id.balanceItemCurrencyIcon)
            val currencyTextView = balanceView.findViewById<TextView>(R.id.balanceCurrencyTextView)
            val balanceAccountsView = balanceView.findViewById<LinearLayout>(R.id.balanceAccountsView)

            currencyIcon.setImageDrawable(getCurrencyImage(currencyCode))

            val currency = filterCurrency(currencyCode)
            // With no matching currency the title keeps its layout default; a match with code
            // "EUR" and name "Euro" shows "EUR - Euro".
            currency?.let {
                val displayCurrencyName = "${it.code} - ${it.name}"
                currencyTextView.text = displayCurrencyName
            }

            balances.forEachIndexed { index, balance ->
                val balanceItemView = layoutInflater.inflate(R.layout.balance_item_view, balanceAccountsView, false)

                val balanceItemBrokerLogo = balanceItemView.findViewById<SVGImageView>(R.id.balanceItemBrokerLogo)

                val iconUrl = balance.broker.iconUrl
                // Rows with no icon URL keep whatever logo the layout supplies.
                if (iconUrl != null) {
                    // Download and parse the broker's SVG logo off the main thread
                    Thread {
                        // Declared outside the try so that both the catch and the later finally
                        // can disconnect it.
                        var connection: HttpURLConnection? = null
                        val inputStream: InputStream? = try {
                            val url = URL(iconUrl)
                            connection = url.openConnection() as HttpURLConnection
                            connection.connect()
                            // Any status other than 200 yields no stream, so no logo is drawn.
                            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                                connection.inputStream
                            } else {
                                connection.disconnect()
                                null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            connection?.disconnect()
                            null
                        }

                        if (inputStream != null) {
                            // The finally closes the stream and disconnects whether or not parsing
                            // succeeds; on a parse failure the thread returns without touching the
                            // view.
                            val svg = try {
                                SVG.getFromInputStream(inputStream)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return@Thread
                            } finally {
                                runCatching { inputStream.close() }
                                connection?.disconnect()
                            }

                            // Fixes the document size at 80 by 80 before it is rendered to a
                            // Picture.
                            svg.documentWidth = 80f
                            svg.documentHeight = 80f

                            // The view may only be changed on the main thread, so rendering and
                            // setting the drawable are posted to the main looper.
                            Handler(Looper.getMainLooper()).post {
                                // PictureDrawable needs software rendering
                                balanceItemBrokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                                val pictureDrawable = PictureDrawable(svg.renderToPicture())
                                balanceItemBrokerLogo.setImageDrawable(pictureDrawable)
                            }
                        }
                    }.start()
                }
                val balanceItemBrokerName = balanceItemView.findViewById<TextView>(R.id.balanceItemBrokerName)

                val balanceItemBrokerBalance = balanceItemView.findViewById<TextView>(R.id.balanceItemBrokerBalance)

                val balanceItemDividerView = balanceItemView.findViewById<View>(R.id.balanceItemDividerView)
                val balanceItemArrowRightIcon = balanceItemView.findViewById<ImageView>(R.id.balanceItemArrowRightIcon)

                balanceItemBrokerName.text = balance.broker.name
                balanceItemBrokerBalance.text = formatAmount(balance.balance, currencyCode)

                // The arrow is hidden for every balance row this adapter builds.
                balanceItemArrowRightIcon.visibility = View.GONE

                // Hides the divider under the last row of each currency group; with three balances
                // only the row at index 2 loses it.
                if (index == balances.size - 1) {
                    balanceItemDividerView.visibility = View.GONE
                }

                // Each click hands this row's own BalanceResponse to the listener.
                balanceItemView.setOnClickListener {
                    listener.onBalanceClick(balance)
                }
                balanceAccountsView.addView(balanceItemView)
            }
            holder.balanceView.addView(balanceView)
        }
    }

    /**
     * Uses US grouping with exactly two decimals and then appends the code; for example, 1234.5
     * with "EUR" gives "1,234.50 EUR".
     */
    private fun formatAmount(amount: Double, currencyCode: String): String {
        val numberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
        val formattedNumber = numberFormat.format(amount)
        val currencySymbol = currencyCode
        return "$formattedNumber $currencySymbol"
    }

    /**
     * Looks up a drawable named currency_ plus the lowercased code, so "USD" becomes currency_usd.
     * getIdentifier returns 0 when no such resource exists, and in that case R.drawable.flag is
     * used.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resourceId = context.resources.getIdentifier(resourceName, "drawable", context.packageName)

        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(context.resources, resourceId, null)
        } else {
            ResourcesCompat.getDrawable(context.resources, R.drawable.flag, null)
        }
    }

    /**
     * Matching on the code is exact and case-sensitive, and the first match wins. The result is
     * null when the list is null or has no match.
     */
    private fun filterCurrency(code: String): CurrencyItem? {
        return currenciesList?.firstOrNull { it.code == code }
    }

    /**
     * Holds the container that onBindViewHolder fills with currency sections, and the label
     * showing when the data was cached.
     */
    class BalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val balanceView: LinearLayout = itemView.findViewById(R.id.balancesView)
        val balanceLastUpdatedAtTextView: TextView = itemView.findViewById(R.id.balanceLastUpdatedAtTextView)
    }

    /**
     * Implemented by the host to react when a balance row is tapped.
     */
    interface OnBalanceClickListener {
        fun onBalanceClick(balance: BalanceResponse)
    }

}
