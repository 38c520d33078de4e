/*
 * Loads trading alerts and user data and deletes RSI and rate alerts through two repositories,
 * exposing each outcome as LiveData for a fragment to observe. Every public request method
 * launches a coroutine in viewModelScope and collects a RequestStatus flow. Waiting switches the
 * shared loading flag on, Success clears it and publishes the payload, and Error clears it and
 * publishes a message. Loading, the error message and the delete error body are each shared across
 * requests, so whichever request reports last decides their current value.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.GetAllTradingAlertsBody
import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.GetTradingAlertsBody
import com.garneria.android.data.GetTradingAlertsResponse
import com.garneria.android.data.GetUserResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * Both repositories are passed in by the caller, so whoever creates this ViewModel must supply
 * them.
 */
class RateAlertsTabFragmentViewModel(
    private val marketOrdersRepository: MarketOrdersRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Shared by all five requests, so if two overlap, the first to finish sets it to false while
     * the other is still running.
     */
    private val _isLoading = MutableLiveData(false)
    private val _errorMessage = MutableLiveData<String>()
    private val _getTradingAlertsResponse = MutableLiveData<GetTradingAlertsResponse>()
    private val _getAllTradingAlertsResponse = MutableLiveData<GetTradingAlertsResponse>()
    private val _userData = MutableLiveData<UserResponse>()
    /**
     * Written by both delete methods, so an observer cannot tell from this value alone whether an
     * RSI or a rate alert failed.
     */
    private val _errorDataDeleteRateAlert = MutableLiveData<ResponseBody>()
    private val _deleteRsiAlert = MutableLiveData<GetRsiAlertsResponse>()
    private val _deleteRateAlert = MutableLiveData<GetRateAlertResponse>()

    val isLoading: LiveData<Boolean>
        get() = _isLoading
    val errorMessage: LiveData<String>
        get() = _errorMessage
    /**
     * Exposed with its mutable type, so observers can also set a value on it.
     */
    val tradingAlertsResponse: MutableLiveData<GetTradingAlertsResponse>
        get() = _getTradingAlertsResponse
    val allTradingAlertsResponse: MutableLiveData<GetTradingAlertsResponse>
        get() = _getAllTradingAlertsResponse
    /** The request that tradingAlertsResponse's current value answers, so the screen can tell which tab asked for it. */
    var tradingAlertsBody: GetTradingAlertsBody? = null
        /**
         * Only getTradingAlerts(GetTradingAlertsBody) writes it, so the all-alerts overload leaves
         * it unchanged.
         */
        private set
    val userData: MutableLiveData<UserResponse>
        get() = _userData
    val deleteRateAlertErrorData: LiveData<ResponseBody>
        get() = _errorDataDeleteRateAlert

    /**
     * Returns the LiveData that deleteRsiAlert(String) fills; the two differ only by their
     * parameters.
     */
    fun deleteRsiAlert(): MutableLiveData<GetRsiAlertsResponse> = _deleteRsiAlert

    fun deleteRateAlert(): MutableLiveData<GetRateAlertResponse> = _deleteRateAlert


    /**
     * The surrounding try only covers starting the coroutine, while failures raised inside the
     * repository flow are handled by the catch operator below.
     */
    fun getTradingAlerts(body: GetTradingAlertsBody) {
        try {
            viewModelScope.launch {
                // catch clears loading and sets the generic message when the flow fails upstream,
                // so the error branch covers only failures the repository reports as
                // RequestStatus.Error.
                marketOrdersRepository.getTradingAlerts(body).catch {
                    _isLoading.value = false
                    _errorMessage.value = "An unexpected error occurred"
                }.collect { status ->

                    when (status) {

                        is RequestStatus.Waiting -> {

                            _isLoading.value = true

                        }

                        is RequestStatus.Success -> {

                            _isLoading.value = false

                            // Set before the response is published, because setting a LiveData
                            // value on the main thread notifies active observers at once, and they
                            // need to read the body that matches the response.
                            tradingAlertsBody = body
                            _getTradingAlertsResponse.value = status.data

                        }

                        is RequestStatus.Error -> {

                            _isLoading.value = false

                            // If the message is null, toString() yields the text "null".
                            _errorMessage.value = status.message.toString()

                        }

                    }

                }
            }

        } catch (exception: Exception) {
            _errorMessage.value = "An unexpected error occurred"
        }
    }


    /**
     * Takes a GetAllTradingAlertsBody instead and publishes to allTradingAlertsResponse, so
     * results from the two overloads never overwrite each other.
     */
    fun getTradingAlerts(body: GetAllTradingAlertsBody) {
        viewModelScope.launch {
            try {
                marketOrdersRepository.getTradingAlerts(body).collect { status ->

                    when (status) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _getAllTradingAlertsResponse.value = status.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message.toString()

                        }

                    }

                }
            } catch (exception: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }


    /**
     * Fetches the current user and publishes only the inner user object.
     */
    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect { status ->

                    when (status) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true

                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false

                            // The payload wraps the user in its own data field; if the payload is
                            // null, userData receives null instead of keeping its old value.
                            _userData.value = status.data?.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message.toString()

                        }

                    }

                }
            } catch (exception: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }


    /**
     * Deletes an RSI alert by its UUID and publishes the server's response to the LiveData
     * returned by deleteRsiAlert().
     */
    fun deleteRsiAlert(rsiAlertUUID: String) {
        viewModelScope.launch {
            try {
                marketOrdersRepository.deleteRsiAlert(rsiAlertUUID).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true

                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _deleteRsiAlert.value = status.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // The message is assigned without toString() here, so a null message
                            // stays null.
                            _errorMessage.value = status.message
                            // The raw error body is published alongside the message, so the screen
                            // can read details the message leaves out.
                            _errorDataDeleteRateAlert.value = status.errorBody

                        }
                    }

                }
            } catch (exception: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }


    /**
     * Deletes a rate alert by its UUID; the flow matches deleteRsiAlert, except that the result
     * goes to the LiveData returned by deleteRateAlert().
     */
    fun deleteRateAlert(uuid: String) {
        viewModelScope.launch {
            try {
                marketOrdersRepository.deleteRateAlert(uuid).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true

                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _deleteRateAlert.value = status.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message
                            // Uses the same error-body LiveData as the RSI delete, so a later
                            // failure of either kind replaces this one.
                            _errorDataDeleteRateAlert.value = status.errorBody

                        }

                    }

                }
            } catch (exception: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }


}
