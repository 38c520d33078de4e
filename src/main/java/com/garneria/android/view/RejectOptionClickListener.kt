package com.garneria.android.view

import android.view.View
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper
import loaders.RejectPaymentsBottomSheetDialog

class RejectOptionClickListener internal constructor(
    activity: PaymentApprovalsActivity,
    private val filteredApprovals: List<PendingApproval>
) : RejectPaymentsBottomSheetDialog.OnOptionClickListener {

    private val activity: PaymentApprovalsActivity = activity

    /**
     * Confirms the reject dialog. The entered reason is sent together with the UUIDs of every
     * filtered approval.
     */
    override fun onApproveClicked(reason: String) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel.rejectPendingApprovals(
                RejectPendingApprovalsBody(filteredApprovals.map {
                    it.uuid
                }, reason)
            )
        } else {
            // Offline, no request is made and the main view gives way to the no-internet view.
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {

    }
}
