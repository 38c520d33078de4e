/*
 * Handles the delete button under a swiped document row. When online, it records the document's
 * uuid on the activity and asks the view model to delete the document from the current trade. When
 * offline, it swaps the main view for the no-internet view.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.adapters.SwipeHelper
import com.garneria.android.data.TradeDocument
import loaders.NetworkAvailabilityHelper

class DeleteDocumentClickListener(
    private val activity: ShowPaymentActivity,
    private val document: TradeDocument
) : SwipeHelper.UnderlayButtonClickListener {

    override fun onClick(pos: Int) {
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.deletedDocumentUuid = document.uuid

            // tradeUUID must already be set, and the row position pos is not used.
            activity.mViewModel.deleteTradeDocument(
                activity.tradeUUID!!,
                document.uuid
            )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }
}
