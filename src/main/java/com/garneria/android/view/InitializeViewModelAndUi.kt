/*
 * Finishes activity setup by forcing the lazy view model into mViewModel, loading the user only
 * when online, and otherwise switching to the no-internet view.
 */
package com.garneria.android.view

import android.view.View.GONE
import android.view.View.VISIBLE
import com.garneria.android.view_model.ShowRateAlertActivityViewModel
import loaders.NetworkAvailabilityHelper

internal suspend fun initializeViewModelAndUi(
    activity: ShowRateMarketOrderActivity,
    viewModelDelegate: Lazy<ShowRateAlertActivityViewModel>
) {
    activity.mViewModel = viewModelDelegate.value
    if (NetworkAvailabilityHelper.isNetworkAvailable(activity)) {
        activity.mViewModel.getUser()
    } else {
        activity.mBinding.mainView.visibility = GONE
        activity.mBinding.noInternetView.visibility = VISIBLE
    }
    // Observers and click listeners are wired in both the online and the offline case.
    activity.setupObservers()
    activity.setupClickListeners()
}
