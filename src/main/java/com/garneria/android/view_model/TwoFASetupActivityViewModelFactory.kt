/*
 * Builds a TwoFASetupActivityViewModel from the user, configuration and two-factor repositories it
 * holds, when ViewModelProvider has no stored instance. A request for an unrelated class throws
 * InvalidParameterException instead of returning a wrong type.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.TwoFactorAuthRepository
import com.garneria.android.repository.UserRepository
import java.security.InvalidParameterException

class TwoFASetupActivityViewModelFactory(
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository,
    private val twoFactorAuthRepository: TwoFactorAuthRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for TwoFASetupActivityViewModel or any of its supertypes.
        if (!modelClass.isAssignableFrom(TwoFASetupActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct TwoFASetupActivityViewModel")
        }
        // Arguments are positional, so their order has to match the view model's constructor.
        return TwoFASetupActivityViewModel(userRepository, configurationRepository, twoFactorAuthRepository) as T
    }
}
