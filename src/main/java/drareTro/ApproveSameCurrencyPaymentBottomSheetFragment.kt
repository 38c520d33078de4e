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

import loaders.CustomSwipeButtonApproveText

/**
 * Shows one summary row for a same-currency payment batch. Approval takes two steps: a tap on the
 * confirm button, then a completed swipe.
 */
class ApproveSameCurrencyPaymentBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * This is a plain field, not an argument, so a fragment the system recreates starts with null
     * here. Until it is set again, the ?. calls below do nothing and the sheet just closes.
     */
    private var optionClickListener: OnOptionClickListener? = null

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
         * The batch goes into the arguments Bundle so it survives the system recreating the
         * fragment. Create instances through this method.
         */
        fun newInstance(paymentBatchData: PaymentBatchData): ApproveSameCurrencyPaymentBottomSheetFragment {
            val fragment = ApproveSameCurrencyPaymentBottomSheetFragment()
            val args = Bundle()
            args.putParcelable(ARG_PAYMENT_BATCH, paymentBatchData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.approve_same_currency_payment_bottom_sheet, container, false)
        // This is null if the fragment was not built by newInstance. The summary row is then
        // skipped, but the buttons still work.
        val paymentBatch = arguments?.getParcelable<PaymentBatchData>(ARG_PAYMENT_BATCH)

        // Get references to the views
        val paymentLayout = view.findViewById<ViewGroup>(R.id.paymentView)
        val confirmBtn = view.findViewById<TextView>(R.id.confirmApprovalBtn)
        val customSwipeButton = view.findViewById<CustomSwipeButtonApproveText>(R.id.customSwipeButton)
        val backBtn = view.findViewById<TextView>(R.id.backBtn)


        // Only proceed if the payment batch data is not null
        if (paymentBatch != null) {

            // Passing the parent with attachToRoot false applies paymentLayout's layout params.
            // The row is attached by the addView call below.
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
            // Hide the confirm button and show the swipe button
            confirmBtn.visibility = View.GONE
            // The confirm tap only reveals the swipe control. Approval is reported solely from
            // onSwipeComplete.
            customSwipeButton.visibility = View.VISIBLE

        }

        // Set up the click listener for the custom swipe button
        customSwipeButton.setOnSwipeCompleteListener(object : CustomSwipeButtonApproveText.OnSwipeCompleteListener{
            override fun onSwipeComplete() {
                // The listener is told before dismiss(). With no listener set, the sheet closes
                // silently.
                optionClickListener?.onApproveClicked()
                dismiss()
            }
        })


        // Set up the click listener for the back button
        backBtn.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        return view
    }

    // Helper method to format the payment count text
    private fun formatPaymentCount(count: Int): String {
        // Only exactly 1 takes the singular, so 0 gives "0 Payments".
        return if (count == 1) {
            "1 Payment"
        } else {
            "$count Payments"
        }
    }
}
