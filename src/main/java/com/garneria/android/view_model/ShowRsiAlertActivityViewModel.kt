/*
 * Runs the server calls behind a screen that shows one RSI alert, and exposes each result to the
 * view as LiveData. Every public action launches a coroutine in viewModelScope and collects a
 * repository flow of RequestStatus. Waiting sets a loading flag, Success stores the payload in
 * that action's LiveData, and Error stores the message and sometimes the error body. Most actions
 * share one loading flag and a few shared error fields, so when calls overlap, the last emission
 * decides what observers see. Only the rate-alert quote has a loading flag of its own.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.data.RejectPendingApprovalsBody
import com.garneria.android.data.UpdateRsiAlertBodyBeneficiaryOnly
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * Two parameters have the MarketOrdersRepository type. quoteRateAlert goes through
 * marketOrderRepository, and every other alert call goes through marketOrdersRepository.
 */
class ShowRsiAlertActivityViewModel(
    private val marketOrdersRepository: MarketOrdersRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val marketOrderRepository: MarketOrdersRepository,
    private val publicMarketRateRepository: PublicMarketRateRepository
) : ViewModel() {

    /**
     * This flag is shared by every action except quoteRateAlert, so each start or finish of any of
     * those calls overwrites it.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * getRsiAlert, getUser and getPublicMarketRates all write their failures here, so an observer
     * cannot tell which call failed.
     */
    private val _errorMessageGetRateAlert = MutableLiveData<String>()
    /**
     * This holds the error body of a failed getRsiAlert, converted with toString, so a null body
     * is stored as the text "null".
     */
    private val _errorDataGetTrade = MutableLiveData<String>()


    private val _getRateAlertResponse = MutableLiveData<GetRsiAlertsResponse>()

    val isLoading: LiveData<Boolean>
        get() = _isLoading


    val errorMessageGetRateAlert: LiveData<String>
        get() = _errorMessageGetRateAlert



    val getRateAlertResponse: LiveData<GetRsiAlertsResponse>
        get() = _getRateAlertResponse

    /**
     * This loads one alert by its UUID into getRateAlertResponse. The try wraps the whole
     * collection, so an exception thrown while collecting sets only the message and clears
     * loading. In that case no error body is recorded.
     */
    fun getRsiAlert(rsiAlertUUID: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true

                // collect suspends until the flow completes. viewModelScope runs on the main
                // dispatcher, which is what the direct .value writes below need.
                marketOrdersRepository.getRsiAlert(rsiAlertUUID).collect { status ->
                    if (status is RequestStatus.Success) {
                        _isLoading.value = false
                        _getRateAlertResponse
                            .value = status.data
                    } else if (status is RequestStatus.Error) {
                        _isLoading.value = false
                        // Because of toString, a null message is posted as the text "null" rather
                        // than null.
                        _errorMessageGetRateAlert.value = status.message.toString()
                        _errorDataGetTrade.value = status.errorBody.toString()
                    } else if (status is RequestStatus.Waiting) {
                        _isLoading.value = true
                    }
                }
            } catch (ex: Exception) {
                _isLoading.value = false
                // An exception with no message also posts the text "null".
                _errorMessageGetRateAlert.value = ex.message.toString()
            }
        }
    }


    /**
     * Holds the raw error body from whichever of cancel, reject or accept failed last.
     */
    private  val _errorDataPendingApproval = MutableLiveData<ResponseBody?>()
    /**
     * getUserData returns this mutable object itself, so the caller observes the same instance.
     */
    private var userData = MutableLiveData<UserResponse?>()


    fun getUserData(): MutableLiveData<UserResponse?> = userData

    /**
     * This loads the current user into userData. A thrown exception posts a fixed generic text
     * instead of the exception's message.
     */
    fun getUser() {

        viewModelScope.launch() {
            try {
                userRepository.getUser().collect { response ->
                    if (response is RequestStatus.Waiting) {
                        _isLoading.value = true
                    } else if (response is RequestStatus.Success) {
                        _isLoading.value = false
                        // This stores the inner data field of the payload. A Success with a null
                        // payload posts null, and observers must handle that.
                        userData.value = (response as RequestStatus.Success).data?.data
                    } else if (response is RequestStatus.Error) {
                        _isLoading.value = false

                        // The user-load failure goes into the alert error field, so it shows up
                        // wherever errorMessageGetRateAlert is observed.
                        _errorMessageGetRateAlert.value = response.message.toString()
                    }
                }
            } catch (error: Exception) {
                _isLoading.value = false
                _errorMessageGetRateAlert.value = "An unexpected error occurred"
            }
        }
    }

    private val _errorMessageCancelPendingApprovals = MutableLiveData<String>()
    /**
     * The payload type is Any?, so observers must check what they receive before using it.
     */
    private var _cancelResponse = MutableLiveData<Any?>()


    val cancelResponse: MutableLiveData<Any?>
        get() = _cancelResponse

    /**
     * This sends a cancel request for the given UUIDs and posts the server's reply to
     * cancelResponse. On failure it stores the message and the shared pending-approval error body.
     */
    fun cancelPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.cancelPendingApprovals(uuids).collect { status ->
                if (status is RequestStatus.Waiting) {
                    _isLoading.value = true
                } else if (status is RequestStatus.Success) {
                    _isLoading.value = false

                    _cancelResponse
                        .value = status.data
                } else if (status is RequestStatus.Error) {
                    _isLoading.value = false
                    _errorMessageCancelPendingApprovals.value = status.message.toString()
                    _errorDataPendingApproval.value = status.errorBody
                }
            }
        }
    }

    private val _errorMessageRejectPendingApprovals = MutableLiveData<String>()
    private var _rejectResponse = MutableLiveData<Any?>()


    val errorMessageRejectPendingApprovals: LiveData<String>
        get() = _errorMessageRejectPendingApprovals

    val rejectResponse: MutableLiveData<Any?>
        get() = _rejectResponse
    /**
     * This follows the same flow as cancelPendingApprovals, but the reply goes to rejectResponse
     * and the message goes to errorMessageRejectPendingApprovals.
     */
    fun rejectPendingApprovals(body: RejectPendingApprovalsBody) {
        viewModelScope.launch {
            pendingApprovalsRepository.rejectPendingApprovals(body).collect { status ->
                if (status is RequestStatus.Waiting) {
                    _isLoading.value = true
                } else if (status is RequestStatus.Success) {
                    _isLoading.value = false

                    _rejectResponse
                        .value = status.data
                } else if (status is RequestStatus.Error) {
                    _isLoading.value = false
                    _errorMessageRejectPendingApprovals.value = status.message.toString()
                    _errorDataPendingApproval.value = status.errorBody
                }
            }
        }
    }

    private val _errorMessageAcceptPendingApprovals = MutableLiveData<String>()
    private var _acceptResponse = MutableLiveData<Any?>()


    val errorMessageAcceptPendingApprovals: LiveData<String>
        get() = _errorMessageAcceptPendingApprovals

    val acceptResponse: MutableLiveData<Any?>
        get() = _acceptResponse

    /**
     * Accept takes the same request type as cancel. Only the repository call and the target
     * LiveData differ between the two.
     */
    fun acceptPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.acceptPendingApprovals(uuids).collect { status ->
                if (status is RequestStatus.Waiting) {
                    _isLoading.value = true
                } else if (status is RequestStatus.Success) {
                    _isLoading.value = false

                    _acceptResponse
                        .value = status.data

                } else if (status is RequestStatus.Error) {
                    _isLoading.value = false
                    _errorMessageAcceptPendingApprovals.value = status.message.toString()
                    _errorDataPendingApproval.value = status.errorBody
                }
            }
        }
    }

    private val _errorMessageUpdateRsiAlert = MutableLiveData<String>()


    /**
     * Both updateRsiAlert and deleteRsiAlert write here, so errorDataUpdateRateAlert reports
     * failures from either call.
     */
    private val _errorDataUpdateRsiAlert = MutableLiveData<ResponseBody?>()
    val errorDataUpdateRateAlert: LiveData<ResponseBody?>
        get() = _errorDataUpdateRsiAlert

    /**
     * The property and the function below share a name. The no-argument function returns this
     * LiveData for observing.
     */
    private var putRsiAlert = MutableLiveData<GetRsiAlertsResponse?>()

    fun putRsiAlert(): MutableLiveData<GetRsiAlertsResponse?> = putRsiAlert

    /**
     * This sends the beneficiary-only update for one alert and posts the updated alert to
     * putRsiAlert. Waiting and Success toggle the shared loading flag.
     */
    fun updateRsiAlert(
        rsiAlertUUID: String, updateRsiAlertBodyBeneficiaryOnly:
        UpdateRsiAlertBodyBeneficiaryOnly
    ) {
        viewModelScope.launch() {

            try {
                marketOrdersRepository.updateRsiAlert(rsiAlertUUID, updateRsiAlertBodyBeneficiaryOnly)
                    .collect { response ->
                        if (response is RequestStatus.Waiting) {
                            _isLoading.value = true
                        } else if (response is RequestStatus.Success) {
                            _isLoading.value = false
                            // A Success with a null payload posts null here.
                            putRsiAlert.value = (response as RequestStatus.Success).data

                        } else if (response is RequestStatus.Error) {
                            _isLoading.value = false
                            _errorMessageUpdateRsiAlert.value = response.message.toString()
                            _errorDataUpdateRsiAlert.value = response.errorBody
                        }
                    }
            } catch (error: Exception) {
                _isLoading.value = false
                _errorMessageUpdateRsiAlert.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * The no-argument deleteRsiAlert() returns this LiveData. The overload that takes a UUID
     * starts the delete.
     */
    private var deleteRsiAlert = MutableLiveData<GetRsiAlertsResponse?>()

    fun deleteRsiAlert(): MutableLiveData<GetRsiAlertsResponse?> = deleteRsiAlert

    /**
     * A successful delete posts its payload, typed as GetRsiAlertsResponse, to the deleteRsiAlert
     * LiveData.
     */
    fun deleteRsiAlert(rsiAlertUUID: String) {
        viewModelScope.launch() {

            try {
                marketOrdersRepository.deleteRsiAlert(rsiAlertUUID)
                    .collect { response ->
                        if (response is RequestStatus.Waiting) {
                            _isLoading.value = true
                        } else if (response is RequestStatus.Success) {
                            _isLoading.value = false
                            deleteRsiAlert.value = (response as RequestStatus.Success).data

                        } else if (response is RequestStatus.Error) {
                            _isLoading.value = false
                            // Delete failures reuse the update error fields, so one observer
                            // covers both update and delete errors.
                            _errorMessageUpdateRsiAlert.value = response.message.toString()
                            _errorDataUpdateRsiAlert.value = response.errorBody
                        }
                    }
            } catch (error: Exception) {
                _isLoading.value = false
                _errorMessageUpdateRsiAlert.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * This separate flag lets a quote run without toggling the shared loading flag, and the other
     * actions do not toggle it either.
     */
    private val _isLoadingPost = MutableLiveData<Boolean>()
    private val _errorMessagePost = MutableLiveData<String>()
    private val _errorDataPost = MutableLiveData<ResponseBody?>()


    private var quoteRateAlertsResponse = MutableLiveData<QuoteRateAlertsResponse?>()


    val isLoadingPost: LiveData<Boolean>
        get() = _isLoadingPost


    val errorMessagePost: LiveData<String>
        get() = _errorMessagePost


    val quoteRateAlertResponse: MutableLiveData<QuoteRateAlertsResponse?>
        get() = quoteRateAlertsResponse

    /**
     * This requests a quote for a rate alert and posts the reply to quoteRateAlertResponse. Only
     * the Post-suffixed fields change along this path.
     */
    fun quoteRateAlert(body: QuoteRateAlertsBody) {
        viewModelScope.launch() {
            try {
                marketOrderRepository.quoteRateAlert(body).collect { response ->
                    if (response is RequestStatus.Waiting) {
                        _isLoadingPost.value = true
                    } else if (response is RequestStatus.Success) {
                        _isLoadingPost.value = false
                        quoteRateAlertsResponse.value = (response as RequestStatus.Success).data

                    } else if (response is RequestStatus.Error) {
                        _isLoadingPost.value = false
                        // Unlike the toString calls elsewhere, the message is stored as is.
                        _errorMessagePost.value = response.message
                        _errorDataPost.value = response.errorBody
                    }
                }
            } catch (error: Exception) {
                _isLoadingPost.value = false
                _errorMessagePost.value = "An unexpected error occurred"
            }
        }
    }

    private var publicMarketRateResponse = MutableLiveData<HistoricalRatesResponse?>()

    fun getPublicMarketRateResponse(): MutableLiveData<HistoricalRatesResponse?> = publicMarketRateResponse

    /**
     * This passes the currency pair and date range to the repository in that order and posts the
     * historical rates to getPublicMarketRateResponse(). The repository decides what date format
     * it accepts.
     */
    fun getPublicMarketRates(
        fromCurrency: String,
        toCurrency: String,
        startDate: String,
        endDate: String
    ) {

        viewModelScope.launch() {
            try {
                publicMarketRateRepository.getHistoricalRates(
                    fromCurrency, toCurrency,
                    startDate, endDate
                ).collect { response ->
                    if (response is RequestStatus.Waiting) {
                        _isLoading.value = true
                    } else if (response is RequestStatus.Success) {
                        _isLoading.value = false
                        publicMarketRateResponse.value = (response as RequestStatus.Success).data
                    } else if (response is RequestStatus.Error) {
                        _isLoading.value = false
                        // Rate-history failures share the alert error field, and the error body is
                        // not kept.
                        _errorMessageGetRateAlert.value = response.message
                    }
                }
            } catch (error: Exception) {
                _isLoading.value = false
                _errorMessageGetRateAlert.value = "An unexpected error occurred"
            }
        }

    }
}
