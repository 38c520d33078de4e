/*
 * Exposes two recent-activity requests as cold flows: each collection emits Waiting, then the
 * RequestStatus that NetworkUtils.performApiCallWithRetry returns for an account-UUID service
 * built from the application.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.GetRecentActivitiesCountResponse
import com.garneria.android.data.GetRecentActivitiesResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class RecentActivitiesRepository(val application: Application) {

    fun getRecentActivitiesCount(): Flow<RequestStatus<GetRecentActivitiesCountResponse>> = flow {
        // Waiting goes out before the call starts, and the call runs only when the flow is
        // collected, so each new collector repeats the request.
        emit(RequestStatus.Waiting)

        val response = NetworkUtils.performApiCallWithRetry(application,
            { ctx -> APIService.getServiceWithAccountUUID(ctx) },
            { it.getRecentActivitiesCount() })

        emit(response)
    }

    /**
     * Follows the same sequence as the count request, with only the endpoint and the response type
     * changed.
     */
    fun getRecentActivities(): Flow<RequestStatus<GetRecentActivitiesResponse>> = flow {
        emit(RequestStatus.Waiting)

        val response = NetworkUtils.performApiCallWithRetry(application,
            { ctx -> APIService.getServiceWithAccountUUID(ctx) },
            { it.getRecentActivities() })

        emit(response)
    }
}
