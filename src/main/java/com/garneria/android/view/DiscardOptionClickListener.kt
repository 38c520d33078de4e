package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.PendingApproval
import loaders.DiscardPaymentsBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class DiscardOptionClickListener internal constructor(
    activity: PaymentApprovalsActivity,
    private val filteredApprovals: List<PendingApproval>
) : DiscardPaymentsBottomSheetDialog.OnOptionClickListener {

    private val activity: PaymentApprovalsActivity = activity

    /**
     * Confirming cancels the filtered approvals by UUID, using the same request type as the
     * approve listener.
     */
    override fun onApproveClicked() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel.cancelPendingApprovals(
                CancelPendingApprovalsRequest(filteredApprovals.map {
                    it.uuid
                })
            )
        } else {
            // Offline, no request is made and the no-internet view replaces the main view.
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {

    }
}
