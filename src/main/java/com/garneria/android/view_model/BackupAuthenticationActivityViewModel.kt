/*
 * Runs the backup-code login and the configuration fetch, turning each RequestStatus that the
 * repository flows emit into LiveData the screen can observe. Each call launches its own coroutine
 * in viewModelScope, which is cancelled when the ViewModel is cleared. Waiting sets isLoading to
 * true. Success or Error sets it back to false and writes either the result or an error message.
 * Both requests share the one loading flag but keep separate result and error holders.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.AuthResponse
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.LoginBodyBackupCode
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

class BackupAuthenticationActivityViewModel(
    private val authRepository: AuthRepository, val application: Application,
    private val configurationRepository: ConfigurationRepository
) :
    ViewModel() {
    // isLoading loading state
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Starting at false means an observer that attaches before any request sees "not loading"
     * rather than no value.
     */
    init {
        _isLoading.value = false
    }

    val isLoading: LiveData<Boolean>
        get() = _isLoading
    // Error message
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * Written only when a login Success arrives, and public and mutable so the screen reads it
     * directly.
     */
    val user = MutableLiveData<AuthResponse>()
    fun loginUserWithBackupCode(body: LoginBodyBackupCode) {
        // Start a coroutine within the ViewModel's scope
        viewModelScope.launch {
            // Every call starts a new collection, so repeated calls run side by side and each one
            // drives the shared loading flag.
            authRepository.loginUserWithBackupCode(body).collect { requestStatus ->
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
                        // The message is converted with toString before it is stored for
                        // observers.
                        _errorMessage.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }

    // Error message
    private val _errorMessageGetConfiguration = MutableLiveData<String>()
    val errorMessageGetConfiguration: LiveData<String>
        get() = _errorMessageGetConfiguration

    val configurationData = MutableLiveData<ConfigurationResponse>()
    fun getConfiguration() {
        // Start a coroutine within the ViewModel's scope
        viewModelScope.launch {
            // Uses the same _isLoading as login, so if both requests overlap, whichever finishes
            // first sets it to false.
            configurationRepository.getConfiguration().collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        configurationData.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // Kept apart from login errors so observers can tell which request failed.
                        _errorMessageGetConfiguration.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }
}
