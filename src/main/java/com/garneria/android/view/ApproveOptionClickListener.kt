package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.PendingApproval
import loaders.ApprovePaymentsBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class ApproveOptionClickListener internal constructor(
    activity: PaymentApprovalsActivity,
    private val filteredApprovals: List<PendingApproval>
) : ApprovePaymentsBottomSheetDialog.OnOptionClickListener {

    private val activity: PaymentApprovalsActivity = activity

    override fun onApproveClicked() {
        // Sends only the UUIDs of the filtered approvals. An empty list still sends a request,
        // just with no UUIDs.
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel.acceptPendingApprovals(
                CancelPendingApprovalsRequest(filteredApprovals.map {
                    it.uuid
                })
            )
        } else {
            // Offline, nothing is sent and the main view is swapped for the no-internet view.
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {

    }
}
