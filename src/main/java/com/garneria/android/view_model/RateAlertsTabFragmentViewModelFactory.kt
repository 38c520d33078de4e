/*
 * Used with ViewModelProvider, which calls create only when its store holds no instance yet, so
 * both repositories are fixed for that view model's lifetime.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import java.security.InvalidParameterException

/**
 * Builds RateAlertsTabFragmentViewModel from the two repositories it is given.
 */
class RateAlertsTabFragmentViewModelFactory(
    private val marketOrdersRepository: MarketOrdersRepository,
    private val userRepository: UserRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for RateAlertsTabFragmentViewModel or a supertype of it.
        if (modelClass.isAssignableFrom(RateAlertsTabFragmentViewModel::class.java)) {
            // The annotation on this statement limits the suppression to the one cast.
            @Suppress("UNCHECKED_CAST")
            return RateAlertsTabFragmentViewModel(marketOrdersRepository, userRepository) as T
        }
        // Any other class throws instead of returning a wrong type.
        throw InvalidParameterException("Unable to construct RateAlertsTabFragmentViewModel")
    }
}
