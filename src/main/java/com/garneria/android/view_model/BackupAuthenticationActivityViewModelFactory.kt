/*
 * Builds BackupAuthenticationActivityViewModel for a ViewModelProvider, passing in the auth
 * repository, application and configuration repository it was given.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository

import java.security.InvalidParameterException

class BackupAuthenticationActivityViewModelFactory(private val authRepository: AuthRepository,private val application: Application, private val configurationRepository: ConfigurationRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for that class or any of its supertypes, ViewModel included. Any other requested
        // class throws.
        if (!modelClass.isAssignableFrom(BackupAuthenticationActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct BackupAuthenticationActivityViewModel")
        }
        // The unchecked cast holds because the check above guarantees T can accept this instance.
        return BackupAuthenticationActivityViewModel(authRepository, application, configurationRepository) as T
    }
}
