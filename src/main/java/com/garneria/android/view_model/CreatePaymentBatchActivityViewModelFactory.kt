/*
 * Creates CreatePaymentBatchActivityViewModel for a ViewModelProvider and passes the four
 * repositories it was built with to each instance, so all instances from one factory share them.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class CreatePaymentBatchActivityViewModelFactory(
    private val paymentBatchesRepository: PaymentBatchesRepository,
    private val balancesRepository: BalancesRepository,
    private val userRepository: UserRepository,
    private val currencyRepository: CurrencyRepository
):ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CreatePaymentBatchActivityViewModel::class.java)) {
            // The arguments are positional and must follow the constructor order: payment batches,
            // balances, user, currency. A request for any unrelated class skips this and throws.
            return CreatePaymentBatchActivityViewModel(paymentBatchesRepository,balancesRepository,userRepository,currencyRepository) as T
        }
        throw InvalidParameterException("Unable to construct CreatePaymentBatchActivityViewModel")
    }
}
