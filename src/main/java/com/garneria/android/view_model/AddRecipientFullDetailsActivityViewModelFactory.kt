/*
 * Lets a ViewModelProvider build AddRecipientFullDetailsActivityViewModel with the three
 * repositories held by the factory. A request for any class that is not that view model or one of
 * its supertypes throws instead of returning a value.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import java.security.InvalidParameterException

class AddRecipientFullDetailsActivityViewModelFactory(
    private val currencyRepository: CurrencyRepository,
    private val countriesRepositories: CountriesRepositories,
    private val beneficiariesRepository: BeneficiariesRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AddRecipientFullDetailsActivityViewModel::class.java)) {
            // The cast is unchecked, but the check above guarantees the returned instance fits the
            // requested type T.
            @Suppress("UNCHECKED_CAST")
            return AddRecipientFullDetailsActivityViewModel(
                currencyRepository = currencyRepository,
                countriesRepositories = countriesRepositories,
                beneficiaryRepository = beneficiariesRepository
            ) as T
        }
        // Only a class failing the check above reaches this line, so callers see the failure as
        // soon as they ask for the view model.
        throw InvalidParameterException("Unable to construct AddRecipientFullDetailsActivityViewModel")
    }
}
