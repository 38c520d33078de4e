/*
 * Supplies ShowTradeActivityViewModel with trade, payment, user and pending approvals repositories
 * through ViewModelProvider. create builds a new instance only for that class or a supertype of it
 * and throws InvalidParameterException for anything else.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class ShowTradeActivityViewModelFactory(
    private val tradeRepository: TradeRepository,
    private val paymentRepository: PaymentRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for ShowTradeActivityViewModel or a supertype; asking for ViewModel::class.java
        // also builds a trade view model.
        if (modelClass.isAssignableFrom(ShowTradeActivityViewModel::class.java)) {
            // Arguments go in by position, so this order must match the view model's constructor.
            @Suppress("UNCHECKED_CAST")
            return ShowTradeActivityViewModel(
                tradeRepository,
                paymentRepository,
                userRepository,
                pendingApprovalsRepository
            ) as T
        }
        // Reached for any unmatched class, so the unchecked cast above is never applied to a wrong
        // type.
        throw InvalidParameterException("Unable to construct ShowTradeActivityViewModel")
    }
}
