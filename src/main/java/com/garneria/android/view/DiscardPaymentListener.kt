/*
 * Deletes the current payment through the view model, using the trade and payment UUIDs, once the
 * user confirms discarding it.
 */
package com.garneria.android.view

import loaders.DiscardPaymentBottomSheetDialog

class DiscardPaymentListener(private val activity: ShowPaymentActivity
): DiscardPaymentBottomSheetDialog.OnOptionClickListener {

    override fun onApproveClicked() {
        activity.mViewModel
            .deleteTradePayment(
                activity.tradeUUID!!,
                activity.paymentUUID!!
            )
    }

    override fun onBackClicked() {
    }
}
