/*
 * Offers the same two add-recipient choices as AddRecipientBottomSheetDialog, but reports taps by
 * calling the activity-scoped AddRecipientSharedViewModel instead of a listener. Every component
 * that gets that view model through the same activity receives the same instance.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.activityViewModels

import com.garneria.android.R
import com.garneria.android.view_model.AddRecipientSharedViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddRecipientBottomSheetDialog1 : BottomSheetDialogFragment() {

    /**
     * activityViewModels returns the instance owned by the host activity, so the view model
     * outlives the dismissal of this sheet.
     */
    private val viewModel: AddRecipientSharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.add_recipient_bottom_sheet_dialog, container, false)

        // Each tap notifies the view model first and then closes the sheet.
        view.findViewById<LinearLayout>(R.id.addRecipientBankDetailsBtn).setOnClickListener {
            viewModel.onBankDetailsClicked()
            dismiss()
        }

        view.findViewById<LinearLayout>(R.id.addRecipientByEmailBtn).setOnClickListener {
            viewModel.onEmailClicked()
            dismiss()
        }

        return view
    }
}
