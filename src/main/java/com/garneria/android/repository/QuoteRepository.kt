package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.QuoteBody
import com.garneria.android.data.QuoteWarningsResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils
import unnamed.QuotesResponse

/**
 * Every method returns a cold flow. Nothing is sent until the flow is collected, and each new
 * collection sends the request again.
 */
class QuoteRepository(val application: Application) {

    /**
     * Fetches quote warnings for the given currencies, side and amount.
     * This function wraps the network request in a Flow to handle asynchronous data processing.
     * It emits states indicating the status of the network call.
     */
    fun getQuoteWarnings(
        sellCurrency: String,
        buyCurrency: String,
        side: String,
        amount: String
    ): Flow<RequestStatus<QuoteWarningsResponse>> =
        flow {
            // Emit a Waiting state to signal that the network request is in progress.
            emit(RequestStatus.Waiting)

            // Emit the result of the network request. `performApiCallWithRetry` handles the
            // actual API call and returns its status.
            emit(
                NetworkUtils.performApiCallWithRetry(
                    application,
                    // Get an instance of the APIService configured with an account UUID.
                    APIService::getServiceWithAccountUUID,
                    // The lambda function defines the specific API call to be made.
                    { service ->
                        service.getQuoteWarnings(sellCurrency, buyCurrency, side, amount)
                    }
                )
            )
        }

    /**
     * Posts a new quote request to the API.
     * This function uses a custom network utility to handle retries and emits states
     * to a Flow to allow for reactive updates on the UI.
     */
    fun postQuote(quoteBody: QuoteBody): Flow<RequestStatus<QuotesResponse>> = flow {
        // Emit a Waiting state to signal the start of the network operation.
        emit(RequestStatus.Waiting)

        // Call the API with a retry mechanism and emit the returned status.
        emit(NetworkUtils.performApiCallWithRetry(
            application,
            // Provide a function to get the API service, requiring an account UUID.
            APIService::getServiceWithAccountUUID,
            // The lambda defines the specific API call to be made.
            { service ->
                service.postQuote(quoteBody)
            }
        ))
    }


    /**
     * Sends only the quote UUID, with no body, through the same Waiting-then-result pattern.
     */
    fun putQuote(quoteUuid: String): Flow<RequestStatus<QuotesResponse>> = flow {
        // Waiting always comes first, so a collector can show progress before the request
        // suspends.
        emit(RequestStatus.Waiting)
        // The call's status is the second and last value, after which the flow completes. It is
        // emitted only once performApiCallWithRetry returns, so any retrying happens before
        // collectors see a result.
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID,
                { service ->
                    service.putQuote(quoteUuid)
                }
            )
        )
    }
}
