/*
 * Builds DashboardTabFragmentViewModel for ViewModelProvider and hands it the six repositories
 * this factory was constructed with. Any class it cannot satisfy is rejected with an exception
 * rather than returning null.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketRateRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

/**
 * The cast to T in create cannot be checked at runtime because of type erasure, so the compiler
 * warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
class DashboardTabFragmentViewModelFactory(
    private val dashboardRepository: DashboardRepository,
    private val marketRateRepository: MarketRateRepository,
    private val publicMarketRateRepository: PublicMarketRateRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val userRepository: UserRepository,
    private val referAndEarnRepository: ReferAndEarnRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel::class.java passes
        // this check and still receives a DashboardTabFragmentViewModel.
        if (modelClass.isAssignableFrom(DashboardTabFragmentViewModel::class.java)) {
            return DashboardTabFragmentViewModel(dashboardRepository, marketRateRepository, publicMarketRateRepository, pendingApprovalsRepository, userRepository, referAndEarnRepository) as T
        }
        // Reached only for a class that is neither DashboardTabFragmentViewModel nor one of its
        // supertypes.
        throw InvalidParameterException("Unable to construct DashboardTabFragmentViewModel")
    }

}
