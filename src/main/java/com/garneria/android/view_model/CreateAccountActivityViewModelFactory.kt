/*
 * Builds CreateAccountActivityViewModel for a ViewModelProvider and hands the same two
 * repositories and Application to each instance it creates.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository

import java.security.InvalidParameterException

class CreateAccountActivityViewModelFactory(
    private val authRepository: AuthRepository,
    private val configurationRepository: ConfigurationRepository,
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true when the requested class is that view model or one of its supertypes, so
        // the unchecked cast below holds; any other request falls through to the exception.
        if (modelClass.isAssignableFrom(CreateAccountActivityViewModel::class.java)) {
            return CreateAccountActivityViewModel(
                authRepository,
                configurationRepository,
                application
            ) as T
        }
        throw InvalidParameterException("Unable to construct LoginActivityViewModel")
    }
}
