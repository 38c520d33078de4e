/*
 * Builds AuthorisedUsersActivityViewModel with the given authorised-traders repository, letting a
 * ViewModelProvider create a view model that takes a constructor argument.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.AuthorizedTradersRepository

import java.security.InvalidParameterException

class AuthorisedUsersActivityViewModelFactory(
    private val authorizedTradersRepository: AuthorizedTradersRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for any class that cannot receive this view model skips the branch and ends in
        // the exception.
        if (modelClass.isAssignableFrom(AuthorisedUsersActivityViewModel::class.java)) {
            return AuthorisedUsersActivityViewModel(
                authorizedTradersRepository
            ) as T
        }
        throw InvalidParameterException("Unable to construct AuthorisedUsersActivityViewModel")
    }
}
