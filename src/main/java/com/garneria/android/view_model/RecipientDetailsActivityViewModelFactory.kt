/*
 * Builds RecipientDetailsActivityViewModel for ViewModelProvider from the three repositories
 * passed in. The provider cannot build this view model with its default factory, because the view
 * model takes constructor arguments.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import java.security.InvalidParameterException

class RecipientDetailsActivityViewModelFactory(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val countriesRepositories: CountriesRepositories,
    private val currencyRepository: CurrencyRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is the view model or one of its supertypes, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(RecipientDetailsActivityViewModel::class.java)) {
            // Type erasure leaves this cast unchecked at runtime, and the isAssignableFrom test
            // above is what it relies on.
            @Suppress("UNCHECKED_CAST")
            return RecipientDetailsActivityViewModel(beneficiariesRepository, countriesRepositories, currencyRepository) as T
        }
        // Any other requested class ends in an exception instead of a null result.
        throw InvalidParameterException("Unable to construct RecipientDetailsActivityViewModel")
    }
}
