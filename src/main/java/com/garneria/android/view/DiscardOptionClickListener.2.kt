package com.garneria.android.view

import drareTro.DiscardSameCurrencyPaymentBottomSheetFragment
import com.garneria.android.data.CancelPendingApprovalsRequest
import loaders.NetworkAvailabilityHelper

class DiscardOptionClickListener(private val activity: ShowSameCurrencyPaymentPendingApprovalActivity) : DiscardSameCurrencyPaymentBottomSheetFragment.OnOptionClickListener {
    override fun onApproveClicked() {
        // Offline, nothing is sent and the no-internet notice shows.
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // Cancels only this batch's pending approval. A missing pending approval throws.
            activity.mViewModel.cancelPendingApprovals(
                CancelPendingApprovalsRequest(
                    listOf(activity.paymentBatchResponse.data.pendingApproval!!.uuid)
                )
            )
        } else {
            activity.showNoInternet()
        }
    }

    override fun onBackClicked() {
    }
}
