/*
 * Sends market-order alert requests (create, update and validate rate and RSI alerts) and loads
 * configuration and historical public market rates, exposing each result through LiveData for a
 * screen to observe. Each request method launches a coroutine in viewModelScope and collects a
 * repository Flow of RequestStatus. Waiting turns the shared loading flag on, Success turns it off
 * and stores the payload, and Error turns it off and stores a message and sometimes the raw error
 * body. LiveData keeps its last value, so an observer attached later receives the most recent
 * result or error again.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.data.PostRsiAlertBody
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.data.UpdateRsiAlertBodyExpirationDate
import com.garneria.android.data.UpdateRsiAlertBodyWithRateAndDate
import com.garneria.android.data.UpdateRsiAlertBodyWithRateDateAndBroker
import com.garneria.android.data.UpdateRsiMarketOrderBody
import com.garneria.android.data.ValidateRateAlertQueryBody
import com.garneria.android.data.ValidateRsiAlertQueryBody
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * The three repositories arrive only through the constructor, so a ViewModel factory or injector
 * must supply them; the ViewModel holds no other dependency.
 */
class MarketOrderDetailsActivityViewModel(
    private val marketOrderRepository: MarketOrdersRepository,
    private val configurationRepository: ConfigurationRepository,
    private val publicMarketRateRepository: PublicMarketRateRepository,
): ViewModel() {
    /**
     * One loading flag serves every request, so when two requests overlap, whichever ends first
     * sets it to false while the other is still in progress.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<String>()
    /**
     * Holds the raw error body from failed create calls, so the screen can read structured details
     * beyond the message text.
     */
    private val _errorMessageData = MutableLiveData<ResponseBody>()
    private var postRateAlert = MutableLiveData<RateAlertResponse>()
    private var postRsiAlert = MutableLiveData<RsiAlert>()
    /**
     * Update calls report their message here rather than in _errorMessage, so an update failure
     * does not overwrite a create or validation message.
     */
    private val _errorMessageUpdateRateAlert = MutableLiveData<String>()
    private val _errorDataUpdateRateAlert = MutableLiveData<ResponseBody>()
    private var putRateAlert = MutableLiveData<GetRateAlertResponse>()
    private val _errorMessageUpdateRsiAlert = MutableLiveData<String>()
    private val _errorDataUpdateRsiAlert = MutableLiveData<ResponseBody>()
    private var putRsiAlert = MutableLiveData<GetRsiAlertsResponse>()
    /**
     * Validation failures keep their bodies apart from create failures, though their message text
     * still goes to the shared _errorMessage.
     */
    private val _errorDataFromValidationRateAlert = MutableLiveData<ResponseBody>()
    private var validateRateAlertResponse = MutableLiveData<RateAlertResponse>()
    private val _errorDataFromValidationRsiAlert = MutableLiveData<ResponseBody>()
    private var validateRsiAlertResponse = MutableLiveData<RsiAlert>()
    private var configuration = MutableLiveData<ConfigurationResponse>()
    private var publicMarketRateResponse = MutableLiveData<HistoricalRatesResponse>()

    /**
     * Public read-only views of the shared state, which every request method in this class may
     * write.
     */
    val isLoading: LiveData<Boolean> = _isLoading
    val errorMessage: LiveData<String> = _errorMessage
    val errorMessageData: LiveData<ResponseBody> = _errorMessageData
    // POST RATE ALERT
    fun postRateAlertResponse(): MutableLiveData<RateAlertResponse> = postRateAlert
    /**
     * The repository Flow emits GetRateAlertResponse, but only its inner data field is published,
     * as a RateAlertResponse.
     */
    fun postRateAlert(
        body: PostRateAlertBody
    ) {
        // viewModelScope cancels the collection when the ViewModel is cleared, and it runs on the
        // main dispatcher, which LiveData's value setter requires.
        viewModelScope.launch {
            marketOrderRepository.postRateAlert(
                body
            ).collect { status: RequestStatus<GetRateAlertResponse> ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // A Success whose data or inner data is null still publishes null, so
                        // observers of postRateAlertResponse must handle a null value.
                        postRateAlert.value = status.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // There is no try/catch here: an exception thrown while collecting is not
                        // turned into an error message, and the loading flag is not reset.
                        _errorMessage.value = status.message
                        _errorMessageData.value = status.errorBody
                    }
                }
            }
        }
    }

    // POST RSI ALERT
    fun postRsiAlertResponse(): MutableLiveData<RsiAlert> = postRsiAlert
    /**
     * Same flow as postRateAlert, except that the inner data published is an RsiAlert taken from
     * GetRsiAlertsResponse.
     */
    fun postRsiAlert(
        body: PostRsiAlertBody
    ) {
        viewModelScope.launch {
            marketOrderRepository.postRsiAlert(
                body
            ).collect { status: RequestStatus<GetRsiAlertsResponse> ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        postRsiAlert.value = status.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = status.message
                        _errorMessageData.value = status.errorBody
                    }
                }
            }
        }
    }

    // UPDATE RATE ALERT
    val errorDataUpdateRateAlert: LiveData<ResponseBody> = _errorDataUpdateRateAlert
    fun putRateAlert(): MutableLiveData<GetRateAlertResponse> = putRateAlert
    /**
     * Overload picked at compile time by the body type; this variant sends a rate and a date, and
     * its result lands in the same putRateAlert LiveData as the broker variant.
     */
    fun updateRateAlert(uuid: String, body: UpdateRsiAlertBodyWithRateAndDate) {
        viewModelScope.launch {
            // The catch turns any exception from the Flow into a generic message and clears the
            // loading flag, but it does not set an error body.
            try {
                marketOrderRepository.updateRateAlert(uuid, body).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Unlike the create calls, the whole GetRateAlertResponse is stored,
                            // without unwrapping an inner data field.
                            putRateAlert.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // toString on a nullable message gives the text "null" when the
                            // message is missing, so observers never receive a null here.
                            _errorMessageUpdateRateAlert.value = status.message.toString()
                            _errorDataUpdateRateAlert.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageUpdateRateAlert.value = "An unexpected error occurred"
            }
        }
    }
    /**
     * Carries a broker along with the rate and date; otherwise it handles every status in the same
     * way as the overload above.
     */
    fun updateRateAlert(uuid: String, body: UpdateRsiAlertBodyWithRateDateAndBroker) {
        viewModelScope.launch {
            try {
                marketOrderRepository.updateRateAlert(uuid, body).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            putRateAlert.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessageUpdateRateAlert.value = status.message.toString()
                            _errorDataUpdateRateAlert.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageUpdateRateAlert.value = "An unexpected error occurred"
            }
        }
    }

    // UPDATE RSI ALERT
    val errorDataUpdateRsiAlert: LiveData<ResponseBody> = _errorDataUpdateRsiAlert
    fun putRsiAlert(): MutableLiveData<GetRsiAlertsResponse> = putRsiAlert
    /**
     * Sends only an expiration date; this overload and the market-order overload below both
     * publish to putRsiAlert, so an observer cannot tell which one produced a value.
     */
    fun updateRsiAlert(uuid: String, body: UpdateRsiAlertBodyExpirationDate) {
        viewModelScope.launch {
            try {
                marketOrderRepository.updateRsiAlert(uuid, body).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            putRsiAlert.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessageUpdateRsiAlert.value = status.message.toString()
                            _errorDataUpdateRsiAlert.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageUpdateRsiAlert.value = "An unexpected error occurred"
            }
        }
    }
    /**
     * Used for UpdateRsiMarketOrderBody; its error handling matches the expiration-date overload
     * above.
     */
    fun updateRsiAlert(uuid: String, body: UpdateRsiMarketOrderBody) {
        viewModelScope.launch {
            try {
                marketOrderRepository.updateRsiAlert(uuid, body).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            putRsiAlert.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessageUpdateRsiAlert.value = status.message.toString()
                            _errorDataUpdateRsiAlert.value = status.errorBody
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageUpdateRsiAlert.value = "An unexpected error occurred"
            }
        }
    }

    // VALIDATE RATE ALERT
    val errorDataFromValidationRateAlert: LiveData<ResponseBody> = _errorDataFromValidationRateAlert
    fun getValidateRateAlertResponse(): MutableLiveData<RateAlertResponse> = validateRateAlertResponse
    fun validateRateAlert(body: ValidateRateAlertQueryBody) {
        viewModelScope.launch {
            // Handles statuses just as postRateAlert does, but a failure stores its body in the
            // validation-specific LiveData instead of _errorMessageData.
            marketOrderRepository.validateRateAlert(body).collect { status: RequestStatus<GetRateAlertResponse> ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        validateRateAlertResponse.value = status.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // The message still goes to the shared _errorMessage, so a validation
                        // error replaces any earlier create error message.
                        _errorMessage.value = status.message
                        _errorDataFromValidationRateAlert.value = status.errorBody
                    }
                }
            }
        }
    }

    // VALIDATE RSI ALERT
    val errorDataFromValidationRsiAlert: LiveData<ResponseBody> = _errorDataFromValidationRsiAlert
    fun getValidateRsiAlertResponse(): MutableLiveData<RsiAlert> = validateRsiAlertResponse
    fun validateRsiAlert(body: ValidateRsiAlertQueryBody) {
        viewModelScope.launch {
            // The RSI counterpart of validateRateAlert; it publishes the inner RsiAlert and keeps
            // its failure body in a separate validation LiveData.
            marketOrderRepository.validateRsiAlert(body).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        validateRsiAlertResponse.value = status.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = status.message
                        _errorDataFromValidationRsiAlert.value = status.errorBody
                    }
                }
            }
        }
    }

    // CONFIGURATION
    fun getConfigurationData(): MutableLiveData<ConfigurationResponse> = configuration
    /**
     * Loads configuration with no parameters; the whole ConfigurationResponse is stored as
     * received.
     */
    fun getConfiguration() {
        viewModelScope.launch {
            configurationRepository.getConfiguration().collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        configuration.value = status.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // Configuration failures record only the message, never an error body.
                        _errorMessage.value = status.message.toString()
                    }
                }
            }
        }
    }


    // HISTORICAL
    fun getPublicMarketRateResponse(): MutableLiveData<HistoricalRatesResponse> = publicMarketRateResponse
    /**
     * The currency codes and date strings are passed through unchanged, so their format must match
     * what PublicMarketRateRepository expects.
     */
    fun getPublicMarketRates(
        fromCurrency: String,
        toCurrency: String,
        startDate: String,
        endDate: String,
    ) {
        viewModelScope.launch {
            // Wrapped in try/catch like the update calls, so an exception while collecting ends as
            // the generic message on the shared _errorMessage.
            try {
                publicMarketRateRepository.getHistoricalRates(
                    fromCurrency,
                    toCurrency,
                    startDate,
                    endDate,
                ).collect { status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            publicMarketRateResponse.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // Unlike the update calls, the message is stored as it is, so a null
                            // message reaches observers as null.
                            _errorMessage.value = status.message
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }
}
