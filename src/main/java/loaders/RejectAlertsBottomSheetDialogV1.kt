/*
 * Shows a bottom sheet for rejecting one or more market orders given as short RSI and rate alerts,
 * and collects a reason. newInstance stores both alert lists and a uuid order list in the fragment
 * arguments. onCreateView rebuilds them as ShortAlert values, orders them by the uuid list and
 * hands that list to BottomSheetMarketOrdersAdapter. The reject and back buttons call the listener
 * set through setOnOptionClickListener and then dismiss.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.BottomSheetMarketOrdersAdapter
import com.garneria.android.data.ShortAlert
import com.garneria.android.data.ShortRateAlert
import com.garneria.android.data.ShortRsiAlert
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RejectAlertsBottomSheetDialogV1 : BottomSheetDialogFragment() {

    interface OnOptionClickListener {
        fun onApproveClicked(reason: String)
        fun onBackClicked()
    }

    /**
     * Kept only in memory, not in the arguments, so each new instance needs it set again; when
     * null, the buttons just dismiss.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val rsiAlerts = arguments?.getParcelableArrayList<ShortRsiAlert>(ARG_RSI_ALERTS)
        val rateAlerts = arguments?.getParcelableArrayList<ShortRateAlert>(ARG_RATE_ALERTS)
        // Must use the same literal key as newInstance.
        val uuids = arguments?.getStringArrayList("uuids")

        val messages: MutableList<ShortAlert> = ArrayList()
        rsiAlerts?.forEach { messages.add(ShortAlert.RsiAlert(it)) }
        rateAlerts?.forEach { messages.add(ShortAlert.RateAlert(it)) }
        // Sorting by the uuid's index puts alerts whose uuid is missing from uuids (index -1)
        // first; e.g. uuids [x, y] shows x before y. If uuids is null, all keys are null and the
        // stable sort keeps RSI alerts before rate alerts.
        val orderedList = messages.sortedBy { uuids?.indexOf(it.uuid) }

        // No alerts means no view: null is returned before inflating.
        if (orderedList.isEmpty()) return null

        val view = inflater.inflate(R.layout.reject_alerts_bottom_sheet_dialog, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter =
            BottomSheetMarketOrdersAdapter(orderedList, requireContext().resources, requireContext())

        val approveAlertsTitle = view.findViewById<TextView>(R.id.approveAlertsTitle)
        val reasonText = view.findViewById<EditText>(R.id.rejectNewBeneficiaryRejectReason)
        val rejectBtn = view.findViewById<TextView>(R.id.confirmBtn)
        val backBtn = view.findViewById<TextView>(R.id.backBtn)

        // Exactly one alert takes the string resource; otherwise the count goes into the title,
        // e.g. 2 gives "Reject 2 Market Orders".
        if (orderedList.size == 1) {
            approveAlertsTitle.text = getString(R.string.reject_market_order)
        } else {
            approveAlertsTitle.text = "Reject ${orderedList.size} Market Orders"
        }

        // Passes the reason text, possibly empty, to onApproveClicked, then closes the sheet.
        rejectBtn.setOnClickListener {
            val result = reasonText.text.toString()
            optionClickListener?.onApproveClicked(result)
            dismiss()
        }

        backBtn.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        return view
    }

    companion object {
        private const val ARG_RSI_ALERTS = "arg_rsi_alerts"
        private const val ARG_RATE_ALERTS = "arg_rate_alerts"

        fun newInstance(
            rsiAlerts: List<ShortRsiAlert>, rateAlerts: List<ShortRateAlert>, uuids: List<String>
        ): RejectAlertsBottomSheetDialogV1 {
            val args = Bundle()
            args.putParcelableArrayList(ARG_RSI_ALERTS, ArrayList(rsiAlerts))
            args.putParcelableArrayList(ARG_RATE_ALERTS, ArrayList(rateAlerts))
            args.putStringArrayList("uuids", ArrayList(uuids))
            val fragment = RejectAlertsBottomSheetDialogV1()
            fragment.arguments = args
            return fragment
        }
    }

}
