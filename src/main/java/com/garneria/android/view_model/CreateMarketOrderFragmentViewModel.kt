/*
 * Loads reference data for the market-order screen and submits rate and RSI alert quotes,
 * publishing each result through LiveData. Each public method launches a coroutine in
 * viewModelScope and collects a repository flow of RequestStatus values, turning Waiting, Success
 * and Error into updates of a loading flag, a data holder or an error holder. The read methods
 * share _isLoading and _errorMessage. The two quote methods share _isLoadingPost,
 * _errorMessagePost, _errorDataPost and quoteRateAlertResponse. The methods are independent and
 * can be called in any order.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.DashboardResponse
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.data.RsiCurrencyPairData
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * Takes its repositories through the constructor, so a factory or injector must supply all five
 * when the ViewModel is created.
 */
class CreateMarketOrderFragmentViewModel(
    private val currencyRepository: CurrencyRepository,
    private val marketOrderRepository: MarketOrdersRepository,
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository
) : ViewModel() {

    /**
     * Shared by all six read methods, so it holds the state of the most recent Waiting, Success or
     * Error event from any of them, not from a particular request.
     */
    private val _isLoading = MutableLiveData(false)
    /**
     * Holds the most recent error text from any read method, whether a RequestStatus.Error message
     * or the fixed fallback from a caught exception.
     */
    private val _errorMessage = MutableLiveData<String?>()
    /**
     * Unlike the loading and error holders, these result holders are public and mutable, so
     * observers can also write to them.
     */
    val supportedCurrenciesData = MutableLiveData<List<CurrencyItem>>()
    val currenciesPairsData = MutableLiveData<CurrencyPairData?>()

    /**
     * Typed Any?, so observers must cast the holiday payload themselves.
     */
    val currenciesHolidaysData = MutableLiveData<Any?>()
    val rsiCurrenciesPairsData = MutableLiveData<RsiCurrencyPairData?>()
    val dashboardResponse = MutableLiveData<DashboardResponse?>()
    val configurationData = MutableLiveData<ConfigurationResponse?>()
    val userData = MutableLiveData<UserResponse?>()
    /**
     * Kept apart from _isLoading so a quote submission can show its own progress while reference
     * data is still loading.
     */
    private val _isLoadingPost = MutableLiveData<Boolean>()
    private val _errorMessagePost = MutableLiveData<String?>()
    /**
     * Keeps the raw error body of a failed quote, so observers can read server details beyond the
     * message.
     */
    private val _errorDataPost = MutableLiveData<ResponseBody?>()

    /**
     * Both quoteRateAlert and quoteRsiAlert write here, so an observer cannot tell which of the
     * two produced a value.
     */
    val quoteRateAlertResponse = MutableLiveData<QuoteRateAlertsResponse?>()

    /**
     * Read-only views of the private holders, so observers cannot change the loading and error
     * state.
     */
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val errorMessage: LiveData<String?>
        get() = _errorMessage

    val isLoadingPost: LiveData<Boolean>
        get() = _isLoadingPost

    val errorMessagePost: LiveData<String?>
        get() = _errorMessagePost

    val errorDataPost: LiveData<ResponseBody?>
        get() = _errorDataPost

    /**
     * Calling this again starts a second collector. Both write the same holders, so the last
     * emission to arrive wins.
     */
    fun getSupportedCurrencies() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which LiveData's value setter requires.
            // The collection is cancelled when the ViewModel is cleared.
            currencyRepository.getSupportedCurrencies().collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // The outer data is the response wrapper and the inner data is the list.
                        // If the wrapper is null, the list holder is set to null.
                        supportedCurrenciesData.value = requestStatus.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // Calling toString on a null message gives the text "null", so observers
                        // receive that string, not null.
                        _errorMessage.value = requestStatus.message.toString()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Same Waiting, Success and Error mapping as getSupportedCurrencies, but fills
     * currenciesPairsData.
     */
    fun getCurrenciesPairs() {
        viewModelScope.launch {
            currencyRepository.getCurrenciesPairs().collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Unwraps the nested data field in the same way, so a null wrapper leaves
                        // the pair holder null.
                        currenciesPairsData.value = requestStatus.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Fetches RSI pair data through the same mapping and shares the read loading and error
     * holders.
     */
    fun getRsiCurrenciesPairs() {
        viewModelScope.launch {
            currencyRepository.getRsiCurrenciesPairs().collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        rsiCurrenciesPairsData.value = requestStatus.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Fetches holiday data through the same mapping. Because there is no try block, a thrown
     * exception is not turned into an error message here.
     */
    fun getCurrenciesHolidays() {
        viewModelScope.launch {
            currencyRepository.getCurrenciesHolidays().collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Stores the inner data untyped, matching the Any? holder.
                        currenciesHolidaysData.value = requestStatus.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Unlike the plain read methods, this wraps collection in a try block, so an exception from
     * the flow ends loading and posts a fixed message.
     */
    fun getDashboardMobile() {
        viewModelScope.launch {
            // The catch also ends collection, so no later emission from this flow is delivered
            // after an exception.
            try {
                dashboardRepository.getDashboardMobile().collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Waiting -> _isLoading.value = true
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Stores the whole response rather than an inner data field.
                            dashboardResponse.value = requestStatus.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = requestStatus.message.toString()
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                // Clears loading here, because a thrown flow never delivers Success or Error.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Uses the public configuration call and has no try block, unlike getDashboardMobile and
     * getUser.
     */
    fun getConfiguration() {
        viewModelScope.launch {
            configurationRepository.getPublicConfiguration().collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Stores the response object directly, with no nested data unwrapping.
                        configurationData.value = requestStatus.data
                    }

                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Guarded like getDashboardMobile, so an exception leaves loading false and sets the fixed
     * message.
     */
    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Waiting -> _isLoading.value = true
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Takes the inner user object, or null when the wrapper is null.
                            userData.value = requestStatus.data?.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = requestStatus.message.toString()
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Writes only to the post holders, so a failing quote never changes isLoading or errorMessage
     * for the read requests.
     */
    fun quoteRateAlert(body: QuoteRateAlertsBody) {
        viewModelScope.launch {
            try {
                marketOrderRepository.quoteRateAlert(body).collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Waiting -> _isLoadingPost.value = true
                        is RequestStatus.Success -> {
                            _isLoadingPost.value = false
                            // Keeps the whole response for the observer.
                            quoteRateAlertResponse.value = requestStatus.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingPost.value = false
                            // Assigned without toString, so a null message reaches observers as
                            // null here, unlike in the read methods.
                            _errorMessagePost.value = requestStatus.message
                            // Set together with the message so observers can read both from the
                            // same failure.
                            _errorDataPost.value = requestStatus.errorBody
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                // Only the message gets the fallback text. errorDataPost keeps any body from an
                // earlier failure.
                _isLoadingPost.value = false
                _errorMessagePost.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Same flow handling as quoteRateAlert but calls quoteRsiAlert. It shares every post holder,
     * including the response holder.
     */
    fun quoteRsiAlert(body: QuoteRateAlertsBody) {
        viewModelScope.launch {
            try {
                marketOrderRepository.quoteRsiAlert(body).collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Waiting -> _isLoadingPost.value = true
                        is RequestStatus.Success -> {
                            _isLoadingPost.value = false
                            // Overwrites the same holder that quoteRateAlert fills, so the latest
                            // successful quote of either kind is what observers see.
                            quoteRateAlertResponse.value = requestStatus.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingPost.value = false
                            _errorMessagePost.value = requestStatus.message
                            _errorDataPost.value = requestStatus.errorBody
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                _isLoadingPost.value = false
                _errorMessagePost.value = "An unexpected error occurred"
            }
        }
    }

}
