/*
 * Gives ViewModelProvider a TransferFragmentViewModel wired to four repositories: currency, quote,
 * dashboard and user. ViewModelProvider keeps the instance it gets, so these repositories serve
 * that view model until its store is cleared.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.QuoteRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

@Suppress("UNCHECKED_CAST")
class TransferFragmentViewModelFactory(
    private val currencyRepository: CurrencyRepository,
    private val quoteRepository: QuoteRepository,
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TransferFragmentViewModel::class.java)) {
            // Positional arguments, so this order must match TransferFragmentViewModel's
            // constructor.
            return TransferFragmentViewModel(currencyRepository, quoteRepository, dashboardRepository, userRepository) as T
        }
        // Any class that TransferFragmentViewModel cannot be assigned to throws.
        throw InvalidParameterException("Unable to construct TransferFragmentViewModel")
    }
}
