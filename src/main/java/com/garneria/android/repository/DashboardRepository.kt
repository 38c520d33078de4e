/*
 * Turns the mobile dashboard request into a cold flow that emits RequestStatus.Waiting, then the
 * status returned for api.getDashboardMobile().
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.DashboardResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class DashboardRepository(val application: Application) {

    fun getDashboardMobile(): Flow<RequestStatus<DashboardResponse>> = flow {
        // Sent before the call suspends, so each collector sees Waiting first.
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(
            application,
            APIService::getServiceWithAccountUUID,
            { api -> api.getDashboardMobile() }
        ))
    }
}
