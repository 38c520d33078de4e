/*
 * Holds the sign-in screen's state as LiveData: a loading flag, an error message, the auth
 * response and the public configuration. Both request methods launch a coroutine that collects a
 * RequestStatus flow from a repository. Waiting raises the loading flag. Success lowers it and
 * publishes the data, and Error lowers it and publishes the message. The two requests share the
 * loading and error streams, so those hold whatever the flow that emitted last wrote. Views read
 * through the getters; only this class writes the private mutable fields.
 */
package com.garneria.android.view_model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.AuthResponse
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.OauthBody
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

class FirstActivityViewModel(
    private val authRepository: AuthRepository, val application: Application,
    private val configurationRepository: ConfigurationRepository
) : ViewModel() {

    /**
     * Starts at false so observers see a defined value before any request runs.
     */
    private val _isLoading = MutableLiveData(false)
    fun getIsLoading(): LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    fun getErrorMessage(): LiveData<String> = _errorMessage

    private val _user = MutableLiveData<AuthResponse>()
    fun getUser(): LiveData<AuthResponse> = _user

    private val _configurationData = MutableLiveData<ConfigurationResponse>()
    fun getConfigurationData(): LiveData<ConfigurationResponse> = _configurationData

    /** Before sign-in there is no token, so the public configuration is read. */
    fun getConfiguration() {
        // viewModelScope cancels the collection when the ViewModel is cleared, so nothing is
        // written after that.
        viewModelScope.launch {
            configurationRepository.getPublicConfiguration().collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _configurationData.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // toString() yields the String this LiveData holds; a null message would
                        // arrive as the text "null".
                        _errorMessage.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }

    fun oauthAuthenticate(body: OauthBody) {
        viewModelScope.launch {
            authRepository.oauthAuthenticate(body).collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Only Success writes the user, so getUser() observers are not called on
                        // Waiting or Error.
                        _user.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }
}
