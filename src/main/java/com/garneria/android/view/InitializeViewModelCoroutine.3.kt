package com.garneria.android.view

import android.view.View
import com.garneria.android.view_model.ShowRsiAlertActivityViewModel
import loaders.NetworkAvailabilityHelper

internal class InitializeViewModelCoroutine(val activity: ShowRsiMarketOrderActivity, val viewModelDelegate: Lazy<ShowRsiAlertActivityViewModel>) {


    fun start(){
        // mViewModel is assigned first because getUser reads it. Observers and click listeners are
        // attached whether or not the network is available.
        activity.mViewModel = InitializeViewModel1.invokeSuspendLambda0(viewModelDelegate)

        val isOnline = NetworkAvailabilityHelper.isNetworkAvailable(activity)
        if(isOnline) {
            activity.mViewModel.getUser()
        } else {
            activity.mBinding.mainView.visibility = View.GONE
            activity.mBinding.noInternetView.visibility = View.VISIBLE
        }

        activity.setupObservers()
        activity.setupClickListeners()
    }

}
