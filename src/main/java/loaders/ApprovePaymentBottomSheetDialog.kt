/*
 * Shows a bottom sheet that lists payments for approval, with a confirm button and a back button.
 * newInstance stores the payments in the fragment arguments. onCreateView reads them back, fills a
 * vertical list through BottomSheetDialogPaymentAdapter and wires both buttons. Each button
 * reports to the listener given to setOnOptionClickListener and then closes the sheet. Set the
 * listener before showing the sheet; without one, either tap only closes it.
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

class ApprovePaymentBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * This is kept only in this field and not in the arguments, so a freshly built instance starts
     * with no listener.
     */
    private var optionClickListener: OnOptionClickListener? = null

    companion object {
        private const val ARG_PAYMENTS = "arg_payments"

        fun newInstance(payments: List<Payment>): ApprovePaymentBottomSheetDialog {
            val fragment = ApprovePaymentBottomSheetDialog()
            val args = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type. onCreateView reads this Bundle back under the same key.
            args.putParcelableArrayList(ARG_PAYMENTS, ArrayList(payments))
            fragment.arguments = args
            return fragment
        }
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val payments = arguments?.getParcelableArrayList<Payment>(ARG_PAYMENTS)
        // If nothing was stored under the key, no layout is inflated and null is returned, so the
        // sheet has no content view.
        if (payments != null) {
            val view = inflater.inflate(R.layout.approve_payment_botton_sheet_dialog, container, false)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = BottomSheetDialogPaymentAdapter(
                payments,
                requireContext().resources,
                requireContext()
            )

            val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
            val backBtn = view.findViewById<TextView>(R.id.backBtn)

            confirmBtn.setOnClickListener {
                // The listener is told first and the sheet closes second. The ?. call means that,
                // with no listener set, the tap just closes the sheet.
                optionClickListener?.onApproveClicked()
                dismiss()
            }
            backBtn.setOnClickListener {
                optionClickListener?.onBackClicked()
                dismiss()
            }
            return view
        }
        return null
    }

    interface OnOptionClickListener {
        fun onBackClicked()
        fun onApproveClicked()
    }
}
