/*
 * Presents two add-recipient choices in a bottom sheet and reports the tapped one to a listener
 * set by the host, then dismisses itself.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.garneria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddRecipientBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * With no listener set, a tap only dismisses the sheet.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.add_recipient_bottom_sheet_dialog, container, false)

        val bankDetailsButton = view.findViewById<LinearLayout>(R.id.addRecipientBankDetailsBtn)
        val emailButton = view.findViewById<LinearLayout>(R.id.addRecipientByEmailBtn)

        // The listener is called before dismiss, so it runs while the sheet is still showing.
        bankDetailsButton.setOnClickListener {
            optionClickListener?.onBankDetailsClicked()
            dismiss()
        }

        emailButton.setOnClickListener {
            optionClickListener?.onEmailClicked()
            dismiss()
        }

        return view
    }

    interface OnOptionClickListener {
        fun onBankDetailsClicked()
        fun onEmailClicked()
    }
}
