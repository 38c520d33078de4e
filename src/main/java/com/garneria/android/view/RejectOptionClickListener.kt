/*
 * Turns the reject sheet's confirm tap, with the reason the user typed, into a reject request for
 * whichever screen built this listener. Branching, the network check and offline handling follow
 * the approve and discard listeners. The same reason is sent for every uuid: all approvals listed
 * on the selected-payments screen, or the single pending approval of the loaded batch.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.RejectPendingApprovalsBody
import drareTro.RejectSameCurrencyPaymentBottomSheetFragment
import loaders.NetworkAvailabilityHelper
import loaders.RejectPaymentsBottomSheetDialog

/**
 * One reject listener for two screens, like ApproveOptionClickListener: the selected payments or a
 * same-currency batch. Each constructor sets one screen.
 */
class RejectOptionClickListener private constructor(
    private val paymentApprovals: PaymentApprovalsActivity?,
    private val filteredApprovals: List<PendingApproval>,
    private val sameCurrency: ShowSameCurrencyPaymentPendingApprovalActivity?
) : RejectPaymentsBottomSheetDialog.OnOptionClickListener,
    RejectSameCurrencyPaymentBottomSheetFragment.OnOptionClickListener {

    internal constructor(
        activity: PaymentApprovalsActivity,
        filteredApprovals: List<PendingApproval>
    ) : this(activity, filteredApprovals, null)

    constructor(activity: ShowSameCurrencyPaymentPendingApprovalActivity) : this(null, emptyList(), activity)

    override fun onApproveClicked(reason: String) {
        // The reason is passed unchanged to whichever branch runs, and each constructor leaves
        // only one activity field non-null.
        paymentApprovals?.let { rejectFiltered(it, reason) } ?: rejectBatch(sameCurrency!!, reason)
    }

    private fun rejectFiltered(activity: PaymentApprovalsActivity, reason: String) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel.rejectPendingApprovals(
                RejectPendingApprovalsBody(filteredApprovals.map {
                    it.uuid
                }, reason)
            )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    private fun rejectBatch(activity: ShowSameCurrencyPaymentPendingApprovalActivity, reason: String) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // A batch is rejected through its single pending-approval uuid, which throws if the
            // loaded batch has none.
            activity.mViewModel.rejectPendingApprovals(
                RejectPendingApprovalsBody(
                    listOf(activity.paymentBatchResponse.data.pendingApproval!!.uuid), reason
                )
            )
        } else {
            activity.showNoInternet()
        }
    }

    override fun onBackClicked() {

    }
}
