/*
 * Loads the current user and the app configuration through two repositories and publishes the
 * results as LiveData for observers. Each load method launches a coroutine in viewModelScope and
 * collects the repository's RequestStatus flow. It maps Waiting, Success and Error onto one shared
 * loading flag, plus a data field and an error field for that request.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ContactUsActivityViewModel(
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository
) :
    ViewModel() {

    /**
     * Sets the Java getter name to getIsLoading rather than the isLoading() that Kotlin would
     * generate for a property whose name starts with "is".
     */
    @get:JvmName("getIsLoading")
    val isLoading: LiveData<Boolean>
        get() = _isLoading
    /**
     * Both getUser and getConfiguration write this flag, so the last status to arrive from either
     * flow decides its value.
     */
    private val _isLoading = MutableLiveData(false)

    val errorMessage: LiveData<String>
        get() = _errorMessage

    val userData: MutableLiveData<UserResponse>
        get() = _userData

    val errorMessageGetConfiguration: LiveData<String>
        get() = _errorMessageGetConfiguration

    val configurationData: MutableLiveData<ConfigurationResponse>
        get() = _configuration

    fun getUser() {
        viewModelScope.launch {
            try {
                val flow = userRepository.getUser()

                flow.collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Stores the inner data of the response body; if the body is null,
                            // observers receive null.
                            _userData.value = requestStatus.data?.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = requestStatus.message.toString()
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope when the ViewModel is cleared stops
                // the coroutine instead of being reported as an error.
                throw e
            } catch (e: Exception) {
                // Any other exception from the repository call or from collecting the flow clears
                // the loading flag and is reported with a fixed message.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    fun getConfiguration() {
        viewModelScope.launch {
            val flow = configurationRepository.getConfiguration()

            flow.collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Unlike getUser, this stores the whole response without unwrapping an
                        // inner data field.
                        _configuration.value = requestStatus.data
                    }

                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessageGetConfiguration.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }

    /**
     * These backing fields are created at construction, before any method can run, so declaring
     * them after the methods works because the public properties read them only through getters.
     */
    private val _errorMessage = MutableLiveData<String>()
    private val _userData = MutableLiveData<UserResponse>()
    private val _errorMessageGetConfiguration = MutableLiveData<String>()
    private val _configuration = MutableLiveData<ConfigurationResponse>()
}
