/*
 * Binds each Beneficiary in the given list to a row that shows its nickname, type icon, currency
 * with flag and an account number. The list is held by reference, so clear and add also change the
 * caller's list, and each one redraws every row.
 */
package com.garneria.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.garneria.android.databinding.SwipeToDeleteBeneficiaryViewAdapterBinding
import helpers.GetImageHelpers

/**
 * The rewards account's beneficiary as the row that SwipeToDeleteBeneficiaryHelper reveals its
 * delete button under. Keeps the caller's list.
 */
class SwipeToDeleteBeneficiaryAdapter(
    private val items: ArrayList<Beneficiary>,
    val context: Context
) : RecyclerView.Adapter<SwipeToDeleteBeneficiaryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SwipeToDeleteBeneficiaryViewAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val beneficiary = items[position]
        holder.binding.beneficiaryReferenceName.text = beneficiary.nickname
        // Any type other than "company", including null, gets the personal icon.
        holder.binding.beneficiaryTypeIcon.setImageResource(
            if (beneficiary.type == "company") R.mipmap.business_account_icon else R.mipmap.personal_account_icon
        )
        holder.binding.beneficiaryCurrencyText.text = beneficiary.currency
        // A null currency is passed on as an empty string.
        holder.binding.beneficiaryCurrencyFlagIcon.setImageDrawable(
            GetImageHelpers.getCurrencyImage(context, beneficiary.currency ?: "")
        )
        // The account number is preferred; when it is null or empty the row falls back to the
        // IBAN.
        val accountNumber = beneficiary.accountNumber?.takeIf { it.isNotEmpty() } ?: beneficiary.iban
        holder.binding.beneficiaryAccountNumberText.text = accountNumber
        // Visibility is set on every bind because a recycled row keeps the previous beneficiary's
        // state; the line is hidden only when neither value is present.
        holder.binding.beneficiaryAccountNumberText.visibility = if (accountNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = items.size

    fun clear() {
        items.clear()
        // notifyDataSetChanged rebinds every row, not just the changed ones.
        notifyDataSetChanged()
    }

    /**
     * Appends at the end, and a beneficiary that is already in the list is added again.
     */
    fun add(beneficiary: Beneficiary) {
        items.add(beneficiary)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: SwipeToDeleteBeneficiaryViewAdapterBinding) : RecyclerView.ViewHolder(binding.root)
}
