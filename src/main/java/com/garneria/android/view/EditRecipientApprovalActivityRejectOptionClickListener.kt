/*
 * Handles the confirm choice from the reject bottom sheet. When the device is online, it sends the
 * beneficiary's pending approval uuid and the entered reason to the view model's reject call. When
 * offline, it hides the main view and shows the no-internet view.
 */
package com.garneria.android.view

import com.garneria.android.data.RejectPendingApprovalsBody
import loaders.NetworkAvailabilityHelper
import loaders.RejectNewRecipientBottomSheetDialog

public class EditRecipientApprovalActivityRejectOptionClickListener internal constructor(activity: EditRecipientApprovalActivity) :
	RejectNewRecipientBottomSheetDialog.OnOptionClickListener {
	private val activity: EditRecipientApprovalActivity

	init {
		this.activity = activity;
	}

	override fun onApproveClicked(reason: String) {
		val isNetworkAvailable: Boolean = NetworkAvailabilityHelper.isNetworkAvailable(this.activity);
		if (isNetworkAvailable) {
			val viewModel = this.activity.mViewModel;
			// The !! throws if the beneficiary has no pending approval, and the reason string is
			// passed on unchanged.
			val rejectPendingApprovalsBody =
				RejectPendingApprovalsBody(listOf(this.activity.beneficiary.pendingApproval!!.uuid), reason);
			viewModel.rejectPendingApprovals(rejectPendingApprovalsBody);
		} else {
			this.activity.mBinding.mainView.setVisibility(8);
			this.activity.mBinding.noInternetView.setVisibility(0);
		}

	}

	override fun onBackClicked() {
	}
}
