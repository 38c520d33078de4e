/*
 * Supplies ShowPaymentActivityViewModel with four repositories through ViewModelProvider, which
 * cannot pass constructor arguments by itself. create checks the requested class first, then
 * builds a new view model on each call; the provider decides whether an instance is reused.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class ShowPaymentActivityViewModelFactory(
    private val paymentRepository: PaymentRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val tradeRepository: TradeRepository
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for ShowPaymentActivityViewModel or a supertype of it; for example, asking for
        // ViewModel::class.java also passes.
        if (modelClass.isAssignableFrom(ShowPaymentActivityViewModel::class.java)) {
            // Arguments go in by position, so this order must match the view model's constructor:
            // payment, user, pending approvals, trade.
            @Suppress("UNCHECKED_CAST")
            return ShowPaymentActivityViewModel(
                paymentRepository,
                userRepository,
                pendingApprovalsRepository,
                tradeRepository
            ) as T
        }
        // Any class not matched above ends here instead of returning a wrong type.
        throw InvalidParameterException("Unable to construct ShowPaymentActivityViewModel")
    }
}
