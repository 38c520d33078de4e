/*
 * Builds a HomeActivityViewModel from the six repositories it holds whenever ViewModelProvider has
 * no stored instance for the owner. ViewModelProvider keeps the result in its store, so the same
 * repositories back that view model until the store is cleared.
 */
package com.garneria.android.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.repository.NotificationSettingsRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.RecentActivitiesRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.SearchRepository
import com.garneria.android.repository.UserRepository

import java.security.InvalidParameterException

/**
 * Suppression at class level covers the cast to T in create.
 */
@Suppress("UNCHECKED_CAST")
class HomeActivityViewModelFactory(
    private val userRepository: UserRepository,
    private val recentActivitiesRepository: RecentActivitiesRepository,
    private val referAndEarnRepository: ReferAndEarnRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val searchRepository: SearchRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeActivityViewModel::class.java)) {
            // The arguments are positional, so their order must match HomeActivityViewModel's
            // constructor parameters.
            return HomeActivityViewModel(userRepository, recentActivitiesRepository, referAndEarnRepository, pushNotificationsRepository, notificationSettingsRepository, searchRepository) as T
        }
        // Reached for any requested class that HomeActivityViewModel cannot be assigned to.
        throw InvalidParameterException("Unable to construct HomeActivityViewModel")
    }
}
