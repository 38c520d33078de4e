/*
 * Creates NotificationSettingsActivityViewModel for ViewModelProvider. It supplies the
 * notification settings, user, currency and push notification repositories that the factory was
 * given.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.NotificationSettingsRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import java.security.InvalidParameterException

class NotificationSettingsActivityViewModelFactory constructor (
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val userRepository: UserRepository,
    private val currencyRepository: CurrencyRepository,
    private val pushNotificationsRepository: PushNotificationsRepository
): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class must be the view model type or a supertype of it, such as ViewModel.
        // Otherwise the else branch throws InvalidParameterException and nothing is built.
        return if(modelClass.isAssignableFrom(NotificationSettingsActivityViewModel::class.java))
            // The four repositories are passed by position in constructor order.
            NotificationSettingsActivityViewModel(
                notificationSettingsRepository,
                userRepository,
                currencyRepository,
                pushNotificationsRepository
            ) as T
        else
            throw InvalidParameterException("Unable to construct NotificationSettingsActivityViewModel")
    }
}
