/*
 * Holds the transfer screen's state as LiveData that is filled from repository flows. Each public
 * fetch or post method launches a coroutine in viewModelScope, collects a flow of RequestStatus,
 * and maps Waiting, Success and Error onto LiveData fields. Currency, quote-warning, dashboard and
 * user loads share one loading flag and one error message, so whichever request emits last sets
 * them. Posting a quote has its own loading, error-message and error-body fields. Most Success
 * branches store the inner data field of the response, while the dashboard and post branches store
 * the whole response.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.DashboardResponse
import com.garneria.android.data.QuoteBody
import com.garneria.android.data.QuoteWarningsData
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.QuoteRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import unnamed.QuotesResponse

/**
 * The four repositories are passed in through the constructor, and each one is the only source of
 * data for its own LiveData fields below.
 */
class TransferFragmentViewModel(
    private val currencyRepository: CurrencyRepository,
    private val quoteRepository: QuoteRepository,
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * This starts as false, so an observer sees a not-loading state before any request has
     * emitted.
     */
    private val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    /**
     * This has no initial value, so observers receive nothing until the first failure. A string
     * template turns a null message into the text "null".
     */
    private val errorMessage: MutableLiveData<String> = MutableLiveData()

    fun getIsLoading(): LiveData<Boolean> = isLoading

    fun getErrorMessage(): LiveData<String> = errorMessage

    private val supportedCurrencies = MutableLiveData<List<CurrencyItem>>()
    /**
     * The getter returns the MutableLiveData itself, so code that observes it can also write to
     * it.
     */
    val supportedCurrenciesData: MutableLiveData<List<CurrencyItem>>
        get() = supportedCurrencies

    private val currenciesPairs = MutableLiveData<CurrencyPairData?>()
    val currenciesPairsData: MutableLiveData<CurrencyPairData?>
        get() = currenciesPairs

    /**
     * This is typed as Any?, so observers must cast the stored holiday data themselves.
     */
    private val currenciesHolidays = MutableLiveData<Any?>()
    val currenciesHolidaysData: MutableLiveData<Any?>
        get() = currenciesHolidays

    private val quoteWarnings = MutableLiveData<QuoteWarningsData?>()
    val quoteWarningsData: MutableLiveData<QuoteWarningsData?>
        get() = quoteWarnings




    /**
     * Each call starts a new collection, so calls that overlap run side by side and the latest
     * Success replaces the stored list.
     */
    fun getSupportedCurrencies() {
        viewModelScope.launch {
            currencyRepository.getSupportedCurrencies().collect { it ->
                when (it) {
                    is RequestStatus.Waiting -> {
                        isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        isLoading.value = false
                        // This is a null-safe unwrap. A Success without a body, or a body without
                        // inner data, stores null and does not keep the previous list.
                        supportedCurrencies.value = it.data?.data
                    }

                    is RequestStatus.Error -> {
                        isLoading.value = false
                        errorMessage.value = "${it.message}"
                    }
                }

            }
        }
    }

    fun getCurrenciesPairs() {
        viewModelScope.launch {
            currencyRepository.getCurrenciesPairs().collect { it ->
                when (it) {
                    is RequestStatus.Waiting -> {
                        isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        isLoading.value = false
                        currenciesPairs.value = it.data?.data
                    }

                    is RequestStatus.Error -> {
                        isLoading.value = false
                        errorMessage.value = "${it.message}"
                    }
                }

            }
        }
    }

    fun getCurrenciesHolidays() {
        viewModelScope.launch {
            currencyRepository.getCurrenciesHolidays().collect { it ->
                when (it) {
                    is RequestStatus.Waiting -> {
                        isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        isLoading.value = false
                        currenciesHolidays.value = it.data?.data
                    }

                    is RequestStatus.Error -> {
                        isLoading.value = false
                        errorMessage.value = "${it.message}"
                    }
                }

            }
        }
    }

    /**
     * The four strings go to the repository unchanged. The try block also catches exceptions
     * thrown while the flow is collected, not only Error emissions.
     */
    fun getQuoteWarnings(sellCurrency: String, buyCurrency: String, side: String, amount: String) {
        viewModelScope.launch {
            try {
                quoteRepository.getQuoteWarnings(sellCurrency, buyCurrency, side, amount).collect { it ->
                    when (it) {
                        is RequestStatus.Waiting -> {
                            isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            isLoading.value = false
                            quoteWarnings.value = it.data?.data
                        }

                        is RequestStatus.Error -> {
                            isLoading.value = false
                            errorMessage.value = "${it.message}"
                        }
                    }
                }
            } catch (e: Exception) {
                // Interpolating the exception itself uses its toString, which gives the class name
                // and message, unlike postQuote, which keeps only the message.
                errorMessage.value = "${e}"
            }
        }
    }

    /**
     * This loading state is kept apart from isLoading, so a quote submission's progress and errors
     * do not mix with those of the background loads.
     */
    private val _isLoadingPost = MutableLiveData<Boolean>()
    val isLoadingPost: LiveData<Boolean> = _isLoadingPost

    private val _errorMessagePost = MutableLiveData<String>()
    val errorMessagePost: LiveData<String> = _errorMessagePost

    /**
     * This holds the raw error body from a failed post, which is null for failures that carry no
     * body.
     */
    private val _errorDataPost = MutableLiveData<ResponseBody?>()
    val errorDataPost: LiveData<ResponseBody?> = _errorDataPost

    private val _postQuoteResponse = MutableLiveData<QuotesResponse?>()
    val postQuoteResponse: LiveData<QuotesResponse?> = _postQuoteResponse


    /**
     * The loading flag is set to true before collecting starts, so progress shows even before the
     * first Waiting emission. The catch block resets it, so a thrown exception does not leave the
     * spinner on.
     */
    fun postQuote(quoteBody: QuoteBody) {
        viewModelScope.launch {
            try {
                _isLoadingPost.value = true
                quoteRepository.postQuote(quoteBody).collect {
                    when (it) {
                        is RequestStatus.Success -> {
                            _isLoadingPost.value = false
                            _postQuoteResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingPost.value = false
                            // The message is assigned directly, so a null message stays null here,
                            // unlike the other methods, where a template turns it into the text
                            // "null".
                            _errorMessagePost.value = it.message
                            // The raw OkHttp body is exposed so observers can read details beyond
                            // the message.
                            _errorDataPost.value = it.errorBody
                        }

                        is RequestStatus.Waiting -> {
                            _isLoadingPost.value = true
                        }

                    }
                }
            } catch (e: Exception) {
                _isLoadingPost.value = false
                _errorMessagePost.value = "${e.message}"
            }
        }
    }

    /**
     * This is a public MutableLiveData that holds the full dashboard response rather than its
     * inner data field.
     */
    val dashboardResponse = MutableLiveData<DashboardResponse?>()


    fun getDashboardMobile() {
        viewModelScope.launch {
            try {
                dashboardRepository.getDashboardMobile().collect {
                    when (it) {
                        is RequestStatus.Waiting -> {
                            isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            isLoading.value = false
                            dashboardResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            isLoading.value = false
                            errorMessage.value = "${it.message}"
                        }
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is replaced by this fixed text, so its details do not reach
                // observers.
                errorMessage.value = "An unexpected error occurred"
            }
        }
    }


    private val userInfo = MutableLiveData<UserResponse?>()
    /**
     * As with the currency fields, this getter exposes the writable LiveData.
     */
    val userData: MutableLiveData<UserResponse?>
        get() = userInfo


    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect {
                    when (it) {
                        is RequestStatus.Waiting -> {
                            isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            isLoading.value = false
                            // The user response is unwrapped to its inner data field, and a
                            // missing body stores null.
                            userInfo.value = it.data?.data
                        }

                        is RequestStatus.Error -> {
                            isLoading.value = false
                            errorMessage.value = "${it.message}"
                        }
                    }
                }
            } catch (e: Exception) {
                errorMessage.value = "An unexpected error occurred"
            }
        }
    }

}
