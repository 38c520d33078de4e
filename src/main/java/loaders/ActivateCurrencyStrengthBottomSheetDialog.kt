/*
 * Shows a bottom sheet that is forced into the fully expanded state when it starts and offers two
 * actions. Scheduling a call opens a web view activity on a URL passed in through the fragment
 * arguments, and the back button dismisses the sheet. newInstance stores the URL under the
 * "calendarUrl" key and onCreateView reads it back from that same key, so the schedule button does
 * something only when the fragment was built through newInstance.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garneria.android.R
import com.garneria.android.view.CalendlyWebViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActivateCurrencyStrengthBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Filled from the arguments in onCreateView; it is null when no URL was supplied.
     */
    private var calendarUrl: String? = null

    companion object {
        const val TAG = "ActivateCurrencyStrengthBottomSheetDialog"
        fun newInstance(calendarUrl: String): ActivateCurrencyStrengthBottomSheetDialog {
            val fragment = ActivateCurrencyStrengthBottomSheetDialog()
            val args = Bundle()
            args.putString("calendarUrl", calendarUrl)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Looks up the material sheet container inside the dialog; if the dialog is not a
        // BottomSheetDialog or the view is missing, the sheet keeps its default state.
        bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activate_currency_strenght_bottom_sheet_dialog, container, false)
        calendarUrl = arguments?.getString("calendarUrl")

        view.findViewById<TextView>(R.id.ScheduleACallBtn)?.setOnClickListener {
            openWebViewActivity(calendarUrl)
        }

        view.findViewById<TextView>(R.id.backBtn)?.setOnClickListener {
            dismiss()
        }

        return view
    }

    private fun openWebViewActivity(url: String?) {
        // A null or empty URL makes the schedule button do nothing, and no activity is started.
        if (!url.isNullOrEmpty()) {
            val intent = CalendlyWebViewActivity.newIntent(requireContext(), url, "https://assets.calendly.com/assets/external/widget.js")
            startActivity(intent)
        }
    }

}
