/*
 * Binds each pair of a Beneficiary and its reference string to a row showing nickname, reference
 * and type icon. The list is the caller's own, so clear and add mutate it directly and then redraw
 * all rows.
 */
package com.garneria.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.garneria.android.databinding.CustomSwipeButtonAllocatedRecipientBinding

/**
 * The recipient allocated to a market order, with its payment reference, as the row that the
 * order screens' swipe helpers reveal their buttons under. Keeps the caller's list.
 */
class SwipeToRevealButtonAdapter(
    private val items: MutableList<Pair<Beneficiary, String>>,
    val context: Context
) : RecyclerView.Adapter<SwipeToRevealButtonAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CustomSwipeButtonAllocatedRecipientBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The pair's first value is the beneficiary and its second is the reference shown beside
        // it.
        val (beneficiary, reference) = items[position]
        holder.binding.beneficiaryName.text = beneficiary.nickname
        holder.binding.marketOrderReference.text = reference
        // Any type other than "company", including null, gets the personal icon.
        holder.binding.beneficiaryTypeIcon.setImageResource(
            if (beneficiary.type == "company") R.mipmap.business_account_icon else R.mipmap.personal_account_icon
        )
    }

    override fun getItemCount(): Int = items.size

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Wraps the two arguments in a Pair and appends it; duplicates are kept.
     */
    fun add(beneficiary: Beneficiary, reference: String) {
        items.add(beneficiary to reference)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: CustomSwipeButtonAllocatedRecipientBinding) : RecyclerView.ViewHolder(binding.root)
}
