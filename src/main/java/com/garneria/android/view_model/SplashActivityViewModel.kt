/*
 * Asks ConfigurationRepository whether a given app version is supported and exposes the answer as
 * LiveData. getSupportedVersions collects the RequestStatus flow: Waiting sets loading, Success
 * clears it and stores the response, and Error clears it and stores the message. The response is
 * public MutableLiveData; loading and error are read-only outside the class.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.SupportedVersionsResponse
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

class SplashActivityViewModel(private val configurationRepository: ConfigurationRepository) : ViewModel() {

    /**
     * Starts false so the splash screen sees "not loading" before the check begins.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    val supportedVersionsResponse = MutableLiveData<SupportedVersionsResponse?>()

    /**
     * The version string goes to the repository unchanged; each call starts its own collection.
     */
    fun getSupportedVersions(version: String) {
        viewModelScope.launch {
            configurationRepository.getSupportedVersion(version).collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        supportedVersionsResponse.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // toString() makes the String this LiveData holds; a null message would
                        // show as "null".
                        _errorMessage.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }
}
