package com.garneria.android.view

import android.view.View
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper
import loaders.RejectAlertsBottomSheetDialogV1

/**
 * All the given uuids are rejected together, with the one reason from the dialog.
 */
class RejectOptionListener(private val activity: MarketOrderApprovalsActivity, private val uuids: List<String>) : RejectAlertsBottomSheetDialogV1.OnOptionClickListener {
    override fun onApproveClicked(reason: String) {
        // When offline, nothing is sent; the main view is swapped for the no-internet view.
        val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(activity)
        if (hasInternet) {
            activity.mViewModel.rejectPendingApprovals(RejectPendingApprovalsBody(uuids, reason))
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
