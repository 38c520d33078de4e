package drareTro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.garneria.android.R
import com.garneria.android.data.PaymentBatchData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import helpers.FormatAmountAndCurrencyHelper
import helpers.GetImageHelpers

/**
 * This uses the same summary row as the approve sheet, but the action is confirmed with a single
 * tap and no swipe.
 */
class DiscardSameCurrencyPaymentBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * This is a plain field, so after the system recreates the fragment it is null until set
     * again. The ?. calls then skip the callback and only dismiss.
     */
    private var optionClickListener: OnOptionClickListener? = null

    /**
     * The confirm button here reports through onApproveClicked. There is no separate discard
     * callback.
     */
    interface OnOptionClickListener {
        fun onApproveClicked()
        fun onBackClicked()
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    companion object {
        private const val ARG_PAYMENT_BATCH = "arg_payment_batch"

        /**
         * The batch travels in the arguments Bundle so it survives the system recreating the
         * fragment. Build instances only through this method.
         */
        fun newInstance(paymentBatchData: PaymentBatchData): DiscardSameCurrencyPaymentBottomSheetFragment {
            val fragment = DiscardSameCurrencyPaymentBottomSheetFragment()
            val args = Bundle()
            args.putParcelable(ARG_PAYMENT_BATCH, paymentBatchData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_discard_same_currency_payment, container, false)
        // This is null when the fragment was not built by newInstance. The row is then skipped,
        // but both buttons still work.
        val paymentBatch = arguments?.getParcelable<PaymentBatchData>(ARG_PAYMENT_BATCH)


        // Get references to the views
        val paymentLayout = view.findViewById<ViewGroup>(R.id.paymentView)
        val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
        val backBtn = view.findViewById<TextView>(R.id.backBtn)

        // Only proceed if the payment batch data is not null
        if (paymentBatch != null) {
            // attachToRoot false applies paymentLayout's layout params without attaching. The row
            // is added by the explicit addView below.
            val itemView = inflater.inflate(R.layout.bottom_sheet_same_currency_payment_item, paymentLayout, false)


            // Get references to the views within the inflated layout
            val countTV = itemView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentCountTextView)
            val referenceTV = itemView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentReference)
            val currencyFlagIV = itemView.findViewById<ImageView>(R.id.pendingApprovalsSameCurrencyPaymentCurrencyIcon)
            val amountTV = itemView.findViewById<TextView>(R.id.pendingApprovalsSameCurrencyPaymentAmount)

            // Extract data from the PaymentBatch object
            val paymentCount = paymentBatch.payments.size
            val reference = paymentBatch.reason
            val currency = paymentBatch.currency
            val totalAmount = paymentBatch.allocatedTotal

            // Set the count text based on the number of payments
            countTV.text = formatPaymentCount(paymentCount)

            // Set the reference text
            referenceTV.text = reference

            // Get and set the appropriate currency icon
            val currencyIcon = GetImageHelpers.getCurrencyImage(requireContext(), currency)
            currencyFlagIV.setImageDrawable(currencyIcon)

            // Format and set the total amount
            amountTV.text = FormatAmountAndCurrencyHelper.formatAmount(totalAmount, currency)

            // Add the item view
            paymentLayout.addView(itemView)
        }


        // Set up the click listener for the confirm button
        confirmBtn.setOnClickListener {
            // A single tap confirms here, unlike the swipe step on the approve sheet. The listener
            // is notified before the sheet closes.
            optionClickListener?.onApproveClicked()
            dismiss()
        }


        // Set up the click listener for the back button
        backBtn.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        return view
    }

    // Helper method to format the payment count text
    private fun formatPaymentCount(count: Int): String {
        // Only exactly 1 is singular, so an empty batch shows "0 Payments".
        return if (count == 1) {
            "1 Payment"
        } else {
            "$count Payments"
        }
    }
}
