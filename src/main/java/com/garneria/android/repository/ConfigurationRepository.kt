/*
 * Builds cold flows that emit Waiting and then one result: the configuration and supported-version
 * calls go through NetworkUtils.performApiCallWithRetry on the service from
 * APIService::getServiceWithAccountUUID, and the public configuration call uses publicService.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.SupportedVersionsResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class ConfigurationRepository(val application: Application) {
    fun getConfiguration(): Flow<RequestStatus<ConfigurationResponse>> = flow {
        // Waiting comes first so collectors can show loading; nothing runs until collection.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
                getConfiguration()
            }
        )
    }

    fun getPublicConfiguration(): Flow<RequestStatus<ConfigurationResponse>> = flow {
        emit(RequestStatus.Waiting)
        // No retry wrapper here; handleResponse converts the public response directly.
        emit(NetworkUtils.handleResponse(APIService.publicService.getConfiguration()))
    }

    fun getSupportedVersion(version: String): Flow<RequestStatus<SupportedVersionsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
                // The platform argument is fixed, so only version varies between requests.
                getSupportedVersions("Android", version)
            }
        )
    }
}
