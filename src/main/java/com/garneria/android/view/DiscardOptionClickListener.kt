/*
 * Turns the discard sheet's confirm tap into a cancel request for whichever screen built this
 * listener, branching on which activity field is set, as the approve listener does. Each branch
 * checks the network first and, when offline, only shows the no-internet state. The
 * selected-submissions branch cancels the uuid of every approval in its list, and the batch branch
 * cancels only the loaded batch's pending approval.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.PendingApproval
import drareTro.DiscardSameCurrencyPaymentBottomSheetFragment
import loaders.DiscardPaymentsBottomSheetDialog
import loaders.NetworkAvailabilityHelper

/**
 * One discard listener for the selected submissions of PaymentApprovalsActivity and for the batch
 * of ShowSameCurrencyPaymentPendingApprovalActivity. Each constructor sets one screen.
 */
class DiscardOptionClickListener private constructor(
    private val paymentApprovals: PaymentApprovalsActivity?,
    private val filteredApprovals: List<PendingApproval>,
    private val sameCurrency: ShowSameCurrencyPaymentPendingApprovalActivity?
) : DiscardPaymentsBottomSheetDialog.OnOptionClickListener,
    DiscardSameCurrencyPaymentBottomSheetFragment.OnOptionClickListener {

    internal constructor(
        activity: PaymentApprovalsActivity,
        filteredApprovals: List<PendingApproval>
    ) : this(activity, filteredApprovals, null)

    constructor(activity: ShowSameCurrencyPaymentPendingApprovalActivity) : this(null, emptyList(), activity)

    override fun onApproveClicked() {
        // Each constructor leaves exactly one activity field non-null, so the null assertion holds
        // for an instance built for the batch screen.
        paymentApprovals?.let { discardFiltered(it) } ?: discardBatch(sameCurrency!!)
    }

    private fun discardFiltered(activity: PaymentApprovalsActivity) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel.cancelPendingApprovals(
                CancelPendingApprovalsRequest(filteredApprovals.map {
                    it.uuid
                })
            )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    private fun discardBatch(activity: ShowSameCurrencyPaymentPendingApprovalActivity) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // The single batch uuid is wrapped in a one-element list so that both branches use the
            // same request type; this throws if the batch has no pending approval.
            activity.mViewModel.cancelPendingApprovals(
                CancelPendingApprovalsRequest(
                    listOf(activity.paymentBatchResponse.data.pendingApproval!!.uuid)
                )
            )
        } else {
            activity.showNoInternet()
        }
    }

    override fun onBackClicked() {

    }
}
