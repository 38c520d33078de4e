/*
 * Renders one balance card in a RecyclerView. The card shows the broker's name and icon, the
 * formatted balance with a currency icon and label, a last-updated line, a statement button, and a
 * list of settlement account details that copy their value to the clipboard when tapped.
 * onBindViewHolder fills the card from the constructor data and calls createSettlementAccountView
 * for the first settlement account. The switch control opens a bottom sheet listing
 * settlementAccounts, with this adapter as its click listener, and onAccountItemClick redraws the
 * rows for the chosen account in the holder saved by the last bind. The broker icon is fetched
 * over HTTP on a background thread, parsed as SVG and set on the view through the main looper.
 */
package com.garneria.android.adapters

import android.content.ClipData
import android.content.ClipboardManager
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
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.data.BalanceDepositDetailsResponse
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.Broker as BrokerV1
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.SettlementAccount

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

import loaders.SwitchSettlementAccountBottomSheetFragment

/**
 * Everything shown comes from constructor arguments read at bind time; the two response properties
 * are vars, but nothing in this class assigns them again after construction.
 */
class ShowBalanceAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private var balanceDepositDetailsResponse: BalanceDepositDetailsResponse?,
    private var balanceResponse: BalanceResponse?,
    private val cachedAt: String?,
    private val balanceCurrency: String?,
    private val supportedCurrencies: List<CurrencyItem>?,
    private val listener: ShowBalanceListener,
) : RecyclerView.Adapter<ShowBalanceAdapter.ShowBalanceViewHolder>(),
    SwitchSettlementAccountBottomSheetFragment.OnAccountItemClickListener {
    /**
     * Lets the host open a statement; it gets the raw statementFile string and a file name built
     * by generatePdfFileName.
     */
    fun interface ShowBalanceListener {
        fun onViewStatementClick(url: String, fileName: String)
    }

    /**
     * Filled in onBindViewHolder from balanceDepositDetailsResponse.data, and only when
     * balanceResponse is non-null; while it is null, tapping the switch control does nothing.
     */
    private var settlementAccounts: List<SettlementAccount>? = null
    /**
     * Holder from the most recent bind; onAccountItemClick draws into it, so a selection made
     * before any bind changes nothing.
     */
    private var currentViewHolder: ShowBalanceViewHolder? = null
    /**
     * Reset to 0 on every bind and set by onAccountItemClick; nothing in this class reads it.
     */
    private var selectedIndex = 0

    /**
     * Looks up each view once; every id must exist in show_balance_adapter_item, because a missing
     * one makes findViewById return null and the non-null property throw at construction.
     */
    class ShowBalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val balanceLastUpdatedAtTextView: TextView =
            itemView.findViewById(R.id.balanceLastUpdatedAtTextView)
        val balanceBrokerImageView: ImageView = itemView.findViewById(R.id.balanceBrokerImageView)
        val balanceBrokerName: TextView = itemView.findViewById(R.id.balanceBrokerName)
        val balanceAmountTextView: TextView = itemView.findViewById(R.id.balanceAmountTextView)
        val balanceItemCurrencyIcon: ImageView =
            itemView.findViewById(R.id.balanceItemCurrencyIcon)
        val balanceCurrencyTextView: TextView = itemView.findViewById(R.id.balanceCurrencyTextView)
        val viewStatementBtn: LinearLayout = itemView.findViewById(R.id.viewStatementBtn)
        val settlementAccountView: LinearLayout =
            itemView.findViewById(R.id.settlementAccountView)
        val settlementInformation: LinearLayout =
            itemView.findViewById(R.id.settlementInformation)
        val settlementAccountTitle: TextView = itemView.findViewById(R.id.settlementAccountTitle)
        val switchSettlementAccount: LinearLayout =
            itemView.findViewById(R.id.switchSettlementAccount)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ShowBalanceViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.show_balance_adapter_item, parent, false)
        return ShowBalanceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShowBalanceViewHolder, position: Int) {
        currentViewHolder = holder
        selectedIndex = 0
        // The click handler reads settlementAccounts when tapped, not at bind time, so it sees the
        // list stored later in this same bind.
        holder.switchSettlementAccount.setOnClickListener {
            if (settlementAccounts != null) {
                val bottomSheet = SwitchSettlementAccountBottomSheetFragment.newInstance(settlementAccounts!!)
                // Registers the adapter so the account picked in the sheet comes back through
                // onAccountItemClick.
                bottomSheet.setOnAccountItemClickListener(this)
                bottomSheet.show(fragmentManager, bottomSheet.tag)
            }
        }
        holder.viewStatementBtn.setOnClickListener {
            // The button is only visible when statementFile is set (see below); the check is
            // repeated when it is tapped. A broker named "North" gives the file name
            // "balance-North.pdf".
            if (balanceResponse!!.statementFile != null) {
                val fileName = generatePdfFileName(
                    balanceResponse!!.broker.name
                )
                listener.onViewStatementClick(balanceResponse!!.statementFile!!, fileName)
            }
        }
        // When cachedAt is null the text view is left as it was.
        cachedAt?.let {
            holder.balanceLastUpdatedAtTextView.text = formatCachedAt(it)
        }
        balanceResponse?.let { balance ->
            // Downloads the broker's SVG icon off the main thread, then shows it on the main thread
            balance.broker.iconUrl?.let { iconUrl ->
                Thread {
                    // Declared outside the try so that the later steps can close the stream and
                    // disconnect.
                    var inputStream: InputStream? = null
                    var connection: HttpURLConnection? = null
                    try {
                        val url = URL(iconUrl)
                        connection = url.openConnection() as HttpURLConnection
                        connection.connect()

                        // Only status 200 yields a stream; any other status or an exception leaves
                        // inputStream null, and the thread disconnects and ends.
                        if (connection.responseCode == 200) {
                            inputStream = connection.inputStream
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (inputStream == null) {
                        connection?.disconnect()
                        return@Thread
                    }

                    // The finally block closes the stream and disconnects whether parsing succeeds
                    // or throws, so the connection is released before rendering.
                    val svg = try {
                        SVG.getFromInputStream(inputStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@Thread
                    } finally {
                        try {
                            inputStream?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        connection?.disconnect()
                    }

                    svg.apply {
                        // Fixes the SVG document size at 80 by 80, so renderToPicture yields a
                        // picture of that size whatever size the file declares.
                        documentWidth = 80f
                        documentHeight = 80f
                    }

                    // View changes must happen on the main thread, so the rendered picture is
                    // posted to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        holder.balanceBrokerImageView.apply {
                            // A software layer is used because drawing a Picture is not supported
                            // on hardware-accelerated canvases on older Android versions.
                            setLayerType(
                                View.LAYER_TYPE_SOFTWARE,
                                null
                            )
                            setImageDrawable(PictureDrawable(svg.renderToPicture()))
                        }
                    }
                }.start()
            }

            holder.balanceBrokerName.text = balance.broker.name
            // balanceCurrency must be non-null here; the same code selects the currency icon and
            // the label below.
            holder.balanceAmountTextView.text =
                formatAmount(balance.balance, balanceCurrency!!)
            holder.balanceItemCurrencyIcon.setImageDrawable(
                getCurrencyImage(
                    balanceCurrency
                )
            )
            // The label appears only when the code matches an entry in supportedCurrencies;
            // otherwise the text view is left as it was.
            filterCurrency(balanceCurrency)?.let { item ->
                holder.balanceCurrencyTextView.text = "${item.code} - ${item.name}"
            }
            if (balance.statementFile != null) {
                holder.viewStatementBtn.visibility = View.VISIBLE
            } else {
                holder.viewStatementBtn.visibility = View.GONE
            }
            settlementAccounts = balanceDepositDetailsResponse!!.data
            settlementAccounts?.let {
                // One account hides the switcher and uses the single-account background. Several
                // accounts show the switcher and draw the first one. An empty list matches neither
                // branch, so rows from an earlier bind stay.
                if (it.size == 1) {
                    holder.settlementAccountView.visibility = View.GONE
                    holder.settlementInformation.setBackgroundResource(R.drawable.single_settlement_account_background)
                    createSettlementAccountView(holder, it[0], balance.broker)
                } else if (it.isNotEmpty()) {
                    holder.settlementAccountView.visibility = View.VISIBLE
                    createSettlementAccountView(holder, it[0], balance.broker)
                }
            }
        }
    }

    /**
     * Builds one row per present field of the given account inside settlementInformation, and sets
     * the title header from the account.
     */
    private fun createSettlementAccountView(
        holder: ShowBalanceViewHolder,
        settlementAccount: SettlementAccount,
        broker: BrokerV1,
    ) {
        // Clears the old rows, so switching accounts replaces the list instead of adding to it.
        holder.settlementInformation.removeAllViews()
        val parentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        holder.settlementAccountTitle.text = settlementAccount.title
        // Pairs with a null or blank value are dropped, so only fields present on the account get
        // a row, in this list order. The broker address is always computed, but it is dropped when
        // it comes back empty.
        val titleValuePairs = filterNonNullPairs(
            listOf(
                "Payment Reference:" to settlementAccount.reference,
                "Account Holder Name:" to settlementAccount.beneficiaryName,
                "Bank Name:" to settlementAccount.bankName,
                "Bank Address:" to settlementAccount.bankAddress,
                "Account Number:" to settlementAccount.accountNumber,
                "Broker Address:" to generateAddress(broker),
                "BIC / SWIFT Code:" to settlementAccount.bicSwift,
                "IBAN:" to settlementAccount.iban,
                "Sort Code:" to settlementAccount.sortCode,
                "BSB:" to settlementAccount.bsb,
                "ABA:" to settlementAccount.aba,
                "Routing Number:" to settlementAccount.routingNumber,
                "Routing Number Type:" to settlementAccount.routingNumberType
            )
        )

        // Each row is a horizontal layout holding a weighted text column and a copy icon, with
        // 12dp margins above and below.
        titleValuePairs.forEachIndexed { index, (title, value) ->
            val settlementAccountLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.twelve_dp),
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
                    )
                }
            }

            val textContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Weight 1 lets the text column take the width the fixed 40dp icon leaves
                    // free.
                    weight = 1f
                }
            }
            // The payment reference is styled apart from the other fields: a larger bold value and
            // an extra warning line beneath it.
            when (title) {
                "Payment Reference:" -> {
                    val settlementAccountTitle = TextView(context).apply {
                        text = title
                        textSize = 16f
                        typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                        setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
                    }

                    val settlementAccountValue = TextView(context).apply {
                        text = value
                        textSize = 20f
                        typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.primaryTextColor
                            )
                        )
                    }

                    val warningTextValue = TextView(context).apply {
                        text = context.getString(R.string.required_when_making_your_bank_transfer)
                        textSize = 13f
                        typeface = ResourcesCompat.getFont(
                            context,
                            R.font.lato_regular
                        )
                        setTextColor(ContextCompat.getColor(context, R.color.subTextColor))
                    }
                    textContainer.addView(settlementAccountTitle)
                    textContainer.addView(settlementAccountValue)
                    textContainer.addView(warningTextValue)
                }

                else -> {
                    val settlementAccountTitle = TextView(context).apply {
                        text = title
                        textSize = 16f
                        typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                        setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
                    }

                    val settlementAccountValue = TextView(context).apply {
                        text = value
                        textSize = 16f
                        typeface = ResourcesCompat.getFont(
                            context,
                            R.font.lato_regular
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.primaryTextColor
                            )
                        )
                    }
                    textContainer.addView(settlementAccountTitle)
                    textContainer.addView(settlementAccountValue)
                }
            }

            settlementAccountLayout.addView(textContainer)

            val copyIconButton = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.forty_dp),
                    context.resources.getDimensionPixelSize(R.dimen.forty_dp)
                ).apply {
                    gravity = android.view.Gravity.CENTER
                }
                setImageResource(R.drawable.copy_icon)
            }
            settlementAccountLayout.addView(copyIconButton)
            // The whole row is clickable, not just the icon, and it copies the value, never the
            // title.
            settlementAccountLayout.setOnClickListener {
                copyToClipboard(value)
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
            }
            parentLayout.addView(settlementAccountLayout)
            // Dividers go only between rows: three rows get two dividers, and a single row gets
            // none.
            if (index < titleValuePairs.size - 1) {
                val dividerView = View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        context.resources.getDimensionPixelSize(R.dimen.one_dp)
                    )
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.dividerViewColor
                        )
                    )
                }
                parentLayout.addView(dividerView)
            }
        }
        // The built column is attached only after every row is added.
        holder.settlementInformation.addView(parentLayout)
    }

    private fun formatCachedAt(dateTimeString: String): String {
        // Expects a timestamp with milliseconds and a zone offset such as Z or +01:00. The output
        // gives hour:minute, the zone name in brackets, then the day, full month name and year,
        // using the device locale.
        val inputFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        val outputFormat =
            SimpleDateFormat("HH:mm (z) 'on' d MMMM yyyy", Locale.getDefault())

        val date = inputFormat.parse(dateTimeString)
        return "Last updated: ${date?.let { outputFormat.format(it) } ?: "Invalid Date"}"
    }

    private fun formatAmount(amount: Double, currency: String): String {
        // Locale.US fixes the comma grouping and point decimal whatever the device locale; 1234.5
        // with "GBP" gives "1,234.50 GBP".
        val format = NumberFormat.getNumberInstance(Locale.US)
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        return format.format(amount) + " $currency"
    }

    /**
     * Looks up a drawable named currency_ plus the lowercased code, so "USD" becomes currency_usd.
     * getIdentifier returns 0 when no drawable has that name, and then the "flag" drawable is
     * used.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val currencyCodeLowercase = currencyCode.lowercase(Locale.ROOT)
        val drawableId = context.resources.getIdentifier(
            "currency_$currencyCodeLowercase",
            "drawable",
            context.packageName
        )

        return if (drawableId != 0) {
            ResourcesCompat.getDrawable(context.resources, drawableId, null)
        } else {
            val defaultDrawableId = context.resources.getIdentifier(
                "flag",
                "drawable",
                context.packageName
            )
            ResourcesCompat.getDrawable(
                context.resources,
                defaultDrawableId,
                null
            )
        }
    }

    private fun filterCurrency(code: String): CurrencyItem? {
        // Exact, case-sensitive match on the code; the first match wins.
        return supportedCurrencies?.firstOrNull { it.code == code }
    }

    private fun generateAddress(broker: BrokerV1): String {
        // Skips null or empty parts and joins the rest with ", ". line1 "1 Main St", city "Leeds"
        // and country "UK" give "1 Main St, Leeds, UK"; no parts give an empty string.
        val addressParts = mutableListOf<String>()
        if (!broker.line1.isNullOrEmpty()) addressParts.add(broker.line1)
        if (!broker.line2.isNullOrEmpty()) addressParts.add(broker.line2)
        if (!broker.city.isNullOrEmpty()) addressParts.add(broker.city)
        if (!broker.state.isNullOrEmpty()) addressParts.add(broker.state)
        if (!broker.postalCode.isNullOrEmpty()) addressParts.add(broker.postalCode)
        if (!broker.country.isNullOrEmpty()) addressParts.add(broker.country)

        return addressParts.joinToString(", ")
    }

    private fun filterNonNullPairs(titleValuePairs: List<Pair<String, String?>>): List<Pair<String, String>> {
        // Filtering runs before the map, so the non-null assertion only sees values already
        // checked.
        return titleValuePairs
            .filter { !it.second.isNullOrBlank() }
            .map { it.first to it.second!! }
    }

    private fun copyToClipboard(value: String) {
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "label" is only the clip's description; the copied text is the value.
        val clip: ClipData = ClipData.newPlainText("label", value)
        clipboard.setPrimaryClip(clip)
    }

    private fun generatePdfFileName(brokerName: String?): String {
        return "balance-$brokerName.pdf"
    }

    /**
     * Redraws the rows for the chosen account in the saved holder; it does not change
     * settlementAccountView visibility or the background.
     */
    override fun onAccountItemClick(account: SettlementAccount, index: Int) {
        selectedIndex = index
        currentViewHolder?.let {
            createSettlementAccountView(it, account, balanceResponse!!.broker)
        }
    }

    /**
     * The adapter always shows exactly one card.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
