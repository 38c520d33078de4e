/*
 * Sends a one-time code login through AuthRepository and exposes the outcome as LiveData.
 * loginUserWithOtpCode collects the RequestStatus flow. Waiting raises loading, Success lowers it
 * and stores the auth response, and Error lowers it and stores the message. user is public
 * MutableLiveData; loading and error are read-only outside the class.
 */
package com.garneria.android.view_model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.AuthResponse
import com.garneria.android.data.LoginBodyOtp
import com.garneria.android.repository.AuthRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

class TwoFactorAuthenticationActivityViewModel(
    private val authRepository: AuthRepository, val application: Application
) : ViewModel() {

    /**
     * Starts false so the screen sees "not loading" before any attempt.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    val user = MutableLiveData<AuthResponse>()
    /**
     * Each call launches its own collection; repeated submissions run side by side and the last to
     * emit decides the LiveData values.
     */
    fun loginUserWithOtpCode(body: LoginBodyOtp) {
        viewModelScope.launch {
            authRepository.loginUserWithOtpCode(body).collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        user.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // toString() gives the String this LiveData holds; a null message would
                        // become "null".
                        _errorMessage.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }
}
