/*
 * Shows three payment choices for a trade read from the fragment arguments: the deposit, the
 * remaining balance, or the full sell amount. Each choice shows its formatted amount and a pay-by
 * time, and the user picks one. onCreateView binds the views, fills in the text and wires the
 * clicks. Each option click goes through selectOption, which keeps the single selectedOption
 * field, the checked icons and the row backgrounds in step. Confirm passes that option to the
 * listener or the activity and dismisses the sheet, or shows an error if nothing is picked.
 */
package drareTro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.garneria.android.R
import com.garneria.android.data.TradesResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import helpers.FormatAmountAndCurrencyHelper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Bottom sheet that lets the user pay a trade's deposit, its balance, or both, and reports the
 * confirmed choice through listener, or through the activity when the system recreated the sheet.
 */
class PayWithOpenBankingBottomSheet : BottomSheetDialogFragment() {

    /**
     * Receives the option the user confirmed. The hosting activity may implement this interface
     * instead of the caller setting listener.
     */
    interface OnOptionSelectedListener {
        fun onOptionSelected(option: SelectedOption)
    }

    enum class SelectedOption {
        DEPOSIT, BALANCE, BOTH
    }

    /**
     * Set by the caller after newInstance. Because it is a plain field, it is null on any instance
     * the system recreates.
     */
    var listener: OnOptionSelectedListener? = null
    /**
     * Null means nothing is picked. Only selectOption changes it, and confirm will not proceed
     * while it is null.
     */
    private var selectedOption: SelectedOption? = null

    companion object {
        private const val ARG_TRADE_RESPONSE = "arg_trade_response"

        /**
         * The trade goes into the arguments Bundle so it survives the system recreating the
         * fragment. Create instances through this method.
         */
        fun newInstance(tradeResponse: TradesResponse?): PayWithOpenBankingBottomSheet {
            val fragment = PayWithOpenBankingBottomSheet()
            val args = Bundle()
            args.putParcelable(ARG_TRADE_RESPONSE, tradeResponse)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.open_banking_bottom_sheet_fragment, container, false)
        val payDepositBtn = view.findViewById<LinearLayout>(R.id.payDepositBtn)
        val payBalanceBtn = view.findViewById<LinearLayout>(R.id.payBalanceBtn)
        val payBothBtn = view.findViewById<LinearLayout>(R.id.payBothBtn)
        val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
        val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)

        val payDepositCheckedIcon = view.findViewById<ImageView>(R.id.payDepositCheckedIcon)
        val payBalanceCheckedIcon = view.findViewById<ImageView>(R.id.payBalanceCheckedIcon)
        val payBothCheckedIcon = view.findViewById<ImageView>(R.id.payBothCheckedIcon)

        val payDepositAmountTextView =
            view.findViewById<TextView>(R.id.payDepositAmountTextView)
        val payBalanceAmountTextView =
            view.findViewById<TextView>(R.id.payBalanceAmountTextView)
        val payBothAmountTextView = view.findViewById<TextView>(R.id.payBothAmountTextView)

        val payDepositByTextView = view.findViewById<TextView>(R.id.payDepositByTextView)
        val payBalanceByTextView = view.findViewById<TextView>(R.id.payBalanceByTextView)
        val payBothByTextView = view.findViewById<TextView>(R.id.payBothByTextView)

        val errorTextView = view.findViewById<TextView>(R.id.errorTextView)
        // With a null trade, sellCurrency is also null, so all three amount views get null text.
        val tradeResponse = arguments?.getParcelable<TradesResponse>(ARG_TRADE_RESPONSE)


        // Each amount below is formatted only when this currency is present; otherwise its
        // TextView gets null text.
        val sellCurrency = tradeResponse?.data?.sellCurrency

        // Set the formatted amount values
        payDepositAmountTextView.text = sellCurrency?.let {
            FormatAmountAndCurrencyHelper.formatAmount(
                tradeResponse?.data?.forwardDeposit ?: 0.0,
                it
            )
        }
        // The balance is sellAmount minus forwardDeposit, so 1000.0 minus 250.0 gives 750.0. A
        // missing deposit counts as 0.0, and a missing sellAmount makes the balance 0.0.
        payBalanceAmountTextView.text = sellCurrency?.let {
            FormatAmountAndCurrencyHelper.formatAmount(
                tradeResponse?.data?.sellAmount?.minus(tradeResponse?.data?.forwardDeposit ?: 0.0)
                    ?: 0.0, it
            )
        }
        // The both option charges the whole sellAmount, which is the deposit plus the balance.
        payBothAmountTextView.text = sellCurrency?.let {
            FormatAmountAndCurrencyHelper.formatAmount(
                tradeResponse?.data?.sellAmount ?: 0.0, it
            )
        }

        // All three handlers pass the same views so that selectOption can clear every row before
        // marking one.
        payDepositBtn.setOnClickListener {
            selectOption(
                SelectedOption.DEPOSIT,
                payDepositCheckedIcon,
                payBalanceCheckedIcon,
                payBothCheckedIcon,
                payDepositBtn,
                payBalanceBtn,
                payBothBtn
            )
        }
        payBalanceBtn.setOnClickListener {
            selectOption(
                SelectedOption.BALANCE,
                payDepositCheckedIcon,
                payBalanceCheckedIcon,
                payBothCheckedIcon,
                payDepositBtn,
                payBalanceBtn,
                payBothBtn
            )
        }
        payBothBtn.setOnClickListener {
            selectOption(
                SelectedOption.BOTH,
                payDepositCheckedIcon,
                payBalanceCheckedIcon,
                payBothCheckedIcon,
                payDepositBtn,
                payBalanceBtn,
                payBothBtn
            )
        }

        // These lines require the trade, its data, depositBy and settlementAt to be non-null; the
        // !! operators throw otherwise. The balance and both rows show the same settlementAt time.
        payDepositByTextView.text = formatSettlementDate(tradeResponse?.data?.depositBy!!)
        payBalanceByTextView.text = formatSettlementDate(tradeResponse!!.data!!.settlementAt!!)
        payBothByTextView.text = formatSettlementDate(tradeResponse!!.data!!.settlementAt!!)

        confirmBtn.setOnClickListener {
            // selectedOption is read when the button is tapped, so it reflects the latest choice.
            if (selectedOption != null) {
                errorTextView.visibility = View.GONE
                // The listener gets the option once, and then the sheet closes. A sheet with no
                // listener reports to its activity when that is a listener, else just closes.
                (listener ?: activity as? OnOptionSelectedListener)?.onOptionSelected(selectedOption!!)
                dismiss()
            } else {
                // Leaves the sheet open so the user can pick an option and confirm again.
                errorTextView.visibility = View.VISIBLE
            }
        }

        cancelBtn.setOnClickListener {
            dismiss()
        }

        return view
    }

    /**
     * Works as a toggle. Tapping the option that is already selected clears it, so DEPOSIT then
     * DEPOSIT leaves nothing chosen, while DEPOSIT then BOTH moves the mark to BOTH. Both branches
     * first reset every row, so at most one row shows the check icon and the selected background.
     */
    private fun selectOption(
        option: SelectedOption,
        payDepositCheckedIcon: ImageView,
        payBalanceCheckedIcon: ImageView,
        payBothCheckedIcon: ImageView,
        payDepositBtn: LinearLayout,
        payBalanceBtn: LinearLayout,
        payBothBtn: LinearLayout
    ) {
        if (selectedOption == option) {
            selectedOption = null
            resetButtonBackgrounds(payDepositBtn, payBalanceBtn, payBothBtn)

            payDepositCheckedIcon.visibility = View.GONE
            payBalanceCheckedIcon.visibility = View.GONE
            payBothCheckedIcon.visibility = View.GONE

        } else {
            selectedOption = option
            resetButtonBackgrounds(payDepositBtn, payBalanceBtn, payBothBtn)

            payDepositCheckedIcon.visibility = View.GONE
            payBalanceCheckedIcon.visibility = View.GONE
            payBothCheckedIcon.visibility = View.GONE

            when (option) {
                SelectedOption.DEPOSIT -> {
                    payDepositCheckedIcon.visibility = View.VISIBLE
                    payDepositBtn.setBackgroundResource(R.drawable.selected_bottom_sheet_item_background)
                }

                SelectedOption.BALANCE -> {
                    payBalanceCheckedIcon.visibility = View.VISIBLE
                    payBalanceBtn.setBackgroundResource(R.drawable.selected_bottom_sheet_item_background)
                }

                SelectedOption.BOTH -> {
                    payBothCheckedIcon.visibility = View.VISIBLE
                    payBothBtn.setBackgroundResource(R.drawable.selected_bottom_sheet_item_background)
                }
            }
        }
    }

    /**
     * Restores the unselected background on each row passed in.
     */
    private fun resetButtonBackgrounds(vararg buttons: LinearLayout) {
        for (button in buttons) {
            button.setBackgroundResource(R.drawable.bottom_sheet_item_background)
        }
    }

    /**
     * Parses an ISO-8601 timestamp with milliseconds and an offset, such as one ending in .000Z or
     * +01:00. It returns "Pay by: " followed by the UK wall-clock time and date. A summer instant
     * at 09:30 UTC prints as 10:30 BST, and a winter one at 09:30 UTC prints as 09:30 (GMT). A
     * string that does not match the pattern gives "Pay by: Invalid date".
     */
    private fun formatSettlementDate(inputDateString: String): String {
        return try {
            // New formatters are built on each call because SimpleDateFormat keeps mutable state
            // and applyPattern below changes this one.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm '(GMT)' : d MMM yyyy", Locale.getDefault())
            val ukZone = TimeZone.getTimeZone("Europe/London")

            // The time is always printed in UK time (GMT, or BST in summer), whatever the device's own time zone is.
            outputFormat.timeZone = ukZone

            val date = inputFormat.parse(inputDateString)
            // The label is chosen from the instant itself, so the suffix matches the offset the
            // formatter applies on that date. applyPattern keeps the time zone set above.
            if (ukZone.inDaylightTime(date)) {
                outputFormat.applyPattern("HH:mm BST : d MMM yyyy")
            }

            date?.let { "Pay by: " + outputFormat.format(it) } ?: "Pay by: N/A"
        } catch (e: ParseException) {
            e.printStackTrace()
            "Pay by: Invalid date"
        }
    }
}
