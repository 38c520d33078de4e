/*
 * Feeds a list view with beneficiary rows. Each row shows a type icon that depends on status, an
 * optional currency flag and code, the nickname, and a masked account number or IBAN. The adapter
 * keeps two lists: the full list passed in, which updateBeneficiaries appends to, and the
 * displayed list, which filter replaces with the rows matching the last query. getCount, getItem
 * and getView all read the displayed list, so positions refer to filtered rows and not to the full
 * list. Because the stored query is reapplied after each append, updateBeneficiaries and filter
 * may be called in either order.
 */
package com.garneria.android.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import java.util.Locale

/**
 * The passed-in list is held by reference and grown by updateBeneficiaries, so the caller's own
 * list gets the new items too.
 */
class BeneficiariesAdapterV1(private val context: Context, private val beneficiaries: MutableList<Beneficiary>)
    : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Resources and the package name are read once here for the identifier lookups in
     * getCurrencyImage.
     */
    private val resources: Resources = context.resources
    private val packageName: String = context.packageName

    /**
     * Until filter runs, this is the same list object as beneficiaries, so items added by
     * updateBeneficiaries show at once. After filter it is a separate copy, which
     * updateBeneficiaries rebuilds with the last query.
     */
    private var filteredBeneficiaries: MutableList<Beneficiary> = beneficiaries // Initialize filtered beneficiaries
    /**
     * Holds the last query given to filter and stays null until filter is first called;
     * updateBeneficiaries checks it to choose between re-filtering and a plain refresh.
     */
    private var currentQuery: String? = null

    override fun getCount(): Int {
        return filteredBeneficiaries.size
    }

    override fun getItem(position: Int): Any {
        return filteredBeneficiaries[position]
    }

    /**
     * The id is just the row's position in the displayed list, so the same beneficiary gets a
     * different id when filtering moves it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row comes back with whatever the previous binding set, which is why the
        // branches below set visibility and padding explicitly. With attachToRoot false the view
        // takes layout params from the parent without being added to it.
        val view: View = convertView ?: inflater.inflate(R.layout.beneficiary_item_v1, parent, false)

        val beneficiary = getItem(position) as Beneficiary

        val accountTypeIcon: ImageView = view.findViewById(R.id.beneficiaryItemAccountType)
        val currencyFlagIcon: ImageView = view.findViewById(R.id.beneficiaryItemFlag)
        val currencyText: TextView = view.findViewById(R.id.beneficiaryItemCurrencyTextView)
        val beneficiaryNameTextView: TextView = view.findViewById(R.id.beneficiaryItemName)
        val accountNumberTextView: TextView = view.findViewById(R.id.beneficiaryItemAccountNumber)
        val dividerView: View = view.findViewById(R.id.beneficiaryItemDividerView)

        // Handle different statuses
        when (beneficiary.status) {
            "completed" -> {
                // Handle completed status
                currencyFlagIcon.setImageDrawable(beneficiary.currency?.let { getCurrencyImage(it) })
                currencyText.text = beneficiary.currency

                currencyFlagIcon.visibility = View.VISIBLE
                currencyText.visibility = View.VISIBLE

                // The branches are tried in order. The first two catch a null pendingApproval for
                // company and individual, so the !! in the next two is only reached when
                // pendingApproval is non-null. Any other type, or a pending change other than
                // updated, falls through to the unverified company icon or to the pending icon.
                when {
                    beneficiary.type == "company" && beneficiary.pendingApproval == null -> {
                        accountTypeIcon.setImageResource(R.mipmap.business_account_icon)
                        // SRC_IN keeps the icon's shape and paints it entirely in the tint color.
                        accountTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.primaryColorAlt), PorterDuff.Mode.SRC_IN)
                    }
                    beneficiary.type == "individual" && beneficiary.pendingApproval == null -> {
                        accountTypeIcon.setImageResource(R.mipmap.personal_account_icon)
                        accountTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.primaryColorAlt), PorterDuff.Mode.SRC_IN)
                    }
                    beneficiary.type == "company" && beneficiary.pendingApproval!!.changeType == "updated" -> {
                        accountTypeIcon.setImageResource(R.drawable.business_avatar_updated)
                        accountTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.primaryColorAlt), PorterDuff.Mode.SRC_IN)
                    }
                    beneficiary.type == "individual" && beneficiary.pendingApproval!!.changeType == "updated" -> {
                        accountTypeIcon.setImageResource(R.drawable.personal_avatar_updated)
                        accountTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.primaryColorAlt), PorterDuff.Mode.SRC_IN)
                    }
                    beneficiary.type == "company" -> {
                        accountTypeIcon.setImageResource(R.drawable.business_avatar_unverified)
                        accountTypeIcon.setColorFilter(-0xbba999, PorterDuff.Mode.SRC_IN)
                    }
                    else -> {
                        accountTypeIcon.setImageResource(R.mipmap.pending_account_icon)
                        accountTypeIcon.setColorFilter(-0xbba999, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
            "pending" -> {
                // Handle pending status
                accountTypeIcon.setImageResource(R.mipmap.pending_account_icon)
                // A pending row hides the currency views, and the completed branch makes them
                // visible again when the view is recycled.
                accountTypeIcon.setColorFilter(-0xbba999, PorterDuff.Mode.SRC_IN)

                currencyFlagIcon.visibility = View.GONE
                currencyText.visibility = View.GONE
            }
        }

        beneficiaryNameTextView.text = beneficiary.nickname
        val accountNumber = beneficiary.accountNumber
        val iban = beneficiary.iban
        when {
            // The account number takes precedence over the IBAN. A null or empty value counts as
            // missing on both.
            accountNumber?.isNotEmpty() == true -> {
                accountNumberTextView.visibility = View.VISIBLE
                accountNumberTextView.text = formatAccountNumber(accountNumber)
            }
            iban?.isNotEmpty() == true -> {
                // The account number is empty, display IBAN instead
                accountNumberTextView.visibility = View.VISIBLE
                accountNumberTextView.text = formatIbanNumber(iban)
            }
            else -> {
                // Both account number and IBAN are empty, hide the account number TextView
                accountNumberTextView.visibility = View.GONE
            }
        }

        // Check if this is the last item in the list
        if (position == filteredBeneficiaries.size - 1) {
            // Hide the divider view for the last item
            dividerView.visibility = View.GONE
            // Change padding for last item
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, context.resources.getDimensionPixelSize(
                R.dimen.sixteen_dp
            ))
        } else {
            // Show the divider view for other items
            dividerView.visibility = View.VISIBLE
            // Reset padding for other items
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
        }

        // The last-row check above uses the displayed list, so after filtering it is the last
        // matching row that drops its divider and gets sixteen_dp of bottom padding. The else
        // branch resets the padding to 0 because a recycled view may have been the last row
        // before.
        return view
    }

    /**
     * Appends to the full list. If a query was set, it is reapplied, which builds a fresh filtered
     * copy and notifies. Otherwise the adapter just notifies, because the displayed list is still
     * the same object and already holds the new items.
     */
    fun updateBeneficiaries(newBeneficiary: List<Beneficiary>) {
        beneficiaries.addAll(newBeneficiary)
        val query = currentQuery
        if (query != null) filter(query) else notifyDataSetChanged()
    }

    // Method to filter beneficiaries based on a query string
    fun filter(query: String) {
        // The query is stored so updateBeneficiaries can reapply it. A row matches when any of the
        // six fields contains the query, ignoring case; null fields never match. An empty query
        // therefore keeps every row that has at least one non-null field. The result is always a
        // new list, so later appends to beneficiaries do not reach it on their own.
        currentQuery = query
        // Filter the beneficiaries list based on the query
        filteredBeneficiaries = beneficiaries.filter { beneficiary ->
            beneficiary.nickname?.contains(query, ignoreCase = true) == true ||
                    beneficiary.firstName?.contains(query, ignoreCase = true) == true ||
                    beneficiary.lastName?.contains(query, ignoreCase = true) == true ||
                    beneficiary.currency?.contains(query, ignoreCase = true) == true ||
                    beneficiary.accountNumber?.contains(query, ignoreCase = true) == true ||
                    beneficiary.iban?.contains(query, ignoreCase = true) == true
        }.toMutableList()

        notifyDataSetChanged()
    }

    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // For example, the currency code USD becomes currency_usd. Locale.ROOT keeps the
        // lowercasing the same whatever the device locale is.
        val resourceName = "currency_" + currencyCode.lowercase(Locale.ROOT)
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)
        // getIdentifier returns 0 when no drawable has that name, so unknown currencies fall back
        // to the generic flag drawable.
        return if (resourceId != 0) {
            val drawable = ResourcesCompat.getDrawable(resources, resourceId, null)
            //Customizing size using bounds
            drawable?.setBounds(0, 0, 30, 20)
            drawable
        } else {
            val resourceIdFlag = resources.getIdentifier("flag", "drawable", packageName)
            val drawable = ResourcesCompat.getDrawable(resources, resourceIdFlag, null)
            //Customizing size using bounds
            drawable?.setBounds(0, 0, 30, 20)
            drawable
        }
    }

    private fun formatAccountNumber(accountNumber: String): String {
        // takeLast returns the whole string when it has fewer than four characters. So 12345678
        // gives four bullets then 5678, and 123 gives four bullets then 123.
        val lastFourDigits = accountNumber.takeLast(4) // Get the last four digits
        return "Account No.: \u2022\u2022\u2022\u2022 $lastFourDigits"
    }

    private fun formatIbanNumber(accountNumber: String): String {
        // Uses the same masking as formatAccountNumber, with an IBAN label instead.
        val lastFourDigits = accountNumber.takeLast(4) // Get the last four digits
        return "IBAN No.: \u2022\u2022\u2022\u2022 $lastFourDigits"
    }
}
