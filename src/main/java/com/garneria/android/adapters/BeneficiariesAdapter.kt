/*
 * Shows a searchable list of beneficiaries in a RecyclerView, with a single placeholder row that
 * offers to add the first recipient when no beneficiary is shown. The full list lives in the
 * caller's mutable beneficiaries list, and a uuid set mirrors it for de-duplication. filter()
 * derives filteredBeneficiaries from that list using currentQuery, and row count, view type and
 * binding all read the filtered list. updateBeneficiaries appends unseen entries and
 * prependBeneficiaries replaces everything; both re-run the last query so the shown rows keep
 * matching the search. Binding picks the avatar, flag, masked account text and approval badge from
 * each beneficiary's status, type and pending approval.
 */
package com.garneria.android.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.Beneficiary

class BeneficiariesAdapter(private val context: Context,
                           val beneficiaries: MutableList<Beneficiary>,
                           private val displayPendingApprovalIcon: Boolean,
                           private val listener: OnAddFirstRecipientClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_BENEFICIARY = 1
        private const val VIEW_TYPE_EMPTY = 2
    }

    private val inflater = LayoutInflater.from(context)
    private val resources: Resources = context.resources
    private val packageName: String = context.packageName
    /**
     * Starts as the very same list object as beneficiaries, so rows reflect that list until
     * filter() assigns a new result.
     */
    private var filteredBeneficiaries: List<Beneficiary> = beneficiaries
    private var currentQuery: String = ""
    /**
     * Must stay in step with beneficiaries; updateBeneficiaries uses it to skip entries whose uuid
     * is already held.
     */
    private val beneficiaryIds: MutableSet<String> = beneficiaries.map { it.uuid }.toMutableSet()

    inner class BeneficiaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * With nothing to show, one row is still reported so the placeholder appears; for example, 0
     * matches gives 1 row and 3 matches gives 3.
     */
    override fun getItemCount() = if (filteredBeneficiaries.isEmpty()) 1 else filteredBeneficiaries.size

    override fun getItemViewType(position: Int): Int {
        return if (filteredBeneficiaries.isEmpty()) {
            VIEW_TYPE_EMPTY
        } else {
            VIEW_TYPE_BENEFICIARY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if (viewType == VIEW_TYPE_EMPTY) {
            view = inflater.inflate(R.layout.no_beneficiaries_view, parent, false)
            return EmptyViewHolder(view)
        } else {
            view = inflater.inflate(R.layout.beneficiary_item, parent, false)
            return BeneficiaryViewHolder(view)
        }
    }

    /**
     * Indexes the filtered list, so positions are those on screen; while the placeholder is shown
     * the list is empty and no position is valid.
     */
    fun getBeneficiaryByPosition(position: Int): Beneficiary {
        return filteredBeneficiaries[position]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is EmptyViewHolder) {
            val addFirstRecipientView = holder.itemView.findViewById<TextView>(R.id.addFirstRecipientBtn)
            addFirstRecipientView.setOnClickListener {
                listener.onAddFirstRecipientClick()
            }

        } else {
            val beneficiary: Beneficiary = filteredBeneficiaries[position]
            // The cast requires the parent to supply MarginLayoutParams.
            val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Margins depend on position; with 3 rows, row 0 gets top 0, rows 1 and 2 get
            // twelve_dp on top, and only row 2 gets eight_dp at the bottom.
            if (position == 0) {
                layoutParams.topMargin = 0
            } else {
                layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
            }
            if (position == itemCount - 1) {
                layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
            } else {
                layoutParams.bottomMargin = 0
            }
            // Assigning the params back makes the view apply the changed margins.
            holder.itemView.layoutParams = layoutParams

            val accountType = holder.itemView.findViewById<ImageView>(R.id.beneficiaryItemAccountType)
            val flag = holder.itemView.findViewById<ImageView>(R.id.beneficiaryItemFlag)
            val currency = holder.itemView.findViewById<TextView>(R.id.beneficiaryItemCurrencyTextView)
            val account = holder.itemView.findViewById<TextView>(R.id.beneficiaryItemName)
            val iban = holder.itemView.findViewById<TextView>(R.id.beneficiaryItemAccountNumber)
            val pendingApprovalIcon = holder.itemView.findViewById<ImageView>(R.id.beneficiaryItemPendingApprovalIcon)

            if (beneficiary.status == "completed") {
                flag.setImageDrawable(beneficiary.currency?.let { getCurrencyImage(it) })
                currency.text = beneficiary.currency
                flag.visibility = View.VISIBLE
                currency.visibility = View.VISIBLE
               // The first two branches need no pending approval, so later branches are reached
               // with a non-null pendingApproval, or with a type other than "company" or
               // "individual", where the && stops before the !!.
               if (beneficiary.type == "company" && beneficiary.pendingApproval == null) {
                    accountType.setImageResource(R.mipmap.business_account_icon)
                    accountType.setColorFilter(
                        ContextCompat.getColor(context, R.color.primaryColorAlt),
                        PorterDuff.Mode.SRC_IN
                    )
                } else if (beneficiary.type == "individual" && beneficiary.pendingApproval == null) {
                    accountType.setImageResource(R.mipmap.personal_account_icon)
                    accountType.setColorFilter(
                        ContextCompat.getColor(context, R.color.primaryColorAlt),
                        PorterDuff.Mode.SRC_IN
                    )
                } else if (
                    (beneficiary.type == "company" && beneficiary.pendingApproval!!.changeType == "updated")
                ) {
                    accountType.setImageResource(R.drawable.business_avatar_updated)
                    accountType.setColorFilter(
                        ContextCompat.getColor(context, R.color.primaryColorAlt),
                        PorterDuff.Mode.SRC_IN
                    )
                } else if (
                    (beneficiary.type == "individual" && beneficiary.pendingApproval!!.changeType == "updated")
                ) {
                    accountType.setImageResource(R.drawable.personal_avatar_updated)
                    accountType.setColorFilter(
                        ContextCompat.getColor(context, R.color.primaryColorAlt),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    if (beneficiary.type == "company") {
                        accountType.setImageResource(R.drawable.business_avatar_unverified)
                        accountType.setColorFilter(-0xBBA999, PorterDuff.Mode.SRC_IN)
                    } else {
                        accountType.setImageResource(R.mipmap.pending_account_icon)
                        accountType.setColorFilter(-0xBBA999,PorterDuff.Mode.SRC_IN)
                    }
                }
            }

            // Runs after the completed block and, for pending invitations, overrides the avatar
            // and hides flag and currency.
            if (beneficiary.status == "pending") {
                accountType.setImageResource(R.mipmap.pending_account_icon)
                accountType.setColorFilter(-0xBBA999,PorterDuff.Mode.SRC_IN)
                flag.visibility = View.GONE
                currency.visibility = View.GONE
            }

            account.text = beneficiary.nickname

            val accountNumber = beneficiary.accountNumber
            val ibanNumber = beneficiary.iban
            // An account number wins over an IBAN; only the last four characters are shown, and
            // the row line is hidden when both are null or empty.
            if (!accountNumber.isNullOrEmpty()) {
                iban.visibility = View.VISIBLE
                val accountNumberText = formatAccountNumber(accountNumber)
                iban.text = accountNumberText
            } else if (!ibanNumber.isNullOrEmpty()) {
                iban.visibility = View.VISIBLE
                val ibanNumberText = formatIbanNumber(ibanNumber)
                iban.text = ibanNumberText
            } else {
                iban.visibility = View.GONE
            }

            // These badge blocks run in order and later ones override earlier ones; for example,
            // completed with a pending approval submitted by me shows pending_approval with the
            // first tint when the flag is on.
            if (beneficiary.pendingApproval != null && displayPendingApprovalIcon) {
                if (beneficiary.pendingApproval!!.submittedByMe) {
                    pendingApprovalIcon.visibility = View.VISIBLE
                    pendingApprovalIcon.setImageResource(R.mipmap.pending_approval)
                    pendingApprovalIcon.setColorFilter(-0x2B231D,PorterDuff.Mode.SRC_IN)
                } else {
                    pendingApprovalIcon.visibility = View.VISIBLE
                    pendingApprovalIcon.setImageResource(R.mipmap.pending_approval)
                    pendingApprovalIcon.setColorFilter(-0x1357D6,PorterDuff.Mode.SRC_IN)
                }
            } else {
                pendingApprovalIcon.visibility = View.GONE
            }

            // A pending invitation always shows the invitation icon, even when
            // displayPendingApprovalIcon is false.
            if (beneficiary.status == "pending") {
                pendingApprovalIcon.visibility = View.VISIBLE
                pendingApprovalIcon.setImageResource(R.drawable.invitation_sent_icon)
                pendingApprovalIcon.setColorFilter(-0x2B231D,PorterDuff.Mode.SRC_IN)
            }

            // Completed beneficiaries with nothing awaiting approval never show a badge.
            if (beneficiary.status == "completed" && beneficiary.pendingApproval == null) {
                pendingApprovalIcon.visibility = View.GONE
            }
        }
    }

    fun updateBeneficiaries(newBeneficiaries: List<Beneficiary>) {
        // Only uuids already held are checked; entries inside newBeneficiaries are not compared
        // against each other.
        val uniqueBeneficiaries = newBeneficiaries.filter { beneficiary ->
            !beneficiaryIds.contains(beneficiary.uuid)
        }
        // When nothing is new, the list, the set and the screen are left untouched.
        if (uniqueBeneficiaries.isNotEmpty()) {
            beneficiaries.addAll(uniqueBeneficiaries)
            beneficiaryIds.addAll(uniqueBeneficiaries.map { it.uuid })
            // Re-running the stored query means newly added entries appear only if they match the
            // active search.
            filter(currentQuery)
        }
    }

    /**
     * Replaces the whole list: all old rows are removed, then the new ones are added and shown
     * through the current query.
     */
    fun prependBeneficiaries(newBeneficiaries: List<Beneficiary>) {
        // Both the list and the uuid set are cleared, so later updateBeneficiaries calls
        // de-duplicate against the new contents only.
        beneficiaries.clear()
        beneficiaryIds.clear()

        beneficiaries.addAll(newBeneficiaries)
        beneficiaryIds.addAll(newBeneficiaries.map { it.uuid })
        filter(currentQuery)
    }

    fun filter(query: String) {
        currentQuery = query
        // An empty query shows the full list itself, not a copy.
        val filtered = if (query.isNotEmpty()) {
            beneficiaries.filter { item ->
                listOf(
                        item.nickname,
                        item.firstName,
                        item.lastName,
                        item.currency,
                        item.accountNumber,
                        item.iban
                ).any { it?.contains(query, ignoreCase = true) == true }
            }.distinct()
        } else {
            beneficiaries
        }

        filteredBeneficiaries = filtered
        // Every row is rebound, which also refreshes the first and last row margins that depend on
        // position.
        notifyDataSetChanged()
    }

    private fun getCurrencyImage(input: String): Drawable? {
        var resourceImage: Drawable? = null
        val lowerCurrency = input.lowercase()
        // For example, "EUR" looks up the drawable named currency_eur.
        val imageName = "currency_$lowerCurrency"
        val imageId = resources.getIdentifier(imageName, "drawable", packageName)
        if (imageId != 0) {
            resourceImage = ResourcesCompat.getDrawable(resources, imageId, null)
        } else {
            // When no drawable exists for that currency, the drawable named "flag" is used
            // instead.
            val defaultImageId = resources.getIdentifier("flag", "drawable", packageName)
            resourceImage = ResourcesCompat.getDrawable(resources, defaultImageId, null)
        }
        // Fixed bounds of 30 by 20 pixels are set on whichever drawable was found.
        resourceImage?.setBounds(0, 0, 30, 20)
        return resourceImage
    }

    private fun formatAccountNumber(accountNumber: String): String {
        // Strings shorter than four characters are shown whole; for example, "12345678" gives
        // "Account No.: •••• 5678" and "12" gives "Account No.: •••• 12".
        val lastFourDigits = accountNumber.takeLast(4)

        return "Account No.: •••• $lastFourDigits"
    }

    private fun formatIbanNumber(accountNumber: String): String {
        val lastFourDigits = accountNumber.takeLast(4)

        return "IBAN No.: •••• $lastFourDigits"
    }

    /**
     * Ids follow position, so a beneficiary's id changes whenever filtering moves it.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Implemented by the host and called from the placeholder row's add button.
     */
    interface OnAddFirstRecipientClickListener {
        fun onAddFirstRecipientClick()
    }
}
