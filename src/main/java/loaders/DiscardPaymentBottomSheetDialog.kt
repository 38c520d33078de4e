/*
 * Shows a bottom sheet that lists payments and offers approve and back buttons, reporting the
 * choice to a listener. newInstance packs the payments into the fragment's arguments. onCreateView
 * reads them back to fill the list, and each button notifies the listener and then dismisses the
 * sheet. The listener must be set after creation because it is kept only in a field, not in the
 * arguments.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.BottomSheetDialogPaymentAdapter
import com.garneria.android.data.Payment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DiscardPaymentBottomSheetDialog: BottomSheetDialogFragment() {

    interface OnOptionClickListener {
        fun onApproveClicked()
        fun onBackClicked()
    }

    /**
     * Null when no listener was set, including after the system recreates the fragment from its
     * arguments. In that case the buttons only dismiss the sheet.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without the payments argument no view is created and the sheet has no content.
        // newInstance always supplies this argument.
        val payments = arguments?.getParcelableArrayList<Payment>(ARG_PAYMENTS) ?: return null
        val view = inflater.inflate(R.layout.discard_payment_botton_sheet_dialog, container, false)

        // Set up RecyclerView
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val resources = requireContext().resources
        val context = requireContext()
        recyclerView.adapter = BottomSheetDialogPaymentAdapter(payments, resources, context)

        val confirmButton = view.findViewById<TextView>(R.id.confirmBtn)
        val backButton = view.findViewById<TextView>(R.id.backBtn)

        confirmButton.setOnClickListener {
            optionClickListener?.onApproveClicked()
            dismiss()
        }
        backButton.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        return view
    }

    companion object {
        private const val ARG_PAYMENTS = "arg_payments"

        fun newInstance(payments: List<Payment>): DiscardPaymentBottomSheetDialog {
            val args = Bundle().apply {
                // Copied into an ArrayList because the Bundle stores parcelable lists only as
                // ArrayList, which also requires Payment to be Parcelable.
                putParcelableArrayList(ARG_PAYMENTS, ArrayList(payments))
            }
            return DiscardPaymentBottomSheetDialog().apply {
                arguments = args
            }
        }
    }
}
