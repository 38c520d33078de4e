package com.garneria.android.view

import drareTro.ApproveSameCurrencyPaymentBottomSheetFragment
import com.garneria.android.data.ApprovePaymentBatchRequestBody
import loaders.NetworkAvailabilityHelper

class ApproveOptionClickListener(private val activity: ShowSameCurrencyPaymentPendingApprovalActivity) :
    ApproveSameCurrencyPaymentBottomSheetFragment.OnOptionClickListener {
    override fun onApproveClicked() {
        // Offline, the user only sees the no-internet notice and no request is sent.
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // Sends the delivery date picked in the sheet, otherwise the batch's own date. A batch
            // without a pending approval throws here.
            activity.mViewModel.approvePaymentBatchPendingApproval(
                activity.paymentBatchResponse.data.pendingApproval!!.uuid,
                ApprovePaymentBatchRequestBody(
                    activity.selectedDeliveryDate
                        ?: activity.paymentBatchResponse.data.deliveryDate, null, true
                )
            )
        } else {
            activity.showNoInternet()
        }
    }

    override fun onBackClicked() {
    }
}
