/*
 * Handles a click on the delete button under a swiped row. With a network connection it updates
 * the activity's RSI alert with a body holding only null. Without one it shows the no-internet
 * view in place of the main view.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.adapters.SwipeHelper
import com.garneria.android.data.UpdateRsiAlertBodyBeneficiaryOnly
import loaders.NetworkAvailabilityHelper

class UnderlayDeleteClickListener(private val activity: ShowRsiMarketOrderActivity): SwipeHelper.UnderlayButtonClickListener {
    override fun onClick(pos: Int) {
        val deleteBookTheRemainingBody = UpdateRsiAlertBodyBeneficiaryOnly(
            null
        )
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel.updateRsiAlert(
                activity.rsiAlertUUID!!, deleteBookTheRemainingBody
            )
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }
    }
}
