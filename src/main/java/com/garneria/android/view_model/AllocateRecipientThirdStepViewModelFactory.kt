/*
 * Builds AllocateRecipientThirdStepViewModel for a ViewModelProvider from the four repositories
 * this factory holds. A request for any unrelated class makes create throw
 * InvalidParameterException.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class AllocateRecipientThirdStepViewModelFactory(
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository,
    private val marketOrdersRepository: MarketOrdersRepository,
    private val paymentBatchesRepository: PaymentBatchesRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also passes for a supertype such as ViewModel, and the cast to T relies on this
        // check.
        if (modelClass.isAssignableFrom(AllocateRecipientThirdStepViewModel::class.java)) {
            // The repositories are passed in the same order the constructor declares them.
            return AllocateRecipientThirdStepViewModel(userRepository, paymentRepository, marketOrdersRepository, paymentBatchesRepository) as T
        }
        throw InvalidParameterException("Unable to construct AllocateRecipientThirdStepViewModel")
    }
}
