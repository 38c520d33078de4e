/*
 * Renders the whole dashboard as one RecyclerView item. Each bind fills one inflated layout with a
 * pending-approvals badge, a market-rate chart pager, recent trades and payments lists, a
 * verification-documents prompt and a banner pager, built from the responses passed to the
 * constructor. Later data arrives through the public update methods and through the banner
 * adapter's callback. Each of these stores state in a field and calls notifyDataSetChanged, so the
 * item is rebound from that state. Taps in every section go to DashboardAdapterListener; chart
 * taps come back from MarketRatesAdapter through this class first.
 */
package com.garneria.android.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garneria.android.R
import com.garneria.android.data.DashboardResponse
import com.garneria.android.data.GetPendingApprovalsResponse
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.MarketRate
import com.garneria.android.data.Payment
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.ReferAndEarnResponse
import com.garneria.android.data.TradeV1 as Trade
import com.garneria.android.data.UserResponse
import com.garneria.android.model.DashboardBanner
import helpers.StringFormatHelpers
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Locale

/**
 * The constructor responses are fixed inputs. When one is null, its section is hidden or left as
 * laid out instead of being filled. The adapter is also the click listener for the market-rate
 * pager and the banner pager, which is why init registers it with MarketRatesAdapter.
 */
class DashboardFragmentAdapter(
    private val context: Context,
    fragmentActivity: FragmentActivity,
    private val orderedCurrencyPairList: List<String>?,
    private val userResponse: UserResponse?,
    private val permissions: Permissions?,
    private val activatedApprovals: Boolean = false,
    private val pendingApprovalResponse: GetPendingApprovalsResponse?,
    private val dashboardResponse: DashboardResponse?,
    private val referAndEarnResponse: ReferAndEarnResponse?,
    private val listener: DashboardAdapterListener
) : RecyclerView.Adapter<DashboardFragmentAdapter.DashboardViewHolder>(),
    MarketRatesAdapter.MarketRateAdapterClickListener, DashboardBannerAdapter.DashboardBannerListener {
    /**
     * Created once and reused across binds. Current rates pushed through setChartCurrentRates and
     * historical rates set in setupMarketRatesChart therefore reach the same instance the pager
     * shows.
     */
    private val marketRatesAdapter = MarketRatesAdapter(fragmentActivity)
    /**
     * Starts empty, which keeps the chart skeleton visible until updateHistoricalRates supplies
     * data.
     */
    private var historicalRates = emptyList<HistoricalRatesResponse>()
    /**
     * Assigned in onBindViewHolder only when dashboardResponse is present; being lateinit, reading
     * either list before such a bind throws.
     */
    private lateinit var recentTrades: List<Trade>
    private lateinit var recentPayments: List<Payment>
    /**
     * Set to true by hideMoexCard and never reset. While true, no MOEX banner is built from
     * userResponse.
     */
    private var hideMoexCardFlag: Boolean = false
    /**
     * Null means no override, so the verification prompt follows pendingDocumentsCount. Once
     * updateVerificationDocumentsVisibility sets it, the stored value decides. A non-null value
     * also stops setupMarketRatesChart from installing its page transformer and decoration.
     */
    private var isVerificationDocumentsVisible: Boolean? = null

    /**
     * Looks up every section view of dashboard_fragment_item once, at creation. Each id must exist
     * in that layout, because a null result assigned to these non-null properties throws during
     * construction.
     */
    class DashboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pendingApprovalsView: LinearLayout =
            itemView.findViewById(R.id.pendingApprovalsView)
        val pendingApprovalsNumberTextView: TextView =
            itemView.findViewById(R.id.pendingApprovalsNumberTextView)
        val firstLoadingChartPairsText: TextView =
            itemView.findViewById(R.id.firstLoadingChartPairsText)
        val secondLoadingChartPairsText: TextView =
            itemView.findViewById(R.id.secondLoadingChartPairsText)
        val marketRateViewPager: ViewPager2 = itemView.findViewById(R.id.marketRateViewPager)
        val skeletonLayout: View = itemView.findViewById(R.id.skeletonLayout)
        val dashboardBanner: ViewPager2 = itemView.findViewById(R.id.dashboardBanner)
        val dashboardTabFragmentMakeATransferBtn: TextView =
            itemView.findViewById(R.id.dashboardTabFragmentMakeATransferBtn)
        val recentPaymentsView: LinearLayout = itemView.findViewById(R.id.recentPaymentsView)
        val recentTransactionsView: LinearLayout =
            itemView.findViewById(R.id.recentTransactionsView)
        val openRewardBtn: CardView = itemView.findViewById(R.id.openRewardBtn)
        val verificationDocumentsTextView: TextView = itemView.findViewById(R.id.verificationDocumentsTextView)
        val verificationDocumentsBtn: CardView = itemView.findViewById(R.id.verificationDocumentsBtn)
    }

    /**
     * Replacement banner list received through onBannersUpdated. It is shown instead of the
     * response-built list once dashboardBannersUpdated is true.
     */
    private var updatedDashboardBanners: List<DashboardBanner> = emptyList()
    /**
     * Becomes true on the first onBannersUpdated and never resets. From then on, banners come only
     * from updatedDashboardBanners and the chart pager no longer gets its transformer.
     */
    private var dashboardBannersUpdated = false

    init {
        // Without this registration, taps on chart pages would not reach onMarketRateClick.
        marketRatesAdapter.setMarketRateAdapterClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.dashboard_fragment_item, parent, false)
        return DashboardViewHolder(view)
    }

    /**
     * Rebuilds the entire item on every bind. It first shows the skeleton and hides the chart
     * pager, so the chart stays in its loading state unless setupMarketRatesChart has rates to
     * show. Sections that need dashboardResponse are left untouched when it is null. Click
     * listeners are reassigned on each bind and replace the earlier ones.
     */
    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        holder.skeletonLayout.visibility = View.VISIBLE
        holder.marketRateViewPager.visibility = View.GONE

        setupApprovalsView(holder)
        setupLoadingChartPairs(holder)
        if (dashboardResponse != null) {
            recentTrades = dashboardResponse.data.recentTrades
            setupTradesView(holder, recentTrades)

            recentPayments = dashboardResponse.data.recentPayments
            setupPaymentsView(holder, recentPayments)

            setupVerificationDocumentsView(holder, dashboardResponse)
        }
        // Runs after the lists are rebuilt, so only the chart area swaps from skeleton to pager
        // here.
        setupMarketRatesChart(holder)

        holder.pendingApprovalsView.setOnClickListener {
            listener.navigateToApprovals()
        }
        holder.dashboardTabFragmentMakeATransferBtn.setOnClickListener {
            listener.navigateToTransfer()
        }
        holder.openRewardBtn.setOnClickListener {
            listener.onRewardButtonClick()
        }
        holder.verificationDocumentsBtn.setOnClickListener {
            listener.onVerificationDocumentsClick()
        }
        // Banners are set up last and read dashboardBannersUpdated and hideMoexCardFlag as they
        // stand at this bind.
        setupDashboardBannerView(holder)
    }

    /**
     * Passes live rates straight to the shared MarketRatesAdapter without notifyDataSetChanged, so
     * the dashboard item is not rebound for them.
     */
    fun setChartCurrentRates(marketRates: List<MarketRate>, lifecycleOwner: LifecycleOwner) {
        marketRatesAdapter.setCurrentRates(marketRates, lifecycleOwner)
    }

    /**
     * Replaces the stored historical rates and rebinds the single item, which reruns
     * setupMarketRatesChart with the new list.
     */
    fun updateHistoricalRates(list: List<HistoricalRatesResponse>) {
        historicalRates = list
        notifyDataSetChanged()
    }

    /**
     * Does nothing when orderedCurrencyPairList is null or no historical rates have arrived, which
     * leaves the skeleton shown by onBindViewHolder. Otherwise it orders the rates by the pair
     * list, hands them to MarketRatesAdapter and swaps the skeleton for the pager.
     */
    private fun setupMarketRatesChart(holder: DashboardViewHolder) {
        if (orderedCurrencyPairList != null) {
            if (historicalRates.isNotEmpty()) {
                val filteredHistoricalRates = mutableListOf<HistoricalRatesResponse>()

                // Consecutive entries of the list form from/to currency pairs
                for (i in 0 until orderedCurrencyPairList.size - 1 step 2) {
                    val fromCurrency = orderedCurrencyPairList[i]
                    val toCurrency = orderedCurrencyPairList[i + 1]
                    // Only the first rate matching each pair is kept, and pairs with no match are
                    // skipped, so the result follows the pair list's order rather than
                    // historicalRates'. Example: [EUR, USD, GBP, USD] with rates for GBP/USD only
                    // gives a one-item list. An odd trailing entry is ignored because the range
                    // stops at size - 1; size 5 visits only indexes 0 and 2.
                    val matchingRate = historicalRates.find { it.data?.from == fromCurrency && it.data.to == toCurrency }
                    matchingRate?.let { filteredHistoricalRates.add(it) }
                }

                marketRatesAdapter.setRate(filteredHistoricalRates)

                // The pager becomes visible even when no pair matched, in which case an empty list
                // was just set.
                holder.skeletonLayout.visibility = View.GONE
                holder.marketRateViewPager.visibility = View.VISIBLE

                // ViewPager2 keeps up to six pages on each side of the current one created while
                // offscreen.
                holder.marketRateViewPager.offscreenPageLimit = 6
                holder.marketRateViewPager.adapter = marketRatesAdapter
                // The peek transformer and margin decoration are applied only while no banner
                // update and no verification override have happened.
                if (!dashboardBannersUpdated && isVerificationDocumentsVisible == null) {
                    // Two eight_dp dimensions summed in pixels. Each page is shifted by minus this
                    // amount times its position, so the neighbour at position 1 moves 16dp toward
                    // the centre and shows at the edge, and the one at -1 moves 16dp the other
                    // way.
                    val nextItemVisibleAmount = context.resources.getDimension(R.dimen.eight_dp) + context.resources.getDimension(
                        R.dimen.eight_dp)
                    holder.marketRateViewPager.setPageTransformer { page, position ->
                        page.translationX = -nextItemVisibleAmount * position
                    }
                    // Checking the count stops each rebind from stacking another margin decoration
                    // onto the same pager.
                    if (holder.marketRateViewPager.itemDecorationCount == 0) {
                        val itemDecoration = HorizontalMarginItemDecoration(context, horizontalMarginDp = R.dimen.twelve_dp)
                        holder.marketRateViewPager.addItemDecoration(itemDecoration)
                    }
                }
            }
        }
    }

    /**
     * Filters the MOEX card out of the stored list, which is shown once banners have been
     * replaced. The flag also keeps the MOEX card out of the response-built list.
     */
    fun hideMoexCard() {
        hideMoexCardFlag = true
        updatedDashboardBanners =
            updatedDashboardBanners
                .filter { it.bannerType != "moex" }
        notifyDataSetChanged()
    }

    /**
     * Counts the pending approvals the user can act on, reports that count to the listener and
     * shows a badge. If permissions or pendingApprovalResponse is missing, the view is hidden. If
     * both are present but activatedApprovals is false, nothing changes and the view keeps its
     * layout visibility.
     */
    private fun setupApprovalsView(holder: DashboardViewHolder) {
        if (permissions != null && pendingApprovalResponse != null) {
            if (activatedApprovals) {
                // Any "admin" or "approver" entry in the trade permissions unlocks order and batch
                // approvals.
                val hasApproverPermission = permissions.trade.any { it == "admin" || it == "approver" }
                // Payments and beneficiaries always count. rsi_order, market_order and
                // payment_batch count only for approvers. Null items and other types never count.
                // Example: items of types payment, market_order and rsi_order without approver
                // permission give 1.
                val pendingApprovalsToShow = pendingApprovalResponse.data.count { pendingApproval ->
                    val approval = pendingApproval.item
                    approval?.let {
                        when (approval["type"] as String) {
                            "payment", "beneficiary" -> true
                            "rsi_order", "market_order", "payment_batch" -> hasApproverPermission
                            else -> false
                        }
                    } ?: false
                }
                // Reported on every bind where approvals are active, including a count of zero.
                listener.updateNotificationCount(pendingApprovalsToShow)
                if (pendingApprovalsToShow == 0) {
                    holder.pendingApprovalsView.visibility = View.GONE
                } else {
                    holder.pendingApprovalsView.visibility = View.VISIBLE
                }
                // The badge shows at most two characters: a count of 9 shows as "9", and 10 or
                // more as "9+".
                val pendingApprovalsString = if (pendingApprovalsToShow < 10) pendingApprovalsToShow.toString() else "9+"
                holder.pendingApprovalsNumberTextView.text = pendingApprovalsString
            }
        } else {
            holder.pendingApprovalsView.visibility = View.GONE
        }
    }

    /**
     * Fills the two loading labels from the first four entries: [EUR, USD, GBP, USD] gives "EUR /
     * USD" and "GBP / USD". With fewer than four entries, or a null list, the labels keep their
     * layout text.
     */
    private fun setupLoadingChartPairs(holder: DashboardViewHolder) {
        if (orderedCurrencyPairList != null && orderedCurrencyPairList.size >= 4) {
            holder.firstLoadingChartPairsText.text =
                "${orderedCurrencyPairList.elementAt(0)} / ${orderedCurrencyPairList.elementAt(1)}"
            holder.secondLoadingChartPairsText.text =
                "${orderedCurrencyPairList.elementAt(2)} / ${orderedCurrencyPairList.elementAt(3)}"
        }
    }

    /**
     * Clears the container and rebuilds it on every bind: a header, one inflated row per trade,
     * then a "view all" link. The header is added before the empty check, so an empty list still
     * leaves it in the container, but the whole container is hidden.
     */
    private fun setupTradesView(holder: DashboardViewHolder, trades: List<Trade>) {
        holder.recentTransactionsView.removeAllViews()

        // Create a TextView to display the header
        val headerTextView = TextView(context)
        val headerLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = headerTextView.context.resources.getDimensionPixelSize(R.dimen.eight_dp)
        }
        headerTextView.layoutParams = headerLayoutParams
        headerTextView.text = context.getString(R.string.recent_transactions)
        headerTextView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        headerTextView.textSize = 20f
        headerTextView.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)

        holder.recentTransactionsView.addView(headerTextView)

        if (trades.isEmpty()) {
            holder.recentTransactionsView.visibility = View.GONE
        } else {
            val inflater = LayoutInflater.from(context)
            trades.forEachIndexed { index, trade ->
                val tradeView = inflater.inflate(R.layout.trade_item_v1, holder.recentTransactionsView, false)
                val dateTextView = tradeView.findViewById<TextView>(R.id.tradeItemTradeDate)
                val firstAmount = tradeView.findViewById<TextView>(R.id.tradeItemFirstAmountText)
                val secondAmount = tradeView.findViewById<TextView>(R.id.tradeItemSecondAmountText)
                val secondFlag = tradeView.findViewById<ImageView>(R.id.tradeItemSecondCurrencyFlag)
                val firstFlag = tradeView.findViewById<ImageView>(R.id.tradeItemFirstCurrencyFlag)
                val buyCurrencyAmount = tradeView.findViewById<TextView>(R.id.tradeItemUnallocatedFunds)
                val unallocatedFundsLl = tradeView.findViewById<LinearLayout>(R.id.noBeneficiariesLl)
                val tradeItemBackgroundView = tradeView.findViewById<LinearLayout>(R.id.tradeItemBackground)

                // Only adjacent rows are compared, so a date label appears once for each
                // consecutive run of trades on the same day, and the first row always shows it.
                if (index > 0 && tradesHaveSameDate(trade, trades[index - 1])) {
                    dateTextView.visibility = View.GONE
                } else {
                    dateTextView.visibility = View.VISIBLE
                }

                dateTextView.text = formatDeliveryDate(trade.tradedAt)
                firstFlag.setImageDrawable(getCurrencyImage(trade.sellCurrency))
                secondFlag.setImageDrawable(getCurrencyImage(trade.buyCurrency))
                // Sell side on the left and buy side on the right, each formatted with two
                // decimals and followed by its currency code.
                firstAmount.text = "${formatCurrency(trade.sellAmount)} ${trade.sellCurrency}"
                secondAmount.text = "${formatCurrency(trade.buyAmount)} ${trade.buyCurrency}"
                // Only an exact 0.0 remaining amount counts as fully allocated, giving the white
                // background and no unallocated-funds row. Any other value shows the remaining
                // amount in the buy currency on the highlighted background.
                if (trade.remainingAmount == 0.0) {
                    tradeItemBackgroundView.setBackgroundResource(R.drawable.trade_item_background_white)
                    unallocatedFundsLl.visibility = View.GONE
                } else {
                    tradeItemBackgroundView.setBackgroundResource(R.drawable.trade_item_background)
                    unallocatedFundsLl.visibility = View.VISIBLE
                    buyCurrencyAmount.text = "${formatCurrency(trade.remainingAmount)} ${trade.buyCurrency}"
                }

                tradeView.setOnClickListener {
                    // Computed at tap time from the trade captured for this row.
                    val isSameCurrencyTrade = trade.sellCurrency == trade.buyCurrency
                    listener.showTrade(trade.uuid, isSameCurrencyTrade)
                }

                holder.recentTransactionsView.addView(tradeView)
            }
            val viewAllTextView = TextView(context).apply {
                text = context.getString(R.string.view_all)
                setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
                textSize = 17f
                typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
                gravity = Gravity.CENTER
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Converts 12dp to pixels and truncates the result, e.g. 12 × 2.625 = 31.5 becomes
                // 31 px, used for top and bottom padding.
                val paddingSixDp =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics)
                        .toInt()
                setPadding(0, paddingSixDp, 0, paddingSixDp)
            }
            viewAllTextView.setOnClickListener { listener.navigateToTransactions() }
            holder.recentTransactionsView.addView(viewAllTextView)
            holder.recentTransactionsView.visibility = View.VISIBLE
        }
    }

    /**
     * Same rebuild pattern as setupTradesView, but without a "view all" link: a header, then one
     * row per payment, with the container hidden when the list is empty.
     */
    private fun setupPaymentsView(holder: DashboardViewHolder, payments: List<Payment>) {
        holder.recentPaymentsView.removeAllViews()

        // Create a TextView to display the header
        val headerTextView = TextView(context)
        val headerLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = headerTextView.context.resources.getDimensionPixelSize(R.dimen.eight_dp)
        }
        headerTextView.layoutParams = headerLayoutParams
        headerTextView.text = context.getString(R.string.recent_recipient_payments)
        headerTextView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        headerTextView.textSize = 20f
        headerTextView.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)

        holder.recentPaymentsView.addView(headerTextView)

        if (payments.isEmpty()) {
            holder.recentPaymentsView.visibility = View.GONE
        } else {
            val inflater = LayoutInflater.from(context)
            payments.forEachIndexed { index, payment ->
                val paymentView = inflater.inflate(R.layout.payment_item_v1, holder.recentPaymentsView, false)
                val dateTextView = paymentView.findViewById<TextView>(R.id.paymentItemDate)
                val flagImageView = paymentView.findViewById<ImageView>(R.id.paymentItemFlagV1)
                val localCurrencyAmountTextView = paymentView.findViewById<TextView>(R.id.paymentItemAmountV1)
                val currencyTextView = paymentView.findViewById<TextView>(R.id.paymentItemCurrency)
                val beneficiaryName = paymentView.findViewById<TextView>(R.id.paymentToBeneficiaryName)

                // Adjacent payments share a date only when both have lockedAt and both parse to
                // the same day; otherwise the row shows its date.
                if (index > 0 && paymentsHaveSameDate(payment, payments[index - 1])) {
                    dateTextView.visibility = View.GONE
                } else {
                    dateTextView.visibility = View.VISIBLE
                }

                // A payment without a beneficiary still gets a row and a click listener, but its
                // texts and flag keep their layout defaults.
                if (payment.beneficiary != null) {
                    // Without lockedAt, the date text keeps its layout default while its
                    // visibility is still decided above.
                    if (payment.lockedAt != null) {
                        dateTextView.text = formatDeliveryDate(payment.lockedAt)
                    }
                    val flagImageDrawable =
                        payment.beneficiary.currency?.let {
                            getCurrencyImage(it)
                        }
                    flagImageView.setImageDrawable(flagImageDrawable)
                    currencyTextView.text = payment.beneficiary.currency
                    beneficiaryName.text = payment.beneficiary.nickname
                    // A null currency leaves the amount text as laid out, as it only clears the
                    // flag image above.
                    payment.beneficiary.currency?.let {
                        localCurrencyAmountTextView.text = formatAmount(payment.amount, it)
                    }
                }

                paymentView.setOnClickListener {
                    listener.showRecipientPayments(payment.beneficiaryUuid)
                }

                holder.recentPaymentsView.addView(paymentView)
            }
            holder.recentPaymentsView.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses the banner source. After onBannersUpdated has fired, it uses the stored replacement
     * list. Otherwise it builds a list from userResponse and referAndEarnResponse: at most one
     * MOEX banner followed by at most one reward banner. A new DashboardBannerAdapter is created
     * on each bind, and the pager is hidden when the list ends up empty.
     */
    private fun setupDashboardBannerView(holder: DashboardViewHolder) {
        val bannersList: MutableList<DashboardBanner> = mutableListOf()
        if (dashboardBannersUpdated) {
            bannersList.addAll(updatedDashboardBanners)
        } else {
            if (userResponse != null && !hideMoexCardFlag) {
                val rsiTool = userResponse.rsiTool
                // The MOEX invite needs an rsiTool that is not yet enabled and whose expiresAt is
                // not in the past. isExpiresAtInPast treats null as not past, so the inner null
                // check is what excludes a missing expiry.
                if (rsiTool != null && rsiTool.enabledAt == null && !isExpiresAtInPast(rsiTool.expiresAt)) {
                    if (rsiTool.expiresAt != null) {
                        bannersList.add(
                            DashboardBanner(
                                bannerTitle = "Invite to MOEX",
                                bannerDescription = "Technical Analysis relevant to your future transactions?",
                                bannerImage = R.drawable.moex_activation,
                                bannerType = "moex"
                            )
                        )
                    }
                }
            }
            if (referAndEarnResponse != null) {
                // There are four reward variants. With a promotion, the title carries the amount
                // or percentage on the promo image. Without one, the title is fixed and the
                // description carries it. Any rewardType other than "monetary" uses
                // rewardPercentage.
                if (referAndEarnResponse.promotion != null) {
                    if (referAndEarnResponse.rewardType == "monetary") {
                        bannersList.add(
                            DashboardBanner(
                                bannerTitle = StringFormatHelpers.formatPromotionBannerTitleText(referAndEarnResponse.rewardAmount),
                                bannerDescription =  "On your next successful friend's referral",
                                bannerImage = R.drawable.dashboard_banner_promo,
                                bannerType = "reward"
                            )
                        )
                    } else {
                        bannersList.add(
                            DashboardBanner(
                                bannerTitle = StringFormatHelpers.formatPriceImprovement(referAndEarnResponse.rewardPercentage),
                                bannerDescription =
                                "On your next successful friend's referral",
                                bannerImage = R.drawable.dashboard_banner_promo,
                                bannerType = "reward"
                            )
                        )
                    }
                } else {
                    if (referAndEarnResponse.rewardType == "monetary") {
                        bannersList.add(
                            DashboardBanner(
                                bannerTitle = "Spread the love!",
                                bannerDescription = StringFormatHelpers.formatAmountDashboardBannerDescriptionText(referAndEarnResponse.rewardAmount),
                                bannerImage = R.drawable.dashboard_banner,
                                bannerType = "reward"
                            )
                        )
                    } else {
                        bannersList.add(
                            DashboardBanner(
                                bannerTitle = "Spread the love!",
                                bannerDescription = StringFormatHelpers.formatPercentageDashboardBannerDescriptionText(referAndEarnResponse.rewardPercentage),
                                bannerImage = R.drawable.dashboard_banner,
                                bannerType = "reward"
                            )
                        )
                    }
                }
            }
        }
        val adapter =
            DashboardBannerAdapter(context as FragmentActivity, bannersList, this)
        holder.dashboardBanner.adapter = adapter
        // Same 16dp peek as the chart pager, but applied on every bind without the chart's
        // conditions.
        val nextItemVisibleAmount = context.resources.getDimension(R.dimen.eight_dp) + context.resources.getDimension(R.dimen.eight_dp)
        holder.dashboardBanner.setPageTransformer { page, position ->
            page.translationX = -nextItemVisibleAmount * position
        }
        // The decoration is added to the banner pager only once; addItemDecoration appends rather
        // than replaces.
        if (holder.dashboardBanner.itemDecorationCount == 0) {
            val itemDecoration = HorizontalMarginItemDecoration(context, horizontalMarginDp = R.dimen.six_dp)
            holder.dashboardBanner.addItemDecoration(itemDecoration)
        }

        if (bannersList.size == 0) {
            holder.dashboardBanner.visibility = View.GONE
        } else {
            holder.dashboardBanner.visibility = View.VISIBLE
        }
    }

    /**
     * The text and button always change together. Without an override, a pendingDocumentsCount
     * above zero shows them (0 hides, 2 shows). After updateVerificationDocumentsVisibility, the
     * stored Boolean decides regardless of the count. Because this runs only when
     * dashboardResponse is present, neither rule applies without it.
     */
    private fun setupVerificationDocumentsView(holder: DashboardViewHolder, dashboardTradesResponse: DashboardResponse) {
        if (isVerificationDocumentsVisible == null) {
            if (dashboardTradesResponse.data.pendingDocumentsCount > 0) {
                holder.verificationDocumentsTextView.visibility = View.VISIBLE
                holder.verificationDocumentsBtn.visibility = View.VISIBLE
            } else {
                holder.verificationDocumentsTextView.visibility = View.GONE
                holder.verificationDocumentsBtn.visibility = View.GONE
            }
        } else {
            if (isVerificationDocumentsVisible == true) {
                holder.verificationDocumentsTextView.visibility = View.VISIBLE
                holder.verificationDocumentsBtn.visibility = View.VISIBLE
            } else {
                holder.verificationDocumentsTextView.visibility = View.GONE
                holder.verificationDocumentsBtn.visibility = View.GONE
            }
        }
    }

    /**
     * The dashboard is a single item; every update method rebinds it through notifyDataSetChanged.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Relays chart taps from MarketRatesAdapter unchanged to the dashboard listener.
     */
    override fun onMarketRateClick(fromCurrency: String, toCurrency: String) {
        listener.onMarketRateClick(fromCurrency, toCurrency)
    }

    /**
     * Uses OffsetDateTime.parse, which expects an ISO offset date-time and throws
     * DateTimeParseException for other text. A null value counts as not in the past.
     */
    private fun isExpiresAtInPast(expiresAt: String?): Boolean {
        return expiresAt?.let {
            val expirationDateTimeRsi = OffsetDateTime.parse(expiresAt)
            val currentDateTime = OffsetDateTime.now()
            expirationDateTimeRsi.isBefore(currentDateTime)
        } ?: false
    }

    /**
     * Always gives two decimals with US grouping: 1234.5 and "EUR" become "1,234.50 EUR".
     */
    private fun formatAmount(amount: Double, currency: String): String {
        val numberFormat = NumberFormat.getNumberInstance(Locale.US)
        numberFormat.minimumFractionDigits = 2
        numberFormat.maximumFractionDigits = 2
        return "${numberFormat.format(amount)} $currency"
    }

    private fun formatCurrency(number: Double?): String {
        // The pattern forces grouping and exactly two decimals, so 0.5 becomes "0.50" and
        // 1234567.891 becomes "1,234,567.89". DecimalFormat rounds half-even and uses the default
        // locale's separators.
        val decimalFormat = DecimalFormat("#,##0.00")
        return decimalFormat.format(number)
    }

    /**
     * SimpleDateFormat.parse(String) reads only the leading yyyy-MM-dd and ignores any time part
     * that follows. Reformatting both values therefore compares year, month and day only. A
     * missing lockedAt on either side counts as a different day.
     */
    private fun paymentsHaveSameDate(payment: Payment, previousPayment: Payment): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val lockedAt = payment.lockedAt ?: return false
        val previousLockedAt = previousPayment.lockedAt ?: return false
        val rawDate1 = dateFormat.parse(lockedAt)
        val rawDate2 = dateFormat.parse(previousLockedAt)
        return if (rawDate1 != null && rawDate2 != null) {
            dateFormat.format(rawDate1) == dateFormat.format(rawDate2)
        } else {
            false
        }
    }

    /**
     * Same day comparison as for payments. tradedAt is read directly, so there is no early return
     * for a missing value.
     */
    private fun tradesHaveSameDate(trade: Trade, previousTrade: Trade): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val rawDate1 = dateFormat.parse(trade.tradedAt)
        val rawDate2 = dateFormat.parse(previousTrade.tradedAt)
        return if (rawDate1 != null && rawDate2 != null) {
            dateFormat.format(rawDate1) == dateFormat.format(rawDate2)
        } else {
            false
        }
    }

    /**
     * Reads the leading yyyy-MM-dd and renders it as an unpadded day, the month abbreviated in the
     * default locale, and a four-digit year.
     */
    private fun formatDeliveryDate(deliveryDate: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())

        val date = inputFormat.parse(deliveryDate)
        return date?.let {
            outputFormat.format(it)
        } ?: ""
    }

    /**
     * Looks up a drawable named "currency_" plus the lowercased code, so "USD" maps to
     * currency_usd. Locale.ROOT keeps the lowercasing independent of the device language.
     * getIdentifier returns 0 when no such drawable exists, and the lookup then falls back to the
     * drawable named "flag".
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resourceId = context.resources.getIdentifier(resourceName, "drawable", context.packageName)
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(context.resources, resourceId, null)
        } else {
            val resourceIdFlag = context.resources.getIdentifier("flag",
                "drawable", context.packageName)
            ResourcesCompat.getDrawable(context.resources, resourceIdFlag, null)
        }
    }

    /**
     * Stores the list, switches the banner source to it for good, then rebinds.
     */
    private fun updateBanners(updatedBanners: List<DashboardBanner>) {
        updatedDashboardBanners = updatedBanners
        dashboardBannersUpdated = true
        notifyDataSetChanged()
    }

    /**
     * Called by DashboardBannerAdapter, which this adapter passes itself to as its listener.
     */
    override fun onBannersUpdated(updatedBanners: List<DashboardBanner>) {
        updateBanners(updatedBanners)
    }

    /**
     * Any banner type other than "reward", "moex" included, starts MOEX activation.
     */
    override fun onBannerClicked(banner: DashboardBanner) {
        if (banner.bannerType == "reward") {
            listener.onRewardButtonClick()
        } else {
            listener.onActivateMoexBtnClick()
        }
    }

    /**
     * Replaces the count-based rule for the verification prompt and rebinds. From then on it also
     * blocks the chart's transformer and decoration setup.
     */
    fun updateVerificationDocumentsVisibility(isVisible: Boolean) {
        isVerificationDocumentsVisible = isVisible
        notifyDataSetChanged()
    }

    /**
     * What the adapter needs from its host: navigation targets, tap handlers and the
     * pending-approvals count. updateNotificationCount is called during binding; the other methods
     * are called from taps.
     */
    interface DashboardAdapterListener {
        fun updateNotificationCount(count: Int)
        fun navigateToApprovals()
        fun navigateToTransfer()
        fun navigateToTransactions()
        fun onMarketRateClick(fromCurrency: String, toCurrency: String)
        fun onRewardButtonClick()
        fun onVerificationDocumentsClick()
        fun onActivateMoexBtnClick()
        fun showRecipientPayments(beneficiaryUuid: String?)
        fun showTrade(tradeUUID: String, isSameCurrencyTrade: Boolean)
    }
}
