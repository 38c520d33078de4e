/*
 * Handles the approve action from the alerts and payment bottom sheets by sending an accept
 * request to the owning activity's view model. One instance serves either a market-order approvals
 * screen or a single payment screen. The screen is fixed by which public constructor was used.
 * With no network, the request is not sent and the screen switches to its no-internet view
 * instead.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import loaders.ApproveAlertsBottomSheetDialogV1
import loaders.ApprovePaymentBottomSheetDialog
import loaders.NetworkAvailabilityHelper

/**
 * The private constructor is reached only through the two public ones, so exactly one of
 * marketOrders and paymentActivity is non-null.
 */
class ApproveOptionListener private constructor(
    private val marketOrders: MarketOrderApprovalsActivity?, private val uuids: List<String>, private val paymentActivity: ShowPaymentActivity?
) : ApproveAlertsBottomSheetDialogV1.OnOptionClickListener, ApprovePaymentBottomSheetDialog.OnOptionClickListener {
    constructor(activity: MarketOrderApprovalsActivity, uuids: List<String>) : this(activity, uuids, null)
    constructor(activity: ShowPaymentActivity) : this(null, emptyList(), activity)

    override fun onApproveClicked() {
        // A payment screen takes priority and returns early, so the market-order path below never
        // runs for it.
        paymentActivity?.let { return approvePayment(it) }
        // Non-null here because the payment constructor is the only one that leaves marketOrders
        // null, and that case already returned.
        val activity = marketOrders!!
        val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(activity)
        if (hasInternet) {
            // All uuids given at construction go out in one request, so approving three selected
            // orders sends one list of three.
            activity.mViewModel.acceptPendingApprovals(CancelPendingApprovalsRequest(uuids))
        } else {
            // Offline case: the main content is hidden and the no-internet view is shown, and
            // nothing is retried automatically.
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {
    }

    private fun approvePayment(activity: ShowPaymentActivity) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel
                .acceptPendingApprovals(
                    CancelPendingApprovalsRequest(listOf(activity.payment.pendingApproval!!.uuid))
                )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }
}
