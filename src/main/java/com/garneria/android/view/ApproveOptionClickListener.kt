/*
 * Turns the approve tap from either bottom sheet into a view-model request for whichever screen
 * built this listener. Each branch checks the network first; when offline it only switches the
 * screen to its no-internet state and sends nothing. The selected-payments branch sends the uuid
 * of every approval in its list, and the batch branch sends the loaded batch's single
 * pending-approval uuid with a delivery date.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.ApprovePaymentBatchRequestBody
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.PendingApproval
import drareTro.ApproveSameCurrencyPaymentBottomSheetFragment
import loaders.ApprovePaymentsBottomSheetDialog
import loaders.NetworkAvailabilityHelper

/**
 * One approve listener for two screens: the selected payments of PaymentApprovalsActivity and the
 * batch of ShowSameCurrencyPaymentPendingApprovalActivity. Each constructor sets one screen.
 */
class ApproveOptionClickListener private constructor(
    private val paymentApprovals: PaymentApprovalsActivity?,
    private val filteredApprovals: List<PendingApproval>,
    private val sameCurrency: ShowSameCurrencyPaymentPendingApprovalActivity?
) : ApprovePaymentsBottomSheetDialog.OnOptionClickListener,
    ApproveSameCurrencyPaymentBottomSheetFragment.OnOptionClickListener {

    internal constructor(
        activity: PaymentApprovalsActivity,
        filteredApprovals: List<PendingApproval>
    ) : this(activity, filteredApprovals, null)

    constructor(activity: ShowSameCurrencyPaymentPendingApprovalActivity) : this(null, emptyList(), activity)

    override fun onApproveClicked() {
        // Needs exactly one of the two activity fields to be non-null, which each public
        // constructor ensures; the batch activity is reached through a null assertion.
        paymentApprovals?.let { approveFiltered(it) } ?: approveBatch(sameCurrency!!)
    }

    private fun approveFiltered(activity: PaymentApprovalsActivity) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel.acceptPendingApprovals(
                CancelPendingApprovalsRequest(filteredApprovals.map {
                    it.uuid
                })
            )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }

    private fun approveBatch(activity: ShowSameCurrencyPaymentPendingApprovalActivity) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            // The date picked on screen takes precedence; when none was picked, the batch's own
            // delivery date from the loaded response is sent.
            activity.mViewModel.approvePaymentBatchPendingApproval(
                activity.paymentBatchResponse.data.pendingApproval!!.uuid,
                ApprovePaymentBatchRequestBody(
                    activity.selectedDeliveryDate
                        ?: activity.paymentBatchResponse.data.deliveryDate, null, true
                )
            )
        } else {
            activity.showNoInternet()
        }
    }

    override fun onBackClicked() {

    }
}
