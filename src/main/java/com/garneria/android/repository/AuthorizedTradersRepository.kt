/*
 * Wraps four authorized-trader API calls (list, create, fetch one, update), each as a cold Flow
 * that emits RequestStatus.Waiting, then the one value returned by
 * NetworkUtils.performApiCallWithRetry, given the Application and
 * APIService::getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import android.app.Application

import com.garneria.android.data.CreateAuthorizedUserRequest
import com.garneria.android.data.GetAuthorizedTraderResponse
import com.garneria.android.data.GetAuthorizedTradersResponse
import com.garneria.android.data.UpdateAuthorizedUserRequest
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import loaders.NetworkUtils

/**
 * Repository to interact with Authorized traders API
 * */
class AuthorizedTradersRepository(val application: Application) {

    /**
     * Nothing runs until the flow is collected, and each collection sends the request again, so
     * collecting twice makes two calls.
     */
    fun getAuthorizedTraders(accountUUID: String): Flow<RequestStatus<GetAuthorizedTradersResponse>> = flow {
        // Waiting goes out first so a collector can show progress before the call returns.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.getAuthorizedTraders(accountUUID) }
        )
    }

    /**
     * The body is handed to the service call together with the account UUID.
     */
    fun postAuthorizedTrader(accountUUID: String, body: CreateAuthorizedUserRequest): Flow<RequestStatus<GetAuthorizedTraderResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.postAuthorizedTrader(accountUUID, body) }
        )
    }

    fun getAuthorizedTrader(accountUUID: String, traderUUID: String): Flow<RequestStatus<GetAuthorizedTraderResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.getAuthorizedTrader(accountUUID, traderUUID) }
        )
    }

    /**
     * Both UUIDs and the body go straight to the service call; the result type matches the
     * single-trader fetch.
     */
    fun updateAuthorizedTrader(accountUUID: String, traderUUID: String, body: UpdateAuthorizedUserRequest): Flow<RequestStatus<GetAuthorizedTraderResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { it.updateAuthorizedTrader(accountUUID, traderUUID, body) }
        )
    }
}
