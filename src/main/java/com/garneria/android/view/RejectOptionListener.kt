/*
 * Handles the reject action from the alerts and payment bottom sheets by sending a reject request,
 * with the user's reason, to the owning activity's view model. One instance serves either a
 * market-order approvals screen or a single payment screen, and the constructor used fixes which.
 * When offline, nothing is sent and the screen shows its no-internet view.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper
import loaders.RejectAlertsBottomSheetDialogV1
import loaders.RejectPaymentBottomSheetDialog

/**
 * Only the two public constructors reach this one, so exactly one of marketOrders and
 * paymentActivity is set.
 */
class RejectOptionListener private constructor(
    private val marketOrders: MarketOrderApprovalsActivity?, private val uuids: List<String>, private val paymentActivity: ShowPaymentActivity?
) : RejectAlertsBottomSheetDialogV1.OnOptionClickListener, RejectPaymentBottomSheetDialog.OnOptionClickListener {
    constructor(activity: MarketOrderApprovalsActivity, uuids: List<String>) : this(activity, uuids, null)
    constructor(activity: ShowPaymentActivity) : this(null, emptyList(), activity)

    /**
     * The dialog calls this to confirm the rejection, and the reason it passes goes unchanged into
     * the request body.
     */
    override fun onApproveClicked(reason: String) {
        // The payment screen is handled first and returns, so the market-order path runs only when
        // no payment activity was given.
        paymentActivity?.let { return rejectPayment(it, reason) }
        // Safe to unwrap because the payment constructor alone leaves this null, and that case
        // already returned.
        val activity = marketOrders!!
        val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(activity)
        if (hasInternet) {
            // Every uuid from construction shares one reason in a single request.
            activity.mViewModel.rejectPendingApprovals(RejectPendingApprovalsBody(uuids, reason))
        } else {
            // No request is made offline. The main view is hidden in favour of the no-internet
            // view.
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {
    }

    private fun rejectPayment(activity: ShowPaymentActivity, reason: String) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel
                .rejectPendingApprovals(
                    RejectPendingApprovalsBody(
                        listOf(activity.payment.pendingApproval!!.uuid),
                        reason
                    )
                )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }
}
