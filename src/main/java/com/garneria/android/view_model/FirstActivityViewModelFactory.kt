/*
 * Supplies ViewModelProvider with a FirstActivityViewModel built from the two repositories and the
 * Application this factory was given.
 */
package com.garneria.android.view_model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository
import java.security.InvalidParameterException

class FirstActivityViewModelFactory(private val authRepository: AuthRepository, private val application: Application, private val configurationRepository: ConfigurationRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for FirstActivityViewModel or any supertype of it, such as ViewModel; any other
        // class throws.
        if (!modelClass.isAssignableFrom(FirstActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct FirstActivityViewModel")
        }
        // The unchecked cast holds because the check above rules out every class
        // FirstActivityViewModel cannot be assigned to.
        return FirstActivityViewModel(authRepository, application, configurationRepository) as T
    }
}
