/*
 * Holds login state for observers: loginUser launches a coroutine in viewModelScope, collects the
 * auth repository's flow and maps each RequestStatus to the loading, error and user LiveData. The
 * loading flag starts false in init, so observers get a value before any login attempt. Collection
 * runs on the main thread, so each status is assigned through .value directly.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.AuthResponse
import com.garneria.android.data.LoginBody
import com.garneria.android.repository.AuthRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

class LoginActivityViewModel(private val authRepository: AuthRepository, private val application: Application): ViewModel() {

    fun getApplication() = application

    fun getAuthRepository() = authRepository

    private val isLoading =  MutableLiveData<Boolean>()
    fun getIsLoading(): LiveData<Boolean> {
        return isLoading
    }

    private val errorMessage =  MutableLiveData<String>()
    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    private val user =  MutableLiveData<AuthResponse?>()
    /**
     * Returns the mutable holder itself, so callers can also set or clear the user.
     */
    fun getUser(): MutableLiveData<AuthResponse?> {
        return user
    }

    init {
        isLoading.value = false
    }

    fun loginUser(body: LoginBody){
        viewModelScope.launch {
            authRepository.loginUser(body).collect{
                    status ->
                when (status){
                    is RequestStatus.Waiting ->{
                        isLoading.value = true
                    }
                    is RequestStatus.Success ->{
                        isLoading.value = false
                        user.value =  status.data
                    }
                    is RequestStatus.Error ->{
                        // An error leaves any earlier user value in place and only changes the
                        // message; if the message is null, toString() yields the text "null".
                        isLoading.value = false
                        errorMessage.value = status.message.toString()
                    }
                }
            }
        }
    }
}
