/*
 * Lets a ViewModelProvider build RecipientDetailsEmailActivityViewModel with the four repositories
 * held by this factory, since the provider cannot supply constructor arguments itself.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class RecipientDetailsEmailActivityViewModelFactory
constructor(  private val beneficiariesRepository: BeneficiariesRepository, private val currencyRepository:CurrencyRepository,private val userRepository: UserRepository,private val configurationRepository: ConfigurationRepository) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when modelClass is the view model class or one of its
        // supertypes, such as ViewModel::class.java, which is what makes the unchecked cast below
        // hold.
        if (modelClass.isAssignableFrom(RecipientDetailsEmailActivityViewModel::class.java)) {
            return RecipientDetailsEmailActivityViewModel(beneficiariesRepository,currencyRepository,userRepository,configurationRepository) as T
        }
        // Any other requested class ends here with an exception instead of a default instance.
        throw InvalidParameterException("Unable to construct RecipientDetailsEmailActivityViewModel")
    }
}
