/*
 * Lets a ViewModelProvider build RecipientDetailsSecondStepActivityViewModel from the countries
 * and beneficiaries repositories handed to this factory.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories

import java.security.InvalidParameterException

class RecipientDetailsSecondStepActivityViewModelFactory(private val countriesRepositories: CountriesRepositories,private val beneficiariesRepository: BeneficiariesRepository) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for the view model class itself or any of its supertypes, which keeps the cast
        // below valid.
        if (modelClass.isAssignableFrom(RecipientDetailsSecondStepActivityViewModel::class.java)) {
            return RecipientDetailsSecondStepActivityViewModel(countriesRepositories,beneficiariesRepository) as T
        }
        // Every other requested class makes create throw instead of returning an instance.
        throw InvalidParameterException("Unable to construct AddRecipientFullDetailsActivityViewModel")
    }
}
