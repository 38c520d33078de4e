package com.garneria.android.view

import drareTro.RejectSameCurrencyPaymentBottomSheetFragment
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper

class RejectOptionClickListener(private val activity: ShowSameCurrencyPaymentPendingApprovalActivity) : RejectSameCurrencyPaymentBottomSheetFragment.OnOptionClickListener {
    override fun onApproveClicked(reason: String) {
        // Offline, nothing is sent and the no-internet notice shows.
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // Rejects just this batch's single pending approval, with the reason typed in the
            // sheet. A missing pending approval throws.
            activity.mViewModel.rejectPendingApprovals(
                RejectPendingApprovalsBody(
                    listOf(activity.paymentBatchResponse.data.pendingApproval!!.uuid), reason
                )
            )
        } else {
            activity.showNoInternet()
        }
    }

    override fun onBackClicked() {
    }
}
