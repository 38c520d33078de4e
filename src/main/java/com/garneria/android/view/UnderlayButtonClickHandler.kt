/*
 * Runs when a row's underlay button is tapped. Online, it sends an update for the activity's rate
 * alert with a beneficiaryUuid of null; offline, it swaps to the no-internet view.
 */
package com.garneria.android.view

import android.view.View.GONE
import android.view.View.VISIBLE

import com.garneria.android.adapters.SwipeHelper
import com.garneria.android.data.UpdateRsiAlertBodyBeneficiaryOnly

import loaders.NetworkAvailabilityHelper

class UnderlayButtonClickHandler(
    private val activity: ShowRateMarketOrderActivity
) : SwipeHelper.UnderlayButtonClickListener {
    override fun onClick(pos: Int) {
        val updateRsiAlertRequest = UpdateRsiAlertBodyBeneficiaryOnly(beneficiaryUuid = null)
        if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
            activity.mViewModel.updateRateAlert(
                activity.rateAlertUUID!!,
                updateRsiAlertRequest
            )
        } else {
            activity.mBinding.run {
                this.mainView.visibility = GONE
                this.noInternetView.visibility = VISIBLE
            }
        }
    }
}
