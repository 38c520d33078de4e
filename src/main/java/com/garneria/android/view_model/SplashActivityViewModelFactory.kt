/*
 * Lets ViewModelProvider create a SplashActivityViewModel bound to the ConfigurationRepository
 * passed in here.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.ConfigurationRepository
import java.security.InvalidParameterException

class SplashActivityViewModelFactory(private val configurationRepository: ConfigurationRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Fails for any class SplashActivityViewModel cannot be assigned to.
        if (!modelClass.isAssignableFrom(SplashActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct SplashActivityViewModel")
        }
        // The cast is unchecked but holds after the check above.
        return SplashActivityViewModel(configurationRepository) as T
    }
}
