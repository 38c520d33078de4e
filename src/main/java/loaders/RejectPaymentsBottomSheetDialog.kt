/*
 * Shows a bottom sheet listing ShortPayment items and reads a reject reason the user types for
 * them. newInstance packs the list into the fragment arguments. onCreateView unpacks the list,
 * inflates its own layout, and hands the list to BottomSheetDialogPaymentsAdapter in a vertical
 * RecyclerView. Tapping the confirm or back button calls the listener registered through
 * setOnOptionClickListener, if any, and then closes the sheet. Because the listener lives only in
 * a field, it must be set on every new instance before the buttons are used.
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

import com.garneria.android.adapters.BottomSheetDialogPaymentsAdapter
import com.garneria.android.data.ShortPayment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RejectPaymentsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Both callbacks are optional in effect: the buttons call them through a safe call, and the
     * reason passed to onApproveClicked may be empty.
     */
    interface OnOptionClickListener {
        fun onApproveClicked(reason: String)
        fun onBackClicked()
    }

    /**
     * Null by default, and nothing restores it, so a sheet without a registered listener just
     * closes on either tap.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        optionClickListener = listener
    }

    companion object {
        private const val ARG_PAYMENTS = "arg_payments"

        fun newInstance(payments: List<ShortPayment>): RejectPaymentsBottomSheetDialog {
            val args = Bundle()
            // The caller's list is copied into an ArrayList, which is the type Bundle needs for
            // parcelable lists, so ShortPayment must implement Parcelable.
            args.putParcelableArrayList(ARG_PAYMENTS, ArrayList(payments))
            val fragment = RejectPaymentsBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A missing argument bundle or list makes onCreateView return null before anything is
        // inflated, so the sheet has no content and no button handlers.
        val paymentsListArg = arguments?.getParcelableArrayList<ShortPayment>(ARG_PAYMENTS) ?: return null

        val sheetView =
            inflater.inflate(
                com.garneria.android.R.layout.reject_payments_bottom_sheet_dialog,
                container,
                false)

// Setup RecyclerView
        val recyclerView =
            sheetView.findViewById<RecyclerView>(com.garneria.android.R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives the unpacked list together with the fragment's resources and
        // context; requireContext throws if the fragment is not attached.
        val adapter = BottomSheetDialogPaymentsAdapter(paymentsListArg, resources, requireContext())
        recyclerView.adapter = adapter

// Setup additional views
        val rejectNewBeneficiaryRejectReason = sheetView.findViewById<EditText>(com.garneria.android.R.id.rejectNewBeneficiaryRejectReason)
        val confirmBtn = sheetView.findViewById<TextView>(com.garneria.android.R.id.confirmBtn)
        val backBtn = sheetView.findViewById<TextView>(com.garneria.android.R.id.backBtn)

// Set click listeners for buttons
        confirmBtn.setOnClickListener {

            val enteredRejectReason = rejectNewBeneficiaryRejectReason.text.toString() // Get the user-entered reject reason
            // The reason goes to the listener untrimmed and unvalidated; confirming with an empty
            // field passes an empty string.
            optionClickListener?.onApproveClicked(enteredRejectReason)
            dismiss()
        }

        // Set the click listener for the "Back" button
        backBtn.setOnClickListener {
            // Handle the click event for the "Back" button
            optionClickListener?.onBackClicked()
            // dismiss runs after the callback in both handlers, so the listener always runs before
            // the sheet closes.
            dismiss()
        }

        return sheetView
    }
}
