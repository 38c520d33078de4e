/*
 * Drives the create-account screen: each of three public actions launches a coroutine that
 * collects a RequestStatus flow from a repository and turns its Waiting, Success and Error states
 * into LiveData updates. All three share one loading flag and one error-message field, so the
 * screen sees whichever request emitted last. Only the two sign-up paths fill the user and raw
 * error-body fields, while getConfiguration fills the configuration field. No call order is
 * required.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.AuthResponse
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.SignUpBody
import com.garneria.android.data.SignUpWithGoogleBody
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class CreateAccountActivityViewModel(
    val authRepository: AuthRepository,
    val configurationRepository: ConfigurationRepository,
    val application: Application
) : ViewModel() {

    /**
     * Starts at false so an observer sees no spinner before any request is launched.
     */
    private val _isLoading = MutableLiveData<Boolean>(false)
    fun getIsLoading(): LiveData<Boolean> {
        return _isLoading
    }

    private val _errorMessage = MutableLiveData<String>()
    fun getErrorMessage(): LiveData<String> {
        return _errorMessage
    }

    private val _user = MutableLiveData<AuthResponse?>()
    public fun getUser(): MutableLiveData<AuthResponse?> {
        return _user
    }

    private val _errorDataResponse = MutableLiveData<ResponseBody?>()
    public fun getErrorData(): MutableLiveData<ResponseBody?> {
        return _errorDataResponse
    }

    private val _configuration = MutableLiveData<ConfigurationResponse?>()
    public fun getConfigurationData(): MutableLiveData<ConfigurationResponse?> {
        return _configuration
    }

    /**
     * Collection runs in viewModelScope on the main dispatcher, which is why plain value
     * assignment can be used instead of postValue, and it is cancelled when the view model is
     * cleared.
     */
    fun signUp(body: SignUpBody) {
        viewModelScope.launch {
            authRepository.signUp(body)
                .collect {
                    if (it is RequestStatus.Waiting) {
                        _isLoading.value = true
                    } else if (it is RequestStatus.Success) {
                        _isLoading.value = false
                        _user.value = it.data
                    } else if (it is RequestStatus.Error) {
                        _isLoading.value = false
                        // A null message becomes the text "null" through toString, so observers
                        // always receive a non-null string.
                        _errorMessage.value = it.message.toString()
                        _errorDataResponse.value = it.errorBody
                    }
                }
        }
    }

    fun signUpWithGoogle(body: SignUpWithGoogleBody) {
        viewModelScope.launch {
            authRepository.signUpWithGoogle(body)
                .collect {
                    if (it is RequestStatus.Waiting) {
                        _isLoading.value = true
                    } else if (it is RequestStatus.Success) {
                        _isLoading.value = false
                        _user.value = it.data
                    } else if (it is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessage.value = it.message.toString()
                        _errorDataResponse.value = it.errorBody
                    }
                }
        }
    }

    /**
     * Unlike the sign-up paths, an Error here leaves the error-body field unchanged, so it may
     * still hold a body from an earlier sign-up failure.
     */
    fun getConfiguration() {
        viewModelScope.launch {
            configurationRepository.getPublicConfiguration()
                .collect {
                    if (it is RequestStatus.Waiting) {
                        _isLoading.value = true
                    } else if (it is RequestStatus.Success) {
                        _isLoading.value = false
                        _configuration.value = it.data
                    } else if (it is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessage.value = it.message.toString()
                    }
                }
        }
    }

}
