/*
 * Runs the user, configuration and two-factor requests, each through a repository flow of
 * RequestStatus values, and maps each flow onto LiveData that the UI observes. Each method
 * launches its own coroutine and sends every status through the same when-branch pattern: Waiting
 * turns loading on, Success stores the payload in that request's LiveData, and Error stores the
 * message. All requests share one isLoading and one errorMessage, so observers cannot tell which
 * request a spinner or error belongs to. The code enforces no call order between the methods.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.DeleteTwoFactorAuthenticationResponse
import com.garneria.android.data.GetTwoFactorAuthenticationResponse
import com.garneria.android.data.GetTwoFactorNewResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.TwoFactorAuthRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

class TwoFASetupActivityViewModel(
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository,
    private val twoFactorAuthRepository: TwoFactorAuthRepository
) : ViewModel() {

    /**
     * Starts at false so observers see an idle state before any request runs. Because every
     * request writes it, the first of two overlapping requests to finish sets it to false while
     * the other may still be running.
     */
    private val _isLoading = MutableLiveData<Boolean>().apply { value = false }
    val isLoading: LiveData<Boolean> get() = _isLoading
    /**
     * Has no initial value, so observers receive nothing until the first Error arrives.
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage
    /**
     * These are public and mutable, so observers can also write them; each keeps its last value
     * until its request succeeds again.
     */
    val userData = MutableLiveData<UserResponse>()
    val configurationData = MutableLiveData<ConfigurationResponse>()
    val twoFactorResponse = MutableLiveData<GetTwoFactorNewResponse>()
    /**
     * Typed as Any, so it holds whatever Success payload the OTP submission yields, and observers
     * must cast it themselves.
     */
    val post2FAResponse = MutableLiveData<Any>()
    val twoFactorAuthenticationResponse = MutableLiveData<GetTwoFactorAuthenticationResponse>()
    /**
     * Private, but the function of the same name hands out this same MutableLiveData instance.
     */
    private val deleteTwoFactorAuthenticationResponse = MutableLiveData<DeleteTwoFactorAuthenticationResponse>()

    private val putTwoFactorAuthenticationResponse = MutableLiveData<GetTwoFactorAuthenticationResponse>()

    fun getUser(){
        // Assigning value directly works because viewModelScope runs on the main dispatcher;
        // collecting on another dispatcher would require postValue instead.
        viewModelScope.launch {
            try {
                // collect suspends until the repository flow completes. Each emitted status
                // updates state in order, for example Waiting then Success gives loading true,
                // then false plus the data.
                userRepository.getUser().collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value =true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value =false
                            // Unwraps one level further than the other requests. If either the
                            // status data or its inner data is null, userData becomes null.
                            userData.value = status.data?.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value =false
                            // toString turns a null message into the literal text "null" rather
                            // than leaving it empty.
                            _errorMessage.value = status.message.toString()

                        }
                    }
                }
            } catch (e: Exception) {
                // Only this method wraps its collection in try/catch. Any exception thrown while
                // collecting is replaced by this fixed text, and the original exception is
                // discarded.
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    fun getConfiguration(){
        viewModelScope.launch {
            configurationRepository.getConfiguration().collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value =true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value =false
                        // Stores the whole Success payload without unwrapping, unlike getUser.
                        configurationData.value = status.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value =false
                        _errorMessage.value = status.message.toString()

                    }
                }
            }
        }
    }

    fun getTwoFactorAuthenticationNew() {
        viewModelScope.launch {
            twoFactorAuthRepository.getTwoFactorAuthenticationNew().collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        twoFactorResponse.value = status.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = status.message.toString()
                    }
                }
            }
        }
    }


    /**
     * The OTP code goes to the repository unchanged, with no length or format check here.
     */
    fun postTwoFactorAuthentication(otpCode: String) {
        viewModelScope.launch {
            twoFactorAuthRepository.postTwoFactorAuthentication(otpCode).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        post2FAResponse.value = status.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = status.message.toString()
                    }
                }
            }
        }
    }

    fun getTwoFactorAuthentication() {
        viewModelScope.launch {
            twoFactorAuthRepository.getTwoFactorAuthentication().collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        twoFactorAuthenticationResponse.value = status.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = status.message.toString()
                    }
                }
            }
        }
    }

    /**
     * Returns the mutable instance, so callers can observe it and also set its value.
     */
    fun deleteTwoFactorAuthenticationResponse(): MutableLiveData<DeleteTwoFactorAuthenticationResponse> =
        deleteTwoFactorAuthenticationResponse

    fun deleteTwoFactorAuthentication() {
        viewModelScope.launch {
            twoFactorAuthRepository.deleteTwoFactorAuthentication().collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Only a Success status fills this LiveData; after an Error it keeps
                        // whatever value it had before.
                        deleteTwoFactorAuthenticationResponse.value = status.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = status.message.toString()
                    }
                }
            }
        }
    }

    /**
     * Works like the delete accessor: it exposes the private MutableLiveData that
     * putTwoFactorAuthentication fills.
     */
    fun putTwoFactorAuthenticationResponse(): MutableLiveData<GetTwoFactorAuthenticationResponse> =
        putTwoFactorAuthenticationResponse

    /**
     * Takes no arguments, so everything the update request sends comes from the repository.
     */
    fun putTwoFactorAuthentication() {
        viewModelScope.launch {
            twoFactorAuthRepository.putTwoFactorAuthentication().collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // The update result reuses the GetTwoFactorAuthenticationResponse type
                        // rather than a response type of its own.
                        putTwoFactorAuthenticationResponse.value = status.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = status.message.toString()
                    }
                }
            }
        }
    }


}
