/*
 * Shows a bottom sheet of the user's accounts, with the currently selected one highlighted and a
 * search box that filters rows by name or abbreviation. Tapping any other account opens a
 * confirmation dialog; confirming stores the new account ID through AuthToken and restarts
 * HomeActivity as the only activity in a new task. The account list and the selected ID travel in
 * the arguments, while the search field is a lateinit view reference assigned in onCreateView and
 * later used by the filter and by hideKeyboard.
 */
package loaders

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garneria.android.R
import com.garneria.android.data.AccountItem
import com.garneria.android.utils.AuthToken
import com.garneria.android.view.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class SwitchAccountBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_ACCOUNT_ITEMS = "arg_account_items"
        private const val ARG_SELECTED_ACCOUNT_ID = "arg_selected_account_id"

        fun newInstance(
            accountItems: List<AccountItem>,
            selectedAccountId: String?
        ): SwitchAccountBottomSheetFragment {
            val fragment = SwitchAccountBottomSheetFragment()
            val args = Bundle().apply {
                putParcelableArrayList(ARG_ACCOUNT_ITEMS, ArrayList(accountItems))
                // selectedAccountId may be null; in that case no row is marked as selected and
                // confirming a switch does nothing.
                putString(ARG_SELECTED_ACCOUNT_ID, selectedAccountId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The selected ID is held in the arguments, so a sheet that is recreated keeps it.
     */
    private val newSelectedAccountId: String?
        get() = arguments?.getString(ARG_SELECTED_ACCOUNT_ID)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the arguments hold no list, no view is inflated and null is returned.
        val accountItems = arguments?.getParcelableArrayList<AccountItem>(ARG_ACCOUNT_ITEMS)

        accountItems?.let { items ->
            val view = inflater.inflate(R.layout.switch_account_bottom_sheet, container, false)
            val containerLayout = view.findViewById<ViewGroup>(R.id.containerLayout)
            // Must be assigned here before the watcher, the click handler or hideKeyboard touch
            // it, since the field is lateinit.
            searchAccountsEditText = view.findViewById(R.id.searchAccountsEditText)

            val closeBottomSheetBtn = view.findViewById<ImageView>(R.id.closeBottomSheetBtn)
            closeBottomSheetBtn.setOnClickListener {
                dismiss()
            }

            // The search box appears only with four or more accounts; with exactly three it stays
            // hidden.
            if (items.size > 3) {
                searchAccountsEditText.visibility = View.VISIBLE
            } else {
                searchAccountsEditText.visibility = View.GONE
            }

            // A tap on the sheet's background drops focus from the search box and hides the
            // keyboard.
            view.setOnClickListener {
                searchAccountsEditText.clearFocus()
                hideKeyboard()
            }

            // Function to refresh account views
            fun refreshAccountViews(filteredItems: List<AccountItem>) {
                // Each refresh rebuilds the rows from scratch, so successive searches never stack
                // duplicate rows.
                containerLayout.removeAllViews()
                filteredItems.forEach { accountItem ->
                    containerLayout.addView(createAccountView(inflater, containerLayout, accountItem))
                }
            }

            // Initial load
            refreshAccountViews(items)

            // Text watcher for search functionality
            searchAccountsEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The query is trimmed, so "  main " matches like "main"; an empty query
                    // matches every account, because contains("") is true.
                    val query = s.toString().trim().lowercase(Locale.ROOT)
                    // Filtering always runs over the full original list, not the last result, so
                    // deleting characters brings earlier matches back.
                    val filteredItems = items.filter { item ->
                        item.accountName.contains(query, ignoreCase = true) ||
                                (item.tradingAccount?.accountNameAbbreviation?.contains(
                                    query,
                                    ignoreCase = true
                                ) == true)
                    }
                    refreshAccountViews(filteredItems)
                }
            })

            return view
        }

        return null
    }

    private fun createAccountView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        accountItem: AccountItem
    ): View {
        val accountView = inflater.inflate(R.layout.switch_account_item_bottom_sheet, parent, false)

        // The row for the current account gets no click listener, so it cannot be switched to
        // again.
        if (accountItem.uuid != newSelectedAccountId) {
            accountView.setOnClickListener {
                showSwitchAccountDialog(accountItem)
            }
        }

        val imageViewLogo = accountView.findViewById<TextView>(R.id.imageViewLogo)
        val textViewAccountName = accountView.findViewById<TextView>(R.id.textViewAccountName)
        val textViewAccountType = accountView.findViewById<TextView>(R.id.textViewAccountType)
        val selectedAccountIcon = accountView.findViewById<ImageView>(R.id.selectedAccountIcon)

        textViewAccountName.text = accountItem.accountName

        // Both branches fill the abbreviation and account type the same way; they differ only in
        // background and in whether the check icon is visible.
        if (accountItem.uuid == newSelectedAccountId) {
            accountView.setBackgroundResource(R.drawable.selected_bottom_sheet_item_background)
            if (accountItem.tradingAccount != null) {
                imageViewLogo.text = accountItem.tradingAccount.accountNameAbbreviation
            }
            // Any clientType other than "PersonalAccount", including null, is labelled as a
            // business account.
            textViewAccountType.text = when (accountItem.clientType) {
                "PersonalAccount" -> getString(R.string.personal_account1)
                else -> getString(R.string.business_account)
            }
            selectedAccountIcon.visibility = View.VISIBLE
        } else {
            accountView.setBackgroundResource(R.drawable.bottom_sheet_item_background)
            if (accountItem.tradingAccount != null) {
                imageViewLogo.text = accountItem.tradingAccount.accountNameAbbreviation
            }
            textViewAccountType.text = when (accountItem.clientType) {
                "PersonalAccount" -> getString(R.string.personal_account1)
                else -> getString(R.string.business_account)
            }
            selectedAccountIcon.visibility = View.GONE
        }

        // The row keeps its account uuid as a tag under R.id.account_uuid.
        accountView.setTag(R.id.account_uuid, accountItem.uuid)
        return accountView
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchAccountsEditText: EditText

    private fun showSwitchAccountDialog(accountItem: AccountItem) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Switch Account")
        builder.setMessage("Switch active account to \"${accountItem.accountName}\"")

        // Confirming passes the tapped account's uuid on; cancelling only closes the dialog.
        builder.setPositiveButton(getString(R.string.confirm)) { _: DialogInterface, _: Int ->
            navigateToAccountDetails(accountItem.uuid)
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun navigateToAccountDetails(accountId: String) {
        // The switch proceeds only when the sheet was opened with a non-null selected ID.
        newSelectedAccountId?.let {
            val intent = Intent(requireActivity(), HomeActivity::class.java)
            // The new ID is saved before HomeActivity starts, so the restarted screen can read it.
            saveSelectedAccountId(accountId)
            // CLEAR_TASK with NEW_TASK removes every activity in the current task and makes
            // HomeActivity its new root.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    private fun saveSelectedAccountId(accountId: String) {
        val context: Context = requireContext()
        // The previous selection is cleared first and only then is the new ID saved.
        AuthToken.getInstance(context).clearSelectedAccount()
        AuthToken.getInstance(context).saveSelectedAccountId(accountId)
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden through the search box's window token, with no extra flags.
        inputMethodManager.hideSoftInputFromWindow(searchAccountsEditText.windowToken, 0)
    }
}
