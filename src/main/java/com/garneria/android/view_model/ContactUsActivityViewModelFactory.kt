/*
 * Builds ContactUsActivityViewModel instances for ViewModelProvider, handing each one the two
 * repositories that were given to the factory.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

class ContactUsActivityViewModelFactory(
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ContactUsActivityViewModel or any supertype of it, which the
        // unchecked cast below relies on.
        if (modelClass.isAssignableFrom(ContactUsActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ContactUsActivityViewModel(
                userRepository,
                configurationRepository
            ) as T
        }
        // A request for any other class ends here with an exception rather than a null result.
        throw InvalidParameterException("Unable to construct ContactUsActivityViewModel")
    }
}
