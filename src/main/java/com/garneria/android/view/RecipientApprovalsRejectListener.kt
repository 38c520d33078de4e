/*
 * Handles the confirm option of the reject bottom sheet, sending the uuids of a fixed list of
 * pending approvals together with the reason the sheet supplies.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.adapters.RejectBeneficiariesBottomSheetDialog
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper

class RecipientApprovalsRejectListener(
  private val activity: RecipientApprovalsActivity,
  private val filteredApprovals: List<PendingApproval>,
) : RejectBeneficiariesBottomSheetDialog.OnOptionClickListener {
  override fun onApproveClicked(reason: String) {
    // The request goes out only when a network is available.
    if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
      activity.mViewModel.rejectPendingApprovals(
        RejectPendingApprovalsBody(
          filteredApprovals.map { it.uuid },
          reason,
        ),
      )
    } else {
      // Without a network nothing is sent and the reason is dropped; the main view is hidden and
      // the no-internet view shown instead.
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
