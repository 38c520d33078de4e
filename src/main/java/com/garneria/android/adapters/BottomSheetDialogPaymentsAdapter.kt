/*
 * Binds a list of ShortPayment summaries to the rows of a bottom-sheet RecyclerView, one row per
 * entry. onCreateViewHolder inflates bottom_sheet_dialog_payments_item, and PaymentViewHolder
 * keeps its views. onBindViewHolder fills the type icon, flag, amount, beneficiary name and
 * reference directly from the flat ShortPayment fields. formatAmount and getCurrencyImage follow
 * the same rules as the single-payment adapter: US-style two-decimal amounts, and a flag drawable
 * resolved by name with a fallback.
 */
package com.garneria.android.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.ShortPayment
import java.text.NumberFormat
import java.util.Locale

class BottomSheetDialogPaymentsAdapter(
    private val payments: List<ShortPayment>,
    private val resources: Resources,
    private val context: Context
) : RecyclerView.Adapter<BottomSheetDialogPaymentsAdapter.PaymentViewHolder>() {

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pendingApprovalsPaymentBeneficiaryTypeIcon: ImageView = itemView.findViewById(R.id.pendingApprovalsPaymentBeneficiaryTypeIcon)
        val pendingApprovalsPaymentCurrencyIcon: ImageView = itemView.findViewById(R.id.pendingApprovalsPaymentCurrencyIcon)

        val pendingApprovalsPaymentAllocatedToName: TextView = itemView.findViewById(R.id.pendingApprovalsPaymentAllocatedToName)
        val pendingApprovalsPaymentReference: TextView = itemView.findViewById(R.id.pendingApprovalsPaymentReference)

        val pendingApprovalsPaymentAmount: TextView = itemView.findViewById(R.id.pendingApprovalsPaymentAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_dialog_payments_item, parent, false)
        return PaymentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    /**
     * Every view is written on each bind, so a recycled holder keeps nothing from its previous
     * payment; a null currency clears the flag and leaves the amount without a suffix.
     */
    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = payments[position]

        // Only the exact string "company" gives the business icon; anything else, null included,
        // gets the personal icon.
        if (payment.beneficiaryType == "company" ) {
            holder.pendingApprovalsPaymentBeneficiaryTypeIcon.setImageResource(R.mipmap.business_account_icon)
        } else {
            holder.pendingApprovalsPaymentBeneficiaryTypeIcon.setImageResource(R.mipmap.personal_account_icon)
        }

        holder.pendingApprovalsPaymentCurrencyIcon.setImageDrawable(payment.currency?.let { getCurrencyImage(it) })

        holder.pendingApprovalsPaymentAmount.text = formatAmount(payment.amount, payment.currency.orEmpty()).trimEnd()
        holder.pendingApprovalsPaymentAllocatedToName.text = payment.beneficiaryName
        holder.pendingApprovalsPaymentReference.text = payment.reference
    }

    /**
     * For example, 0.5 with "GBP" gives "0.50 GBP"; with an empty currency, the trailing space is
     * removed by trimEnd at the call site.
     */
    private fun formatAmount(amount: Double, currency: String): String {
        val formatter = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
        return "${formatter.format(amount)} $currency"
    }

    /**
     * Looks up currency_ plus the code lowercased under Locale.ROOT, so "CHF" becomes
     * currency_chf; when getIdentifier finds no match it returns 0, and the drawable named flag is
     * used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resName = "currency_${currencyCode.lowercase(Locale.ROOT)}"
        val resId = resources.getIdentifier(resName, "drawable", context.packageName)

        return if (resId != 0) {
            ResourcesCompat.getDrawable(resources, resId, null)
        } else {
            val defaultResId = resources.getIdentifier("flag", "drawable", context.packageName)
            ResourcesCompat.getDrawable(resources, defaultResId, null)
        }
    }
}
