/*
 * Runs the network work behind a notification settings screen: it loads and updates notification
 * settings, loads the user and the supported currencies, lists the device's push subscriptions and
 * subscribes the device. Each action launches a coroutine in viewModelScope that collects a
 * repository flow of RequestStatus values. Waiting, Success and Error are turned into writes on
 * LiveData that the screen observes. The loading flag, the error message and the error body are
 * shared by every action, so when two requests overlap they hold whatever the last emission wrote.
 * Observers read the results through the getter methods, and the actions can be called in any
 * order.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.DeviceSubscriptionsResponse
import com.garneria.android.data.NotificationSettingsResponse
import com.garneria.android.data.DeviceSubscription as PushNotificationSubscribeRequest
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.NotificationSettingsRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * All four repositories arrive through the constructor, so the ViewModel has to be built by a
 * factory or by injection that supplies them.
 */
class NotificationSettingsActivityViewModel(
    private val notificationSettingsRepository: NotificationSettingsRepository,
    private val userRepository: UserRepository,
    private val currencyRepository: CurrencyRepository,
    private val pushNotificationsRepository: PushNotificationsRepository
) : ViewModel() {
    /**
     * Shared by all requests: set to true on Waiting and false on Success, on Error and in each
     * catch block.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Holds the last message from any request and is never cleared on success, so observers react
     * only to new values.
     */
    private val _errorMessage = MutableLiveData<String>()
    /**
     * Written only on RequestStatus.Error. The catch blocks leave it holding its previous body.
     */
    private val _errorDataResponse = MutableLiveData<ResponseBody>()
    private val notificationSettingsResponse = MutableLiveData<NotificationSettingsResponse>()
    private val updateNotificationSettingsResponse =
        MutableLiveData<NotificationSettingsResponse>()
    private val userData = MutableLiveData<UserResponse>()
    private val _supportedCurrencies = MutableLiveData<List<CurrencyItem>>()
    private val deviceSubscriptionsResponse = MutableLiveData<DeviceSubscriptionsResponse>()
    private val subscribeToPushNotificationsResponse = MutableLiveData<Any>()

    /**
     * Exposed as read-only LiveData. The getter methods below return the MutableLiveData itself,
     * so their callers could also write to it.
     */
    val getIsLoading: LiveData<Boolean> get() = _isLoading
    val getErrorMessage: LiveData<String> get() = _errorMessage

    fun getErrorData(): MutableLiveData<ResponseBody> {
        return _errorDataResponse
    }

    fun getNotificationSettingsResponse(): MutableLiveData<NotificationSettingsResponse> {
        return notificationSettingsResponse
    }

    /**
     * Fire-and-forget: the result appears later in notificationSettingsResponse, or in the error
     * fields, not as a return value.
     */
    fun getNotificationSettings() {
        viewModelScope.launch {
            try {
                // collect suspends until the flow completes. viewModelScope runs on the main
                // dispatcher, which is what allows the direct .value assignments below.
                notificationSettingsRepository.getNotificationSettings().collect { response ->
                    when (response) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // For a flow that emits Waiting and then Success, observers see
                            // isLoading go true then false, and after that the new settings.
                            notificationSettingsResponse.value = response.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = response.message
                            _errorDataResponse.value = response.errorBody
                        }
                    }
                }
            } catch (_: Exception) {
                _isLoading.value = false
                // Only the message and the loading flag are set here; the error body keeps its
                // previous value.
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    fun getUpdateNotificationSettingsResponse(): MutableLiveData<NotificationSettingsResponse> {
        return updateNotificationSettingsResponse
    }

    /**
     * The map is passed to the repository unchanged. The result goes to
     * updateNotificationSettingsResponse, so the settings loaded by getNotificationSettings are
     * not refreshed by an update.
     */
    fun updateNotificationSettings(settings: Map<String, Any>) {
        viewModelScope.launch {
            try {
                // Uses the same Waiting/Success/Error handling as the loader above, including the
                // shared loading and error fields.
                notificationSettingsRepository.updateNotificationSettings(settings).collect { response ->
                    when (response) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            updateNotificationSettingsResponse.value = response.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = response.message
                            _errorDataResponse.value = response.errorBody
                        }
                    }
                }
            } catch (_: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    fun getUserData(): MutableLiveData<UserResponse> {
        return userData
    }

    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect { response ->
                    when (response) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // The user is unwrapped from a nested data envelope. If the outer data
                            // is null, userData is set to null rather than being left unchanged.
                            userData.value = response.data?.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // toString() turns a null message into the text "null" instead of a
                            // null value.
                            _errorMessage.value = response.message.toString()
                            _errorDataResponse.value = response.errorBody
                        }
                    }
                }
            } catch (_: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    fun getSupportedCurrenciesData(): MutableLiveData<List<CurrencyItem>> {
        return _supportedCurrencies
    }

    /**
     * Unlike the other actions, this one has no try/catch, so an exception from the currency flow
     * is not turned into "An unexpected error occurred" here.
     */
    fun getSupportedCurrencies() {
        viewModelScope.launch {
            currencyRepository.getSupportedCurrencies().collect { response ->
                when (response) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Unwraps the currency list the same way as the user. A missing envelope
                        // sets the list to null.
                        _supportedCurrencies.value = response.data?.data
                    }

                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // A null message becomes the text "null" here, as it does for the user
                        // request.
                        _errorMessage.value = response.message.toString()
                        _errorDataResponse.value = response.errorBody
                    }
                }
            }
        }
    }

    fun getDeviceSubscriptionsResponse(): MutableLiveData<DeviceSubscriptionsResponse> {
        return deviceSubscriptionsResponse
    }

    /**
     * Loads the device's current push subscriptions into deviceSubscriptionsResponse.
     */
    fun getPushNotificationsSubscriptions() {
        viewModelScope.launch {
            try {
                pushNotificationsRepository.getPushNotificationsSubscriptions().collect { response ->
                    when (response) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            deviceSubscriptionsResponse.value = response.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = response.message
                            _errorDataResponse.value = response.errorBody
                        }
                    }
                }
            } catch (_: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * The parameter type is DeviceSubscription, imported under the alias
     * PushNotificationSubscribeRequest. The request object is handed to the repository as is.
     */
    fun subscribeToPushNotifications(request: PushNotificationSubscribeRequest) {
        viewModelScope.launch {
            try {
                pushNotificationsRepository.subscribeToPushNotifications(request).collect { response ->
                    when (response) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Holds the raw result typed as Any. No getter in this class exposes
                            // it.
                            subscribeToPushNotificationsResponse.value = response.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = response.message
                            _errorDataResponse.value = response.errorBody
                        }
                    }
                }
            } catch (_: Exception) {
                // As in the other catch blocks, only the flag and the message change, and the
                // previous error body stays in place.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }
}
