/*
 * Shows a bottom sheet that lists ShortPayment items awaiting approval, together with confirm and
 * back buttons. The items travel to onCreateView through the fragment arguments set in
 * newInstance. There they feed a vertical RecyclerView through BottomSheetDialogPaymentsAdapter.
 * Confirm calls onApproveClicked and back calls onBackClicked on the listener from
 * setOnOptionClickListener, and each then dismisses the sheet. If no listener was attached, both
 * buttons only dismiss.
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
import com.garneria.android.adapters.BottomSheetDialogPaymentsAdapter
import com.garneria.android.data.ShortPayment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ApprovePaymentsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * This field is not saved in the arguments, so only an instance that was given a listener
     * directly has one.
     */
    private var optionClickListener: OnOptionClickListener? = null

    companion object {
        private const val ARG_PAYMENTS = "arg_payments"

        fun newInstance(payments: List<ShortPayment>): ApprovePaymentsBottomSheetDialog {
            val fragment = ApprovePaymentsBottomSheetDialog()
            val args = Bundle()
            // putParcelableArrayList needs an ArrayList, which is why the list is copied first.
            // ARG_PAYMENTS is the key that onCreateView reads back.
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
        val payments = arguments?.getParcelableArrayList<ShortPayment>(ARG_PAYMENTS)
        // When the arguments lack the list, the method returns null and builds no layout.
        if (payments != null) {
            val view = inflater.inflate(R.layout.approve_payments_bottom_sheet_dialog, container, false)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = BottomSheetDialogPaymentsAdapter(
                payments,
                requireContext().resources,
                requireContext()
            )

            val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
            val backBtn = view.findViewById<TextView>(R.id.backBtn)

            confirmBtn.setOnClickListener {
                // The callback runs before dismiss. A null listener skips the callback but still
                // closes the sheet.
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
