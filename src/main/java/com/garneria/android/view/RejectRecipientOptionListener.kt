/*
 * Handles the confirm choice on the reject-recipient sheet: with network, it sends the
 * beneficiary's pending-approval uuid as a one-element list, together with the entered reason, to
 * the view model's reject call; otherwise it swaps the main view for the no-internet view.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper
import loaders.RejectNewRecipientBottomSheetDialog

class RejectRecipientOptionListener(val activity: NewRecipientApprovalActivity) :
    RejectNewRecipientBottomSheetDialog.OnOptionClickListener {

    override fun onApproveClicked(reason: String) {

        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // The !! throws if the beneficiary has no pending approval.
            val uuid = activity.beneficiary.pendingApproval!!.uuid
            val value = listOf(uuid)
            activity.mViewModel.rejectPendingApprovals(
                RejectPendingApprovalsBody(value, reason),
            )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {
    }
}
