/*
 * Handles the confirm choice of the rejection bottom sheet: online, it asks the view model to
 * reject the alert's pending approval with the given reason; offline, it hides the main view and
 * shows the no-internet view.
 */
package com.garneria.android.view

import android.view.View.GONE
import android.view.View.VISIBLE

import com.garneria.android.data.RejectPendingApprovalsBody

import loaders.NetworkAvailabilityHelper
import loaders.RejectAlertsBottomSheetDialog

class RejectAlertsOptionListener(
    private val activity: ShowRateMarketOrderActivity
) : RejectAlertsBottomSheetDialog.OnOptionClickListener {
    override fun onApproveClicked(reason: String) {
        // No request is sent when there is no pending approval uuid; otherwise that uuid goes as a
        // one-element list with the reason.
        activity.rateAlert.pendingApproval?.uuid?.let {
            if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
                activity.mViewModel.rejectPendingApprovals(
                    RejectPendingApprovalsBody(listOf(it), reason)
                )
            } else {
                activity.mBinding.run {
                    this.mainView.visibility = GONE
                    this.noInternetView.visibility = VISIBLE
                }
            }
        }
    }

    override fun onBackClicked() {}
}
