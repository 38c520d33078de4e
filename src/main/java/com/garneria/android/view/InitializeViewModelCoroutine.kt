package com.garneria.android.view

import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.garneria.android.view_model.ShowRateAlertActivityViewModel
import loaders.NetworkAvailabilityHelper

internal fun ShowRateAlertActivity.initializeViewModel() {

    // Initialize ViewModel
    val viewModel by ViewModelLazy(
        ShowRateAlertActivityViewModel::class,
        ShowRateAlertViewModelsDefaultStore(this),
        ShowRateAlertViewModelFactoryLambda(this),
        ShowRateAlertViewModelsDefaultExtras(null, this)
    )
    // Reading the lazy delegate here creates the ViewModel or fetches the existing one from the
    // activity's store.
    mViewModel = viewModel

    // Check network and fetch user if connected
    if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
        mViewModel.getUser()
    } else {
        // Offline, getUser is never called, but observers and click listeners below are still
        // registered.
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    // Setup observers and click listeners
    setupObservers()
    setupClickListeners()
}
