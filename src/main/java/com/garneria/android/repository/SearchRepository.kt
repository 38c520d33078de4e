/*
 * Exposes three search API calls as cold flows: each emits Waiting, then the status returned by
 * NetworkUtils.performApiCallWithRetry, which gets its service from
 * APIService::getServiceWithAccountUUID; nothing runs until collected, and each collection repeats
 * the call.
 */
package com.garneria.android.repository

import android.app.Application

import com.garneria.android.data.SearchHistoryResponse
import com.garneria.android.data.SearchResponse
import com.garneria.android.utils.APIConsumer
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import loaders.NetworkUtils

class SearchRepository(val application: Application) {

    fun getSearchHistory(): Flow<RequestStatus<SearchHistoryResponse>> = flow {
        // Waiting goes out before the suspended call so collectors can show progress meanwhile.
        emit(RequestStatus.Waiting)
        val response = NetworkUtils.performApiCallWithRetry(
            application,
            APIService::getServiceWithAccountUUID
        ) { service: APIConsumer ->
            service.getSearchHistory()
        }
        // The call's status is emitted unchanged, so the collector handles success or failure.
        emit(response)
    }

    /**
     * The query is forwarded without any checks.
     */
    fun getSearch(query: String): Flow<RequestStatus<SearchResponse>> = flow {
        emit(RequestStatus.Waiting)
        val response = NetworkUtils.performApiCallWithRetry(
            application,
            APIService::getServiceWithAccountUUID
        ) { service: APIConsumer ->
            service.search(query)
        }
        emit(response)
    }

    /**
     * A null query is passed through as is; its meaning is up to APIConsumer.deleteSearchHistory.
     */
    fun deleteSearchHistory(query: String?): Flow<RequestStatus<SearchHistoryResponse>> = flow {
        emit(RequestStatus.Waiting)
        val response = NetworkUtils.performApiCallWithRetry(
            application,
            APIService::getServiceWithAccountUUID
        ) { service: APIConsumer ->
            service.deleteSearchHistory(query)
        }
        emit(response)
    }
}
