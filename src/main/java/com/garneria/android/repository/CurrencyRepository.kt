/*
 * Exposes currency-related server data to callers as flows of RequestStatus: supported currencies,
 * pairs, RSI pairs, holidays and bank account fields. Every function follows one pattern: emit
 * Waiting, then emit whatever NetworkUtils.performApiCallWithRetry returns for a single endpoint
 * call. The only state held is the Application, which is handed to that helper together with
 * APIService::getServiceWithAccountUUID.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.adapters.CurrenciesBankAccountFieldsResponse
import com.garneria.android.data.CurrenciesHolidays
import com.garneria.android.data.CurrenciesPairs
import com.garneria.android.data.CurrenciesSupportedData
import com.garneria.android.data.RsiCurrencyPairResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

/**
 * Each function below builds a new cold flow on every call; its request runs only
 * when that flow is collected, and again on each new collection.
 */
class CurrencyRepository (val application: Application) {

    // Get Currencies Supported
    fun getSupportedCurrencies(): Flow<RequestStatus<CurrenciesSupportedData>> = flow {
        // Waiting is emitted before the request starts, so a collector can show progress while it
        // runs.
        emit(RequestStatus.Waiting)
        // The helper's result is the second and final emission, and the flow completes after it.
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            // The lambda calls the endpoint on the service object the helper passes in.
            getService -> getService.getSupportedCurrencies()
        })
    }

    // Get Currency Pairs
    fun getCurrenciesPairs(): Flow<RequestStatus<CurrenciesPairs>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
                getService -> getService.getCurrenciesPairs()
        })
    }

    // Get RSI Currency Pairs
    fun getRsiCurrenciesPairs(): Flow<RequestStatus<RsiCurrencyPairResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
                getService -> getService.getRsiCurrenciesPairs()
        })
    }

    // Get Currencies Holidays
    fun getCurrenciesHolidays(): Flow<RequestStatus<CurrenciesHolidays>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
                getService -> getService.getCurrenciesHolidays()
        })
    }

    // Get Currencies Bank Account Fields
    fun getCurrenciesBankAccountFields(): Flow<RequestStatus<CurrenciesBankAccountFieldsResponse>> = flow {
        emit(RequestStatus.Waiting)
        // This follows the same Waiting-then-result order as the functions above.
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
                getService -> getService.getCurrenciesBankAccountFields()
        })
    }
}
