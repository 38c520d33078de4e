/*
 * Shows one card with badge counts for four kinds of pending approvals and passes taps on its four
 * buttons to a callback. The adapter always holds exactly one row. Each update method swaps in a
 * new list and calls notifyItemChanged(0), which makes onBindViewHolder redraw every badge from
 * the current lists. The payment batches button appears only after updatePaymentBatches is called
 * with showBatches true, since the flag starts false and nothing else sets it.
 */
package com.garneria.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garneria.android.R
import com.garneria.android.data.PendingApproval

class ApprovalsFragmentAdapter(
    private var pendingApprovalMarketOrders: List<PendingApproval>,
    private var pendingApprovalPayments: List<PendingApproval>,
    private var pendingApprovalBeneficiaries: List<PendingApproval>,
    private var pendingApprovalPaymentBatches: List<PendingApproval>,
    private val callback: ApprovalItemClickListener
) : RecyclerView.Adapter<ApprovalsFragmentAdapter.ApprovalViewHolder>() {

    private var showPaymentBatches = false

    /**
     * Each method matches one button on the card and carries no data about the approvals.
     */
    interface ApprovalItemClickListener {
        fun onMarketOrdersClick()
        fun onPaymentsClick()
        fun onBeneficiariesClick()
        fun onPaymentBatchesClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApprovalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.approval_fragment_item, parent, false)
        return ApprovalViewHolder(view)
    }

    /**
     * Every badge follows one rule: it is hidden when its list is empty and otherwise shows the
     * size up to 9, then "9+" from 10 on. So 0 items hide it, 7 show "7" and 12 show "9+".
     */
    override fun onBindViewHolder(holder: ApprovalViewHolder, position: Int) {

        // Market Orders
        holder.pendingApprovalsMarketOrdersNumberView.visibility = if (pendingApprovalMarketOrders.isEmpty()) View.GONE else View.VISIBLE
        holder.pendingApprovalsMarketOrdersNumberTextView.text =
            if (pendingApprovalMarketOrders.size < 10) pendingApprovalMarketOrders.size.toString() else "9+"

        // Recipients
        holder.pendingApprovalsRecipientsNumberView.visibility = if (pendingApprovalBeneficiaries.isEmpty()) View.GONE else View.VISIBLE
        holder.pendingApprovalsRecipientsNumberTextView.text =
            if (pendingApprovalBeneficiaries.size < 10) pendingApprovalBeneficiaries.size.toString() else "9+"

        // Payments
        holder.pendingApprovalsPaymentsNumberView.visibility = if (pendingApprovalPayments.isEmpty()) View.GONE else View.VISIBLE
        holder.pendingApprovalsPaymentsNumberTextView.text =
            if (pendingApprovalPayments.size < 10) pendingApprovalPayments.size.toString() else "9+"

        // Payment Batches
        if (!showPaymentBatches) {
            // While the button is hidden, the batch badge's text and visibility are left as they
            // were.
            holder.paymentBatchesBtn.visibility = View.GONE
        } else {
            holder.paymentBatchesBtn.visibility = View.VISIBLE
            // An empty batch list only hides the badge; its text keeps the last count set.
            if (pendingApprovalPaymentBatches.isEmpty()) {
                holder.pendingApprovalsPaymentBatchesNumberView.visibility = View.GONE
            } else {
                holder.pendingApprovalsPaymentBatchesNumberView.visibility = View.VISIBLE
                holder.pendingApprovalsPaymentBatchesNumberTextView.text =
                    if (pendingApprovalPaymentBatches.size < 10) pendingApprovalPaymentBatches.size.toString() else "9+"
            }
        }

        // Click listeners
        holder.marketOrdersBtn.setOnClickListener { callback.onMarketOrdersClick() }
        // Listeners are set again on every bind, and each call replaces the one set before on that
        // view, so rebinding never stacks callbacks.
        holder.paymentsBtn.setOnClickListener { callback.onPaymentsClick() }
        holder.recipientsBtn.setOnClickListener { callback.onBeneficiariesClick() }
        // Set even while the batch button is hidden; it takes effect once the button is shown.
        holder.paymentBatchesBtn.setOnClickListener { callback.onPaymentBatchesClick() }

    }

    /**
     * Exactly one row, the whole card.
     */
    override fun getItemCount(): Int = 1

    // Helper method to update approvals list
    fun updateMarketOrders(newMarketOrders: List<PendingApproval>) {
        // Stores the given list reference without copying it, so later changes to that list appear
        // only when the row is rebound.
        this.pendingApprovalMarketOrders = newMarketOrders
        notifyItemChanged(0) // Update the single item
    }

    fun updatePayments(newPayments: List<PendingApproval>) {
        this.pendingApprovalPayments = newPayments
        notifyItemChanged(0)
    }

    fun updateBeneficiaries(newBeneficiaries: List<PendingApproval>) {
        this.pendingApprovalBeneficiaries = newBeneficiaries
        notifyItemChanged(0)
    }

    /**
     * The only place that changes showPaymentBatches; passing false hides the button whatever the
     * list holds.
     */
    fun updatePaymentBatches(newApprovals: List<PendingApproval>, showBatches: Boolean) {
        this.pendingApprovalPaymentBatches = newApprovals
        this.showPaymentBatches = showBatches
        notifyItemChanged(0)
    }

    /**
     * Looks up every view of the card once, when the row is created, so each bind reuses these
     * references.
     */
    class ApprovalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pendingApprovalsMarketOrdersNumberView: FrameLayout = itemView.findViewById(R.id.pendingApprovalsMarketOrdersNumberView)
        val pendingApprovalsMarketOrdersNumberTextView: TextView = itemView.findViewById(R.id.pendingApprovalsMarketOrdersNumberTextView)
        val pendingApprovalsPaymentsNumberView: FrameLayout = itemView.findViewById(R.id.pendingApprovalsPaymentsNumberView)
        val pendingApprovalsPaymentsNumberTextView: TextView = itemView.findViewById(R.id.pendingApprovalsPaymentsNumberTextView)
        val pendingApprovalsRecipientsNumberView: FrameLayout = itemView.findViewById(R.id.pendingApprovalsRecipientsNumberView)
        val pendingApprovalsRecipientsNumberTextView: TextView = itemView.findViewById(R.id.pendingApprovalsRecipientsNumberTextView)
        val pendingApprovalsPaymentBatchesNumberView: FrameLayout = itemView.findViewById(R.id.pendingApprovalsPaymentBatchesNumberView)
        val pendingApprovalsPaymentBatchesNumberTextView: TextView = itemView.findViewById(R.id.pendingApprovalsPaymentBatchesNumberTextView)
        val marketOrdersBtn: View = itemView.findViewById(R.id.pendingApprovalsMarketOrdersBtn)
        val paymentsBtn: View = itemView.findViewById(R.id.pendingApprovalsPaymentsBtn)
        val recipientsBtn: View = itemView.findViewById(R.id.pendingApprovalsRecipientBtn)
        val paymentBatchesBtn: View = itemView.findViewById(R.id.pendingApprovalsPaymentBatchesBtn)
    }
}
