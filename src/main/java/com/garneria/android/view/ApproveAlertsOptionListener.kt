/*
 * Handles the approve choice from the approval bottom sheet: online, it asks the activity's view
 * model to accept the rate alert's pending approval; offline, it hides the main view and shows the
 * no-internet view.
 */
package com.garneria.android.view

import android.view.View.GONE
import android.view.View.VISIBLE

import com.garneria.android.data.CancelPendingApprovalsRequest

import loaders.ApproveAlertsBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class ApproveAlertsOptionListener(
    private val activity: ShowRateMarketOrderActivity
) : ApproveAlertsBottomSheetDialog.OnOptionClickListener {
    override fun onApproveClicked() {
        // Nothing happens when the alert has no pending approval or that approval has no uuid;
        // otherwise the single uuid is sent as a one-element list.
        activity.rateAlert.pendingApproval?.uuid?.let {
            if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
                activity.mViewModel.acceptPendingApprovals(
                    CancelPendingApprovalsRequest(listOf(it))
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
