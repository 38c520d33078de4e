/*
 * Binds a list of short beneficiary records to RecyclerView rows in a bottom sheet. Each row shows
 * a company or personal icon, a currency flag and code, a name, and an unmasked account number or
 * IBAN. The view holder looks up its views once when it is created, and onBindViewHolder fills
 * them from the list entry at each position. The list is only read by index here, so a caller that
 * changes it must notify the adapter itself.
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
import com.garneria.android.data.ShortBeneficiary
import java.util.Locale

/**
 * Drawable lookups use the resources passed in here; context only supplies the package name.
 */
class BottomSheetDialogBeneficiaryAdapter(
    private val beneficiaries: MutableList<ShortBeneficiary>,
    private val resources: Resources,
    private val context: Context
) : RecyclerView.Adapter<BottomSheetDialogBeneficiaryAdapter.BeneficiaryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeneficiaryViewHolder {
        // Inflating from the parent's context keeps the parent's theme. attachToRoot is false
        // because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_beneficiary_item, parent, false)
        return BeneficiaryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return beneficiaries.size
    }

    override fun onBindViewHolder(holder: BeneficiaryViewHolder, position: Int) {
        val beneficiary = beneficiaries[position]

        // Any type other than company, including null, gets the personal icon.
        if (beneficiary.beneficiaryType == "company") {
            holder.pendingApprovalsBeneficiaryTypeIcon.setImageResource(R.mipmap.business_account_icon)
        } else {
            holder.pendingApprovalsBeneficiaryTypeIcon.setImageResource(R.mipmap.personal_account_icon)
        }

        // Currency flag looked up from the currency code
        holder.pendingApprovalsBeneficiaryCurrencyIcon.setImageDrawable(
            beneficiary.currency?.let { getCurrencyImage(it) })

        // With a null currency, the flag is cleared and the text is set to null, which TextView
        // shows as empty. This way a recycled row never keeps the previous currency.
        holder.pendingApprovalsBeneficiaryCurrencyText.text = beneficiary.currency
        holder.pendingApprovalsBeneficiaryName.text = beneficiary.name

        // A null or empty account number falls through to the IBAN.
        // The value is shown in full, not masked as in BeneficiariesAdapterV1.
        if (!beneficiary.accountNumber.isNullOrEmpty()) {
            holder.pendingApprovalsBeneficiaryAccountNumber.visibility = View.VISIBLE
            holder.pendingApprovalsBeneficiaryAccountNumber.text = beneficiary.accountNumber
        } else if (beneficiary.iban != null) {
            holder.pendingApprovalsBeneficiaryAccountNumber.visibility = View.VISIBLE
            holder.pendingApprovalsBeneficiaryAccountNumber.text = beneficiary.iban
        } else {
            holder.pendingApprovalsBeneficiaryAccountNumber.visibility = View.GONE
        }
    }

    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceName = "currency_" + currencyCode.lowercase(Locale.ROOT)
        // A code such as EUR becomes currency_eur. A result of 0 means no such drawable exists, so
        // the generic flag is used instead. Unlike BeneficiariesAdapterV1, no bounds are set here.
        val resourceId = resources.getIdentifier(resourceName, "drawable", context.packageName)
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val resourceIdFlag = resources.getIdentifier("flag", "drawable", context.packageName)
            ResourcesCompat.getDrawable(resources, resourceIdFlag, null)
        }
    }

    /**
     * Holds the row's views so that each bind reuses them instead of searching the layout again.
     */
    class BeneficiaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pendingApprovalsBeneficiaryTypeIcon: ImageView =
            itemView.findViewById(R.id.pendingApprovalsBeneficiaryTypeIcon)
        val pendingApprovalsBeneficiaryCurrencyIcon: ImageView =
            itemView.findViewById(R.id.pendingApprovalsBeneficiaryCurrencyIcon)
        val pendingApprovalsBeneficiaryCurrencyText: TextView =
            itemView.findViewById(R.id.pendingApprovalsBeneficiaryCurrencyText)
        val pendingApprovalsBeneficiaryName: TextView =
            itemView.findViewById(R.id.pendingApprovalsBeneficiaryName)
        val pendingApprovalsBeneficiaryAccountNumber: TextView =
            itemView.findViewById(R.id.pendingApprovalsBeneficiaryAccountNumber)
    }
}
