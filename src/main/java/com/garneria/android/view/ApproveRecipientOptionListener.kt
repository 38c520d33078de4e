/*
 * Handles the approve choice on the new-recipient sheet: with network, it sends the beneficiary's
 * pending-approval uuid as a one-element list to the view model's accept call; without network, it
 * hides the main view and shows the no-internet view.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import loaders.ApproveNewRecipientBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class ApproveRecipientOptionListener(
    private val activity: NewRecipientApprovalActivity
) : ApproveNewRecipientBottomSheetDialog.OnOptionClickListener {

    override fun onApproveClicked() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // The !! throws if the beneficiary has no pending approval.
            val uuid = activity.beneficiary.pendingApproval!!.uuid
            val list = listOf(uuid)
            activity.mViewModel.acceptPendingApprovals(
                CancelPendingApprovalsRequest(list)
            )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {
    }

}
