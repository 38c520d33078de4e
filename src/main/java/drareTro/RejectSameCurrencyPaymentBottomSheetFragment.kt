/*
 * Shows a bottom sheet that asks for a reason before rejecting a payment batch and reports the
 * user's choice to a listener. newInstance stores the batch in the fragment arguments.
 * onCreateView reads it back, fills one summary row with the payment count, reason, currency icon
 * and allocated total, and wires the two buttons. Callers set the listener through
 * setOnOptionClickListener before the sheet is used. Each button calls the listener if one is set,
 * then dismisses the sheet.
 */
package drareTro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.garneria.android.R
import com.garneria.android.data.PaymentBatchData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import helpers.FormatAmountAndCurrencyHelper
import helpers.GetImageHelpers

class RejectSameCurrencyPaymentBottomSheetFragment : BottomSheetDialogFragment() {

    interface OnOptionClickListener {
        fun onApproveClicked(reason: String)
        fun onBackClicked()
    }

    /**
     * Kept only in this field, not in the arguments; while it is null, both buttons just dismiss
     * the sheet.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    companion object {
        private const val ARG_PAYMENT_BATCH = "arg_payment_batch"

        /**
         * Putting the batch in a Bundle rather than a field lets onCreateView read it from
         * arguments, which the fragment framework keeps with the fragment.
         */
        fun newInstance(paymentBatchData: PaymentBatchData): RejectSameCurrencyPaymentBottomSheetFragment {
            return RejectSameCurrencyPaymentBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PAYMENT_BATCH, paymentBatchData)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_reject_same_currency_payment, container, false)

        val paymentBatch = arguments?.getParcelable<PaymentBatchData>(ARG_PAYMENT_BATCH)

        val paymentContainer = view.findViewById<ViewGroup>(R.id.paymentView)
        val rejectReasonEditText = view.findViewById<EditText>(R.id.rejectNewBeneficiaryRejectReason)
        val approveButton = view.findViewById<TextView>(R.id.confirmBtn)
        val backButton = view.findViewById<TextView>(R.id.backBtn)

        // Add single payment item if provided
        paymentBatch?.let {
            // Inflated against the container for its layout params but attached only by addView
            // below. With no batch in the arguments, nothing is added and the buttons still work.
            val paymentItemView = inflater.inflate(R.layout.bottom_sheet_same_currency_payment_item, paymentContainer, false)

            val paymentCountTextView = paymentItemView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentCountTextView)
            val referenceTextView = paymentItemView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentReference)
            val currencyIcon = paymentItemView.findViewById<ImageView>(R.id.pendingApprovalsSameCurrencyPaymentCurrencyIcon)
            val amountTextView = paymentItemView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentAmount)

            val paymentCount = it.payments.size
            // The batch's reason is what the row shows as its reference.
            val reference = it.reason
            val currency = it.currency
            val amount = it.allocatedTotal

            paymentCountTextView.text = formatPaymentCount(paymentCount)
            referenceTextView.text = reference
            currencyIcon.setImageDrawable(GetImageHelpers.getCurrencyImage(requireContext(), currency))
            amountTextView.text = FormatAmountAndCurrencyHelper.formatAmount(amount, currency)

            paymentContainer.addView(paymentItemView)
        }

        approveButton.setOnClickListener {
            // Read when the button is tapped, so an empty box sends an empty string; the text goes
            // to onApproveClicked as typed.
            val reason = rejectReasonEditText.text.toString()
            optionClickListener?.onApproveClicked(reason)
            // Dismissed after the callback, so the listener runs while the sheet is still showing.
            dismiss()
        }

        backButton.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        return view
    }

    private fun formatPaymentCount(count: Int): String {
        // Only exactly 1 gets the singular: 0 gives "0 Payments" and 3 gives "3 Payments".
        return if (count == 1) "1 Payment" else "$count Payments"
    }
}
