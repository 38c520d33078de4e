/*
 * Renders a same-currency payment form as the single row of a RecyclerView. It lets the user pick
 * a balance account, open a date picker, enter a transfer reason and press Next. The host pushes
 * state in through the setters (balances, chosen balance, formatted date, error strings, form
 * reset); each setter stores a field and calls notifyItemChanged(0), and onBindViewHolder rebuilds
 * the whole form from those fields. User actions flow back out through the listener interface;
 * each click handler except the date picker first clears focus from the reason field and hides the
 * keyboard. The broker logo is an SVG fetched on a background thread and then drawn on the main
 * thread.
 */
package com.garneria.android.adapters

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import com.garneria.android.R
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.GetBalancesResponse

import helpers.FormatAmountAndCurrencyHelper

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class SameCurrencyPaymentFragmentAdapter(
    private val context: Context,
    private var getBalancesResponse: GetBalancesResponse? = null,
    private var transferReasonText: String = ""
) : RecyclerView.Adapter<SameCurrencyPaymentFragmentAdapter.SameCurrencyPaymentFragmentViewHolder>() {

    /**
     * Raw choice passed to setSelectedBalance. onBindViewHolder matches it against the current
     * active balances to produce selectedBalance.
     */
    private var newSelectedBalance: BalanceResponse? = null
    /**
     * Recomputed on every bind, so it stays null until a bind runs with non-null balance data.
     * Outside code can read it but only this class sets it.
     */
    var selectedBalance: BalanceResponse? = null
        private set

    /**
     * Once set, it is never cleared here, so later binds keep showing the last chosen date.
     */
    private var selectedDateFormattedString: String? = null

    /**
     * Error strings are applied only while this is true; when it is false, every error view is
     * hidden regardless of the stored strings.
     */
    private var hasErrors = false
    private var balanceErrorString: String? = null
    private var deliveryDateErrorString: String? = null
    private var reasonErrorString: String? = null

    private var listener: SameCurrencyPaymentFragmentAdapterListener? = null

    interface SameCurrencyPaymentFragmentAdapterListener {
        fun makeADepositClick(selectedBalance: BalanceResponse?, cachedAt: String?)

        fun selectBalanceAccountClick()

        fun onTransferReasonChanged(transferReason: String)

        fun showDatePicker()

        fun btnNextClick()
    }

    fun setListener(listener: SameCurrencyPaymentFragmentAdapterListener) {
        this.listener = listener
    }

    fun setDeliveryDateTextView(formattedDate: String) {
        this.selectedDateFormattedString = formattedDate
        // The adapter has exactly one item, so index 0 rebinds the whole form.
        notifyItemChanged(0)
    }

    fun setBalancesData(newBalancesResponse: GetBalancesResponse) {
        this.getBalancesResponse = newBalancesResponse
        notifyItemChanged(0)
    }

    fun setSelectedBalance(newSelectedBalance: BalanceResponse) {
        this.newSelectedBalance = newSelectedBalance
        notifyItemChanged(0)
    }

    /**
     * Only the reason text is reset. Because the bound EditText now differs from the empty string,
     * the next bind overwrites it.
     */
    fun clearForm() {
        transferReasonText = ""
        notifyItemChanged(0)
    }

    /**
     * Null arguments are allowed: setErrorVisibility hides the matching view for each null
     * message.
     */
    fun setErrors(balanceError: String?, deliveryDateError: String?, reasonError: String?) {
        hasErrors = true
        balanceErrorString = balanceError
        deliveryDateErrorString = deliveryDateError
        reasonErrorString = reasonError
        notifyItemChanged(0)
    }

    fun clearErrors() {
        hasErrors = false
        balanceErrorString = null
        deliveryDateErrorString = null
        reasonErrorString = null
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SameCurrencyPaymentFragmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.same_currency_payment_fragment, parent, false)
        return SameCurrencyPaymentFragmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The entire form is one row.
        return 1
    }

    override fun onBindViewHolder(holder: SameCurrencyPaymentFragmentViewHolder, position: Int) {
        // With no balance data, the balance section keeps whatever the layout or a previous bind
        // left in it.
        getBalancesResponse?.let { balanceResponse ->
            val activeBalances = balanceResponse.data.filter {
                it.supportSameCurrencyTransfers
            }

            // Determine which balance to display
            this.selectedBalance = when {
                // The choice is matched by currency and broker name, so a fresh entry from the
                // latest data (with its current balance amount) replaces the stored instance. If
                // no active entry matches, the stored instance is used as is.
                newSelectedBalance != null -> {
                    activeBalances.firstOrNull {
                        it.currency == newSelectedBalance?.currency &&
                                it.broker.name == newSelectedBalance?.broker?.name
                    } ?: newSelectedBalance
                }

                // Auto-select applies only when exactly one active balance exists. With zero or
                // two or more and no prior choice, the result is null and the placeholder branch
                // runs.
                activeBalances.size == 1 -> {
                    activeBalances[0]
                }

                else -> null
            }

            selectedBalance?.let {
                holder.makeADepositBtn.visibility = View.VISIBLE
                holder.makeADepositBtn.setOnClickListener {
                    clearFocusAndHideKeyboard(holder.editTextTransferReason)
                    listener?.makeADepositClick(selectedBalance, getBalancesResponse?.cachedAt)
                }

                // Show broker logo, name, and balance from balance response
                val brokerLogoUrl = selectedBalance!!.broker.iconUrl
                // The network fetch runs on a separate thread; Android does not allow network I/O
                // on the main thread.
                if (null != brokerLogoUrl) {
                    Thread {
                        var inputStream: InputStream? = null
                        var urlConnection: HttpURLConnection? = null
                        try {
                            val url = URL(brokerLogoUrl)
                            urlConnection = url.openConnection() as HttpURLConnection
                            urlConnection.connect()
                            // Any non-200 response leaves inputStream null. The thread then
                            // disconnects and exits, leaving the logo unchanged.
                            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                                inputStream = urlConnection.inputStream
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (null == inputStream) {
                            urlConnection?.disconnect()
                            return@Thread
                        }

                        val svg = try {
                            // use closes the stream after parsing. The finally block disconnects
                            // on both the success and the parse-failure paths.
                            inputStream.use { SVG.getFromInputStream(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@Thread
                        } finally {
                            urlConnection?.disconnect()
                        }

                        // The SVG document size is fixed at 80 by 80 before it is turned into a
                        // Picture.
                        svg.documentWidth = 80f
                        svg.documentHeight = 80f

                        // Views may only be touched on the main thread, so the rendered drawable
                        // is posted to the main looper.
                        Handler(Looper.getMainLooper()).post {
                            // A software layer is set on the logo view before the Picture-backed
                            // drawable is assigned.
                            holder.balanceItemBrokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            val picture = svg.renderToPicture()
                            val drawable = PictureDrawable(picture)

                            holder.balanceItemBrokerLogo.setImageDrawable(drawable)
                        }
                    }.start()
                }

                holder.balanceItemBrokerName.text = selectedBalance!!.broker.name
                holder.balanceItemBrokerBalance.text = FormatAmountAndCurrencyHelper.formatAmount(selectedBalance!!.balance, selectedBalance!!.currency)
                holder.balanceItemBrokerBalance.visibility = View.VISIBLE
                holder.balanceRightIcon.visibility = View.GONE
                // Example: with three active balances the chevron shows and tapping the balance
                // row asks the listener to open the selector. With one balance the row is
                // disabled.
                if (activeBalances.size > 1) {
                    holder.balanceRightIcon.visibility = View.VISIBLE

                    holder.sameCurrencyBalanceView.isEnabled = true
                    holder.sameCurrencyBalanceView.setOnClickListener {
                        clearFocusAndHideKeyboard(holder.editTextTransferReason)
                        listener?.selectBalanceAccountClick()
                    }
                } else {
                    // Otherwise there is no other balance to choose from
                    holder.balanceRightIcon.visibility = View.GONE
                    holder.sameCurrencyBalanceView.isEnabled = false
                }
            } ?: run {
                // If no selected balance, just display a placeholder
                holder.makeADepositBtn.visibility = View.GONE
                holder.balanceRightIcon.visibility = View.VISIBLE
                holder.balanceItemBrokerBalance.visibility = View.GONE
                // The placeholder icon is applied as the background, not via setImageDrawable.
                holder.balanceItemBrokerLogo.setBackgroundResource(R.drawable.salect_balance_account_icon)
                holder.balanceItemBrokerName.text = context.getString(R.string.select_a_balance_account)

                holder.sameCurrencyBalanceView.isEnabled = true
                holder.sameCurrencyBalanceView.setOnClickListener {
                    clearFocusAndHideKeyboard(holder.editTextTransferReason)
                    listener?.selectBalanceAccountClick()
                }
            }
        }

        // Set up the transfer reason EditText
        if (holder.editTextTransferReason.text.toString() != transferReasonText) {
            // This setText runs before the old watcher is removed, so it fires that watcher and
            // notifies the listener with the new text.
            holder.editTextTransferReason.setText(transferReasonText)
        }
        // Removing the previous watcher stops repeated binds from stacking watchers, each of which
        // would call onTransferReasonChanged.
        holder.transferReasonWatcher?.let { holder.editTextTransferReason.removeTextChangedListener(it) }
        val transferReasonWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Keeping the field in sync means later rebinds see no difference and leave the
                // user's typing and cursor alone.
                transferReasonText = s.toString()

                listener?.onTransferReasonChanged(transferReasonText)
            }
        }
        holder.transferReasonWatcher = transferReasonWatcher
        holder.editTextTransferReason.addTextChangedListener(transferReasonWatcher)

        // Set up the date picker button
        holder.buttonShowDatePickerLl.setOnClickListener {
            listener?.showDatePicker()
        }

        // While no date has been set, the layout's own text stays in place.
        if (null != selectedDateFormattedString) {
            holder.deliveryDateTextView.text = selectedDateFormattedString
        }

        // Set up error messages
        if (hasErrors) {
            // Set up selected balance error TextView
            setErrorVisibility(holder.selectedBalanceErrorTextView, balanceErrorString)

            // Set up delivery date error TextView
            setErrorVisibility(holder.deliveryDateErrorTextView, deliveryDateErrorString)

            // Set up reason error TextView
            setErrorVisibility(holder.reasonErrorTextView, reasonErrorString)
        } else {
            // Error state is off, so all three error views are hidden.
            holder.selectedBalanceErrorTextView.visibility = View.GONE
            holder.deliveryDateErrorTextView.visibility = View.GONE
            holder.reasonErrorTextView.visibility = View.GONE
        }

        // A balance of zero or less (for example 0) disables Next, dims it to 0.3 alpha and
        // replaces the balance error text with the deposit prompt. This overrides any string from
        // setErrors. With no selected balance, Next keeps its previous state.
        selectedBalance?.let { selectedBalance ->
            if (selectedBalance.balance <= 0) {
                holder.nextBtn.isEnabled = false
                holder.nextBtn.alpha = 0.3f

                holder.selectedBalanceErrorTextView.visibility = View.VISIBLE
                holder.selectedBalanceErrorTextView.text = holder.selectedBalanceErrorTextView.context.getString(R.string.in_order_to_make_a_same_currency_transfer_you_need_to_have_a_positive_balance_make_a_deposit)
            } else {
                holder.nextBtn.isEnabled = true
                holder.nextBtn.alpha = 1.0f

                // When the balance is positive, the view is hidden only if no balance error was
                // set, so an explicit error from setErrors stays visible.
                if (null == balanceErrorString) {
                    holder.selectedBalanceErrorTextView.visibility = View.GONE
                }
            }
        }

        // The listener is attached on every bind. A disabled button does not deliver the click.
        holder.nextBtn.setOnClickListener {
            clearFocusAndHideKeyboard(holder.editTextTransferReason)
            listener?.btnNextClick()
        }

    }

    /**
     * A non-null message shows the view with that text; null hides it.
     */
    private fun setErrorVisibility(errorView: TextView, errorMessage: String?) {
        if (null != errorMessage) {
            errorView.visibility = View.VISIBLE
            errorView.text = errorMessage
        } else {
            errorView.visibility = View.GONE
        }
    }

    /**
     * Clearing focus first ends editing in the reason field. Hiding the keyboard uses that view's
     * window token, so the keyboard tied to it is closed before the listener reacts.
     */
    private fun clearFocusAndHideKeyboard(view: View) {
        view.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Looks up each form view once per inflated row and stores the active reason watcher so the
     * next bind can remove it.
     */
    class SameCurrencyPaymentFragmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val makeADepositBtn: LinearLayout = itemView.findViewById(R.id.makeADepositBtn)
        val sameCurrencyBalanceView: LinearLayout = itemView.findViewById(R.id.sameCurrencyBalanceView)
        val balanceItemBrokerLogo: SVGImageView = itemView.findViewById(R.id.balanceItemBrokerLogo)
        val balanceItemBrokerName: TextView = itemView.findViewById(R.id.balanceItemBrokerName)
        val balanceItemBrokerBalance: TextView = itemView.findViewById(R.id.balanceItemBrokerBalance)
        val balanceRightIcon: ImageView = itemView.findViewById(R.id.balanceRightIcon)
        val selectedBalanceErrorTextView: TextView = itemView.findViewById(R.id.selectedBalanceErrorTextView)
        val buttonShowDatePickerLl: LinearLayout = itemView.findViewById(R.id.buttonShowDatePickerLl)
        val deliveryDateTextView: TextView = itemView.findViewById(R.id.deliveryDateTextView)
        val deliveryDateErrorTextView: TextView = itemView.findViewById(R.id.deliveryDateErrorTextView)
        val editTextTransferReason: EditText = itemView.findViewById(R.id.editTextTransferReason)
        val reasonErrorTextView: TextView = itemView.findViewById(R.id.reasonErrorTextView)
        val nextBtn: TextView = itemView.findViewById(R.id.nextBtn)
        var transferReasonWatcher: TextWatcher? = null
    }
}
