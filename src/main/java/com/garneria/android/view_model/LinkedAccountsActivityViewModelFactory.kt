/*
 * Creates LinkedAccountsActivityViewModel with the supplied repository when a ViewModelProvider
 * asks for it, and throws InvalidParameterException for any class that this view model cannot be
 * assigned to.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.OAuthRepository

import java.security.InvalidParameterException

class LinkedAccountsActivityViewModelFactory(private val oAuthRepository: OAuthRepository): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also passes for supertypes, so a request for ViewModel itself gets this
        // view model too.
        if (!modelClass.isAssignableFrom(LinkedAccountsActivityViewModel::class.java))
            throw InvalidParameterException("Unable to construct LinkedAccountsActivityViewModel")
        return LinkedAccountsActivityViewModel(oAuthRepository) as T
    }

}
