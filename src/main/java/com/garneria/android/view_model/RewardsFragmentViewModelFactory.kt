/*
 * Builds RewardsFragmentViewModel for ViewModelProvider from the ReferAndEarnRepository,
 * DashboardRepository and ConfigurationRepository it holds.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.ReferAndEarnRepository

import java.security.InvalidParameterException

class RewardsFragmentViewModelFactory constructor(
    private val referAndEarnRepository: ReferAndEarnRepository,
    private val dashboardRepository: DashboardRepository,
    private val configurationRepository: ConfigurationRepository,
) :
    ViewModelProvider.Factory {
    /**
     * ViewModelProvider calls this only when no instance exists for the owner and key. It accepts
     * RewardsFragmentViewModel or a supertype, passes the repositories in constructor order, and
     * throws InvalidParameterException for any other class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RewardsFragmentViewModel::class.java))
            return RewardsFragmentViewModel(
                referAndEarnRepository,
                dashboardRepository,
                configurationRepository
            ) as T
        else
            throw InvalidParameterException("Unable to construct ReferAndEarnRepository")
    }

}
