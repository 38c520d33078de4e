/*
 * Handles the approve option of the approval bottom sheet for a fixed list of pending approvals,
 * sent to the view model as one request of their uuids.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.PendingApproval
import loaders.ApproveRecipientsBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class RecipientApprovalsApproveListener(
  private val activity: RecipientApprovalsActivity,
  private val filteredApprovals: List<PendingApproval>,
) : ApproveRecipientsBottomSheetDialog.OnOptionClickListener {
  override fun onApproveClicked() {
    // The request goes out only when a network is available.
    if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
      activity.mViewModel.acceptPendingApprovals(
        CancelPendingApprovalsRequest(
          filteredApprovals.map { it.uuid },
        ),
      )
    } else {
      // Without a network nothing is sent; the main view is hidden and the no-internet view shown
      // instead.
      activity.mBinding.mainView.visibility = View.GONE
      activity.mBinding.noInternetView.visibility = View.VISIBLE
    }
  }

  /**
   * Going back takes no action here.
   */
  override fun onBackClicked() {
  }
}
