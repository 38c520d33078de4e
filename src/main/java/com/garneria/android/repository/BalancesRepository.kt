/*
 * Exposes balance data as cold flows: each collection emits Waiting, then the result of a retried
 * call made through the account-scoped service. This class holds no state besides the application,
 * so collecting a flow again repeats the request.
 */
package com.garneria.android.repository

import android.app.Application

import com.garneria.android.data.BalanceDepositDetailsResponse
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import loaders.NetworkUtils

class BalancesRepository(val application: Application) {

    fun getBalances(refresh: Boolean): Flow<RequestStatus<GetBalancesResponse>> = flow {
        // Emitted before the network call so collectors can show progress while the retries run.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                getBalances(refresh)
            }
        )
    }

    fun getBalanceDepositDetails(
        brokerCode: String,
        currency: String
    ): Flow<RequestStatus<BalanceDepositDetailsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                // brokerCode and currency are passed through unchanged; nothing here checks them.
                getBalanceDepositDetails(brokerCode, currency)
            }
        )
    }

}
