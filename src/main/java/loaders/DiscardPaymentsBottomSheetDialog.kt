/*
 * Shows a bottom sheet that lists the payments passed in its arguments, with confirm and back
 * buttons. Each button tells an optional listener what was tapped and then closes the sheet.
 * newInstance stores the list in the arguments Bundle under "arg_payments", and onCreateView reads
 * it back from there. A fragment made without that argument creates no view at all. The listener
 * is set separately through setOnOptionClickListener.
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

class DiscardPaymentsBottomSheetDialog: BottomSheetDialogFragment() {
    interface OnOptionClickListener {
        fun onApproveClicked()
        fun onBackClicked()
    }

    /**
     * Not stored in the arguments, so it stays null on any new instance until it is set again;
     * while null, both buttons only close the sheet.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val payments: ArrayList<ShortPayment>? =
        this.arguments?.getParcelableArrayList("arg_payments")
        // A missing argument takes the elvis branch and returns null, so the fragment has no
        // content view. An empty list still inflates the sheet, with an empty list and working
        // buttons.
        payments?.let {
            val v: View = inflater.inflate(R.layout.discard_payments_bottom_sheet_dialog, container, false)
            val recyclerView: RecyclerView = v.findViewById(R.id.recyclerView)
            // this creates a vertical layout Manager
            recyclerView.layoutManager = LinearLayoutManager(this.context)

            // This will pass the ArrayList to the adapter with resources and context
            recyclerView.adapter = BottomSheetDialogPaymentsAdapter(
                it,
                this.requireContext().resources,
                this.requireContext()
            )

            val confirmBtn: TextView = v.findViewById(R.id.confirmBtn)
            val backBtn: TextView = v.findViewById(R.id.backBtn)

            // The listener is called first and dismiss runs after it, for both buttons.
            confirmBtn.setOnClickListener {
                optionClickListener?.onApproveClicked()
                dismiss()
            }

            backBtn.setOnClickListener {
                optionClickListener?.onBackClicked()
                dismiss()
            }

            return v
        } ?: return null

    }

    companion object {
        fun newInstance(payments: List<ShortPayment>): DiscardPaymentsBottomSheetDialog {
            // The key must match the one read in onCreateView, or the sheet will have no view.
            val args = Bundle().apply {
                // Convert List<ShortPayment> to ArrayList<ShortPayment>
                putParcelableArrayList("arg_payments", ArrayList(payments))
            }
            val fragment = DiscardPaymentsBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
