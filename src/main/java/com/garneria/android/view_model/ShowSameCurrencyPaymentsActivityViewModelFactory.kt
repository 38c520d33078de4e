/*
 * Supplies ShowSameCurrencyPaymentsActivityViewModel with the payment batches, pending approvals
 * and user repositories through ViewModelProvider. create builds a new instance only for that
 * class or a supertype of it and throws for anything else.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class ShowSameCurrencyPaymentsActivityViewModelFactory(
    private val paymentBatchesRepository: PaymentBatchesRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val userRepository: UserRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ShowSameCurrencyPaymentsActivityViewModel::class.java)) {
            // Arguments go in by position, so this order must match the view model's constructor.
            @Suppress("UNCHECKED_CAST")
            return ShowSameCurrencyPaymentsActivityViewModel(
                paymentBatchesRepository,
                pendingApprovalsRepository,
                userRepository
            ) as T
        }
        // Thrown when the requested class is unrelated, for example another screen's view model.
        throw InvalidParameterException("Unable to construct ShowSameCurrencyPaymentsActivityViewModel")
    }
}
