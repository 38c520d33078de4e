/*
 * Backs the rate-alert screen by turning repository flows into LiveData: it loads one rate alert,
 * the current user and historical public market rates, updates or deletes the alert, requests a
 * quote, and cancels, rejects or accepts pending approvals. Every action launches a coroutine in
 * viewModelScope and collects a flow of RequestStatus. Waiting sets a loading flag true, Success
 * sets it false and stores the result, and Error sets it false and stores a message. All actions
 * except quoteRateAlert share one loading flag, and several share error holders, so concurrent
 * calls overwrite each other's state. No call order is required between the actions.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.GetRateAlertResponse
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
 * Takes two MarketOrdersRepository parameters: quoteRateAlert goes through marketOrderRepository,
 * while getRateAlert, updateRateAlert and deleteRateAlert go through marketOrdersRepository.
 */
class ShowRateAlertActivityViewModel(
    private val marketOrdersRepository: MarketOrdersRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val marketOrderRepository: MarketOrdersRepository,
    private val publicMarketRateRepository: PublicMarketRateRepository

) : ViewModel() {

    /**
     * Shared by every action except quoteRateAlert. If getRateAlert and getUser run together, the
     * flag turns false when the first one finishes, even while the other is still waiting.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Despite its name, this also receives errors from getUser and getPublicMarketRates, so the
     * value alone does not tell an observer which request failed.
     */
    private val _errorMessageGetRateAlert = MutableLiveData<String>()
    /**
     * Written only on a getRateAlert error. It holds the string form of the error body rather than
     * the body itself.
     */
    private val _errorDataGetTrade = MutableLiveData<String>()
    private val _getRateAlertResponse = MutableLiveData<GetRateAlertResponse>()
    /**
     * Holds the inner data of the user response. getUserData hands out this mutable holder itself.
     */
    private var userData = MutableLiveData<UserResponse?>()
    /**
     * Error body shared by cancel, reject and accept, so the last of the three to fail decides
     * what it holds.
     */
    private val _errorDataPendingApproval = MutableLiveData<ResponseBody?>()

    private val _errorMessageCancelPendingApprovals = MutableLiveData<String>()
    /**
     * Typed Any? because the cancel result is stored as whatever the repository's Success carries,
     * with no mapping.
     */
    private var _cancelResponse = MutableLiveData<Any?>()

    private val _errorMessageRejectPendingApprovals = MutableLiveData<String>()
    private var _rejectResponse = MutableLiveData<Any?>()

    private val _errorMessageAcceptPendingApprovals = MutableLiveData<String>()
    private var _acceptResponse = MutableLiveData<Any?>()

    /**
     * Shared by updateRateAlert and deleteRateAlert, so an error message here may come from either
     * call.
     */
    private val _errorMessageUpdateRateAlert = MutableLiveData<String>()
    private val _errorDataUpdateRateAlert = MutableLiveData<ResponseBody?>()
    private var putRateAlert = MutableLiveData<GetRateAlertResponse?>()

    private var deleteRateAlert = MutableLiveData<GetRateAlertResponse?>()

    /**
     * Separate loading flag for quoteRateAlert only. A quote in progress therefore neither shows
     * through the shared isLoading nor gets cleared by it.
     */
    private val _isLoadingPost = MutableLiveData<Boolean>()
    private val _errorMessagePost = MutableLiveData<String>()
    private val _errorDataPost = MutableLiveData<ResponseBody?>()

    private var quoteRateAlertsResponse = MutableLiveData<QuoteRateAlertsResponse?>()

    private var publicMarketRateResponse = MutableLiveData<HistoricalRatesResponse?>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessageGetRateAlert: LiveData<String> get() = _errorMessageGetRateAlert
    val getRateAlertResponse: LiveData<GetRateAlertResponse> get() = _getRateAlertResponse

    fun getRateAlert(rateAlertUUID: String) {
        // viewModelScope runs on the main thread, which lets collect set value directly. The
        // coroutine is cancelled when the ViewModel is cleared, which stops the collection.
        viewModelScope.launch {
            try {
                // Set before collecting, so loading shows at once even if the flow's first
                // emission is not Waiting.
                _isLoading.value = true

                marketOrdersRepository.getRateAlert(rateAlertUUID).collect { request ->
                    when (request) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _getRateAlertResponse.value = request.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // If message is null, toString() stores the text "null" rather than
                            // leaving the value unset.
                            _errorMessageGetRateAlert.value = request.message.toString()
                            _errorDataGetTrade.value = request.errorBody.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                // Reached only when the flow throws. A flow that emits Error is handled in the
                // when branch above and never lands here.
                _isLoading.value = false
                _errorMessageGetRateAlert.value = e.message.toString()
            }
        }
    }

    /**
     * Returns the mutable holder itself, not a read-only LiveData view.
     */
    fun getUserData() = userData

    fun getUser() {

        viewModelScope.launch {
            try {
                userRepository.getUser()
                    .collect { request ->

                        when (request) {

                            is RequestStatus.Waiting -> {
                                _isLoading.value = true
                            }

                            is RequestStatus.Success -> {
                                _isLoading.value = false
                                // Stores the nested data field. If the response carries no data,
                                // observers receive null.
                                userData.value = request.data?.data
                            }

                            is RequestStatus.Error -> {
                                _isLoading.value = false
                                _errorMessageGetRateAlert.value = request.message.toString()
                            }
                        }
                    }

            } catch (e: Exception) {
                _isLoading.value = false
                // Replaces the exception text with a fixed message, whereas getRateAlert passes
                // e.message on.
                _errorMessageGetRateAlert.value = "An unexpected error occurred"
            }
        }
    }

    val errorMessageCancelPendingApprovals: LiveData<String> get() = _errorMessageCancelPendingApprovals
    val cancelResponse: MutableLiveData<Any?> get() = _cancelResponse

    fun cancelPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        // Calling this twice launches two collections that both write _cancelResponse. Whichever
        // succeeds last is the value observers keep.
        viewModelScope.launch {
            pendingApprovalsRepository.cancelPendingApprovals(uuids)
                .collect { request ->
                    when (request) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // The payload is stored as is, so observers react to the change rather
                            // than to a specific type.
                            _cancelResponse.value = request.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessageCancelPendingApprovals.value =
                                request.message.toString()
                            _errorDataPendingApproval.value = request.errorBody
                        }
                    }
                }

        }
    }

    val errorMessageRejectPendingApprovals: LiveData<String> get() = _errorMessageRejectPendingApprovals
    val rejectResponse: MutableLiveData<Any?> get() = _rejectResponse

    fun rejectPendingApprovals(body: RejectPendingApprovalsBody) {
        viewModelScope.launch {
            pendingApprovalsRepository.rejectPendingApprovals(body)
                .collect { request ->
                    when (request) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _rejectResponse.value = request.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessageRejectPendingApprovals.value =
                                request.message.toString()
                            _errorDataPendingApproval.value = request.errorBody
                        }
                    }
                }


        }
    }

    val errorMessageAcceptPendingApprovals: LiveData<String> get() = _errorMessageAcceptPendingApprovals
    val acceptResponse: MutableLiveData<Any?> get() = _acceptResponse

    fun acceptPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.acceptPendingApprovals(uuids)
                .collect { request ->
                    when (request) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _acceptResponse.value = request.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessageAcceptPendingApprovals.value =
                                request.message.toString()
                            _errorDataPendingApproval.value = request.errorBody
                        }
                    }
                }

        }
    }

    val errorDataUpdateRateAlert: LiveData<ResponseBody?> get() = _errorDataUpdateRateAlert

    /**
     * Read side of updateRateAlert's result. It shares its name with the backing field, which
     * Kotlin allows because one is a function and the other a property.
     */
    fun putRateAlert() = putRateAlert

    fun updateRateAlert(
        uuid: String,
        updateRateAlertBodyBeneficiaryOnly: UpdateRsiAlertBodyBeneficiaryOnly,
    ) {
        viewModelScope.launch {
            try {
                marketOrdersRepository.updateRateAlert(uuid, updateRateAlertBodyBeneficiaryOnly)
                    .collect { request ->
                        when (request) {

                            is RequestStatus.Waiting -> {
                                _isLoading.value = true
                            }

                            is RequestStatus.Success -> {
                                _isLoading.value = false
                                // Only Success writes here. An Error leaves the previous alert
                                // value in place.
                                putRateAlert.value = request.data
                            }

                            is RequestStatus.Error -> {
                                _isLoading.value = false
                                _errorMessageUpdateRateAlert.value =
                                    request.message.toString()
                                _errorDataUpdateRateAlert.value = request.errorBody
                            }
                        }
                    }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageUpdateRateAlert.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * This no-argument overload returns the delete result holder. The overload that takes a uuid
     * starts the delete.
     */
    fun deleteRateAlert() = deleteRateAlert

    fun deleteRateAlert(uuid: String) {
        viewModelScope.launch {
            try {
                marketOrdersRepository.deleteRateAlert(uuid)
                    .collect { request ->
                        when (request) {

                            is RequestStatus.Waiting -> {
                                _isLoading.value = true
                            }

                            is RequestStatus.Success -> {
                                _isLoading.value = false
                                // The delete result has the same GetRateAlertResponse type that
                                // the update returns.
                                deleteRateAlert.value = request.data
                            }

                            is RequestStatus.Error -> {
                                _isLoading.value = false
                                _errorMessageUpdateRateAlert.value =
                                    request.message.toString()
                                // Reuses the update error holders, so observers of
                                // errorDataUpdateRateAlert also see delete failures.
                                _errorDataUpdateRateAlert.value = request.errorBody
                            }
                        }
                    }

            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageUpdateRateAlert.value = "An unexpected error occurred"
            }
        }

    }


    val isLoadingPost: LiveData<Boolean>
        get() = _isLoadingPost
    val errorMessagePost: LiveData<String>
        get() = _errorMessagePost

    /**
     * Returns the mutable holder, which quoteRateAlert fills only on Success.
     */
    fun getQuoteRateAlertResponse(): MutableLiveData<QuoteRateAlertsResponse?> {
        return quoteRateAlertsResponse
    }

    fun quoteRateAlert(body: QuoteRateAlertsBody) {
        viewModelScope.launch {
            try {
                // Reports through the Post holders instead of the shared loading and error values,
                // so quote state stays apart from alert state.
                marketOrderRepository.quoteRateAlert(body)
                    .collect { request ->
                        when (request) {

                            is RequestStatus.Waiting -> {
                                _isLoadingPost.value = true
                            }

                            is RequestStatus.Success -> {
                                _isLoadingPost.value = false
                                quoteRateAlertsResponse.value = request.data
                            }

                            is RequestStatus.Error -> {
                                _isLoadingPost.value = false
                                // Assigns message directly, so a null message is stored as null,
                                // not as the text "null" as in getRateAlert.
                                _errorMessagePost.value = request.message
                                _errorDataPost.value = request.errorBody
                            }
                        }
                    }
            } catch (e: Exception) {
                _isLoadingPost.value = false
                _errorMessagePost.value = "An unexpected error occurred"
            }
        }
    }

    fun getPublicMarketRateResponse(): MutableLiveData<HistoricalRatesResponse?> {
        return publicMarketRateResponse
    }

    /**
     * The currency codes and date strings are not checked here; they pass to getHistoricalRates
     * unchanged.
     */
    fun getPublicMarketRates(
        fromCurrency: String,
        toCurrency: String,
        startDate: String,
        endDate: String
    ) {
        viewModelScope.launch {
            try {
                publicMarketRateRepository.getHistoricalRates(
                    fromCurrency,
                    toCurrency,
                    startDate,
                    endDate
                )
                    .collect { resource ->
                        when (resource) {
                            is RequestStatus.Waiting -> {
                                _isLoading.value = true
                            }

                            is RequestStatus.Success -> {
                                _isLoading.value = false
                                // Replaces any earlier rates, so a second call with a different
                                // date range overwrites the first result once it succeeds.
                                publicMarketRateResponse.value = resource.data
                            }

                            is RequestStatus.Error -> {
                                _isLoading.value = false
                                // Failures land in the same holder as getRateAlert errors, so the
                                // screen sees them through errorMessageGetRateAlert.
                                _errorMessageGetRateAlert.value = resource.message
                            }
                        }
                    }
            } catch (e: Exception) {
                _isLoading.value = false
                // As in getUser, the exception text is dropped in favour of a fixed message.
                _errorMessageGetRateAlert.value = "An unexpected error occurred"
            }
        }
    }
}
