/*
 * Wraps account network calls as Kotlin flows. Each method builds a cold flow that first emits
 * RequestStatus.Waiting, then emits whatever NetworkUtils.performApiCallWithRetry returns for one
 * service call. Nothing is sent until a collector starts the flow, and each new collection repeats
 * the request.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.AccountResponse
import com.garneria.android.data.DeleteAccountBody
import com.garneria.android.data.GetBrokerAccountsResponse
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class AccountRepository(val application: Application) {

    fun getAccounts(): Flow<RequestStatus<AccountResponse>> = flow {
        // Waiting is emitted before the call so a collector can show progress while the request,
        // including any retries, is still running.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getService,
                { getAccounts() }
            )
        )
    }

    /**
     * Builds its service with getServiceWithAccountUUID, while getAccounts and deleteAccount both
     * use getService.
     */
    fun getBrokerAccount(accountUUID: String): Flow<RequestStatus<GetBrokerAccountsResponse>> =
        flow {
            emit(RequestStatus.Waiting)
            emit(
                NetworkUtils.performApiCallWithRetry(
                    application,
                    APIService::getServiceWithAccountUUID
                ) { getBrokerAccount(accountUUID) }
            )
        }

    fun deleteAccount(accountUUID: String, body: DeleteAccountBody): Flow<RequestStatus<Any>> =
        flow {
            emit(RequestStatus.Waiting)
            emit(
                NetworkUtils.performApiCallWithRetry(
                    application,
                    APIService::getService
                ) { deleteAccount(accountUUID, body) }
            )
        }
}
