/*
 * Loads one payment batch and the current user, and sends approve, reject and cancel requests for
 * pending approvals, publishing each outcome through LiveData. Every public method launches a
 * coroutine in viewModelScope, collects a repository flow of RequestStatus, and maps Waiting,
 * Success and Error onto LiveData fields. The loading flag and the error message are shared by all
 * five operations, so whichever call emits last sets them. Error bodies from approvals go to their
 * own field, while the other calls share errorData. Only getPaymentBatch and getUser wrap
 * collection in try/catch.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.ApprovePaymentBatchRequestBody
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.GetUserResponse
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.RejectPendingApprovalsBody
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * The three repositories are supplied by the caller; each one supplies the flows that the matching
 * methods below collect.
 */
class ShowSameCurrencyPaymentsActivityViewModel(
    private val paymentBatchesRepository: PaymentBatchesRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    
    /**
     * Set to true on Waiting and false on Success or Error by every method, so two overlapping
     * calls overwrite each other's value.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val getIsLoading: LiveData<Boolean>
        get() = _isLoading
    
    /**
     * Written by the Error branch of every method, and by the catch blocks of getPaymentBatch and
     * getUser.
     */
    private val _errorMessage = MutableLiveData<String>()
    val getErrorMessage: LiveData<String>
        get() = _errorMessage
    
    private val _errorDataResponse = MutableLiveData<ResponseBody?>()
    /**
     * Exposes the same MutableLiveData instance as the private field, so observers can both read
     * it and write to it.
     */
    val errorData: MutableLiveData<ResponseBody?> = _errorDataResponse
    
    private val _getPaymentBatchResponse = MutableLiveData<PaymentBatchResponse>()
    val getPaymentBatchResponse: LiveData<PaymentBatchResponse> get() = _getPaymentBatchResponse
    
    /**
     * Written only by getUser, which sets it to null when the success payload is not a
     * GetUserResponse.
     */
    val userData = MutableLiveData<UserResponse>()
    val acceptResponse = MutableLiveData<Any>()
    /**
     * Holds error bodies only from approvePaymentBatchPendingApproval, so the screen can tell
     * approval failures apart from load, reject or cancel failures.
     */
    private val _errorDataAcceptResponse = MutableLiveData<ResponseBody?>()
    val errorDataAccept: MutableLiveData<ResponseBody?> = _errorDataAcceptResponse
    val rejectResponse = MutableLiveData<Any>()
    val cancelResponse = MutableLiveData<Any>()

    fun getPaymentBatch(uuid: String){
        viewModelScope.launch {
            try {
                // Set before collecting, so the loading state shows even if the flow goes straight
                // to Success without emitting Waiting.
                _isLoading.value = true
                paymentBatchesRepository.getPaymentBatch(uuid).collect{ requestStatus ->
                    when(requestStatus){
                        is RequestStatus.Waiting -> _isLoading.value = true
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _getPaymentBatchResponse.value = requestStatus.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // toString() on a null message yields the text "null" instead of
                            // leaving the field empty.
                            _errorMessage.value = requestStatus.message.toString()
                            _errorDataResponse.value = requestStatus.errorBody
                        }

                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                // Only the message is stored here; errorData keeps whatever value it already had.
                _errorMessage.value = e.message.toString()
            }
        }

    }

    fun getUser() {
        viewModelScope.launch {
            try {
                // Unlike getPaymentBatch, this method does not set loading before collecting, so
                // the loading state depends on the flow emitting Waiting.
                userRepository.getUser().collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // If the payload is not an GetUserResponse, the safe cast yields null,
                            // and userData is then set to null rather than left unchanged.
                            val responseBody = requestStatus.data as? GetUserResponse
                            userData.value = responseBody?.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = requestStatus.message.toString()
                            _errorDataResponse.value = requestStatus.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                // A fixed text replaces the exception's own message, which getPaymentBatch shows
                // instead.
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }
    
    fun approvePaymentBatchPendingApproval(uuid: String, approvePaymentBatchRequestBody: ApprovePaymentBatchRequestBody){
        viewModelScope.launch {
            // The batch uuid and request body are passed to the repository unchanged; this method
            // has no try/catch around the collection.
            pendingApprovalsRepository.acceptPaymentBatchPendingApproval(uuid, approvePaymentBatchRequestBody).collect{ requestStatus ->
                when(requestStatus){
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // The payload is stored as Any, so observers must cast it to whatever type
                        // the repository returns.
                        acceptResponse.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                        _errorDataAcceptResponse.value = requestStatus.errorBody
                    }
                }
            }
        }
    }

    fun rejectPendingApprovals(body: RejectPendingApprovalsBody) {
        viewModelScope.launch {
            // Failures here write to the shared errorData, not to errorDataAccept.
            pendingApprovalsRepository.rejectPendingApprovals(body).collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        rejectResponse.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                        _errorDataResponse.value = requestStatus.errorBody
                    }
                }
            }
        }
    }

    fun cancelPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            // The CancelPendingApprovalsRequest is passed through unchanged, and the result
            // follows the same Waiting, Success and Error mapping as rejectPendingApprovals.
            pendingApprovalsRepository.cancelPendingApprovals(uuids).collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        cancelResponse.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                        _errorDataResponse.value = requestStatus.errorBody
                    }
                }
            }
        }
    }
}
