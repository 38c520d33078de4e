/*
 * Backs a list view of accounts that can be narrowed by a case-insensitive name search. The list
 * given to the constructor stays untouched. filter rebuilds filteredAccounts from it, and
 * getCount, getItem and getView read only that filtered list.
 */
package com.garneria.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.garneria.android.R
import com.garneria.android.data.AccountItem

class AccountAdapter(context: Context, private val accounts: List<AccountItem>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Shares the full list until filter first runs, so every account shows at the start.
     */
    private var filteredAccounts: List<AccountItem> = accounts


    override fun getCount(): Int {
        return filteredAccounts.size
    }

    override fun getItem(position: Int): Any {
        return filteredAccounts[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            view = inflater.inflate(R.layout.accounts_layout, parent, false)
        }
        val account = getItem(position) as AccountItem
        val uuid = account.uuid

        val logotext: TextView = view!!.findViewById(R.id.imageViewLogo)
        val title: TextView = view.findViewById(R.id.textViewAccountName)
        val type: TextView = view.findViewById(R.id.textViewAccountType)

        // Keeps the account uuid on the row under the account_uuid key, so code holding the row
        // view can tell which account it shows.
        view.setTag(R.id.account_uuid, uuid)
        title.text = account.accountName
        if (account.tradingAccount != null) {
            val abbreviation = account.tradingAccount.accountNameAbbreviation
            logotext.text = abbreviation
        } else {
            // Cleared because a reused row would otherwise keep the previous account's
            // abbreviation.
            logotext.text = ""
        }
        // Only the exact, case-sensitive "PersonalAccount" counts as personal; any other value
        // shows as a business account.
        if (account.clientType == "PersonalAccount") {
            type.text = "Personal Account"
        } else {
            type.text = "Business Account"
        }
        return view
    }

    // Filter method to filter accounts based on a search query
    fun filter(query: String) {
        // Starts from the full list each time, so filters don't stack, and an empty query keeps
        // every account because every name contains "".
        val filteredList = ArrayList<AccountItem>()
        for (item in accounts) {
            if (item.accountName.contains(query, ignoreCase = true)) {
                filteredList.add(item)
            }
        }
        filteredAccounts = filteredList
        notifyDataSetChanged()
    }
}
