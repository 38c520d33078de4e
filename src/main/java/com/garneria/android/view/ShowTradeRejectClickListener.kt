/*
 * Turns the confirm choice of a reject bottom-sheet dialog into a reject request on the activity's
 * view model, with the reason typed in the dialog. It reads and writes the activity's view model
 * and binding directly. When the device reports no network, it swaps in the no-internet view
 * instead.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.Payment
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper
import loaders.RejectPaymentBottomSheetDialog

class ShowTradeRejectClickListener(   private val activity: ShowTradeActivity,
                                      private val filteredPayments: List<Payment>
) :
    RejectPaymentBottomSheetDialog.OnOptionClickListener {
    override fun onApproveClicked(reason: String) {
        val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(
            activity
        )
        if (isInternetAvailable) {
            // The reason goes along unchanged with the ids of payments that have a pending
            // approval, and payments without one are skipped.
            activity.mViewModel.rejectPendingApprovals(
                RejectPendingApprovalsBody(
                    filteredPayments.mapNotNull { it.pendingApproval?.uuid },
                    reason
                )
            )
        }else{
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    override fun onBackClicked() {
    }
}
