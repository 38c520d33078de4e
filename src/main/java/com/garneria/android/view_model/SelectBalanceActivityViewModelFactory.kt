/*
 * Builds SelectBalanceActivityViewModel with the two repositories it was given, so the view model
 * can receive constructor arguments through ViewModelProvider. isAssignableFrom accepts that class
 * or any supertype, such as ViewModel itself; any other class throws InvalidParameterException.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository

import java.security.InvalidParameterException

class SelectBalanceActivityViewModelFactory(
    private val currencyRepository: CurrencyRepository,
    private val balancesRepository: BalancesRepository,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SelectBalanceActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SelectBalanceActivityViewModel(
                currencyRepository,
                balancesRepository
            ) as T
        }
        // Reached only when modelClass is neither SelectBalanceActivityViewModel nor a supertype
        // of it.
        throw InvalidParameterException("Unable to construct SelectBalanceActivityViewModel")
    }
}
