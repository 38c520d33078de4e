/*
 * Exposes trade operations as cold flows that the caller collects. Each function first emits
 * RequestStatus.Waiting, then emits the single result of NetworkUtils.performApiCallWithRetry,
 * which is given the application, the APIService::getServiceWithAccountUUID reference and a block
 * making one service call. Nothing is sent until a collector starts a flow, and collecting the
 * same flow again repeats the request. getAllTrades is the only function that reshapes its input
 * before calling.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.GetTradesBody
import com.garneria.android.data.InitiatePaymentRequest
import com.garneria.android.data.InitiatePaymentResponse
import com.garneria.android.data.PostTradeBody
import com.garneria.android.data.TradeMetaDataResponse
import com.garneria.android.data.TradesResponse
import com.garneria.android.data.TradesResponsesAll
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils
import okhttp3.MultipartBody

/**
 * The Application is the only state held, handed to the helper on every call, so calls share
 * nothing else.
 */
class TradeRepository(val application: Application) {

    fun postTrade(tradeBody: PostTradeBody): Flow<RequestStatus<TradesResponse>> = flow {
        // Waiting always comes first, so a collector can show progress before the call's outcome
        // is emitted.
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            postTrade(
                tradeBody
            )
        })
    }

    fun getTrade(uuid: String): Flow<RequestStatus<TradesResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            getTrade(uuid)
        })
    }

    fun getAllTrades(getTradesBody: GetTradesBody): Flow<RequestStatus<TradesResponsesAll>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            // Null filters become neutral values: false, empty lists, order "traded_at:desc", page
            // 1, perPage 25, while sameCurrency passes through even when null. For example, a body
            // with only page set to 3 requests page 3 of 25 trades, most recently traded first.
            getAllTrades(
                withBeneficiaries = getTradesBody.withBeneficiaries ?: false,
                uuids = getTradesBody.uuids ?: emptyList(),
                sellCurrencies = getTradesBody.sellCurrencies ?: emptyList(),
                buyCurrencies = getTradesBody.buyCurrencies ?: emptyList(),
                sameCurrency = getTradesBody.sameCurrency,
                statusIn = getTradesBody.statusIn ?: emptyList(),
                statusNotIn = getTradesBody.statusNotIn ?: emptyList(),
                order = getTradesBody.order ?: "traded_at:desc",
                page = getTradesBody.page ?: 1,
                perPage = getTradesBody.perPage ?: 25
            )
        })
    }

    fun getTradeMetaData(uuid: String): Flow<RequestStatus<TradeMetaDataResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            getTradeMetadata(uuid)
        })
    }

    /**
     * paymentPart may be null and is forwarded as is; the Void result means success carries no
     * response body.
     */
    fun postDocument(
        tradeUuid: String,
        categoryPart: MultipartBody.Part,
        filePart: MultipartBody.Part,
        paymentPart: MultipartBody.Part?
    ): Flow<RequestStatus<Void>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            uploadDocument(
                tradeUuid, categoryPart, filePart, paymentPart
            )
        })
    }

    fun deleteTradeDocument(tradeUuid: String, documentUuid: String): Flow<RequestStatus<Void>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            // The document is addressed by both the trade uuid and its own uuid, passed in that
            // order.
            deleteTradeDocument(
                tradeUuid, documentUuid
            )
        })
    }

    fun initiatePayment(
        tradeUuid: String,
        settlementAccountUuid: String,
        requestBody: InitiatePaymentRequest
    ): Flow<RequestStatus<InitiatePaymentResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
            // Both uuids and the request body are forwarded unchanged in this order.
            initiatePayment(
                tradeUuid,
                settlementAccountUuid,
                requestBody
            )
        })
    }
}
