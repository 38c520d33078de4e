/*
 * Rejects the pending approval of the activity's current RSI alert when the reject bottom sheet is
 * confirmed. With a network connection it sends the approval id to the view model. Without one it
 * swaps the main view for the no-internet view.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper
import loaders.RejectAlertsBottomSheetDialog

class RejectAlertsListener(private val activity: ShowRsiMarketOrderActivity): RejectAlertsBottomSheetDialog.OnOptionClickListener {
    override fun onBackClicked() {
    }

    /**
     * The reason typed in the sheet goes into the request body with the single id. No call is made
     * when the alert has no pending approval id.
     */
    override fun onApproveClicked(reason: String) {
        val pendingApprovalId = activity.rsiAlert.pendingApproval?.uuid
        pendingApprovalId?.let {
            if(NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
                val body = RejectPendingApprovalsBody(listOf(pendingApprovalId), reason)
                activity.mViewModel.rejectPendingApprovals(body)
            } else {
                activity.mBinding.mainView.visibility = View.GONE
                activity.mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }
}
