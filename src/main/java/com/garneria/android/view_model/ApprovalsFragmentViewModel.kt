/*
 * Runs pending-approval and user requests through two repositories and turns each returned flow of
 * RequestStatus values into LiveData that a screen can observe. Each public method launches its
 * own coroutine in viewModelScope and collects the flow there, so it needs no cleanup and stops
 * when the ViewModel is cleared. All five operations write the single isLoading flag. Fetching
 * approvals and fetching the user share one error channel. Accept, reject and cancel each post to
 * their own response and error pair, so observers can tell which action produced a result.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.GetPendingApprovalsBody
import com.garneria.android.data.GetPendingApprovalsResponse
import com.garneria.android.data.RejectPendingApprovalsBody
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

class ApprovalsFragmentViewModel(
    private val pendingApprovalsRepository: PendingApprovalsRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Shared by every request. With overlapping calls the last status written wins: if two
     * requests are waiting and one succeeds first, the flag reads false while the other is still
     * running.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Written only by getPendingApprovals and getUser. Accept, reject and cancel report their
     * failures on separate channels further down.
     */
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage

    private val _pendingApprovalsResponse = MutableLiveData<GetPendingApprovalsResponse?>()
    val pendingApprovalsResponse: MutableLiveData<GetPendingApprovalsResponse?> get() = _pendingApprovalsResponse

    private val _userData = MutableLiveData<UserResponse?>()
    val userData: MutableLiveData<UserResponse?> get() = _userData

    init {
        // Starts as false so an observer attached before any request sees "not loading" rather
        // than no value at all.
        _isLoading.value = false
    }

    fun getPendingApprovals(getPendingApprovalsBody: GetPendingApprovalsBody) {
        // viewModelScope runs on the main dispatcher, so the direct .value assignments below
        // happen on the main thread as LiveData requires.
        viewModelScope.launch {
            try {
                pendingApprovalsRepository.getPendingApprovals(getPendingApprovalsBody)
                    .collect { requestStatus ->
                        when{
                            // Waiting only raises the flag. Success and Error both lower it again,
                            // so a flow that ends without either leaves the flag set.
                            requestStatus is RequestStatus.Waiting -> _isLoading.value = true
                            requestStatus is RequestStatus.Success -> {
                                _isLoading.value = false
                                _pendingApprovalsResponse.value = requestStatus.data
                            }
                            requestStatus is RequestStatus.Error ->{
                                _isLoading.value = false
                                // When the message is null, toString() turns it into the text
                                // "null" instead of clearing the error.
                                _errorMessage.value = requestStatus.message.toString()
                            }

                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while collecting, including one thrown by the
                // repository call. Those are reported with a fixed message instead of the
                // exception's own text.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    fun getUser() {
        viewModelScope.launch {
            try {
                // Follows the same Waiting/Success/Error handling as getPendingApprovals. On
                // success it posts the inner data field, so a null response or null inner field
                // clears userData.
                userRepository.getUser()
                    .collect { requestStatus ->
                        when{
                            requestStatus is RequestStatus.Waiting -> _isLoading.value = true
                            requestStatus is RequestStatus.Success -> {
                                _isLoading.value = false
                                // The response wraps the user in its own data field
                                _userData.value = requestStatus.data?.data
                            }
                            requestStatus is RequestStatus.Error ->{
                                _isLoading.value = false
                                _errorMessage.value = requestStatus.message.toString()
                            }

                        }
                    }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Holds errors from acceptPendingApprovals only, kept apart from errorMessage so an accept
     * failure is not mistaken for a failed list fetch.
     */
    private val _errorMessageAcceptPendingApprovals = MutableLiveData<String?>()
    val errorMessageAcceptPendingApprovals: LiveData<String?> get() = _errorMessageAcceptPendingApprovals

    /**
     * Typed Any? because the payload is passed through as is. Observers only learn that the call
     * finished, not the shape of what came back.
     */
    private val _acceptResponse = MutableLiveData<Any?>()
    val acceptResponse: MutableLiveData<Any?> get() = _acceptResponse

    /**
     * Takes the same CancelPendingApprovalsRequest type that cancelPendingApprovals uses. The
     * repository method chosen decides whether the uuids are accepted or cancelled.
     */
    fun acceptPendingApprovals(uuids: CancelPendingApprovalsRequest){
        viewModelScope.launch {
            pendingApprovalsRepository.acceptPendingApprovals(uuids)
                .collect{ requestStatus ->
                    when{
                        requestStatus is RequestStatus.Waiting -> _isLoading.value = true
                        requestStatus is RequestStatus.Success -> {
                            _isLoading.value = false
                            _acceptResponse.value = requestStatus.data
                        }
                        requestStatus is RequestStatus.Error ->{
                            _isLoading.value = false
                            _errorMessageAcceptPendingApprovals.value = requestStatus.message.toString()
                        }

                    }
                }

        }


    }

    /**
     * Holds errors from rejectPendingApprovals only.
     */
    private val _errorMessageRejectPendingApprovals = MutableLiveData<String?>()
    val errorMessageRejectPendingApprovals: LiveData<String?> get() = _errorMessageRejectPendingApprovals

    private val _rejectResponse = MutableLiveData<Any?>()
    val rejectResponse: MutableLiveData<Any?> get() = _rejectResponse

    /**
     * Unlike accept and cancel, reject sends a RejectPendingApprovalsBody rather than a plain uuid
     * request.
     */
    fun rejectPendingApprovals(body: RejectPendingApprovalsBody){
        viewModelScope.launch {
            pendingApprovalsRepository.rejectPendingApprovals(body)
                .collect{ requestStatus ->
                    when{
                        requestStatus is RequestStatus.Waiting -> _isLoading.value = true
                        requestStatus is RequestStatus.Success -> {
                            _isLoading.value = false
                            _rejectResponse.value = requestStatus.data
                        }
                        requestStatus is RequestStatus.Error ->{
                            _isLoading.value = false
                            _errorMessageRejectPendingApprovals.value = requestStatus.message.toString()
                        }

                    }
                }

        }


    }

    /**
     * Holds errors from cancelPendingApprovals only.
     */
    private val _errorMessageCancelPendingApprovals = MutableLiveData<String?>()
    val errorMessageCancelPendingApprovals: LiveData<String?> get() = _errorMessageCancelPendingApprovals

    private val _cancelResponse = MutableLiveData<Any?>()
    val cancelResponse: MutableLiveData<Any?> get() = _cancelResponse

    /**
     * Follows the same flow handling as accept and reject. Success posts the raw payload to
     * cancelResponse, and Error posts to its own error channel.
     */
    fun cancelPendingApprovals(uuids: CancelPendingApprovalsRequest){
        viewModelScope.launch {
            pendingApprovalsRepository.cancelPendingApprovals(uuids)
                .collect{ requestStatus ->
                    when{
                        requestStatus is RequestStatus.Waiting -> _isLoading.value = true
                        requestStatus is RequestStatus.Success -> {
                            _isLoading.value = false
                            _cancelResponse.value = requestStatus.data
                        }
                        requestStatus is RequestStatus.Error ->{
                            _isLoading.value = false
                            _errorMessageCancelPendingApprovals.value = requestStatus.message.toString()
                        }

                    }
                }

        }


    }
}
