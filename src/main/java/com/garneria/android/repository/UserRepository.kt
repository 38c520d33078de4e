/*
 * Fetches the current user as a cold flow that emits Waiting, then whatever status the retried
 * call through the account-UUID service returns.
 */
package com.garneria.android.repository

import android.app.Application

import com.garneria.android.data.GetUserResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import loaders.NetworkUtils

class UserRepository(val application: Application) {

    fun getUser(): Flow<RequestStatus<GetUserResponse>> = flow {
        // Collectors see Waiting before the request runs, and each new collection repeats the
        // call.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                context = application,
                service = APIService::getServiceWithAccountUUID,
                call = { it.getUser() }
            )
        )
    }
}
