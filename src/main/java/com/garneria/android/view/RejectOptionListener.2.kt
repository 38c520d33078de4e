package com.garneria.android.view

import android.view.View
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper
import loaders.RejectPaymentBottomSheetDialog

class RejectOptionListener(private val activity: ShowPaymentActivity
): RejectPaymentBottomSheetDialog.OnOptionClickListener {

    /**
     * The typed reason is sent with the single pending approval's uuid, and this throws if there
     * is none. Offline, only the no-internet view is shown and the reason is not kept.
     */
    override fun onApproveClicked(reason: String) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel
                .rejectPendingApprovals(
                    RejectPendingApprovalsBody(
                        listOf(activity.payment.pendingApproval!!.uuid),
                        reason
                    )
                )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {
    }
}
