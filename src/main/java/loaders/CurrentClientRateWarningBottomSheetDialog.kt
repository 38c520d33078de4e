/*
 * Shows a bottom sheet that displays a mid-market rate string and closes when its continue button
 * is tapped. newInstance stores the rate in the fragment arguments, and onCreateView reads it back
 * under the same key.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garneria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CurrentClientRateWarningBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "CurrentClientRateWarningBottomSheetDialog"

        fun newInstance(midMarketRate: String): CurrentClientRateWarningBottomSheetDialog {
            val fragment = CurrentClientRateWarningBottomSheetDialog()
            val bundle = Bundle()
            // The key must match the one read in onCreateView, and arguments are restored with the
            // fragment after recreation, unlike constructor parameters.
            bundle.putString("midMarketRate", midMarketRate)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var midMarketRate: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.current_client_rate_bottom_sheet_dialog, container, false)

        // Retrieve the mid-market rate from arguments
        midMarketRate = arguments?.getString("midMarketRate")

        // Display the mid-market rate in the view
        val midMarketRateTextView: TextView? = view.findViewById(R.id.marketOrderMidMarketRate)
        // Without arguments the rate is null and the text view shows empty text, and if the layout
        // lacks the view, this step is skipped.
        midMarketRateTextView?.text = midMarketRate

        // Set OnClickListener for "Continue" button
        val continueButton: View? = view.findViewById(R.id.continueButton)
        continueButton?.setOnClickListener {
            // Dismiss the dialog when "Continue" button is clicked
            dismiss()
        }

        return view
    }
}
