/*
 * Backs a profile settings screen by running five remote requests (user, configuration, accounts,
 * profile and push unsubscribe) and turning their results into observable LiveData. Each request
 * method launches a coroutine in viewModelScope and collects a repository Flow of RequestStatus.
 * Waiting, Success and Error are mapped onto a loading flag, a result holder and an error holder.
 * Every request writes the single shared isLoading flag, so the most recent emission from any
 * request sets it. The user, accounts and profile errors share one error holder, while
 * configuration and unsubscribe each report to their own.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.AccountItem
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.DeleteDeviceSubscriptionResponse
import com.garneria.android.data.GetProfileResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.AccountRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.ProfileRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

/**
 * Receives all five repositories through its constructor and keeps no state beyond the LiveData
 * holders below.
 */
class ProfileSettingsActivityViewModel(
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository,
    private val accountRepository: AccountRepository,
    private val profileRepository: ProfileRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
) : ViewModel() {

    /**
     * Starts as false before any request runs. If getUser succeeds while getAccounts is still
     * Waiting, this already reads false.
     */
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading


    /**
     * getUser, getAccounts and getProfile all write here, so an observer sees only the latest of
     * their errors.
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    private val userData = MutableLiveData<UserResponse>()
    /**
     * Returns the mutable holder itself, so callers can write to it as well as observe it.
     */
    fun getUserData(): MutableLiveData<UserResponse> = userData


    fun getUser() {
        viewModelScope.launch {
            try {
                // Success unwraps the response's inner data field, so a null body or null field
                // posts null. On Error, toString() turns a null message into the text "null".
                userRepository.getUser().collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            userData.value = status.data?.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while starting or collecting the flow ends up here and
                // replaces its detail with a fixed message.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Configuration failures are reported only here, never through errorMessage.
     */
    private val errorMessageGetConfiguration = MutableLiveData<String>()
    fun getErrorMessageGetConfiguration(): LiveData<String> = errorMessageGetConfiguration

    private val configuration = MutableLiveData<ConfigurationResponse>()
    val configurationData: MutableLiveData<ConfigurationResponse>
        get() = configuration

     fun getConfiguration() {
        viewModelScope.launch {
            configurationRepository.getConfiguration().collect { state ->
                when (state) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Stores the whole response without unwrapping, unlike the user and
                        // accounts results.
                        configuration.value = state.data
                    }

                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        errorMessageGetConfiguration.value = state.message.toString()
                    }
                }
            }
        }
    }

    private val accounts = MutableLiveData<List<AccountItem>>()
    val accountsData: MutableLiveData<List<AccountItem>>
        get() = accounts

     fun getAccounts() {
        viewModelScope.launch {
            accountRepository.getAccounts().collect { state ->
                when (state) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Posts only the inner list, which is null when the body or its data is
                        // null.
                        accounts.value = state.data?.data
                    }

                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = state.message.toString()
                    }
                }
            }
        }
    }

    private val _getProfileResponse = MutableLiveData<GetProfileResponse>()
    val getProfileResponse: LiveData<GetProfileResponse>
        get() = _getProfileResponse

    fun getProfile() {
        viewModelScope.launch {
            try {
                // Sets the flag before collecting, so loading shows even if the flow's first
                // emission is Success rather than Waiting.
                _isLoading.value = true
                profileRepository.getProfile().collect { state ->

                    when (state) {

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _getProfileResponse.value = state.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = state.message.toString()
                        }

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                    }
                }

            } catch (e: Exception) {
                _isLoading.value = false
                // Uses the exception's own message, which becomes the text "null" when the
                // exception has none.
                _errorMessage.value = e.message.toString()
            }
        }
    }

    private val unsubscribeToPushNotificationsResponse =
        MutableLiveData<DeleteDeviceSubscriptionResponse>()
    fun getUnsubscribeToPushNotificationsResponse(): MutableLiveData<DeleteDeviceSubscriptionResponse> =
        unsubscribeToPushNotificationsResponse

    private val _errorMessageUnsubscribe = MutableLiveData<String>()
    val errorMessageUnsubscribe: LiveData<String>
        get() = _errorMessageUnsubscribe

    /**
     * Passes deviceId to the repository unchanged and reports its result and errors only through
     * the unsubscribe holders.
     */
    fun unsubscribeFromPushNotifications(deviceId: String) {
        viewModelScope.launch {
            try {
                pushNotificationsRepository.unsubscribeFromPushNotifications(deviceId).collect { state ->
                    when (state) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            unsubscribeToPushNotificationsResponse.value = state.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // Assigns the message without toString(), so a null message posts null
                            // rather than the text "null".
                            _errorMessageUnsubscribe.value = state.message
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageUnsubscribe.value = "An unexpected error occurred"
            }
        }
    }
}
