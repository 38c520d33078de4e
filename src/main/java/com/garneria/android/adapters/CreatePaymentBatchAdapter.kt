/*
 * Renders a one-card summary for a single payment batch: the delivery date, the broker logo and
 * name, the balance left after the batch total, the payment list, the amount breakdown, and the
 * booking or submit controls. The host pushes state in through setErrors, clearErrors,
 * setNewSelectedDate and resetBookButton. Each of these only stores a value and rebinds item 0,
 * and onBindViewHolder rebuilds the whole card from those fields. Host callbacks go through the
 * optional listener, so with none set, taps that would notify the host do nothing. The broker logo
 * is fetched as SVG on a worker thread, and the finished image is posted back to the main looper.
 */
package com.garneria.android.adapters

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import com.garneria.android.R
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.data.Payment
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.UserResponse

import customview.shared_ui_views.ClickablePaymentsComponentV1

import helpers.DateFormatHelper
import helpers.FormatAmountAndCurrencyHelper

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import loaders.CreateMarketOrderSwipeButton

/**
 * Holds the batch, balances and user data used by every bind. Balances are filtered and matched
 * again on each bind, not cached.
 */
class CreatePaymentBatchAdapter(
    private val context: Context,
    private val userResponse: UserResponse,
    private var paymentBatchResponse: PaymentBatchResponse,
    private var getBalancesResponse: GetBalancesResponse
) : RecyclerView.Adapter<CreatePaymentBatchAdapter.CreatePaymentBatchViewHolder>() {
    
    /**
     * Callbacks to the host. makeADepositClick receives the matched balance, or null when no
     * supported balance matches both the batch currency and the broker, along with the balances'
     * cachedAt value.
     */
    interface CreatePaymentBatchAdapterListener {
        fun changeDeliveryDate()
        fun makeADepositClick(selectedBalance: BalanceResponse?, cachedAt: String)
        fun allocatePaymentBtn()
        fun bookATrade()
        fun submitForApproval()
        fun openWebView(url: String?)
        fun onPaymentClicked(payment: Payment, batchUuid: String)
    }
    
    private var listener: CreatePaymentBatchAdapterListener? = null
    /**
     * The delivery-date error shows only when this is true and deliveryDateErrorString is
     * non-null. setErrors(null) therefore sets the flag but shows no error.
     */
    private var hasErrors: Boolean = false
    private var deliveryDateErrorString: String? = null
    /**
     * When non-null, this text replaces the formatted batch delivery date. Setting it back to null
     * restores the batch date.
     */
    private var newSelectedDate: String? = null
    /**
     * One-shot flag. It is consumed and cleared only by a bind where the batch has payments; with
     * no payments it stays set until such a bind happens.
     */
    private var resetBookButton: Boolean = false
    
    /**
     * Looks up every view once per inflated layout. Each id must exist in
     * create_payment_batch_adapter, since a missing view cannot be assigned to these non-null
     * fields.
     */
    class CreatePaymentBatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val estimatedDeliveryTimeAtText: TextView = itemView.findViewById(R.id.estimatedDeliveryTimeAtText)
        val deliveryDateError: TextView = itemView.findViewById(R.id.deliveryDateError)
        val changeDeliveryDateBtn: ImageView = itemView.findViewById(R.id.changeDeliveryDateBtn)
        val makeADepositBtn: LinearLayout = itemView.findViewById(R.id.makeADepositBtn)
        val brokerLogo: SVGImageView = itemView.findViewById(R.id.brokerLogo)
        val brokerName: TextView = itemView.findViewById(R.id.brokerName)
        val remainingBalanceAmountTextView: TextView = itemView.findViewById(R.id.remainingBalanceAmountTextView)
        val clickablePaymentsComponent: ClickablePaymentsComponentV1 = itemView.findViewById(R.id.clickablePaymentsComponent)
        val allocatePaymentBtn: LinearLayout = itemView.findViewById(R.id.allocatePaymentBtn)
        val paymentsAmountTextView: TextView = itemView.findViewById(R.id.paymentsAmountTextView)
        val feesAmountTextView: TextView = itemView.findViewById(R.id.feesAmountTextView)
        val totalAmountTextView: TextView = itemView.findViewById(R.id.totalAmountTextView)
        val amountGreaterThenBalanceView: LinearLayout = itemView.findViewById(R.id.amountGreaterThenBalanceView)
        val submitForApprovalBtn: TextView = itemView.findViewById(R.id.submitForApprovalBtn)
        val bookBtn: TextView = itemView.findViewById(R.id.bookBtn)
        val customBookButton: CreateMarketOrderSwipeButton = itemView.findViewById(R.id.customBookButton)
        val termsAndCondBtn: TextView = itemView.findViewById(R.id.termsAndCondBtn)
    }
    
    fun setListener(listener: CreatePaymentBatchAdapterListener) {
        this.listener = listener
    }
    
    fun setErrors(deliveryDateError: String?) {
        this.hasErrors = true
        this.deliveryDateErrorString = deliveryDateError
        // Only one item exists, so each state setter rebinds position 0.
        notifyItemChanged(0)
    }
    
    fun clearErrors() {
        this.hasErrors = false
        this.deliveryDateErrorString = null
        notifyItemChanged(0)
    }
    
    fun setNewSelectedDate(newSelectedDate: String?) {
        this.newSelectedDate = newSelectedDate
        notifyItemChanged(0)
    }
    
    fun resetBookButton() {
        this.resetBookButton = true
        notifyItemChanged(0)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreatePaymentBatchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.create_payment_batch_adapter, parent, false)
        return CreatePaymentBatchViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: CreatePaymentBatchViewHolder, position: Int) {
        // Only balances whose flag is explicitly true count, and a null flag is treated as
        // unsupported.
        val supportedBalances = getBalancesResponse.data.filter { it.supportSameCurrencyTransfers == true }
        
        // A date the host picked overrides the formatted delivery date from the batch.
        holder.estimatedDeliveryTimeAtText.text = newSelectedDate ?: DateFormatHelper.formatDeliveryDate(paymentBatchResponse.data.deliveryDate)
        
        if (hasErrors && deliveryDateErrorString != null) {
            holder.deliveryDateError.visibility = View.VISIBLE
            holder.deliveryDateError.text = deliveryDateErrorString
        } else {
            holder.deliveryDateError.visibility = View.GONE
        }
        
        holder.changeDeliveryDateBtn.setOnClickListener {
            listener?.changeDeliveryDate()
        }
        
        // Load broker logo
        paymentBatchResponse.data.broker.iconUrl?.let { iconUrl ->
            Thread {
                // Each bind starts a new download thread. A connection error or any non-200
                // response leaves inputStream null, so the thread disconnects and exits without
                // touching the logo.
                var inputStream: InputStream? = null
                var connection: HttpURLConnection? = null
                try {
                    val url = URL(iconUrl)
                    connection = url.openConnection() as HttpURLConnection
                    connection.connect()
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
                // use closes the stream. A parse failure ends the thread with the logo unchanged,
                // and finally disconnects on both the success and failure paths.
                val svg = try {
                    inputStream.use { SVG.getFromInputStream(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@Thread
                } finally {
                    connection?.disconnect()
                }
                // Fixes the rendered picture at 80 by 80 whatever size the SVG declares.
                svg.documentWidth = 80f
                svg.documentHeight = 80f
                // View changes must happen on the main thread, so the drawable is built and
                // applied there.
                Handler(Looper.getMainLooper()).post {
                    holder.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    holder.brokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))
                }
            }.start()
        }
        
        holder.brokerName.text = paymentBatchResponse.data.broker.name
        
        // Needs both the batch currency and the broker name to match, and the first match wins. A
        // null result means the user has no suitable balance for this batch.
        val selectedBalance = supportedBalances.find {
            it.currency == paymentBatchResponse.data.currency && it.broker.name == paymentBatchResponse.data.broker.name
        }
        
        holder.makeADepositBtn.setOnClickListener {
            listener?.makeADepositClick(selectedBalance, getBalancesResponse.cachedAt)
        }
        
        // Example: a balance of 1000.0 and an allocated total of 1250.0 give -250.0, which
        // disables Book and shows the over-balance warning. With no matching balance the value is
        // 0.0, so Book stays enabled and 0 is displayed.
        val remainingBalance = selectedBalance?.let { it.balance - paymentBatchResponse.data.allocatedTotal } ?: 0.0
        if (remainingBalance < 0) {
            holder.bookBtn.isEnabled = false
            holder.bookBtn.alpha = 0.3f
            holder.amountGreaterThenBalanceView.visibility = View.VISIBLE
        } else {
            holder.bookBtn.isEnabled = true
            holder.bookBtn.alpha = 1.0f
            holder.amountGreaterThenBalanceView.visibility = View.GONE
        }
        
        holder.remainingBalanceAmountTextView.text = FormatAmountAndCurrencyHelper.formatAmount(remainingBalance, paymentBatchResponse.data.currency)
        
        // The batch uuid travels with each tapped payment so the host knows which batch it came
        // from.
        holder.clickablePaymentsComponent.setPayments(paymentBatchResponse.data.payments, paymentBatchResponse.data.uuid) { payment, batchUuid ->
            listener?.onPaymentClicked(payment, batchUuid)
        }
        
        holder.allocatePaymentBtn.setOnClickListener {
            listener?.allocatePaymentBtn()
        }
        
        holder.paymentsAmountTextView.text = FormatAmountAndCurrencyHelper.formatAmount(paymentBatchResponse.data.allocatedAmount, paymentBatchResponse.data.currency)
        holder.feesAmountTextView.text = FormatAmountAndCurrencyHelper.formatAmount(paymentBatchResponse.data.allocatedClientFees, paymentBatchResponse.data.currency)
        holder.totalAmountTextView.text = FormatAmountAndCurrencyHelper.formatAmount(paymentBatchResponse.data.allocatedTotal, paymentBatchResponse.data.currency)
        
        // Setup terms and conditions button
        setupTermsAndConditionsButton(holder.termsAndCondBtn)
        
        // The terms link, role buttons and swipe booking are wired only when the batch has
        // payments. Otherwise those views keep whatever state the layout or an earlier bind left.
        if (paymentBatchResponse.data.payments.isNotEmpty()) {
            holder.termsAndCondBtn.setOnClickListener {
                listener?.openWebView(paymentBatchResponse.data.broker.termsUrl)
            }
            
            // Submitter takes precedence, so a user with both submitter and approver roles sees
            // only Submit for approval. Neither branch hides the other button.
            val paymentPermissions = userResponse.permissions.payment
            val isSubmitter = paymentPermissions.contains("submitter")
            val isAdminOrApprover = paymentPermissions.any { it == "admin" || it == "approver" }
            
            if (isSubmitter) {
                holder.submitForApprovalBtn.visibility = View.VISIBLE
            } else if (isAdminOrApprover) {
                holder.bookBtn.visibility = View.VISIBLE
            }
            
            // Tapping Book only swaps in the swipe control and the terms text. bookATrade fires
            // only once the swipe completes.
            holder.bookBtn.setOnClickListener {
                holder.bookBtn.visibility = View.GONE
                holder.customBookButton.visibility = View.VISIBLE
                holder.termsAndCondBtn.visibility = View.VISIBLE
            }
            
            // A host-requested reset hides and rewinds the swipe control once, then clears the
            // flag.
            if (resetBookButton) {
                holder.customBookButton.visibility = View.GONE
                holder.customBookButton.resetButton()
                holder.termsAndCondBtn.visibility = View.GONE
                resetBookButton = false
            }
            
            // The listener is replaced on every bind, so only the latest bind's host listener
            // receives bookATrade.
            holder.customBookButton.setOnSwipeCompleteListener(object : CreateMarketOrderSwipeButton.OnSwipeCompleteListener {
                override fun onSwipeComplete() {
                    listener?.bookATrade()
                }
            })
            
            holder.submitForApprovalBtn.setOnClickListener {
                listener?.submitForApproval()
            }
        }
        
        // For admin or approver users with payments, the role check above makes bookBtn visible on
        // every bind. Any rebind, such as after setErrors or setNewSelectedDate, therefore
        // collapses an open swipe control back to the plain Book button.
        if (holder.bookBtn.visibility == View.VISIBLE) {
            holder.customBookButton.visibility = View.GONE
            holder.customBookButton.resetButton()
            holder.termsAndCondBtn.visibility = View.GONE
        }
    }
    
    /**
     * Colours just the phrase in the primary colour. If the search text ever stops matching the
     * literal, indexOf returns -1 and the text shows unstyled. Taps come from the view's click
     * listener set during binding, not from a span.
     */
    private fun setupTermsAndConditionsButton(textView: TextView) {
        val text = "to the terms and conditions"
        val spannableString = SpannableString(text)
        
        val startIndex = text.indexOf("terms and conditions")
        if (startIndex != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(context.getColor(R.color.primaryColor)),
                startIndex,
                startIndex + "terms and conditions".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        
        textView.text = spannableString
    }
    
    /**
     * The adapter always shows exactly one card holding the whole batch summary.
     */
    override fun getItemCount(): Int = 1
}
