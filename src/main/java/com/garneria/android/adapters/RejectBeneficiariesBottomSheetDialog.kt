/*
 * Shows a bottom sheet that lists beneficiaries and collects a free-text reason, then reports the
 * user's choice through a listener. Callers build it with newInstance, which packs the list into
 * the fragment arguments, and register an OnOptionClickListener before it is shown. onCreateView
 * reads the list back, fills a RecyclerView with it and wires the two buttons, each of which calls
 * the listener and then dismisses the sheet.
 */
package com.garneria.android.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.ShortBeneficiary
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RejectBeneficiariesBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_BENEFICIARIES = "arg_beneficiaries"

        /**
         * Keeping the list in the arguments Bundle rather than in a field lets the framework
         * restore it when the fragment is recreated; the copy into an ArrayList is the type
         * putParcelableArrayList accepts.
         */
        fun newInstance(beneficiaries: List<ShortBeneficiary>): RejectBeneficiariesBottomSheetDialog {
            val args = Bundle()
            args.putParcelableArrayList(ARG_BENEFICIARIES, ArrayList(beneficiaries))
            val fragment = RejectBeneficiariesBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Held only in this field and not in the arguments, so a recreated dialog has it null and its
     * buttons just dismiss until a listener is set again.
     */
    private var optionClickListener: OnOptionClickListener? = null

    interface OnOptionClickListener {
        fun onApproveClicked(reason: String)
        fun onBackClicked()
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        optionClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val beneficiaryList = arguments?.getParcelableArrayList<ShortBeneficiary>(ARG_BENEFICIARIES)

        // With no arguments or no stored list this returns null, so the sheet gets no content
        // view.
        return beneficiaryList?.let { list ->
            val view = inflater.inflate(R.layout.reject_beneficiaries_bottom_sheet_dialog, container, false)

            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)

            recyclerView.adapter = BottomSheetDialogBeneficiaryAdapter(list, resources, requireContext())

            val rejectNewBeneficiaryRejectReason = view.findViewById<EditText>(R.id.rejectNewBeneficiaryRejectReason)
            val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
            val backBtn = view.findViewById<TextView>(R.id.backBtn)

            confirmBtn.setOnClickListener {
                // The reason is passed exactly as typed, so an untouched field yields an empty
                // string.
                val rejectReason = rejectNewBeneficiaryRejectReason.text.toString()
                optionClickListener?.onApproveClicked(rejectReason)
                dismiss()
            }

            backBtn.setOnClickListener {
                optionClickListener?.onBackClicked()
                dismiss()
            }

            view
        }
    }
}
