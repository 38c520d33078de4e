/*
 * Runs the create and update beneficiary requests and a user lookup for one screen. Each
 * repository flow of RequestStatus values becomes LiveData that the screen observes. Each public
 * call launches a coroutine in viewModelScope and collects the flow. It maps Waiting, Success and
 * Error onto a shared loading flag and onto result and error streams. Create and update report
 * errors separately, while the user lookup reuses the create call's errorMessage.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class RecipientDetailsThirdStepActivityViewModel(
    private val beneficiaryRepository: BeneficiariesRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * All three calls share this flag, so with overlapping requests whichever one ends first sets
     * it to false while another is still running.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<String>()
    /**
     * Holds the raw error body of a failed create request, next to the text in errorMessage.
     */
    private val _errorMessageData = MutableLiveData<ResponseBody>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage
    val errorMessageData: LiveData<ResponseBody> get() = _errorMessageData

    private val _postBeneficiaryResponse = MutableLiveData<GetBeneficiaryResponseV1>()
    val postBeneficiaryResponse: LiveData<GetBeneficiaryResponseV1> get() = _postBeneficiaryResponse

    fun postBeneficiary(beneficiaryBody: BeneficiaryBody) {
        viewModelScope.launch {
            try {
                // Set before collecting, so the flag is true even if the flow never emits Waiting.
                _isLoading.value = true
                beneficiaryRepository.postBeneficiary(beneficiaryBody).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // status.data is published as given, and observers are notified on
                            // every success, including repeated ones.
                            _postBeneficiaryResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message
                            _errorMessageData.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while collecting. A null message becomes the text
                // "null", and errorMessageData keeps its previous value.
                _isLoading.value = false
                _errorMessage.value = e.message.toString()
            }
        }
    }

    /**
     * Update failures go to their own streams, apart from the create request's, while the loading
     * flag stays shared.
     */
    private val _errorMessagePut = MutableLiveData<String>()
    private val _errorMessageDataPut = MutableLiveData<ResponseBody>()

    val errorMessagePut: LiveData<String> get() = _errorMessagePut
    val errorMessageDataPut: LiveData<ResponseBody> get() = _errorMessageDataPut

    private val _putBeneficiaryResponse = MutableLiveData<GetBeneficiaryResponseV1>()
    val putBeneficiaryResponse: LiveData<GetBeneficiaryResponseV1> get() = _putBeneficiaryResponse

    /**
     * Uses the same flow handling as postBeneficiary, targets beneficiaryUUID, and publishes to
     * the Put streams.
     */
    fun putBeneficiary(beneficiaryUUID: String, beneficiaryBody: BeneficiaryBody) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                beneficiaryRepository.putBeneficiary(beneficiaryUUID, beneficiaryBody).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _putBeneficiaryResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessagePut.value = status.message
                            _errorMessageDataPut.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePut.value = e.message.toString()
            }
        }
    }

    /**
     * Public and mutable, unlike the other streams, so code outside this class can also set it.
     */
    val userData = MutableLiveData<UserResponse>()
    fun getUser() {
        viewModelScope.launch {
            try {
                // Unlike the other calls, the flag is not set up front; it becomes true only when
                // the repository emits Waiting.
                userRepository.getUser().collect { state ->
                    when (state) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Unwraps a nested data field; if either level is null, observers
                            // receive null.
                            userData.value = state.data?.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // Uses the create call's errorMessage stream, so its observers cannot
                            // tell a lookup failure from a create failure.
                            _errorMessage.value = state.message.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                // Publishes a fixed message instead of the exception text that the other two calls
                // use.
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }
}
