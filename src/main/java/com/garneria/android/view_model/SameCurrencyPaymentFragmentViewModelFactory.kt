/*
 * Builds SameCurrencyPaymentFragmentViewModel with its three repositories, which the default
 * provider cannot supply on its own. The provider calls create with the requested class.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PaymentBatchesRepository

import java.security.InvalidParameterException

class SameCurrencyPaymentFragmentViewModelFactory(
    private val currencyRepository: CurrencyRepository,
    private val balancesRepository: BalancesRepository,
    private val paymentBatchesRepository: PaymentBatchesRepository
) :
    ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked because generics are erased; the class check below is what makes
     * it hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so requesting ViewModel itself returns this
        // view model.
        if (modelClass.isAssignableFrom(SameCurrencyPaymentFragmentViewModel::class.java)) {
            return SameCurrencyPaymentFragmentViewModel(
                currencyRepository,
                balancesRepository,
                paymentBatchesRepository
            ) as T
        } else {
            // Any other requested class makes the provider call fail with this exception.
            throw InvalidParameterException("Unable to construct SameCurrencyPaymentFragmentViewModel")
        }
    }
}
