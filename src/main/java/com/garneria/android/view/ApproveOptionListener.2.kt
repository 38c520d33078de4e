package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import loaders.ApprovePaymentBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class ApproveOptionListener(private val activity: ShowPaymentActivity
): ApprovePaymentBottomSheetDialog.OnOptionClickListener {

    /**
     * Throws if the payment has no pending approval. Offline, the main view is swapped for the
     * no-internet view and nothing is sent.
     */
    override fun onApproveClicked() {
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

    override fun onBackClicked() {
    }
}
