/*
 * Bottom sheet that lists the beneficiaries passed to newInstance and asks the user to approve or
 * go back. newInstance stores the list in the fragment arguments; onCreateView reads it back,
 * fills a RecyclerView through BottomSheetDialogBeneficiaryAdapter and wires the two buttons. Each
 * button calls the matching OnOptionClickListener method and then dismisses the sheet. The
 * listener lives only in a field set by setOnOptionClickListener, so it must be set on the
 * instance before the buttons are used.
 */
package com.garneria.android.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.ShortBeneficiary
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DiscardBeneficiariesBottomSheetDialog : BottomSheetDialogFragment() {
    interface OnOptionClickListener {
        fun onApproveClicked()
        fun onBackClicked()
    }

    companion object {
        private const val ARG_BENEFICIARIES = "arg_beneficiaries"

        fun newInstance(
            beneficiaries: List<ShortBeneficiary>
        ): DiscardBeneficiariesBottomSheetDialog {
            val args = Bundle().apply {
                // Copied into an ArrayList because putParcelableArrayList accepts only ArrayList.
                putParcelableArrayList(ARG_BENEFICIARIES, ArrayList(beneficiaries))
            }

            return DiscardBeneficiariesBottomSheetDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Null until setOnOptionClickListener is called; while it is null the buttons still dismiss
     * the sheet but report nothing.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        optionClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val beneficiaries = arguments?.getParcelableArrayList<ShortBeneficiary>(ARG_BENEFICIARIES)

        if (beneficiaries != null) {
            val view = inflater.inflate(R.layout.discard_beneficiaries_bottom_sheet_dialog, container, false)

            val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = BottomSheetDialogBeneficiaryAdapter(beneficiaries, requireContext().resources, requireContext())
            recyclerView.adapter = adapter

            val confirm: TextView = view.findViewById(R.id.confirmBtn)
            val back: TextView = view.findViewById(R.id.backBtn)

            confirm.setOnClickListener {
                optionClickListener?.onApproveClicked()
                dismiss()
            }

            back.setOnClickListener {
                optionClickListener?.onBackClicked()
                dismiss()
            }

            return view
        }

        // Without the beneficiaries argument no view is inflated and the sheet has no content.
        return null
    }
}
