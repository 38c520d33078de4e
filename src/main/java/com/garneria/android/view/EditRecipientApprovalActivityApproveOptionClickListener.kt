/*
 * Handles the approve choice from the new-recipient bottom sheet. When the device is online, it
 * asks the activity's view model to accept the beneficiary's pending approval. When offline, it
 * shows the no-internet view instead.
 */
package com.garneria.android.view

import com.garneria.android.data.CancelPendingApprovalsRequest
import loaders.ApproveNewRecipientBottomSheetDialog
import loaders.NetworkAvailabilityHelper

public class EditRecipientApprovalActivityApproveOptionClickListener internal constructor(activity: EditRecipientApprovalActivity) :
	ApproveNewRecipientBottomSheetDialog.OnOptionClickListener {
	private val activity: EditRecipientApprovalActivity

	init {
		this.activity = activity;
	}

	override fun onApproveClicked() {
		val isNetworkAvailable: Boolean = NetworkAvailabilityHelper.isNetworkAvailable(this.activity);
		if (isNetworkAvailable) {
			val viewModel = this.activity.mViewModel;
			// Wraps the one pending approval uuid in a single-item list; the !! throws if the
			// beneficiary has no pending approval.
			val cancelPendingApprovalsBody =
				CancelPendingApprovalsRequest(listOf(this.activity.beneficiary.pendingApproval!!.uuid));
			viewModel.acceptPendingApprovals(cancelPendingApprovalsBody);
		} else {
			// 8 is View.GONE and 0 is View.VISIBLE, so the screen swaps to the no-internet view.
			this.activity.mBinding.mainView.setVisibility(8);
			this.activity.mBinding.noInternetView.setVisibility(0);
		}

	}

	override fun onBackClicked() {
	}
}
