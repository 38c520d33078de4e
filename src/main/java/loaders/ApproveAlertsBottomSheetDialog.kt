/*
 * Shows a bottom sheet asking the user to approve market orders built from RSI alerts and rate
 * alerts. newInstance packs both lists and a uuid ordering list into the fragment arguments, and
 * onCreateView reads them back, wraps each item in an Alert, orders them and hands them to a
 * RecyclerView adapter. The host calls setOnOptionClickListener to learn which button was pressed,
 * and each button reports to that listener and then dismisses the sheet.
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
import com.garneria.android.adapters.BottomSheetDialogRateAlertsAdapter
import com.garneria.android.data.Alert
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ApproveAlertsBottomSheetDialog : BottomSheetDialogFragment() {

    interface OnOptionClickListener {
        fun onBackClicked()
        fun onApproveClicked()
    }

    /**
     * Kept only in memory, not in the arguments, so a fragment recreated by the system has no
     * listener until the host sets it again, and clicks then only dismiss.
     */
    private var optionClickListener: OnOptionClickListener? = null

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rsiAlerts: MutableList<RsiAlert>? = arguments?.getParcelableArrayList(ARG_RSI_ALERTS)
        val rateAlerts: MutableList<RateAlertResponse>? = arguments?.getParcelableArrayList(
            ARG_RATE_ALERTS
        )
        val uuids = arguments?.getStringArrayList("uuids")

        // RSI alerts go in before rate alerts, and sortedBy is stable, so this order is kept
        // wherever the uuid keys are equal.
        val alerts = mutableListOf<Alert>()

        rsiAlerts?.forEach { rsiAlert ->
            alerts.add(Alert.RsiAlert(rsiAlert))
        }

        rateAlerts?.forEach { rateAlert ->
            alerts.add(Alert.RateAlert(rateAlert))
        }

        // Ordered by the position of each alert's uuid in the given uuid list
        val sortedAlerts = alerts.sortedBy { uuids?.indexOf(it.uuid) }

        // A uuid absent from the list gets index -1 and sorts first; with no uuid list every key
        // is null and insertion order stays. When both alert lists are empty or missing, no view
        // is inflated.
        if (sortedAlerts.isEmpty()) return null

        val view = inflater.inflate(R.layout.approve_alerts_bottom_sheet_dialog, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter =
            BottomSheetDialogRateAlertsAdapter(sortedAlerts.toMutableList(), requireContext().resources,requireContext())
        val title = view.findViewById<TextView>(R.id.approveAlertsTitle)
        val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
        val backBtn = view.findViewById<TextView>(R.id.backBtn)

        // Worked example: three alerts give the title "Approve 3 Market Orders", while a single
        // alert uses the string resource.
        if (sortedAlerts.size == 1)
            title.text = getString(R.string.approve_market_order)
        else
            title.text = "Approve "+sortedAlerts.size+" Market Orders"
        confirmBtn.setOnClickListener {
            optionClickListener?.onApproveClicked()
            dismiss()
        }

        backBtn.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        return view
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    companion object {
        private const val ARG_RSI_ALERTS = "arg_rsi_alerts"
        private const val ARG_RATE_ALERTS = "arg_rate_alerts"

        fun newInstance(
            rsiAlerts: List<RsiAlert>,
            rateAlerts: List<RateAlertResponse>,
            uuids: List<String>
        ): ApproveAlertsBottomSheetDialog {
            val args = Bundle()
            args.putParcelableArrayList(ARG_RSI_ALERTS, ArrayList(rsiAlerts))
            args.putParcelableArrayList(ARG_RATE_ALERTS, ArrayList(rateAlerts))
            // This key is a literal, so it must match the one read in onCreateView exactly.
            args.putStringArrayList("uuids", ArrayList(uuids))
            val fragment = ApproveAlertsBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
