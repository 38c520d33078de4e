/*
 * Shows a bottom sheet that displays an email address and lets the user confirm or go back.
 * newInstance puts the email into the fragment arguments, and onCreateView writes it into a
 * TextView. Each button calls the optional listener and then dismisses the sheet.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ResetPasswordBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Neither callback takes data, because the only value on the sheet is the email, which the
     * caller already has.
     */
    interface OnOptionClickListener {
        fun onApproveClicked()
        fun onBackClicked()
    }

    /**
     * Set only through setOnOptionClickListener; if it is left null, the buttons just dismiss the
     * sheet.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        optionClickListener = listener
    }

    companion object {
        private const val ARG_EMAIL = "arg_email"

        fun newInstance(email: String): ResetPasswordBottomSheetDialog {
            val args = Bundle()
            args.putString(ARG_EMAIL, email)
            val fragment = ResetPasswordBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Returns null, so no content view is created, when the arguments or the email string are
        // missing.
        val emailArg = arguments?.getString(ARG_EMAIL) ?: return null

        val sheetView =
            inflater.inflate(
                com.garneria.android.R.layout.reset_password_bottom_sheet_dialog,
                container,
                false)
        // Setup additional views
        val tvResetPasswordBottomSheetEmail = sheetView.findViewById<TextView>(com.garneria.android.R.id.resetPasswordBottomSheetEmail)
        val confirmBtn = sheetView.findViewById<TextView>(com.garneria.android.R.id.confirmBtn)
        val backBtn = sheetView.findViewById<TextView>(com.garneria.android.R.id.backBtn)

        // The email is shown exactly as passed to newInstance, with no formatting or checks.
        tvResetPasswordBottomSheetEmail.text = emailArg

        // Set click listeners for buttons
        confirmBtn.setOnClickListener {
            // Confirming sends no value; the listener has to act on the email it passed to
            // newInstance.
            optionClickListener?.onApproveClicked()
            dismiss()
        }

        backBtn.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        return sheetView
    }
}
