/*
 * Loads one trade's details, metadata and payments plus the current user, and sends cancel, reject
 * and accept requests for pending approvals. Each public method launches a coroutine in
 * viewModelScope, collects a repository flow of RequestStatus, and maps Waiting, Success and Error
 * onto LiveData for the screen to observe. All seven methods write the same loading flag,
 * _isLoadingGetTrade. When calls overlap, whichever finishes first sets the flag to false while
 * others may still be running. The three trade reads and getUser report failures through one
 * shared error LiveData, while each approval action has its own.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.GetPaymentsForTradeResponse
import com.garneria.android.data.RejectPendingApprovalsBody
import com.garneria.android.data.TradeMetaDataResponse
import com.garneria.android.data.TradesResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

class ShowTradeActivityViewModel(

    private val tradeRepository: TradeRepository,
    private val paymentRepository: PaymentRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository


) : ViewModel() {


    // Handle Loading Get Trade Loading State

    private val _isLoadingGetTrade = MutableLiveData<Boolean>()
    /**
     * Read-only view of the loading flag. Every request method in this class sets it, not only
     * getTrade.
     */
    val isLoadingGetTrade: LiveData<Boolean> get() = _isLoadingGetTrade


    // Handle Error Message Get Trade State

    private val _errorMessageGetTrade = MutableLiveData<String>()
    /**
     * Receives failures from getTrade, getTradeMetaData, getTradePayments and getUser, so an
     * observer cannot tell which of them failed from this value alone.
     */
    val errorMessageGetTrade: LiveData<String> get() = _errorMessageGetTrade


    // Handle error data Get Trade State

    private val _errorDataGetTrade = MutableLiveData<String>()

    private val _getTradeResponse = MutableLiveData<TradesResponse>()
    /**
     * Holds the last successful getTrade result. A failed call leaves the previous value in place.
     */
    val getTradeResponse: LiveData<TradesResponse> get() = _getTradeResponse

    /**
     * Fetches one trade by uuid. The loading flag is set before collecting, so progress shows even
     * before the flow emits Waiting. Each emission is then mapped onto the flag, the response or
     * the error fields.
     */
    fun getTrade(uuid: String) {
        viewModelScope.launch {
            try {
                _isLoadingGetTrade.value = true
                // collect suspends until the repository flow completes and handles emissions in
                // order. For example, Waiting followed by Success turns the flag true, then false,
                // and then publishes the data.
                tradeRepository.getTrade(uuid).collect { status ->
                    when (status) {
                        is RequestStatus.Success -> {
                            _isLoadingGetTrade.value = false
                            _getTradeResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetTrade.value = false
                            _errorMessageGetTrade.value = status.message.toString()
                            // Both fields are stored as text. If message or errorBody is null,
                            // toString() yields the literal string "null" rather than an empty
                            // value.
                            _errorDataGetTrade.value = status.errorBody.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetTrade.value = true
                        }
                    }
                }
            } catch (e: Exception) {
                // Catching Exception also matches CancellationException. So when the ViewModel is
                // cleared mid-request, this branch runs too and clears the loading flag.
                _isLoadingGetTrade.value = false
                // e.message can be null, in which case the observer receives the text "null".
                _errorMessageGetTrade.value = e.message.toString()
            }
        }
    }


    // Handle Get Trade Meta Data Response State

    private val _getTradeMetaDataResponse = MutableLiveData<TradeMetaDataResponse>()
    val getTradeMetaDataResponse: LiveData<TradeMetaDataResponse> get() = _getTradeMetaDataResponse

    /**
     * Fetches the trade's metadata with the same pattern as getTrade. It shares that method's
     * loading flag and error LiveData, so only the response it writes differs.
     */
    fun getTradeMetaData(uuid: String) {
        viewModelScope.launch {
            try {
                _isLoadingGetTrade.value = true
                tradeRepository.getTradeMetaData(uuid).collect { status ->
                    when (status) {
                        is RequestStatus.Success -> {
                            _isLoadingGetTrade.value = false
                            _getTradeMetaDataResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetTrade.value = false
                            _errorMessageGetTrade.value = status.message.toString()
                            _errorDataGetTrade.value = status.errorBody.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetTrade.value = true
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetTrade.value = false
                _errorMessageGetTrade.value = e.message.toString()
            }
        }
    }


    // Handle Get Trade Payments Response State

    private val _getTradePaymentsResponse = MutableLiveData<GetPaymentsForTradeResponse>()
    val getTradePaymentsResponse: LiveData<GetPaymentsForTradeResponse> get() = _getTradePaymentsResponse

    /**
     * Fetches the payments recorded for a trade through paymentRepository. Results go to
     * getTradePaymentsResponse, and progress and errors go to the shared trade fields.
     */
    fun getTradePayments(uuid: String) {
        viewModelScope.launch {
            try {
                _isLoadingGetTrade.value = true
                paymentRepository.getPaymentsForTrade(uuid).collect { status ->
                    when (status) {
                        is RequestStatus.Success -> {
                            _isLoadingGetTrade.value = false
                            _getTradePaymentsResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetTrade.value = false
                            _errorMessageGetTrade.value = status.message.toString()
                            _errorDataGetTrade.value = status.errorBody.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetTrade.value = true
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetTrade.value = false
                _errorMessageGetTrade.value = e.message.toString()
            }
        }
    }


    // GET Show User
    val userData = MutableLiveData<UserResponse?>()

    /**
     * Loads the current user. Unlike the trade reads, it does not set the flag before collecting,
     * so loading is shown only once the flow emits Waiting. Errors write only the message, not the
     * error body.
     */
    fun getUser(
    ) {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect { status ->
                    when (status) {

                        is RequestStatus.Waiting -> {
                            _isLoadingGetTrade.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoadingGetTrade.value = false
                            // Unwraps the response's inner data. userData becomes null if either
                            // the status payload or its inner field is null.
                            userData.value = status.data?.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingGetTrade.value = false
                            _errorMessageGetTrade.value = status.message.toString()

                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetTrade.value = false
                // A fixed message is used here instead of the exception text, unlike the other
                // catch blocks.
                _errorMessageGetTrade.value = "An unexpected error occurred"
            }
        }
    }


    // Cancel Pending Approvals
    private val _errorMessageCancelPendingApprovals = MutableLiveData<String>()
    val errorMessageCancelPendingApprovals: LiveData<String> get() = _errorMessageCancelPendingApprovals
    private val _cancelResponse: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Exposed as MutableLiveData rather than LiveData, so observers can also write or reset it.
     * The Any? type means observers must cast the payload themselves.
     */
    val cancelResponse: MutableLiveData<Any?> get() = _cancelResponse
    /**
     * Sends a cancel request for the given pending approvals. Loading starts only when the flow
     * emits Waiting. Failures go to errorMessageCancelPendingApprovals, so they do not mix with
     * the trade read errors.
     */
    fun cancelPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.cancelPendingApprovals(uuids).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetTrade.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoadingGetTrade.value = false

                        // Publishes the repository payload unchanged, and a null payload is
                        // published as null.
                        _cancelResponse.value = status.data
                    }

                    is RequestStatus.Error -> {
                        _isLoadingGetTrade.value = false
                        _errorMessageCancelPendingApprovals.value = status.message.toString()

                    }
                }
            }
        }
    }


    // Reject Pending Approvals
    private val _errorMessageRejectPendingApprovals = MutableLiveData<String>()
    val errorMessageRejectPendingApprovals: LiveData<String> get() = _errorMessageRejectPendingApprovals
    private val _rejectResponse: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Mutable and typed Any?, for the same reasons as cancelResponse.
     */
    val rejectResponse: MutableLiveData<Any?> get() = _rejectResponse
    /**
     * Rejects pending approvals using a RejectPendingApprovalsBody rather than the uuid request
     * type used by cancel and accept. Success goes to rejectResponse, and errors go to this
     * action's own LiveData.
     */
    fun rejectPendingApprovals(body: RejectPendingApprovalsBody) {
        viewModelScope.launch {
            pendingApprovalsRepository.rejectPendingApprovals(body).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetTrade.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoadingGetTrade.value = false

                        // Observers of rejectResponse receive the raw payload and must interpret
                        // its type.
                        _rejectResponse.value = status.data
                    }

                    is RequestStatus.Error -> {
                        _isLoadingGetTrade.value = false
                        _errorMessageRejectPendingApprovals.value = status.message.toString()

                    }
                }
            }
        }
    }


    // Accept Pending Approvals
    private val _errorMessageAcceptPendingApprovals = MutableLiveData<String>()
    val errorMessageAcceptPendingApprovals: LiveData<String> get() = _errorMessageAcceptPendingApprovals
    private val _acceptResponse: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Mutable and typed Any?, like the other approval responses.
     */
    val acceptResponse: MutableLiveData<Any?> get() = _acceptResponse
    /**
     * Accepts pending approvals using the same CancelPendingApprovalsRequest type as
     * cancelPendingApprovals. Only the repository call and the target LiveData differ between the
     * two.
     */
    fun acceptPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.acceptPendingApprovals(uuids).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetTrade.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoadingGetTrade.value = false

                        _acceptResponse.value = status.data
                    }

                    is RequestStatus.Error -> {
                        _isLoadingGetTrade.value = false
                        // Errors for accept stay separate from those of cancel and reject, so each
                        // action's observer sees only its own failure.
                        _errorMessageAcceptPendingApprovals.value = status.message.toString()

                    }
                }
            }
        }
    }


}
