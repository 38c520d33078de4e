package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import loaders.ApproveAlertsBottomSheetDialogV1
import loaders.NetworkAvailabilityHelper

/**
 * All the given uuids are approved together in one request.
 */
class ApproveOptionListener(private val activity: MarketOrderApprovalsActivity, private val uuids: List<String>) : ApproveAlertsBottomSheetDialogV1.OnOptionClickListener {
    override fun onApproveClicked() {
        // When offline, nothing is sent; the main view is swapped for the no-internet view.
        val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(activity)
        if (hasInternet) {
            activity.mViewModel.acceptPendingApprovals(CancelPendingApprovalsRequest(uuids))
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    /**
     * Back does nothing here.
     */
    override fun onBackClicked() {
    }

}
