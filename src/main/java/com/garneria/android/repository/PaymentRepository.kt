/*
 * Wraps each payment call for a trade in a cold Flow that first emits RequestStatus.Waiting and
 * then the single result returned by NetworkUtils.performApiCallWithRetry. Every method follows
 * this pattern: the Application and APIService::getServiceWithAccountUUID go to the retry helper,
 * and the trailing lambda makes the matching endpoint call. Nothing runs until the flow is
 * collected, and each new collection sends a fresh request. The class holds no state beyond the
 * Application.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.GetPaymentForTradeResponse
import com.garneria.android.data.GetPaymentsForTradeResponse
import com.garneria.android.data.PostPaymentBody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

/**
 * As a data class, two repositories compare equal when they wrap equal Application objects.
 */
data class PaymentRepository(val application: Application) {

    fun getPaymentsForTrade(
        tradeUUID: String
    ): Flow<RequestStatus<GetPaymentsForTradeResponse>> = flow {

        // Collectors see Waiting before the network call starts, so the first value never carries
        // data.
        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                // Always passes the fixed value "all" as the second argument, so callers cannot
                // change it through this method.
                getPaymentsForTrade(tradeUUID, "all")
            }
        )
    }

    fun validatePayment(
        tradeUUID: String,
        paymentUUID: String?,
        amount: String?,
        beneficiaryUuid: String?,
        reference: String?,
        purpose: String?
    ): Flow<RequestStatus<GetPaymentForTradeResponse>> = flow {

        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                // Every nullable argument is forwarded unchanged, so a null goes to the endpoint
                // call as is.
                validatePayment(tradeUUID, paymentUUID, amount, beneficiaryUuid, reference, purpose)
            }
        )
    }

    fun postTradePayment(
        tradeUUID: String,
        postPaymentBody: PostPaymentBody
    ): Flow<RequestStatus<GetPaymentForTradeResponse>> = flow {

        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                // The body is passed through unchanged, and both values go to the endpoint call.
                postTradePayment(tradeUUID, postPaymentBody)
            }
        )
    }

    fun getTradePayment(
        tradeUUID: String, paymentUUID: String
    ): Flow<RequestStatus<GetPaymentForTradeResponse>> = flow {

        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                getTradePayment(tradeUUID, paymentUUID)
            }
        )
    }

    fun putTradePayment(
        tradeUUID: String,
        paymentUUID: String,
        postPaymentBody: PostPaymentBody
    ): Flow<RequestStatus<GetPaymentForTradeResponse>> = flow {

        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                putTradePayment(tradeUUID, paymentUUID, postPaymentBody)
            }
        )
    }

    fun deleteTradePayment(
        tradeUUID: String, paymentUUID: String
    ): Flow<RequestStatus<GetPaymentForTradeResponse>> = flow {

        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                // Deletion yields the same response type as the other single-payment calls.
                deleteTradePayment(tradeUUID, paymentUUID)
            }
        )
    }
}
