/*
 * Binds a view model to one of three alert screens, then either loads the user or shows the
 * offline view, and finally sets up observers and click listeners. For ShowRateAlertActivity the
 * view model comes from a ViewModelLazy built here. The other two screens receive a ready Lazy.
 * Each path assigns mViewModel first, because getUser and the setup calls that follow use it.
 */
package com.garneria.android.view

import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.garneria.android.view_model.ShowRateAlertActivityViewModel
import loaders.NetworkAvailabilityHelper
import com.garneria.android.view_model.ShowRsiAlertActivityViewModel
import kotlin.Lazy

internal fun ShowRateAlertActivity.initializeViewModel() {

    // Initialize ViewModel
    val viewModel by ViewModelLazy(
        ShowRateAlertActivityViewModel::class,
        ShowRateAlertViewModelsDefaultStore(this),
        ShowRateAlertViewModelFactoryLambda(this),
        ShowRateAlertViewModelsDefaultExtras(null, this)
    )
    mViewModel = viewModel

    // Check network and fetch user if connected
    if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
        mViewModel.getUser()
    } else {
        // When offline, getUser is skipped and the no-internet view replaces the main view, but
        // observers and listeners are still set up.
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    // Setup observers and click listeners
    setupObservers()
    setupClickListeners()
}

internal suspend fun ShowRsiAlertActivity.initializeViewModelCoroutine(viewModelDelegate: Lazy<ShowRsiAlertActivityViewModel>) {
    // Reading the delegated property on the next line forces the supplied Lazy.
    val viewModel by viewModelDelegate
    mViewModel = viewModel

    if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
        mViewModel.getUser()
    } else {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    setupObservers()
    setupClickListeners()
}

internal class InitializeViewModelCoroutine(val activity: ShowRsiMarketOrderActivity, val viewModelDelegate: Lazy<ShowRsiAlertActivityViewModel>) {


    fun start(){
        // Reading value initializes the Lazy on first access and reuses the same instance after
        // that.
        activity.mViewModel = viewModelDelegate.value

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
