/*
 * Wraps each payment-batch endpoint in a cold Flow that first emits RequestStatus.Waiting and then
 * the single status returned by performApiCallWithRetry. Every method passes the application and
 * APIService::getServiceWithAccountUUID to that helper, along with a block naming the matching
 * service call, so all requests obtain the service the same way. Nothing is sent until a collector
 * subscribes, and each new collection repeats the request.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.CreatePaymentBatchBody
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.CreatePaymentBatchBody as PostPaymentBatchBody
import com.garneria.android.data.PostPaymentBody
import com.garneria.android.data.TradesResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils.performApiCallWithRetry

/**
 * The application is held only to be handed to performApiCallWithRetry on every call.
 */
class PaymentBatchesRepository(val application: Application) {

    fun getPaymentBatch(uuid: String): Flow<RequestStatus<PaymentBatchResponse>> = flow {
        // Waiting is emitted before the call so collectors can show progress, and the next
        // emission is the call's outcome, giving two values per collection.
        emit(RequestStatus.Waiting)
        emit(performApiCallWithRetry(application ,APIService::getServiceWithAccountUUID) {
            getPaymentBatch(uuid)
        })
    }

    fun createPaymentBatch(createPaymentBatchBody: CreatePaymentBatchBody): Flow<RequestStatus<PaymentBatchResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(performApiCallWithRetry(application ,APIService::getServiceWithAccountUUID) {
            createPaymentBatch(createPaymentBatchBody)
        })
    }

    /**
     * Nullable arguments are forwarded unchanged to the service call, and this method adds no
     * checks or defaults of its own.
     */
    fun validatePaymentBatch(
            paymentBatchUuid: String, paymentUUID: String?, amount: String?, beneficiaryUuid: String?,
            reference: String?, purpose: String?): Flow<RequestStatus<PaymentBatchResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(performApiCallWithRetry(application ,APIService::getServiceWithAccountUUID) {
            validatePaymentBatch(paymentBatchUuid, paymentUUID, amount, beneficiaryUuid, reference,
                    purpose)
        })
    }

    fun postPaymentBatchPayment(paymentBatchUuid: String, postPaymentBody: PostPaymentBody): Flow<RequestStatus<PaymentBatchResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(performApiCallWithRetry(application ,APIService::getServiceWithAccountUUID) {
            postPaymentBatchPayment(paymentBatchUuid, postPaymentBody)
        })
    }

    /**
     * Unlike postPaymentBatchPayment, which passes only the batch identifier, this also passes
     * paymentUuid to updatePaymentInBatch.
     */
    fun updatePaymentBatchPayment(paymentBatchUuid:String, paymentUuid:String,
                                  postPaymentBody: PostPaymentBody) : Flow<RequestStatus<PaymentBatchResponse>> = flow{
        emit(RequestStatus.Waiting)
        emit(performApiCallWithRetry(application ,APIService::getServiceWithAccountUUID) {
            updatePaymentInBatch(paymentBatchUuid, paymentUuid, postPaymentBody)
        })
    }

    fun deletePaymentFromBatch(
        batchUuid: String,
        paymentUuid: String
    ): Flow<RequestStatus<PaymentBatchResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            performApiCallWithRetry(
                application ,
                APIService::getServiceWithAccountUUID
            ) { deletePaymentFromBatch(batchUuid, paymentUuid) }
        )
    }

    /**
     * PostPaymentBatchBody is an import alias of CreatePaymentBatchBody, so this sends the same
     * body type as createPaymentBatch. Unlike the other methods, this flow yields a
     * TradesResponse.
     */
    fun postBookPaymentBatchTrade(paymentBatchUuid: String, createPaymentBatchBody: PostPaymentBatchBody): Flow<RequestStatus<TradesResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(performApiCallWithRetry(application ,APIService::getServiceWithAccountUUID) {
            postBookPaymentBatchTrade(paymentBatchUuid, createPaymentBatchBody)
        })
    }

    /**
     * Takes the same arguments as postBookPaymentBatchTrade but calls the submitter variant, whose
     * result is a PaymentBatchResponse rather than a TradesResponse.
     */
    fun postBookPaymentBatchTradeBySubmitter(paymentBatchUuid: String, createPaymentBatchBody: PostPaymentBatchBody): Flow<RequestStatus<PaymentBatchResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(performApiCallWithRetry(application ,APIService::getServiceWithAccountUUID) {
            postBookPaymentBatchTradeBySubmitter(paymentBatchUuid, createPaymentBatchBody)
        })
    }
}
