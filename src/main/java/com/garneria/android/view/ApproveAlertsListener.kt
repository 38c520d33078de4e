/*
 * Approves the pending approval of the activity's current RSI alert when the approve bottom sheet
 * is confirmed. With a network connection it sends that single approval id to the view model.
 * Without one it hides the main view and shows the no-internet view.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import loaders.ApproveAlertsBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class ApproveAlertsListener(private val activity: ShowRsiMarketOrderActivity): ApproveAlertsBottomSheetDialog.OnOptionClickListener {
    override fun onBackClicked() {
    }

    override fun onApproveClicked() {
        // Nothing happens when the alert has no pending approval or that approval has no id.
        val pendingApprovalId = activity.rsiAlert.pendingApproval?.uuid
        pendingApprovalId?.let {
            if(NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
                activity.mViewModel.acceptPendingApprovals(CancelPendingApprovalsRequest(listOf(pendingApprovalId)))
            } else {
                activity.mBinding.mainView.visibility = View.GONE
                activity.mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }
}
