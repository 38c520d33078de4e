/*
 * Builds ProfileSettingsActivityViewModel for a ViewModelProvider and passes it the five
 * repositories given to this factory. Each create call makes a new view model, and every one of
 * them shares the same repository instances.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.AccountRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.ProfileRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import java.security.InvalidParameterException

class ProfileSettingsActivityViewModelFactory(
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository,
    private val accountRepository: AccountRepository,
    private val profileRepository: ProfileRepository,
    private val pushNotificationsRepository: PushNotificationsRepository
):
ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for ProfileSettingsActivityViewModel itself or any of its supertypes,
        // such as ViewModel, so the unchecked cast below always yields a T. Any unrelated class
        // throws InvalidParameterException instead.
        if (!modelClass.isAssignableFrom(ProfileSettingsActivityViewModel::class.java)) {
            throw InvalidParameterException("Unable to construct ProfileSettingsActivityViewModel")
        }
        return ProfileSettingsActivityViewModel(
            userRepository,
            configurationRepository,
            accountRepository,
            profileRepository,
            pushNotificationsRepository
        ) as T
    }
}
