/*
 * Lets the user confirm cancelling a payment's pending approval from the discard dialog. When a
 * network is available, it asks the activity's view model to cancel that approval. Otherwise it
 * hides the main view and shows the no-internet view.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import loaders.DiscardPaymentBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class CancelApprovalListener(private val activity: ShowPaymentActivity
): DiscardPaymentBottomSheetDialog.OnOptionClickListener {

    override fun onApproveClicked() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // Requires payment.pendingApproval to be set, and the request carries a one-element
            // list holding its uuid.
            activity.mViewModel
                .cancelPendingApprovals(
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
