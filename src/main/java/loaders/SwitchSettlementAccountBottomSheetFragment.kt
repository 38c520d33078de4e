/*
 * Shows a bottom sheet listing the settlement accounts passed in through the arguments, each row
 * with a title and an optional description. A tap on a row hands that account and its position in
 * the list to a listener set from outside, then closes the sheet. The listener lives only in a
 * field set by the setter, not in the arguments.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garneria.android.R
import com.garneria.android.data.SettlementAccount
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SwitchSettlementAccountBottomSheetFragment : BottomSheetDialogFragment() {

    interface OnAccountItemClickListener {
        fun onAccountItemClick(account: SettlementAccount, index:Int)
    }

    /**
     * If no listener has been set, a tap on a row only dismisses the sheet.
     */
    private var accountItemClickListener: OnAccountItemClickListener? = null

    fun setOnAccountItemClickListener(listener: OnAccountItemClickListener) {
        accountItemClickListener = listener
    }

    companion object {
        private const val ARG_SETTLEMENT_ACCOUNTS = "arg_settlement_accounts"

        fun newInstance(
            settlementAccounts: List<SettlementAccount>
        ): SwitchSettlementAccountBottomSheetFragment {
            val fragment = SwitchSettlementAccountBottomSheetFragment()
            val args = Bundle().apply {
                putParcelableArrayList(ARG_SETTLEMENT_ACCOUNTS, ArrayList(settlementAccounts))
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val settlementAccounts = arguments?.getParcelableArrayList<SettlementAccount>(
            ARG_SETTLEMENT_ACCOUNTS
        )
        // If the arguments hold no list, no view is inflated and null is returned.
        settlementAccounts?.let { items ->
            val view =inflater.inflate(R.layout.switch_settlement_account_bottom_sheet, container, false)
            val containerLayout = view.findViewById<ViewGroup>(R.id.containerLayout)
            // The index passed to each row is its position in the original list, e.g. 0 for the
            // first account.
            items.forEachIndexed{ index, settlementAccount ->
                containerLayout.addView(createAccountView(inflater, containerLayout, settlementAccount, index))
            }

            return view
        }
        return null
    }

    private fun createAccountView(inflater: LayoutInflater, parent: ViewGroup, account: SettlementAccount, index: Int): View {
        val accountView = inflater.inflate(R.layout.settlement_account_item, parent, false)
        val settlementAccountTitle = accountView.findViewById<TextView>(R.id.settlementAccountTitle)
        val settlementAccountDescription = accountView.findViewById<TextView>(R.id.settlementAccountDescription)

        settlementAccountTitle.text = account.title

        // A null or empty description hides its line; otherwise the line is made visible and
        // filled.
        if(account.description.isNullOrEmpty()){
            settlementAccountDescription.visibility = View.GONE
        }else{
            settlementAccountDescription.visibility = View.VISIBLE
            settlementAccountDescription.text = account.description
        }

        // Set click listener to notify the listener of the selected account
        accountView.setOnClickListener {
            // The listener is called before dismiss, with the account and its position.
            accountItemClickListener?.onAccountItemClick(account, index)
            dismiss()
        }

        return accountView
    }
}
