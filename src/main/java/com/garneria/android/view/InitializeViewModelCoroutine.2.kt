package com.garneria.android.view

import android.view.View
import com.garneria.android.view_model.ShowRsiAlertActivityViewModel
import kotlin.Lazy
import loaders.NetworkAvailabilityHelper

internal suspend fun ShowRsiAlertActivity.initializeViewModelCoroutine(viewModelDelegate: Lazy<ShowRsiAlertActivityViewModel>) {
    // The delegate is resolved on first read, which happens on the next line.
    val viewModel by viewModelDelegate
    mViewModel = viewModel

    if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
        mViewModel.getUser()
    } else {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    // Runs on both network branches, so observers and click listeners are always attached.
    setupObservers()
    setupClickListeners()
}
