/*
 * Wraps profile API calls in cold flows, each first emitting RequestStatus.Waiting and then
 * whatever NetworkUtils.performApiCallWithRetry returns. Every call uses the stored Application
 * and the service from APIService::getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.GetProfileResponse
import com.garneria.android.data.PutProfileEmailBody
import com.garneria.android.data.PutProfilePasswordBody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class ProfileRepository(val application: Application) {
    /**
     * Nothing is sent until the flow is collected, and every new collection sends another request.
     */
    fun getProfile(): Flow<RequestStatus<GetProfileResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { getProfile() })
    }

    fun putProfileEmail(putProfileBody: PutProfileEmailBody): Flow<RequestStatus<GetProfileResponse>> = flow {
        emit(RequestStatus.Waiting)
        // The lambda captures the body, so each collection of this flow resends the same body.
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { putProfileEmail(putProfileBody) })
    }

    fun putProfilePassword(putProfileBody: PutProfilePasswordBody): Flow<RequestStatus<GetProfileResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { putProfilePassword(putProfileBody) })
    }

    /**
     * Takes no body, yet its result uses the same profile response type as the other calls.
     */
    fun postProfileEmailResetInstructions(): Flow<RequestStatus<GetProfileResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { postProfileEmailResetInstructions() })
    }
}
