/*
 * Wraps the backend calls for rate alerts, RSI alerts, trading alerts, quotes and RSI acceptance,
 * each in a cold Flow of RequestStatus, so a caller can show a pending state and then the outcome.
 * Each flow is lazy: nothing is sent until a collector starts, and each new collection sends the
 * request again. On collection, control passes to NetworkUtils.performApiCallWithRetry, which gets
 * the Application, a function that yields the service object, and a lambda that makes the actual
 * request on that service. The only shared state is the application held by the repository, and
 * the methods need no call order. Many names are overloaded, and the body's static type picks
 * which method runs and which API method it calls.
 */
package com.garneria.android.repository

import android.app.Application

import com.garneria.android.data.GetAllTradingAlertsBody
import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.GetTradingAlertsBody
import com.garneria.android.data.GetTradingAlertsResponse
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.data.PostRsiAlertBody
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.data.UpdateRateAlertBody
import com.garneria.android.data.UpdateRsiAlertBody
import com.garneria.android.data.UpdateRsiAlertBodyBeneficiaryOnly
import com.garneria.android.data.UpdateRsiAlertBodyExpirationDate
import com.garneria.android.data.UpdateRsiAlertBodyWithRateAndDate
import com.garneria.android.data.UpdateRsiAlertBodyWithRateDateAndBroker
import com.garneria.android.data.UpdateRsiMarketOrderBody
import com.garneria.android.data.ValidateRateAlertQueryBody
import com.garneria.android.data.ValidateRsiAlertQueryBody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import loaders.NetworkUtils

// Every call emits Waiting first, then the result of the retried API call.
class MarketOrdersRepository(val application: Application) {

    /**
     * The body is passed unchanged to tradingAlertsRequest. A GetAllTradingAlertsBody goes to the
     * overload below instead.
     */
    fun getTradingAlerts(body: GetTradingAlertsBody): Flow<RequestStatus<GetTradingAlertsResponse>> = flow {
        // emit suspends until the collector has handled the value, so the request starts only
        // after the collector has processed Waiting.
        emit(RequestStatus.Waiting)
        // The helper already returns a RequestStatus of the response type, so nothing is mapped
        // here, and the success and failure forms come from that helper.
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.tradingAlertsRequest(body) }
            )
        )
    }

    /**
     * This overload is chosen at compile time by the body type. A GetAllTradingAlertsBody goes
     * through getTradingAlertsCall, whose String perPage picks the API overload that takes "all",
     * though both overloads return the same response type.
     */
    fun getTradingAlerts(body: GetAllTradingAlertsBody): Flow<RequestStatus<GetTradingAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.getTradingAlertsCall(body) }
            )
        )
    }

    /**
     * The uuid string goes to the API as given, with no check here for empty or malformed values.
     */
    fun getRateAlert(uuid: String): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.getRateAlert(uuid) }
            )
        )
    }

    /**
     * Returns GetRsiAlertsResponse, the same type as the RSI create, update, validate and delete
     * calls, so one collector handler can serve all of them.
     */
    fun getRsiAlert(uuid: String): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.getRsiAlert(uuid) }
            )
        )
    }

    /**
     * Unlike updateRateAlert, this builds a ValidateRateAlertRequest from the uuid and body and
     * then invokes that object with the service. The object is created inside the lambda, so each
     * call of the lambda by the helper builds a new one.
     */
    fun validateRateAlert(
        rateAlertUUID: String,
        updateRateAlertBody: UpdateRateAlertBody
    ): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { ValidateRateAlertRequest(rateAlertUUID, updateRateAlertBody)(it) }
            )
        )
    }

    /**
     * Use this overload when only a query body is at hand and there is no uuid.
     * ValidateRateAlertQueryRequest is used the same way, and both overloads return
     * GetRateAlertResponse.
     */
    fun validateRateAlert(
        queryBody: ValidateRateAlertQueryBody
    ): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { ValidateRateAlertQueryRequest(queryBody)(it) }
            )
        )
    }

    /**
     * Takes the same arguments as the first validateRateAlert but calls the service's own
     * updateRateAlert directly, with no request object.
     */
    fun updateRateAlert(
        rateAlertUUID: String,
        updateRateAlertBody: UpdateRateAlertBody
    ): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.updateRateAlert(rateAlertUUID, updateRateAlertBody) }
            )
        )
    }

    /**
     * Mirrors the rate version: it builds a ValidateRsiAlertRequest inside the lambda and invokes
     * it with the service.
     */
    fun validateRsiAlert(
        rsiAlertUUID: String,
        updateRsiAlertBody: UpdateRsiAlertBody
    ): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { ValidateRsiAlertRequest(rsiAlertUUID, updateRsiAlertBody)(it) }
            )
        )
    }

    /**
     * Its service comes from updateRateAlertCustomJsonService rather than getApi, the only such
     * case among the updateRateAlert overloads, so replacing it with getApi would send the request
     * through a different service object. It takes an RSI body type but returns a rate alert
     * response.
     */
    fun updateRateAlert(
        rsiAlertUUID: String,
        updateRsiAlertBodyBeneficiaryOnly: UpdateRsiAlertBodyBeneficiaryOnly
    ): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::updateRateAlertCustomJsonService,
                { it.updateRateAlert(rsiAlertUUID, updateRsiAlertBodyBeneficiaryOnly) }
            )
        )
    }

    /**
     * Kotlin picks the service's updateRateAlert by the static type
     * UpdateRsiAlertBodyWithRateAndDate, so the API interface needs an overload for that type.
     */
    fun updateRateAlert(
        rsiAlertUUID: String,
        body: UpdateRsiAlertBodyWithRateAndDate
    ): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                {
                    it.updateRateAlert(
                        rsiAlertUUID,
                        body
                    )
                }
            )
        )
    }

    /**
     * Same as the overload above, but the body type UpdateRsiAlertBodyWithRateDateAndBroker
     * selects the service overload that also carries the broker.
     */
    fun updateRateAlert(
        rsiAlertUUID: String,
        updateRsiAlertBodyBeneficiaryOnly: UpdateRsiAlertBodyWithRateDateAndBroker
    ): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                {
                    it.updateRateAlert(
                        rsiAlertUUID,
                        updateRsiAlertBodyBeneficiaryOnly
                    )
                }
            )
        )
    }

    /**
     * This is one of four updateRsiAlert overloads, told apart only by body type. It takes the
     * same UpdateRsiAlertBody as the first validateRsiAlert, so the same inputs can go to either
     * call.
     */
    fun updateRsiAlert(
        rsiAlertUUID: String,
        updateRsiAlertBody: UpdateRsiAlertBody
    ): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.updateRsiAlert(rsiAlertUUID, updateRsiAlertBody) }
            )
        )
    }

    /**
     * The service provider here is a lambda that passes APIService and the helper's argument to
     * updateRsiAlertServiceForBeneficiary. This call therefore runs against the service that
     * function returns, not against getApi.
     */
    fun updateRsiAlert(
        rsiAlertUUID: String,
        updateRsiAlertBodyBeneficiaryOnly: UpdateRsiAlertBodyBeneficiaryOnly
    ): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                { updateRsiAlertServiceForBeneficiary(APIService, it) },
                { it.updateRsiAlert(rsiAlertUUID, updateRsiAlertBodyBeneficiaryOnly) }
            )
        )
    }

    /**
     * Use this when there is no uuid. ValidateRsiAlertQueryRequest is created and invoked inside
     * the lambda, like the rate query version.
     */
    fun validateRsiAlert(
        queryBody: ValidateRsiAlertQueryBody
    ): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { ValidateRsiAlertQueryRequest(queryBody)(it) }
            )
        )
    }

    /**
     * Sends the expiration-date body through the service's updateRsiAlert overload for that type,
     * using the default getApi service.
     */
    fun updateRsiAlert(
        rsiAlertUUID: String,
        body: UpdateRsiAlertBodyExpirationDate
    ): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.updateRsiAlert(rsiAlertUUID, body) }
            )
        )
    }

    /**
     * Sends the market-order body through the service's updateRsiAlert overload for
     * UpdateRsiMarketOrderBody, and returns the same response type as the other RSI updates.
     */
    fun updateRsiAlert(
        rsiAlertUUID: String,
        body: UpdateRsiMarketOrderBody
    ): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.updateRsiAlert(rsiAlertUUID, body) }
            )
        )
    }

    /**
     * Deletion still returns a GetRsiAlertsResponse, so collectors can use the same success
     * handling as for create and update.
     */
    fun deleteRsiAlert(
        uuid: String
    ): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.deleteRsiAlert(uuid) }
            )
        )
    }

    /**
     * Rate alert counterpart of deleteRsiAlert. It returns GetRateAlertResponse.
     */
    fun deleteRateAlert(
        uuid: String
    ): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.deleteRateAlert(uuid) }
            )
        )
    }

    /**
     * Takes no input and is typed RequestStatus<Any>, so the payload has no compile-time type and
     * a collector must check or cast it before use.
     */
    fun acceptRsi(

    ): Flow<RequestStatus<Any>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.acceptRsiAlerts() }
            )
        )
    }

    /**
     * Returns a QuoteRateAlertsResponse rather than an alert. Nothing in this method creates or
     * changes an alert.
     */
    fun quoteRateAlert(
        body: QuoteRateAlertsBody
    ): Flow<RequestStatus<QuoteRateAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.quoteRateAlert(body) }
            )
        )
    }

    /**
     * Takes the same QuoteRateAlertsBody and returns the same response type as quoteRateAlert.
     * Only the service method differs, so one quote form can feed either call.
     */
    fun quoteRsiAlert(
        body: QuoteRateAlertsBody
    ): Flow<RequestStatus<QuoteRateAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.quoteRsiAlert(body) }
            )
        )
    }

    /**
     * Creates a rate alert. The response has the same type as the get and update calls, so the
     * result can replace a fetched alert directly.
     */
    fun postRateAlert(
        body: PostRateAlertBody
    ): Flow<RequestStatus<GetRateAlertResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.postRateAlert(body) }
            )
        )
    }

    /**
     * Creates an RSI alert. Collecting this flow twice sends the post twice, because each
     * collection runs the flow block again.
     */
    fun postRsiAlert(
        body: PostRsiAlertBody
    ): Flow<RequestStatus<GetRsiAlertsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApi,
                { it.postRsiAlert(body) }
            )
        )
    }
}
