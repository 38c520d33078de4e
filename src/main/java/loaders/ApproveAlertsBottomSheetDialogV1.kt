/*
 * Shows the same approval bottom sheet as the non-V1 dialog but for the lighter ShortRsiAlert and
 * ShortRateAlert types, listed through BottomSheetMarketOrdersAdapter. newInstance stores both
 * alert lists and a uuid list as fragment arguments, and onCreateView rebuilds them as ShortAlert
 * items in uuid order. A listener set through setOnOptionClickListener receives the back or
 * approve choice, after which the sheet dismisses itself.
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
import com.garneria.android.adapters.BottomSheetMarketOrdersAdapter
import com.garneria.android.data.ShortAlert
import com.garneria.android.data.ShortRateAlert
import com.garneria.android.data.ShortRsiAlert
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ApproveAlertsBottomSheetDialogV1 : BottomSheetDialogFragment() {

    interface OnOptionClickListener {
        fun onBackClicked()
        fun onApproveClicked()
    }

    /**
     * Not saved with the fragment, so after the system recreates it this is null until set again.
     */
    private var optionClickListener: OnOptionClickListener? = null

    /**
     * Suppresses the warning for the getParcelableArrayList overload deprecated since API 33.
     */
    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rsiAlerts = arguments?.getParcelableArrayList<ShortRsiAlert>(ARG_RSI_ALERTS)
        val rateAlerts = arguments?.getParcelableArrayList<ShortRateAlert>(ARG_RATE_ALERTS)
        val uuids = arguments?.getStringArrayList("uuids")

        val alerts = mutableListOf<ShortAlert>()

        rsiAlerts?.forEach { rsiAlert ->
            alerts.add(ShortAlert.RsiAlert(rsiAlert))
        }

        rateAlerts?.forEach { rateAlert ->
            alerts.add(ShortAlert.RateAlert(rateAlert))
        }

        // Ordered by the position of each alert's uuid in the given uuid list
        val sortedAlerts = alerts.sortedBy { uuids?.indexOf(it.uuid) }

        // Uuids missing from the list map to -1 and come first; a null uuid list leaves RSI alerts
        // ahead of rate alerts. Empty input means no view is returned.
        if (sortedAlerts.isEmpty()) return null

        val view = inflater.inflate(R.layout.approve_alerts_bottom_sheet_dialog, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Unlike the non-V1 dialog, the sorted list is passed without copying it into a mutable
        // list.
        recyclerView.adapter =
            BottomSheetMarketOrdersAdapter(sortedAlerts, requireContext().resources,requireContext())
        val title = view.findViewById<TextView>(R.id.approveAlertsTitle)
        val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
        val backBtn = view.findViewById<TextView>(R.id.backBtn)

        if (sortedAlerts.size == 1)
            title.text = getString(R.string.approve_market_order)
        else
            title.text = "Approve "+sortedAlerts.size+" Market Orders"
        // The listener runs before dismiss(), so the host acts while the sheet is still attached.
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
            rsiAlerts: List<ShortRsiAlert>,
            rateAlerts: List<ShortRateAlert>,
            uuids: List<String>
        ): ApproveAlertsBottomSheetDialogV1 {
            val args = Bundle()
            // Bundle takes only ArrayList here, hence the copies of the incoming lists.
            args.putParcelableArrayList(ARG_RSI_ALERTS, ArrayList(rsiAlerts))
            args.putParcelableArrayList(ARG_RATE_ALERTS, ArrayList(rateAlerts))
            args.putStringArrayList("uuids", ArrayList(uuids))
            val fragment = ApproveAlertsBottomSheetDialogV1()
            fragment.arguments = args
            return fragment
        }
    }
}
