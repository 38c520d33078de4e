/*
 * Builds a flat, grouped list of search results from a SearchData snapshot and shows it in a
 * RecyclerView. During construction, buildSearchItems sorts trades, beneficiaries and trading
 * alerts into up to five sections, each led by a Header, and stores the result once in a read-only
 * list. getItemViewType maps each SearchItem subtype to a view type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder passes the item's data to that holder. Each
 * holder reports taps through OnSearchItemClickListener with an action string and a uuid, a
 * Beneficiary, or a section title. The list is never rebuilt, so different search data needs a new
 * adapter instance.
 */
package com.garneria.android.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.Alert
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.data.SearchData
import com.garneria.android.data.TradeV1 as Trade
import helpers.DateFormatHelper
import helpers.FormatAmountAndCurrencyHelper
import helpers.FormatTradingAlertResponse
import helpers.GetImageHelpers
import helpers.NumbersFormatHelper
import helpers.RateAlertsHelpers
import helpers.StringFormatHelpers

/**
 * searchData and shouldDisplaySeeAll are only passed to buildSearchItems and are not kept.
 * includedGroups limits which sections appear, and an empty set means every section. When
 * shouldDisplaySeeAll is true, each section shows at most three rows. Its header shows a "see all"
 * link once the section has more than three.
 */
class SearchResultAdapter(
    private val context: Context,
    searchData: SearchData,
    private val itemClickListener: OnSearchItemClickListener,
    shouldDisplaySeeAll: Boolean, // Flag to control whether to limit the number of items per category
    private val includedGroups: Set<String> = emptySet()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers put GROUP_ names into includedGroups. The private VIEW_TYPE_ ids are what
     * getItemViewType returns and what onCreateViewHolder switches on, so those two methods must
     * stay in step.
     */
    companion object {
        const val GROUP_CONVERSION_TRANSFERS = "ConversionTransfers"
        const val GROUP_MARKET_ORDERS = "MarketOrders"
        const val GROUP_SAME_CURRENCY = "SameCurrencyPayments"
        const val GROUP_BENEFICIARIES = "Beneficiaries"
        const val GROUP_RATE_ALERTS = "RateAlerts"
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_BENEFICIARY = 1
        private const val VIEW_TYPE_SAME_CURRENCY_TRADE = 2
        private const val VIEW_TYPE_TRADE = 3
        private const val VIEW_TYPE_RATE_ALERT = 4
        private const val VIEW_TYPE_RSI_ALERT = 5
        private const val VIEW_TYPE_MARKET_ORDER_RATE_ALERT = 6
        private const val VIEW_TYPE_MARKET_ORDER_RSI_ALERT = 7
        private const val VIEW_TYPE_EMPTY = 8
    }

    /**
     * Every view holder reports taps through this callback. The adapter only forwards it and
     * handles no navigation itself.
     */
    interface OnSearchItemClickListener {
        /**
         * action is a fixed string chosen by the holder: "trade", "same_currency_trade",
         * "viewRateAlert", "viewMarketOrderRateAlert", "viewRsiAlert" or
         * "viewMarketOrderRsiAlert". uuid identifies the tapped trade or alert.
         */
        fun onItemClicked(action: String, uuid: String)
        fun onBeneficiaryItemClicked(beneficiary: Beneficiary)
        /**
         * Receives the header's displayed title text, such as "Market Orders", exactly as
         * buildSearchItems passed it to SearchItem.Header.
         */
        fun onSeeAllClicked(searchGroup: String)
    }


    /**
     * Built once during construction. includedGroups is a constructor property, so it is already
     * set when buildSearchItems reads it.
     */
    private val items: List<SearchItem> = buildSearchItems(searchData, shouldDisplaySeeAll)

    override fun getItemCount(): Int = items.size

    /**
     * The when covers every subtype of the sealed SearchItem. Adding a subtype therefore needs a
     * new view type here and matching branches in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is SearchItem.Header -> VIEW_TYPE_HEADER
            is SearchItem.BeneficiaryItem -> VIEW_TYPE_BENEFICIARY
            is SearchItem.SameCurrencyTradeItem -> VIEW_TYPE_SAME_CURRENCY_TRADE
            is SearchItem.TradeItem -> VIEW_TYPE_TRADE
            is SearchItem.RateAlertItem -> VIEW_TYPE_RATE_ALERT
            is SearchItem.RSIAlertItem -> VIEW_TYPE_RSI_ALERT
            is SearchItem.MarketOrderRateAlertItem -> VIEW_TYPE_MARKET_ORDER_RATE_ALERT
            is SearchItem.MarketOrderRSIAlertItem -> VIEW_TYPE_MARKET_ORDER_RSI_ALERT
            is SearchItem.EmptySearchView -> VIEW_TYPE_EMPTY
        }
    }

    /**
     * The market order and plain alert view types inflate the same layouts and use the same holder
     * classes. As separate view types, RecyclerView pools their holders separately. At click time
     * the holder tells them apart through the alert's book flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view =
                    inflater.inflate(R.layout.search_header_view, parent, false)
                HeaderViewHolder(view, itemClickListener)
            }

            VIEW_TYPE_BENEFICIARY -> {
                val view = inflater.inflate(R.layout.beneficiary_item, parent, false)
                BeneficiaryViewHolder(context, view, itemClickListener)
            }

            VIEW_TYPE_SAME_CURRENCY_TRADE -> {
                val view =
                    inflater.inflate(R.layout.same_currency_trade_search_item, parent, false)
                SameCurrencyTradeViewHolder(context, view, itemClickListener)
            }

            VIEW_TYPE_TRADE -> {
                val view = inflater.inflate(R.layout.trade_search_item, parent, false)
                TradeViewHolder(context, view, itemClickListener)
            }

            VIEW_TYPE_MARKET_ORDER_RATE_ALERT -> {
                // Inflate the layout for market order rate alerts
                val view = inflater.inflate(R.layout.rate_alert_search_item, parent, false)
                RateAlertViewHolder(context, view, itemClickListener)
            }

            VIEW_TYPE_MARKET_ORDER_RSI_ALERT -> {
                // Inflate the layout for market order RSI alerts
                val view = inflater.inflate(R.layout.rsi_alert_search_item, parent, false)
                RsiAlertViewHolder(context, view, itemClickListener)
            }

            VIEW_TYPE_RATE_ALERT -> {
                val view = inflater.inflate(R.layout.rate_alert_search_item, parent, false)
                RateAlertViewHolder(context, view, itemClickListener)
            }

            VIEW_TYPE_RSI_ALERT -> {
                val view = inflater.inflate(R.layout.rsi_alert_search_item, parent, false)
                RsiAlertViewHolder(context, view, itemClickListener)
            }

            VIEW_TYPE_EMPTY -> {
                val view = inflater.inflate(R.layout.search_empty_view, parent, false)
                EmptyViewHolder(view)
            }

            else -> {
                // Only reached if getItemViewType returns a value with no branch here.
                throw IllegalArgumentException("Unknown view type")
            }
        }
    }

    /**
     * Each cast assumes onCreateViewHolder built the holder for the view type that getItemViewType
     * gave this item. If the three methods disagree, the mismatch shows up as a ClassCastException
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is SearchItem.Header -> (holder as HeaderViewHolder).bind(item.title, item.showSeeAll)
            is SearchItem.BeneficiaryItem -> (holder as BeneficiaryViewHolder).bind(item.beneficiary)
            is SearchItem.SameCurrencyTradeItem -> (holder as SameCurrencyTradeViewHolder).bind(
                item.trade,
                item.visibleDateText
            )

            is SearchItem.TradeItem -> (holder as TradeViewHolder).bind(
                item.trade,
                item.visibleDateText
            )

            is SearchItem.RateAlertItem -> (holder as RateAlertViewHolder).bind(
                item.alert,
                item.visibleDateText
            )

            is SearchItem.RSIAlertItem -> (holder as RsiAlertViewHolder).bind(
                item.alert,
                item.visibleDateText
            )

            is SearchItem.MarketOrderRateAlertItem -> (holder as RateAlertViewHolder).bind(
                item.alert,
                item.visibleDateText
            )

            is SearchItem.MarketOrderRSIAlertItem -> (holder as RsiAlertViewHolder).bind(
                item.alert,
                item.visibleDateText
            )

            is SearchItem.EmptySearchView -> (holder as EmptyViewHolder).bind(item)
        }
    }

    /**
     * Sections are appended in a fixed order: Conversion Transfers, Market Orders, Same Currency
     * Payments, Beneficiaries, Rate Alerts. A section is skipped when includedGroups is non-empty
     * and lacks its GROUP_ name. If exactly one group is requested and it has no matches, its
     * placeholder is added and the list returns at once. If two or more groups are requested and
     * none match, no header or placeholder is added and the list is empty.
     */
    private fun buildSearchItems(searchData: SearchData, shouldDisplaySeeAll: Boolean): List<SearchItem> {
        // Special case: if search is empty, return only one item with "No results found"
        if (searchData.trades.isEmpty() && searchData.beneficiaries.isEmpty() && searchData.tradingAlerts.isEmpty()) {
            return listOf(SearchItem.EmptySearchView("No results found"))
        }
        val list = mutableListOf<SearchItem>()

        // Converted once here and shared by the Market Orders and Rate Alerts sections, which
        // split the result by the book flag.
        val tradingAlerts: List<Alert> =
            FormatTradingAlertResponse.formatSearchTradingAlerts(searchData.tradingAlerts)

        // Conversion Transfers
        if (includedGroups.isEmpty() || includedGroups.contains(GROUP_CONVERSION_TRANSFERS)) {
            // Keeps trades whose buy and sell currencies differ; the rest go to Same Currency
            // Payments. Each trade therefore lands in exactly one of the two sections.
            var regularTrades = searchData.trades.filter { !isSameCurrency(it) }
            if (regularTrades.isNotEmpty()) {
                // Uses the full count before trimming. For example, five trades with
                // shouldDisplaySeeAll true give showSeeAll true and three rows, while exactly
                // three trades give false.
                val showSeeAll = shouldDisplaySeeAll && regularTrades.size > 3
                // Limit to 3 items if shouldDisplaySeeAll is true
                if (shouldDisplaySeeAll) regularTrades = regularTrades.take(3)
                list.add(SearchItem.Header("Conversion Transfers", showSeeAll))
                // A date label shows on the first row and wherever a row's date differs from the
                // row above. For example, dates A, A, B give true, false, true. Nothing is sorted
                // here, so equal dates that are not adjacent each get their own label.
                regularTrades.forEachIndexed { index, trade ->
                    val visibleDateText = if (index > 0) {
                        val previousTrade = regularTrades[index - 1]
                        !DateFormatHelper.tradesHaveSameDate(trade, previousTrade)
                    } else true
                    list.add(SearchItem.TradeItem(trade, visibleDateText))
                }
            } else if (includedGroups.size == 1 && includedGroups.contains(GROUP_CONVERSION_TRANSFERS)) {
                // Reached only when this section is the single requested group, so the screen
                // shows one message instead of an empty list. Returning skips all later section
                // checks.
                list.add(SearchItem.EmptySearchView("No Conversion Transfers found"))
                return list
            }
        }

        // Market Orders
        if (includedGroups.isEmpty() || includedGroups.contains(GROUP_MARKET_ORDERS)) {
            // book is compared with == true, so alerts whose book is null match neither this
            // filter nor the Rate Alerts one.
            var marketOrderAlerts = tradingAlerts.filter {
                (it is Alert.RateAlert && it.rateAlertResponse.book == true) ||
                        (it is Alert.RsiAlert && it.rsiAlert.book == true)
            }
            if (marketOrderAlerts.isNotEmpty()) {
                val showSeeAll = shouldDisplaySeeAll && marketOrderAlerts.size > 3
                // Limit to 3 items if shouldDisplaySeeAll is true
                if (shouldDisplaySeeAll) marketOrderAlerts = marketOrderAlerts.take(3)
                list.add(SearchItem.Header("Market Orders", showSeeAll))
                marketOrderAlerts.forEachIndexed { index, alert ->
                    val previousAlert = if (index > 0) marketOrderAlerts[index - 1] else null
                    // previousAlert is null only for the first row, and the elvis operator makes
                    // that row always show its date. Later rows compare with their neighbour, as
                    // in the trade sections.
                    val visibleDateText = previousAlert?.let {
                        !RateAlertsHelpers.alertsHaveSameDate(alert, it)
                    } ?: true
                    // RateAlert and RsiAlert become the market order item variants. These bind
                    // with the same holders as plain alerts but have their own view types.
                    when (alert) {
                        is Alert.RateAlert -> list.add(SearchItem.MarketOrderRateAlertItem(alert.rateAlertResponse, visibleDateText))
                        is Alert.RsiAlert -> list.add(SearchItem.MarketOrderRSIAlertItem(alert.rsiAlert, visibleDateText))
                    }
                }
            } else if (includedGroups.size == 1 && includedGroups.contains(GROUP_MARKET_ORDERS)) {
                list.add(SearchItem.EmptySearchView("No Market Orders found"))
                return list
            }
        }

        // Same Currency Payments
        if (includedGroups.isEmpty() || includedGroups.contains(GROUP_SAME_CURRENCY)) {
            // Keeps trades whose buyCurrency equals sellCurrency, as tested by isSameCurrency.
            var sameCurrencyTrades = searchData.trades.filter { isSameCurrency(it) }
            if (sameCurrencyTrades.isNotEmpty()) {
                val showSeeAll = shouldDisplaySeeAll && sameCurrencyTrades.size > 3
                // Limit to 3 items if shouldDisplaySeeAll is true
                if (shouldDisplaySeeAll) sameCurrencyTrades = sameCurrencyTrades.take(3)
                list.add(SearchItem.Header("Same Currency Payments", showSeeAll))
                sameCurrencyTrades.forEachIndexed { index, trade ->
                    val visibleDateText = if (index > 0) {
                        val previousTrade = sameCurrencyTrades[index - 1]
                        !DateFormatHelper.tradesHaveSameDate(trade, previousTrade)
                    } else true
                    list.add(SearchItem.SameCurrencyTradeItem(trade, visibleDateText))
                }
            } else if (includedGroups.size == 1 && includedGroups.contains(GROUP_SAME_CURRENCY)) {
                list.add(SearchItem.EmptySearchView("No Same Currency Payments found"))
                return list
            }
        }

        // Beneficiaries
        if (includedGroups.isEmpty() || includedGroups.contains(GROUP_BENEFICIARIES)) {
            // Beneficiaries get no date labels and are capped at three the same way as other
            // sections. take(3) returns the whole list when it is shorter.
            if (searchData.beneficiaries.isNotEmpty()) {
                val showSeeAll = shouldDisplaySeeAll && searchData.beneficiaries.size > 3
                // Limit to 3 items if shouldDisplaySeeAll is true
                val limitedBeneficiaries =
                    if (shouldDisplaySeeAll) searchData.beneficiaries.take(3) else searchData.beneficiaries

                list.add(SearchItem.Header("Beneficiaries", showSeeAll))
                for (beneficiary in limitedBeneficiaries) {
                    list.add(SearchItem.BeneficiaryItem(beneficiary))
                }
            } else if (includedGroups.size == 1 && includedGroups.contains(GROUP_BENEFICIARIES)) {
                list.add(SearchItem.EmptySearchView("No Recipients found"))
                return list
            }
        }

        // Rate Alerts (non-market-order)
        if (includedGroups.isEmpty() || includedGroups.contains(GROUP_RATE_ALERTS)) {
            // Mirrors the market order filter using book == false. Between the two filters, each
            // trading alert appears at most once.
            var rateAndRsiAlerts = tradingAlerts.filter {
                (it is Alert.RateAlert && it.rateAlertResponse.book == false) ||
                        (it is Alert.RsiAlert && it.rsiAlert.book == false)
            }
            if (rateAndRsiAlerts.isNotEmpty()) {
                val showSeeAll = shouldDisplaySeeAll && rateAndRsiAlerts.size > 3
                // Limit to 3 items if shouldDisplaySeeAll is true
                if (shouldDisplaySeeAll) rateAndRsiAlerts = rateAndRsiAlerts.take(3)
                list.add(SearchItem.Header("Rate Alerts", showSeeAll))
                rateAndRsiAlerts.forEachIndexed { index, alert ->
                    val previousAlert = if (index > 0) rateAndRsiAlerts[index - 1] else null
                    val visibleDateText = previousAlert?.let {
                        !RateAlertsHelpers.alertsHaveSameDate(alert, it)
                    } ?: true
                    when (alert) {
                        is Alert.RateAlert -> list.add(SearchItem.RateAlertItem(alert.rateAlertResponse, visibleDateText))
                        is Alert.RsiAlert -> list.add(SearchItem.RSIAlertItem(alert.rsiAlert, visibleDateText))
                    }
                }
            } else if (includedGroups.size == 1 && includedGroups.contains(GROUP_RATE_ALERTS)) {
                // No return is needed here because this is the last section.
                list.add(SearchItem.EmptySearchView("No Rate Alerts found"))
            }
        }

        // May be empty only in the case where several groups are requested and none of them match.
        return list
    }

    /**
     * Plain equality of the two currency codes; both trade filters in buildSearchItems use it.
     */
    private fun isSameCurrency(trade: Trade): Boolean {
        return trade.buyCurrency == trade.sellCurrency
    }


    /**
     * Looks up its two views once at construction. bind sets both visibility branches because a
     * recycled header may have shown the link before.
     */
    class HeaderViewHolder(view: View, private val itemClickListener: OnSearchItemClickListener) :
        RecyclerView.ViewHolder(view) {
        private val titleTextView: TextView = view.findViewById(R.id.headerText)
        private val seeAllTextView: TextView = view.findViewById(R.id.seeAllText)

        fun bind(title: String, showSeeAll: Boolean = false) {
            titleTextView.text = title
            seeAllTextView.visibility = if (showSeeAll) View.VISIBLE else View.GONE
            // A new listener replaces the old one on each bind, so a recycled holder reports the
            // title it currently shows.
            seeAllTextView.setOnClickListener {
                itemClickListener.onSeeAllClicked(title)
            }
        }
    }

    /**
     * Looks its views up on every bind instead of caching them.
     */
    class BeneficiaryViewHolder(
        private val context: Context,
        view: View,
        private val itemClickListener: OnSearchItemClickListener
    ) :
        RecyclerView.ViewHolder(view) {
        /**
         * Icon, flag, currency and badge are set in stages, and later stages overwrite earlier
         * ones. The status blocks pick the account icon. The pendingApproval block then picks the
         * badge. A "pending" status replaces that badge with the invitation icon, and a completed
         * beneficiary with no pendingApproval ends with the badge hidden.
         */
        fun bind(beneficiary: Beneficiary) {
            val iconView = itemView.findViewById<ImageView>(R.id.beneficiaryItemAccountType)
            val flag = itemView.findViewById<ImageView>(R.id.beneficiaryItemFlag)
            val currency = itemView.findViewById<TextView>(R.id.beneficiaryItemCurrencyTextView)
            val nameTextView = itemView.findViewById<TextView>(R.id.beneficiaryItemName)
            val accountNumber = itemView.findViewById<TextView>(R.id.beneficiaryItemAccountNumber)
            val pendingApprovalIcon =
                itemView.findViewById<ImageView>(R.id.beneficiaryItemPendingApprovalIcon)

            // Determine account type (personal or company) and set the appropriate icon
            val fillBluePaletteColor = ContextCompat.getColor(context, R.color.primaryColorAlt)
            // This tint is used for every pending or unverified account icon in this method.
            val pendingGray = 0xFF445667.toInt()

            // Completed beneficiaries show the flag and the currency code, with no flag image when
            // currency is null. The account icon depends on type and on pendingApproval. With no
            // pendingApproval, the plain company or personal icon is used. When changeType is
            // "updated", the updated avatar is used. Any other case gets a grey unverified company
            // icon or a pending icon.
            if (beneficiary.status == "completed") {
                flag.setImageDrawable(
                    if (beneficiary.currency != null) GetImageHelpers.getCurrencyImage(
                        context,
                        beneficiary.currency
                    ) else null
                )
                currency.setText(beneficiary.currency)
                flag.visibility = View.VISIBLE
                currency.visibility = View.VISIBLE

                if (beneficiary.type == "company" && beneficiary.pendingApproval == null) {
                    // Company account icon
                    iconView.setImageResource(R.mipmap.business_account_icon)
                    iconView.setColorFilter(
                        fillBluePaletteColor, PorterDuff.Mode.SRC_IN
                    )
                } else if (beneficiary.type == "individual" && beneficiary.pendingApproval == null) {
                    // Personal account icon
                    iconView.setImageResource(R.mipmap.personal_account_icon)
                    iconView.setColorFilter(
                        fillBluePaletteColor, PorterDuff.Mode.SRC_IN
                    )
                } else if (beneficiary.type == "company" && beneficiary.pendingApproval!!.changeType == "updated") {
                    iconView.setImageResource(R.drawable.business_avatar_updated)
                    iconView.setColorFilter(
                        fillBluePaletteColor, PorterDuff.Mode.SRC_IN
                    )
                } else if (beneficiary.type == "individual" && beneficiary.pendingApproval!!.changeType == "updated") {
                    iconView.setImageResource(R.drawable.personal_avatar_updated)
                    iconView.setColorFilter(
                        fillBluePaletteColor, PorterDuff.Mode.SRC_IN
                    )
                } else {
                    // Pending icon for other types

                    if (beneficiary.type == "company") {
                        iconView.setImageResource(R.drawable.business_avatar_unverified)
                        iconView.setColorFilter(pendingGray, PorterDuff.Mode.SRC_IN)
                    } else {
                        iconView.setImageResource(R.mipmap.pending_account_icon)
                        iconView.setColorFilter(pendingGray, PorterDuff.Mode.SRC_IN)
                    }

                }
            }
            // Runs after the completed block. A pending beneficiary shows the pending icon, and
            // flag and currency are hidden.
            if (beneficiary.status == "pending") {
                iconView.setImageResource(R.mipmap.pending_account_icon)
                iconView.setColorFilter(pendingGray, PorterDuff.Mode.SRC_IN)
                flag.visibility = View.GONE
                currency.visibility = View.GONE
            }


            // Set the beneficiary name
            nameTextView.text = beneficiary.nickname

            // Set the account number
            if (beneficiary.accountNumber.isNullOrEmpty().not()) {
                // An account number takes priority over an IBAN when both are present; with
                // neither, the line is hidden.
                accountNumber.visibility = View.VISIBLE
                accountNumber.text =
                    StringFormatHelpers.formatAccountNumber(beneficiary.accountNumber)
            } else if (beneficiary.iban.isNullOrEmpty().not()) {
                accountNumber.visibility = View.VISIBLE
                accountNumber.text = StringFormatHelpers.formatIbanNumber(beneficiary.iban)
            } else {
                accountNumber.visibility = View.GONE
            }

            // Set visibility and color for the pending approval icon
            if (beneficiary.pendingApproval != null) {
                // Both branches show the same image and differ only in tint, depending on whether
                // the current user submitted the change.
                if (beneficiary.pendingApproval.submittedByMe) {
                    pendingApprovalIcon.visibility = View.VISIBLE
                    // Icon for pending approvals submitted by the user
                    pendingApprovalIcon.setImageResource(R.mipmap.pending_approval)
                    pendingApprovalIcon.setColorFilter(
                        0xFFD4DCE3.toInt(),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    pendingApprovalIcon.visibility = View.VISIBLE
                    // Orange icon for pending approvals submitted by someone else
                    pendingApprovalIcon.setImageResource(R.mipmap.pending_approval)
                    pendingApprovalIcon.setColorFilter(
                        0xFFECA82A.toInt(),
                        PorterDuff.Mode.SRC_IN
                    )//Orange
                }
            } else {
                pendingApprovalIcon.visibility = View.GONE
            }

            // Placed after the approval block so a pending invitation always shows this icon,
            // whatever pendingApproval holds.
            if (beneficiary.status == "pending") {
                pendingApprovalIcon.visibility = View.VISIBLE
                pendingApprovalIcon.setImageResource(R.drawable.invitation_sent_icon)
                pendingApprovalIcon.setColorFilter(
                    0xFFD4DCE3.toInt(),
                    PorterDuff.Mode.SRC_IN
                )
            }

            // Matches the earlier else branch for this case, so the badge ends hidden.
            if (beneficiary.status == "completed" && beneficiary.pendingApproval == null) {
                pendingApprovalIcon.visibility = View.GONE
            }


            // Passes the whole Beneficiary rather than a uuid, through the separate
            // onBeneficiaryItemClicked callback.
            itemView.setOnClickListener {
                itemClickListener.onBeneficiaryItemClicked(beneficiary)
            }
        }
    }

    /**
     * Same currency rows show only the sell amount and flag, since both sides share one currency.
     */
    class SameCurrencyTradeViewHolder(
        private val context: Context,
        view: View,
        private val itemClickListener: OnSearchItemClickListener
    ) :
        RecyclerView.ViewHolder(view) {
        /**
         * Each optional view gets both a visible and a hidden branch because the holder may be
         * reused for a different trade.
         */
        fun bind(trade: Trade, visibleDateText: Boolean) {
            val tradeDate = itemView.findViewById<TextView>(R.id.tradeItemTradeDate)
            val firstAmount = itemView.findViewById<TextView>(R.id.tradeItemFirstAmountText)
            val firstFlag = itemView.findViewById<ImageView>(R.id.tradeItemFirstCurrencyFlag)
            val beneficiaryDetails = itemView.findViewById<LinearLayout>(R.id.withBeneficiariesLl)
            val beneficiaryName = itemView.findViewById<TextView>(R.id.beneficiaryName)
            val beneficiaryAdditionalName =
                itemView.findViewById<TextView>(R.id.beneficiaryAdditionalText)
            val horizontalView = itemView.findViewById<View>(R.id.tradeItemHorizontalView)

            // Beneficiaries handling
            if (!trade.beneficiaries.isNullOrEmpty()) {
                beneficiaryDetails.visibility = View.VISIBLE
                horizontalView.visibility = View.VISIBLE

                // With several beneficiaries, only the first nickname is shown and the rest are
                // counted. For example, three beneficiaries give "+ 2 others" and two give "+ 1
                // other". A single beneficiary clears any extra text left by an earlier bind.
                val size = trade.beneficiaries.size
                if (size == 1) {
                    beneficiaryName.text = trade.beneficiaries[0].nickname
                    beneficiaryAdditionalName.text = ""
                } else {
                    beneficiaryName.text = trade.beneficiaries[0].nickname
                    val num = trade.beneficiaries.size - 1
                    val extra = if (num > 1) "s" else ""
                    val additionalText = String.format("+ $num other$extra")
                    beneficiaryAdditionalName.text = additionalText
                }
            } else {
                beneficiaryDetails.visibility = View.GONE
                horizontalView.visibility = View.GONE
            }

            // Date visibility
            if (visibleDateText) {
                // visibleDateText comes from buildSearchItems, which sets it to false when the
                // previous row in the section has the same date.
                tradeDate.text = DateFormatHelper.formatDeliveryDate(trade.tradedAt)
                tradeDate.visibility = View.VISIBLE
            } else {
                tradeDate.visibility = View.GONE
            }

            // Set trade details
            firstAmount.text =
                FormatAmountAndCurrencyHelper.formatAmount(trade.sellAmount, trade.sellCurrency)
            firstFlag.setImageDrawable(GetImageHelpers.getCurrencyImage(context, trade.sellCurrency))

            // Reports "same_currency_trade" so the listener can tell these rows from conversion
            // trades, which report "trade".
            itemView.setOnClickListener {
                itemClickListener.onItemClicked("same_currency_trade", trade.uuid)
            }
        }
    }

    /**
     * Shows the placeholder text chosen in buildSearchItems, such as "No results found", and has
     * no click handling.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: TextView = itemView.findViewById(R.id.searchNoResultsTitle)

        fun bind(item: SearchItem.EmptySearchView) {
            titleTextView.text = item.placeholder
        }
    }

    /**
     * A conversion trade row with sell and buy amounts and flags, a beneficiary summary and an
     * unallocated-funds banner.
     */
    class TradeViewHolder(
        private val context: Context,
        view: View,
        private val itemClickListener: OnSearchItemClickListener
    ) : RecyclerView.ViewHolder(view) {
        fun bind(trade: Trade, visibleDateText: Boolean) {
            val tradeDate = itemView.findViewById<TextView>(R.id.tradeItemTradeDate)
            val firstAmount = itemView.findViewById<TextView>(R.id.tradeItemFirstAmountText)
            val secondAmount = itemView.findViewById<TextView>(R.id.tradeItemSecondAmountText)
            val secondFlag = itemView.findViewById<ImageView>(R.id.tradeItemSecondCurrencyFlag)
            val firstFlag = itemView.findViewById<ImageView>(R.id.tradeItemFirstCurrencyFlag)
            val unallocatedFunds = itemView.findViewById<TextView>(R.id.tradeItemUnallocatedFunds)
            val tradeBackground = itemView.findViewById<LinearLayout>(R.id.tradeItemBackground)
            val noAllocatedBeneficiariesLl =
                itemView.findViewById<LinearLayout>(R.id.noBeneficiariesLl)
            val withAllocatedBeneficiariesLl =
                itemView.findViewById<LinearLayout>(R.id.withBeneficiariesLl)
            val firstAllocatedBeneficiary =
                itemView.findViewById<TextView>(R.id.beneficiaryName)
            val additionalAllocatedBeneficiaries =
                itemView.findViewById<TextView>(R.id.beneficiaryAdditionalText)
            val horizontalView = itemView.findViewById<View>(R.id.tradeItemHorizontalView)

            // beneficiaries allocation details
            if (!trade.beneficiaries.isNullOrEmpty()) {
                // Uses the same beneficiary summary as SameCurrencyTradeViewHolder. For example,
                // four beneficiaries give the first nickname plus "+ 3 others".
                withAllocatedBeneficiariesLl.visibility = View.VISIBLE
                horizontalView.visibility = View.VISIBLE
                val size = trade.beneficiaries.size
                if (size == 1) {
                    firstAllocatedBeneficiary.text = trade.beneficiaries[0].nickname
                    additionalAllocatedBeneficiaries.text = ""
                } else {
                    firstAllocatedBeneficiary.text =
                        trade.beneficiaries[0].nickname //use nickname to display the beneficiary name
                    val num = trade.beneficiaries.size - 1
                    val extraECharacter = if (num > 1) "s" else ""
                    val additionalBeneficiariesList =
                        String.format("+ $num other$extraECharacter")
                    additionalAllocatedBeneficiaries.text = additionalBeneficiariesList
                }
            } else {
                withAllocatedBeneficiariesLl.visibility = View.GONE
                horizontalView.visibility = View.GONE
            }


            // Format and set the trade details
            if (visibleDateText) {
                tradeDate.text = DateFormatHelper.formatDeliveryDate(trade.tradedAt)
                tradeDate.visibility = View.VISIBLE
            } else {
                tradeDate.visibility = View.GONE
            }

            // Use the FormatAmountAndCurrencyHelper to format the amounts
            firstAmount.text =
                FormatAmountAndCurrencyHelper.formatAmount(trade.sellAmount, trade.sellCurrency)
            secondAmount.text =
                FormatAmountAndCurrencyHelper.formatAmount(trade.buyAmount, trade.buyCurrency)

            firstFlag.setImageDrawable(GetImageHelpers.getCurrencyImage(context, trade.sellCurrency))
            secondFlag.setImageDrawable(GetImageHelpers.getCurrencyImage(context, trade.buyCurrency))

            // Show unallocated funds information
            if (trade.remainingAmount == 0.0 || trade.remainingAmount == null) {
                // A remainingAmount of null or exactly 0.0 gives the white background and hides
                // the banner. Any other value shows the banner with that amount in the buy
                // currency, for example 250.0 remaining on a USD buy.
                tradeBackground.setBackgroundResource(R.drawable.trade_item_background_white)
                noAllocatedBeneficiariesLl.visibility = View.GONE
            } else {
                tradeBackground.setBackgroundResource(R.drawable.trade_item_background)
                noAllocatedBeneficiariesLl.visibility = View.VISIBLE
                unallocatedFunds.text = FormatAmountAndCurrencyHelper.formatAmount(
                    trade.remainingAmount,
                    trade.buyCurrency
                )
            }

            //Handle closed or settled trades with white background
            val closedOrSettledTrades = listOf("closed", "settled")
            // Checked after the remaining amount, so closed or settled trades always end with the
            // white background and no banner, even when funds remain.
            if (closedOrSettledTrades.contains(trade.status)) {
                tradeBackground.setBackgroundResource(R.drawable.trade_item_background_white)
                noAllocatedBeneficiariesLl.visibility = View.GONE
            }

            // Reports "trade" with the trade uuid.
            itemView.setOnClickListener {
                // Handle item click
                itemClickListener.onItemClicked("trade", trade.uuid)
            }
        }
    }


    /**
     * Binds both plain rate alerts and market order rate alerts. book decides the date format and
     * the click action.
     */
    class RateAlertViewHolder(
        private val context: Context,
        view: View,
        private val itemClickListener: OnSearchItemClickListener
    ) : RecyclerView.ViewHolder(view) {

        fun bind(rateAlert: RateAlertResponse, visibleDateText: Boolean) {
            val rateAlertDate: TextView = itemView.findViewById(R.id.rateAlertDate)
            val sellCurrencyIcon: ImageView = itemView.findViewById(R.id.rateAlertSellCurrencyIcon)
            val sellCurrencyText: TextView = itemView.findViewById(R.id.rateAlertSellCurrencyText)
            val targetRateAlertLayout: TextView = itemView.findViewById(R.id.rateAlertTargetRate)
            val buyCurrencyIcon: ImageView = itemView.findViewById(R.id.rateAlertBuyCurrencyIcon)
            val buyCurrencyText: TextView = itemView.findViewById(R.id.rateAlertBuyCurrencyText)

            // Set visibility for date
            if (visibleDateText) {
                rateAlertDate.visibility = View.VISIBLE
                // Market orders show createdAt through formatDeliveryDate and need it to be
                // non-null. Plain alerts pass the whole alert to formatRateAlertDate.
                if (rateAlert.book == true) {
                    rateAlertDate.text = DateFormatHelper.formatDeliveryDate(rateAlert.createdAt!!)
                } else {
                    rateAlertDate.text = StringFormatHelpers.formatRateAlertDate(rateAlert)
                }
            } else {
                rateAlertDate.visibility = View.GONE
            }

            // Set currency icons
            sellCurrencyIcon.setImageDrawable(
                GetImageHelpers.getCurrencyImage(
                    context,
                    rateAlert.sellCurrency.orEmpty()
                )
            )
            buyCurrencyIcon.setImageDrawable(
                GetImageHelpers.getCurrencyImage(
                    context,
                    rateAlert.buyCurrency.orEmpty()
                )
            )

            // Set target rate
            targetRateAlertLayout.text =
                NumbersFormatHelper.roundUpTo4DecimalPlaces(rateAlert.targetRate)

            // Any side other than "sell", including null, is treated as buy.
            val sell = (rateAlert.side == "sell")
            // Set monetary amount based on whether it's sell or buy
            if (sell) {
                // The amount goes on the side named by side, and the other side shows only its
                // currency code. A null amount is formatted as 0.0 and a null currency as an empty
                // string.
                sellCurrencyText.text = FormatAmountAndCurrencyHelper.formatAmount(
                    rateAlert.amount ?: 0.0,
                    rateAlert.sellCurrency ?: ""
                )
                buyCurrencyText.text = rateAlert.buyCurrency.orEmpty()
            } else {
                buyCurrencyText.text = FormatAmountAndCurrencyHelper.formatAmount(
                    rateAlert.amount ?: 0.0,
                    rateAlert.buyCurrency ?: ""
                )
                sellCurrencyText.text = rateAlert.sellCurrency.orEmpty()
            }

            // The action string separates market orders from plain alerts. The listener receives
            // the same uuid field either way.
            itemView.setOnClickListener {
                if (rateAlert.book == true) {
                    itemClickListener.onItemClicked(
                        action = "viewMarketOrderRateAlert",
                        uuid = rateAlert.uuid!!
                    )
                } else {
                    itemClickListener.onItemClicked(
                        action = "viewRateAlert",
                        uuid = rateAlert.uuid!!
                    )
                }
            }
        }
    }

    /**
     * Binds both plain RSI alerts and market order RSI alerts. As in RateAlertViewHolder, book
     * picks the date format and the click action.
     */
    class RsiAlertViewHolder(
        private val context: Context,
        view: View,
        private val itemClickListener: OnSearchItemClickListener
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Unlike the rate alert row, a null currency clears its icon instead of asking for the
         * image of an empty code. The target rate row is hidden when minimalRate is absent.
         */
        fun bind(rsiAlert: RsiAlert, visibleDateText: Boolean) {
            val rsiAlertDate: TextView = itemView.findViewById(R.id.rsiAlertDateView)
            val sellCurrencyIcon: ImageView = itemView.findViewById(R.id.rsiAlertSellCurrencyIcon)
            val sellCurrencyText: TextView = itemView.findViewById(R.id.rsiAlertSellCurrencyText)
            val targetRateLayout: LinearLayout = itemView.findViewById(R.id.rsiAlertTargetRateView)
            val targetRateText: TextView = itemView.findViewById(R.id.rsiAlertTargetRate)
            val buyCurrencyIcon: ImageView = itemView.findViewById(R.id.rsiAlertBuyCurrencyIcon)
            val buyCurrencyText: TextView = itemView.findViewById(R.id.rsiAlertBuyCurrencyText)

            // Set visibility and text for the date
            if (visibleDateText) {
                rsiAlertDate.visibility = View.VISIBLE
                // Market orders show createdAt through formatDeliveryDate; other RSI alerts use
                // formatRsiAlertDate.
                if (rsiAlert.book == true) {
                    rsiAlertDate.text = DateFormatHelper.formatDeliveryDate(rsiAlert.createdAt!!)
                } else {
                    rsiAlertDate.text = StringFormatHelpers.formatRsiAlertDate(rsiAlert)
                }
            } else {
                rsiAlertDate.visibility = View.GONE
            }

            // Set currency icons
            sellCurrencyIcon.setImageDrawable(
                rsiAlert.sellCurrency?.let {
                    // Runs only when sellCurrency is non-null; otherwise setImageDrawable receives
                    // null and the icon is cleared.
                    GetImageHelpers.getCurrencyImage(context, it)
                }
            )

            // Set target rate
            if (rsiAlert.minimalRate != null) {
                // minimalRate is shown rounded to four decimal places; without it the whole target
                // rate row is hidden.
                targetRateLayout.visibility = View.VISIBLE
                targetRateText.text =
                    NumbersFormatHelper.roundUpTo4DecimalPlaces(rsiAlert.minimalRate!!).toString()
            } else {
                targetRateLayout.visibility = View.GONE
            }

            // Set buy currency icon
            buyCurrencyIcon.setImageDrawable(
                rsiAlert.buyCurrency?.let {
                    GetImageHelpers.getCurrencyImage(context, it)
                }
            )

            // As in RateAlertViewHolder, anything other than "sell" counts as buy.
            val sell: Boolean = rsiAlert.side == "sell"
            // Set monetary amount based on whether it's sell or buy
            if (sell) {
                // A null totalAmount shows only the currency.
                sellCurrencyText.text = rsiAlert.sellCurrency
                rsiAlert.totalAmount?.let {
                    sellCurrencyText.text =
                        FormatAmountAndCurrencyHelper.formatAmount(it, rsiAlert.sellCurrency ?: "")
                }
                buyCurrencyText.text = rsiAlert.buyCurrency
            } else {
                buyCurrencyText.text = rsiAlert.buyCurrency
                // Follows the same rule as the sell branch: the currency code is set first and is
                // replaced by the formatted total only when totalAmount is present.
                rsiAlert.totalAmount?.let {
                    buyCurrencyText.text =
                        FormatAmountAndCurrencyHelper.formatAmount(it, rsiAlert.buyCurrency ?: "")
                }
                sellCurrencyText.text = rsiAlert.sellCurrency
            }

            // The click actions "viewMarketOrderRsiAlert" and "viewRsiAlert" mirror the rate alert
            // actions.
            itemView.setOnClickListener {
                if (rsiAlert.book == true) {
                    itemClickListener.onItemClicked(
                        action = "viewMarketOrderRsiAlert",
                        uuid = rsiAlert.uuid!!
                    )
                } else {
                    itemClickListener.onItemClicked(
                        action = "viewRsiAlert",
                        uuid = rsiAlert.uuid!!
                    )
                }
            }
        }
    }

    /**
     * The row model for the adapter; every entry in items is one of these. Trade and alert rows
     * carry visibleDateText, already worked out by buildSearchItems. The market order variants
     * hold the same data as the plain alert items and differ only in type, which selects their
     * view type.
     */
    sealed class SearchItem {
        /**
         * showSeeAll turns on the header's "see all" link and defaults to false.
         */
        data class Header(val title: String, val showSeeAll: Boolean = false) : SearchItem()
        data class BeneficiaryItem(val beneficiary: Beneficiary) : SearchItem()
        data class SameCurrencyTradeItem(val trade: Trade, val visibleDateText: Boolean) :
            SearchItem()

        data class TradeItem(val trade: Trade, val visibleDateText: Boolean) : SearchItem()
        data class RateAlertItem(val alert: RateAlertResponse, val visibleDateText: Boolean) :
            SearchItem()

        data class RSIAlertItem(val alert: RsiAlert, val visibleDateText: Boolean) : SearchItem()
        data class MarketOrderRateAlertItem(val alert: RateAlertResponse, val visibleDateText: Boolean) : SearchItem()
        data class MarketOrderRSIAlertItem(val alert: RsiAlert, val visibleDateText: Boolean) : SearchItem()
        /**
         * placeholder is the only text the empty row shows; buildSearchItems always passes a
         * message naming what was not found.
         */
        data class EmptySearchView(val placeholder: String = "") : SearchItem()
    }
}
