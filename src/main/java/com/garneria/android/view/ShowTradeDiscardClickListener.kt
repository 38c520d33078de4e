/*
 * Turns the confirm choice of a discard bottom-sheet dialog into a cancel request on the
 * activity's view model. It reads and writes the activity's view model and binding directly. When
 * the device reports no network, it swaps in the no-internet view instead.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.Payment
import loaders.DiscardPaymentBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class ShowTradeDiscardClickListener(   private val activity: ShowTradeActivity,
                                       private val filteredPayments: List<Payment>
) :
    DiscardPaymentBottomSheetDialog.OnOptionClickListener {
    override fun onApproveClicked() {
        val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(
            activity
        )
        if (isInternetAvailable) {
            // mapNotNull skips payments that have no pending approval, so the id list can be
            // shorter than the payment list, or empty.
            activity.mViewModel.cancelPendingApprovals(
                CancelPendingApprovalsRequest(
                    filteredPayments.mapNotNull { it.pendingApproval?.uuid }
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
