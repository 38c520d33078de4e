/*
 * Reads and updates notification settings, each as a cold Flow that emits Waiting and then one
 * RequestStatus. Both calls go through NetworkUtils with the account-UUID service, and nothing
 * runs until a collector subscribes.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.NotificationSettingsResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class NotificationSettingsRepository(val application: Application) {

    fun getNotificationSettings(): Flow<RequestStatus<NotificationSettingsResponse>> = flow {
        emit(RequestStatus.Waiting)
        val result = NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { apiService ->
            apiService.getNotificationSettings()
        }
        emit(result)
    }

    /**
     * The map is passed straight to the API call, so an empty map still sends the request.
     */
    fun updateNotificationSettings(settings: Map<String, Any>): Flow<RequestStatus<NotificationSettingsResponse>> = flow {
        emit(RequestStatus.Waiting)
        val result = NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { apiService ->
            apiService.updateNotificationSettings(settings)
        }
        emit(result)
    }
}
