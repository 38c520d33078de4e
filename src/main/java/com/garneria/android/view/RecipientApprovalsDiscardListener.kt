/*
 * Handles the confirm option of the discard bottom sheet for a fixed list of pending approvals,
 * asking the view model to cancel them by their uuids.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.adapters.DiscardBeneficiariesBottomSheetDialog
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.PendingApproval
import loaders.NetworkAvailabilityHelper

class RecipientApprovalsDiscardListener(
  private val activity: RecipientApprovalsActivity,
  private val filteredApprovals: List<PendingApproval>,
) : DiscardBeneficiariesBottomSheetDialog.OnOptionClickListener {
  override fun onApproveClicked() {
    // The request goes out only when a network is available.
    if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
      activity.mViewModel.cancelPendingApprovals(
        CancelPendingApprovalsRequest(
          filteredApprovals.map { it.uuid },
        ),
      )
    } else {
      // Without a network nothing is sent; the main view is hidden and the no-internet view shown
      // in its place.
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
