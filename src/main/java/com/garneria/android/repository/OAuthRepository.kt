/*
 * Wraps three account-linked provider endpoints as cold flows: each call runs only when collected,
 * emits Waiting, then emits whatever NetworkUtils.performApiCallWithRetry returns for a lambda
 * invoking the endpoint on the service from APIService::getServiceWithAccountUUID. Only the
 * application is shared.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.GetOAuthProvidersResponse
import com.garneria.android.data.OauthBody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class OAuthRepository(val application: Application) {
    fun getOauthProviders(): Flow<RequestStatus<GetOAuthProvidersResponse>> = flow {
        // Emitted before the call so collectors see a loading state while the request runs.
        emit(RequestStatus.Waiting)
        val result = NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            getOauthProviders()
        }
        // Emitted as returned, so failures reach the collector as a RequestStatus, not an
        // exception.
        emit(result)
    }

    fun deleteOauthProvider(provider: String): Flow<RequestStatus<Any>> = flow {
        emit(RequestStatus.Waiting)
        val result = NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            // Each new collection of this flow sends the request again.
            deleteOauthProvider(provider)
        }
        emit(result)
    }

    fun postOauthLink(body: OauthBody): Flow<RequestStatus<Unit>> = flow {
        emit(RequestStatus.Waiting)
        val result = NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            postOauthLink(body)
        }
        emit(result)
    }
}
