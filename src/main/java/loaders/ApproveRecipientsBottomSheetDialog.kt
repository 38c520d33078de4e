/*
 * Shows a bottom sheet that lists ShortBeneficiary recipients for approval, with confirm and back
 * buttons. newInstance places the recipients in the fragment arguments under ARG_BENEFICIARIES.
 * onCreateView reads that list, shows it in a vertical RecyclerView through
 * BottomSheetDialogBeneficiaryAdapter and hooks up the buttons. Confirm forwards onApproveClicked
 * and back forwards onBackClicked to the listener set with setOnOptionClickListener, and then the
 * sheet dismisses itself. With no listener set, a tap simply dismisses.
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
import com.garneria.android.adapters.BottomSheetDialogBeneficiaryAdapter
import com.garneria.android.data.ShortBeneficiary
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ApproveRecipientsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Unlike the recipients, the listener is held only in this field and is not written to the
     * arguments.
     */
    private var optionClickListener: OnOptionClickListener? = null

    companion object {
        private const val ARG_BENEFICIARIES = "arg_beneficiaries"

        fun newInstance(beneficiaries: List<ShortBeneficiary>): ApproveRecipientsBottomSheetDialog {
            val fragment = ApproveRecipientsBottomSheetDialog()
            val args = Bundle()
            // The list is wrapped in a new ArrayList because putParcelableArrayList takes only
            // that type.
            args.putParcelableArrayList(ARG_BENEFICIARIES, ArrayList(beneficiaries))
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
        val beneficiaries = arguments?.getParcelableArrayList<ShortBeneficiary>(ARG_BENEFICIARIES)
        // A missing list leaves the sheet without a view, because null is returned instead of an
        // inflated layout.
        if (beneficiaries != null) {
            val view = inflater.inflate(R.layout.approve_beneficiaries_bottom_sheet_dialog, container, false)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = BottomSheetDialogBeneficiaryAdapter(
                beneficiaries,
                requireContext().resources,
                requireContext()
            )

            val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
            val backBtn = view.findViewById<TextView>(R.id.backBtn)

            confirmBtn.setOnClickListener {
                // The listener is notified first and the sheet dismissed second. The safe call
                // lets a tap with no listener still close the sheet.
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
