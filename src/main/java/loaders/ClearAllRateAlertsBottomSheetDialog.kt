/*
 * Shows a bottom sheet that confirms clearing all rate alerts. It displays the notified and
 * expired counts, and its title is built from their sum. newInstance stores both counts in the
 * arguments, and onCreateView reads them to fill the title and the two count fields. Clear all
 * dismisses the sheet and then calls the listener given to setListener. Back only dismisses.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garneria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ClearAllRateAlertsBottomSheetDialog: BottomSheetDialogFragment() {

    interface ClearAllRateAlertsListener {
        fun onClearAllClicked()
    }

    companion object {
        private const val ARG_NOTIFIED_ALERTS = "arg_notified_alerts"
        private const val ARG_EXPIRED_ALERTS = "arg_expired_alerts"

        fun newInstance(notifiedAlertsCount: Int, expiredRateAlertsCount: Int): ClearAllRateAlertsBottomSheetDialog {
            val fragment = ClearAllRateAlertsBottomSheetDialog()
            val args = Bundle()
            args.putInt(ARG_NOTIFIED_ALERTS, notifiedAlertsCount)
            args.putInt(ARG_EXPIRED_ALERTS, expiredRateAlertsCount)
            fragment.arguments = args
            return fragment
        }
    }

    private var listener: ClearAllRateAlertsListener? = null

    fun setListener(listener: ClearAllRateAlertsListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bundle.getInt returns 0 for a missing key, so these values are null only when the
        // fragment has no arguments at all.
        val notifiedAlertsCount = arguments?.getInt(ARG_NOTIFIED_ALERTS)
        val expiredAlertsCount = arguments?.getInt(ARG_EXPIRED_ALERTS)
        if (expiredAlertsCount != null && notifiedAlertsCount != null) {
            val view = inflater.inflate(R.layout.clear_all_rate_alerts_bottom_sheet_dialog, container, false)
            val title = view.findViewById<TextView>(R.id.clearRateAlertsBottomSheetDialogTitle)
            val notifiedCount = view.findViewById<TextView>(R.id.notifiedRateAlertsCount)
            val expiredCount = view.findViewById<TextView>(R.id.expiredRateAlertsCount)
            val clearAllButton = view.findViewById<TextView>(R.id.clearAllBtn)
            val backButton = view.findViewById<TextView>(R.id.backBtn)


            // For example, 2 notified and 1 expired alerts add up to 3, which produces the title
            // "Clear 3 Rate Alerts".
            title.text = getClearRateAlertsTitle(notifiedAlertsCount + expiredAlertsCount)
            notifiedCount.text = notifiedAlertsCount.toString()
            expiredCount.text = expiredAlertsCount.toString()

            clearAllButton.setOnClickListener {
                // Here dismiss runs before the listener, the opposite order to the approve
                // dialogs.
                dismiss()
                listener?.onClearAllClicked()
            }

            backButton.setOnClickListener {
                dismiss()
            }
            return view
        }
        // Without arguments, no layout is inflated and the sheet has no content view.
        return null
    }

    private fun getClearRateAlertsTitle(totalCount: Int): String {
        // Only a total of exactly 1 gets the singular form. A total of 0 gives "Clear 0 Rate
        // Alerts".
        return if (totalCount == 1) {
            "Clear $totalCount Rate Alert"
        } else {
            "Clear $totalCount Rate Alerts"
        }
    }
}
