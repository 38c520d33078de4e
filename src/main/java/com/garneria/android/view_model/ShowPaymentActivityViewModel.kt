/*
 * Exposes a payment screen's remote operations to the UI as LiveData: fetching a trade payment,
 * its trade and the current user, cancelling, rejecting or accepting pending approvals, deleting a
 * payment, and deleting or uploading trade documents. Each public operation launches a coroutine
 * in viewModelScope, collects a Flow of RequestStatus from one of four repositories and turns
 * Waiting, Success and Error into writes on that operation's result and error LiveData. All
 * operations share one loading flag, so its value is whatever the most recent status from any
 * running request set it to. Observers should subscribe before calling an operation, because no
 * LiveData here has an initial value.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.GetPaymentForTradeResponse
import com.garneria.android.data.GetUserResponse
import com.garneria.android.data.RejectPendingApprovalsBody
import com.garneria.android.data.TradesResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * The four repositories are the only sources of data; each operation calls exactly one of them and
 * holds no other state between calls.
 */
class ShowPaymentActivityViewModel(
    private val paymentRepository: PaymentRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val tradeRepository: TradeRepository
) : ViewModel() {

    //#region Get Payment
    private val _isLoadingGetPayment = MutableLiveData<Boolean>()
    /**
     * Shared by every operation in this class, not only getTradePayment. With two requests in
     * flight, the first to finish sets it to false while the other may still be waiting.
     */
    val isLoadingGetPayment: LiveData<Boolean> get() = _isLoadingGetPayment

    private val _errorMessageGetPayment = MutableLiveData<String>()
    /**
     * Also receives getUser failures, so an observer of this LiveData cannot tell a payment error
     * from a user error.
     */
    val errorMessageGetPayment: LiveData<String> get() = _errorMessageGetPayment

    /**
     * Written by both getTradePayment and getTrade with the string form of the error body, so it
     * holds whichever of those two failed last.
     */
    private val _errorDataGetTrade = MutableLiveData<String>()
    private val _getTradePaymentResponse = MutableLiveData<GetPaymentForTradeResponse>()
    val getTradePaymentResponse : LiveData<GetPaymentForTradeResponse> get() = _getTradePaymentResponse

    /**
     * The Flow may emit several statuses. Each Success replaces the published payment, and each
     * Error replaces the message, until the Flow completes or viewModelScope is cancelled.
     */
    fun getTradePayment(tradeUUID: String, paymentUUID: String) {
        viewModelScope.launch {
            try {
                // Set before collecting so the UI shows loading even if the repository's Flow does
                // not emit Waiting first.
                _isLoadingGetPayment.value = true
                paymentRepository.getTradePayment(tradeUUID, paymentUUID).collect { status ->
                    when (status) {
                        is RequestStatus.Success -> {
                            _isLoadingGetPayment.value = false
                            _getTradePaymentResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetPayment.value = false
                            // The message is converted with toString, so a null message reaches
                            // observers as the text "null" rather than as a null value.
                            _errorMessageGetPayment.value = status.message.toString()
                            _errorDataGetTrade.value = status.errorBody.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetPayment.value = true

                        }
                    }
                }
            } catch (e: Exception) {
                // This catches exceptions thrown while collecting. Because CancellationException
                // is an Exception, clearing the ViewModel mid-request also lands here and writes
                // the message. e.message.toString() yields "null" for an exception without a
                // message.
                _isLoadingGetPayment.value = false
                _errorMessageGetPayment.value = e.message.toString()
            }
        }
    }
    //#endregion

    // user data
    private val userData = MutableLiveData<UserResponse?>()
    /**
     * Returns the backing MutableLiveData itself rather than a read-only LiveData, so callers can
     * both observe and overwrite the user.
     */
    fun getUserData(): MutableLiveData<UserResponse?> {
        return userData
    }

    //For User
    fun getUser(){
        // Reuses the payment loading flag and payment error LiveData instead of having its own, so
        // user and payment requests drive the same spinner and the same error observer.
        viewModelScope.launch {
            try {
                userRepository.getUser().collect{status ->
                    when(status){
                        is RequestStatus.Waiting -> {
                            _isLoadingGetPayment.value = true

                        }
                        is RequestStatus.Success -> {
                            _isLoadingGetPayment.value = false
                            // Unwraps the response's inner data field. If either the response or
                            // its data is null, null is published, which is why this LiveData is
                            // nullable.
                            userData.value = status.data?.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetPayment.value = false
                            _errorMessageGetPayment.value = status.message.toString()
                      }
                    }
                }
            }catch (e : Exception){
                _isLoadingGetPayment.value = false
                // A fixed message replaces the exception text here, unlike getTradePayment, which
                // forwards e.message.
                _errorMessageGetPayment.value ="An unexpected error occurred"
            }
        }
    }
    // end for user

    //#region Cancel Pending Approvals
    private val _errorMessageCancelPendingApprovals = MutableLiveData<String>()
    val errorMessageCancelPendingApprovals: LiveData<String> get() = _errorMessageCancelPendingApprovals

    private var _cancelResponse = MutableLiveData<Any>()
    /**
     * Typed as Any and exposed as MutableLiveData, so observers receive the repository's success
     * payload unchecked and must cast it themselves.
     */
    val cancelResponse: MutableLiveData<Any> get() = _cancelResponse

    /**
     * There is no try/catch and no pre-set of the loading flag. Loading turns true only when the
     * Flow emits Waiting, and an exception thrown while collecting is not turned into an error
     * message.
     */
    fun cancelPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.cancelPendingApprovals(uuids).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetPayment.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoadingGetPayment.value = false
                        _cancelResponse.value = status.data
                    }

                    is RequestStatus.Error -> {
                        _isLoadingGetPayment.value = false
                        _errorMessageCancelPendingApprovals.value = status.message.toString()
                    }
                }
            }
        }
    }
    //#endregion

    //#region Reject Pending Approvals
    private val _errorMessageRejectPendingApprovals = MutableLiveData<String>()
    val errorMessageRejectPendingApprovals: LiveData<String> get() = _errorMessageRejectPendingApprovals

    private var _rejectResponse = MutableLiveData<Any>()
    /**
     * Same shape as cancelResponse: an untyped success payload on a mutable LiveData.
     */
    val rejectResponse: MutableLiveData<Any> get() = _rejectResponse

    /**
     * Follows the same Waiting/Success/Error mapping as cancelPendingApprovals but takes a
     * RejectPendingApprovalsBody and reports through its own result and error LiveData.
     */
    fun rejectPendingApprovals(body : RejectPendingApprovalsBody) {
        viewModelScope.launch {
            pendingApprovalsRepository.rejectPendingApprovals(body).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetPayment.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoadingGetPayment.value = false
                        _rejectResponse.value = status.data
                    }

                    is RequestStatus.Error -> {
                        _isLoadingGetPayment.value = false
                        _errorMessageRejectPendingApprovals.value = status.message.toString()
                    }
                }
            }
        }
    }
    //#endregion

    // #region Accept Pending Approvals
    private val _errorMessageAcceptPendingApprovals = MutableLiveData<String>()
    val errorMessageAcceptPendingApprovals: LiveData<String> get() = _errorMessageAcceptPendingApprovals

    private var _acceptResponse = MutableLiveData<Any>()
    val acceptResponse: MutableLiveData<Any> get() = _acceptResponse

    /**
     * Takes the same CancelPendingApprovalsRequest type as cancelPendingApprovals. Only the
     * repository call and the target LiveData differ.
     */
    fun acceptPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.acceptPendingApprovals(uuids).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetPayment.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoadingGetPayment.value = false
                        _acceptResponse.value = status.data
                    }

                    is RequestStatus.Error -> {
                        _isLoadingGetPayment.value = false
                        _errorMessageAcceptPendingApprovals.value = status.message.toString()
                    }
                }
            }
        }
    }

    //#endregion

    //#region Delete Payment
    private val _errorMessageDeletePayment = MutableLiveData<String>()
    val errorMessageDeletePayment: LiveData<String> get() = _errorMessageDeletePayment

    private val _deleteTradePaymentResponse = MutableLiveData<GetPaymentForTradeResponse>()
    /**
     * The delete result is typed as GetPaymentForTradeResponse, the same type the fetch returns,
     * and it is published separately from getTradePaymentResponse.
     */
    val deleteTradePaymentResponse : LiveData<GetPaymentForTradeResponse> get() = _deleteTradePaymentResponse

    /**
     * Mirrors getTradePayment: loading is pre-set, every status is handled, and exceptions forward
     * e.message.toString() to the delete-specific error LiveData.
     */
    fun deleteTradePayment(tradeUUID: String, paymentUUID: String) {
        viewModelScope.launch {
            try {
                _isLoadingGetPayment.value = true
                paymentRepository.deleteTradePayment(tradeUUID, paymentUUID).collect { status ->
                    when (status) {
                        is RequestStatus.Success -> {
                            _isLoadingGetPayment.value = false
                            _deleteTradePaymentResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetPayment.value = false
                            _errorMessageDeletePayment.value = status.message.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetPayment.value = true

                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetPayment.value = false
                _errorMessageDeletePayment.value = e.message.toString()
            }
        }
    }
    //#endregion

    //#region Get Trade
    private val _errorMessageGetTrade = MutableLiveData<String>()
    val errorMessageGetTrade: LiveData<String> get() = _errorMessageGetTrade
    private val _getTradeResponse = MutableLiveData<TradesResponse>()
    /**
     * Holds the trade fetched by getTrade. A later successful call replaces it.
     */
    val getTradeResponse : LiveData<TradesResponse> get() = _getTradeResponse

    /**
     * The error message goes to errorMessageGetTrade, but the error body goes to the same private
     * field that getTradePayment writes.
     */
    fun getTrade(uuid : String) {
        viewModelScope.launch {
            try {
                _isLoadingGetPayment.value = true
                tradeRepository.getTrade(uuid).collect { status ->
                    when (status) {
                        is RequestStatus.Success -> {
                            _isLoadingGetPayment.value = false
                            _getTradeResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetPayment.value = false
                            _errorMessageGetTrade.value = status.message.toString()
                            _errorDataGetTrade.value = status.errorBody.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetPayment.value = true

                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetPayment.value = false
                _errorMessageGetTrade.value = e.message.toString()
            }
        }
    }
    //#endregion

// #region delete document
    private val _deleteDocumentResponse = MutableLiveData<String>()
    /**
     * Carries a fixed confirmation text, not server data. The repository's success payload is
     * discarded.
     */
    val deleteDocumentResponse: LiveData<String> get() = _deleteDocumentResponse

    private val _errorMessageDeleteDocument = MutableLiveData<String>()
    val errorMessageDeleteDocument: LiveData<String> get() = _errorMessageDeleteDocument

    private val _errorDataResponse = MutableLiveData<ResponseBody>()
    /**
     * Exposes the raw OkHttp ResponseBody of a failed delete. OkHttp bodies can be read only once,
     * so only the first observer that reads it gets its contents.
     */
    val errorDataResponse: LiveData<ResponseBody> get() = _errorDataResponse

    /**
     * Unlike the other handlers, this one passes the error message and body through without
     * toString, so observers receive them exactly as RequestStatus carries them.
     */
    fun deleteTradeDocument(tradeUuid: String, documentUuid: String) {
        viewModelScope.launch {
            try {
                _isLoadingGetPayment.value = true
                tradeRepository.deleteTradeDocument(tradeUuid, documentUuid).collect { status ->
                    when (status) {
                        is RequestStatus.Success -> {
                            _isLoadingGetPayment.value = false
                            // Each successful emission sets the same string. Since MutableLiveData
                            // still notifies on an equal value, observers fire again on repeated
                            // deletes.
                            _deleteDocumentResponse.value = "Document deleted successfully"
                        }

                        is RequestStatus.Error -> {
                            _isLoadingGetPayment.value = false
                            _errorMessageDeleteDocument.value = status.message
                            _errorDataResponse.value = status.errorBody
                        }

                        is RequestStatus.Waiting -> {
                            _isLoadingGetPayment.value = true
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetPayment.value = false
                // A fixed message hides the exception's own text from observers, matching getUser
                // rather than the payment handlers.
                _errorMessageDeleteDocument.value = "An unexpected error occurred"
            }
        }
    }

// #endregion

    //#region Upload document
    private val _errorMessageUploadDocument = MutableLiveData<String>()
    val errorMessageUploadDocument: LiveData<String> get() = _errorMessageUploadDocument

    private val _errorDataUploadDocument = MutableLiveData<ResponseBody>()
    private val _uploadDocumentResponse = MutableLiveData<String>()
    /**
     * Carries a fixed confirmation text. The upload's response payload is not published.
     */
    val uploadDocumentResponse : LiveData<String> get() = _uploadDocumentResponse

    /**
     * The three multipart parts are forwarded unchanged and in this order to postDocument.
     * Building their form field names and bodies is left to the caller.
     */
    fun uploadTradeDocument(tradeUuid: String, categoryPart: MultipartBody.Part, filePart: MultipartBody.Part, paymentPart: MultipartBody.Part ) {
        viewModelScope.launch {
            try {
                _isLoadingGetPayment.value = true
                // Loading was already set true just above, so a Waiting emission from this Flow
                // only repeats that value.
                tradeRepository.postDocument(tradeUuid, categoryPart, filePart, paymentPart).collect { status ->
                    when (status) {
                        is RequestStatus.Success -> {
                            _isLoadingGetPayment.value = false
                            _uploadDocumentResponse.value = "Upload Successful"
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetPayment.value = false
                            // On failure, the error body is kept in a private LiveData that has no
                            // public getter, so observers see only the message string.
                            _errorMessageUploadDocument.value = status.message.toString()
                            _errorDataUploadDocument.value = status.errorBody
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetPayment.value = true

                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetPayment.value = false
                // As in getTradePayment, an exception without a message is reported as the text
                // "null".
                _errorMessageUploadDocument.value = e.message.toString()
            }
        }
    }
    //#endregion






}
