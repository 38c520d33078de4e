/*
 * Builds BalancesFragmentViewModel from the two repositories held since construction, so that a
 * ViewModelProvider can create it with those dependencies.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import java.security.InvalidParameterException

class BalancesFragmentViewModelFactory(
    private val balancesRepository: BalancesRepository,
    private val currencyRepository: CurrencyRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts the view model class or any supertype of it, such as ViewModel;
        // any other class falls through to the exception.
        if (modelClass.isAssignableFrom(BalancesFragmentViewModel::class.java)) {
            // The cast holds because the check above guarantees that T is a supertype of the built
            // class.
            @Suppress("UNCHECKED_CAST")
            return BalancesFragmentViewModel(
                balancesRepository,
                currencyRepository
            ) as T
        }
        throw InvalidParameterException("Unable to construct BalancesFragmentViewModel")
    }
}
