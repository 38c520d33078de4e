/*
 * Exposes country lookups as cold flows. Each collection first emits RequestStatus.Waiting, then
 * suspends on NetworkUtils.performApiCallWithRetry and emits whatever status it returns.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.AddressRequirementsByCountryCodeResponse
import com.garneria.android.data.SupportedCountriesResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class CountriesRepositories(val application: Application) {

    /**
     * Nothing runs until the flow is collected, and each new collector starts a fresh request.
     */
    fun getSupportedCountries(): Flow<RequestStatus<SupportedCountriesResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(
            application,
            APIService::getServiceWithAccountUUID,
            { api -> api.getSupportedCountries() }
        ))
    }

    /**
     * The lambda captures countryCode and passes it to the API call unchanged, so every collection
     * of this flow asks about the same code.
     */
    fun getAddressRequirementsByCountryCode(countryCode: String): Flow<RequestStatus<AddressRequirementsByCountryCodeResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(
            application,
            APIService::getServiceWithAccountUUID,
            { api -> api.getAddressRequirementsByCountryCode(countryCode) }
        ))
    }
}
