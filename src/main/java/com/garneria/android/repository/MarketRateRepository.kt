/*
 * Exposes market rates as a cold Flow that emits Waiting first, then the RequestStatus that
 * NetworkUtils returns for the given pairs.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.MarketRateResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class MarketRateRepository(val application: Application) {

    fun getMarketRate(pairs: List<String>): Flow<RequestStatus<MarketRateResponse>> = flow {
        // Emitted before the call so collectors can show progress while the request runs.
        emit(RequestStatus.Waiting)
        val result = NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) { apiService ->
            apiService.getMarketRates(pairs)
        }
        emit(result)
    }
}
