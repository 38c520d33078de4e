/*
 * Supplies ShowRsiAlertActivityViewModel with five repositories through ViewModelProvider. create
 * accepts the view model's class or a supertype of it, builds a new instance, and throws
 * InvalidParameterException for every other class.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

/**
 * Two parameters share the MarketOrdersRepository type; both are forwarded, each in its own
 * position.
 */
class ShowRsiAlertActivityViewModelFactory(
    private val marketOrdersRepository: MarketOrdersRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val marketOrderRepository: MarketOrdersRepository,
    private val publicMarketRateRepository: PublicMarketRateRepository
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ShowRsiAlertActivityViewModel::class.java)) {
            // Arguments go in by position, so swapping entries of the same type would compile yet
            // reach the wrong constructor slot.
            @Suppress("UNCHECKED_CAST")
            return ShowRsiAlertActivityViewModel(
                marketOrdersRepository,
                userRepository,
                pendingApprovalsRepository,
                marketOrderRepository,
                publicMarketRateRepository
            ) as T
        }
        // Thrown for any requested class that is neither ShowRsiAlertActivityViewModel nor one of
        // its supertypes.
        throw InvalidParameterException("Unable to construct ShowRsiAlertActivityViewModel")
    }
}
