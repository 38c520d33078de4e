/*
 * Shows a bottom sheet that lists the payments given to newInstance and collects a typed reject
 * reason. newInstance stores the list in the fragment arguments. onCreateView reads the list back,
 * shows it through BottomSheetDialogPaymentAdapter in a RecyclerView, and wires the two buttons.
 * Each button calls the optional listener and then dismisses the sheet. The listener is a plain
 * field, not an argument, so it has to be set on the instance that is shown.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneria.android.adapters.BottomSheetDialogPaymentAdapter
import com.garneria.android.data.Payment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RejectPaymentBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Callbacks for the two buttons; onApproveClicked receives the EditText text exactly as typed,
     * which can be an empty string.
     */
    interface OnOptionClickListener {
        fun onApproveClicked(reason: String)
        fun onBackClicked()
    }

    /**
     * Stays null until setOnOptionClickListener is called; while it is null, a button tap only
     * dismisses the sheet.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        optionClickListener = listener
    }

    companion object {
        private const val ARG_PAYMENTS = "arg_payments"

        fun newInstance(payments: List<Payment>): RejectPaymentBottomSheetDialog {
            val args = Bundle()
            // Bundle.putParcelableArrayList takes an ArrayList, so the list is wrapped into one,
            // and Payment has to be Parcelable.
            args.putParcelableArrayList(ARG_PAYMENTS, ArrayList(payments))
            val fragment = RejectPaymentBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // If there are no arguments or no list under ARG_PAYMENTS, null is returned, and no view,
        // adapter or button handler is created.
        val paymentsListArg = arguments?.getParcelableArrayList<Payment>(ARG_PAYMENTS) ?: return null

        val sheetView =
            inflater.inflate(
                com.garneria.android.R.layout.reject_payment_botton_sheet_dialog,
                container,
                false)

        // Setup RecyclerView
        val recyclerView =
            sheetView.findViewById<RecyclerView>(com.garneria.android.R.id.recyclerView)
        // LinearLayoutManager defaults to a vertical list, so the payments stack one per row.
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = BottomSheetDialogPaymentAdapter(paymentsListArg, resources, requireContext())
        recyclerView.adapter = adapter

        // Setup additional views
        val rejectNewBeneficiaryRejectReason = sheetView.findViewById<EditText>(com.garneria.android.R.id.rejectNewBeneficiaryRejectReason)
        val confirmBtn = sheetView.findViewById<TextView>(com.garneria.android.R.id.confirmBtn)
        val backBtn = sheetView.findViewById<TextView>(com.garneria.android.R.id.backBtn)

        // Set click listeners for buttons
        confirmBtn.setOnClickListener {

            // The text is read when the button is tapped, with no trimming or emptiness check.
            val enteredRejectReason = rejectNewBeneficiaryRejectReason.text.toString()
            optionClickListener?.onApproveClicked(enteredRejectReason)
            // The callback runs before dismiss, so the listener gets the reason while the sheet is
            // still attached.
            dismiss()
        }

        backBtn.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        return sheetView
    }
}
