/*
 * Runs two repository requests in viewModelScope and republishes each RequestStatus they emit as
 * LiveData for a screen to observe. Both requests write the same loading flag, error message and
 * error body, so whichever emits last wins; a Waiting from one call can show loading while the
 * other has finished. Waiting turns loading on, Success turns it off and stores the data, and
 * Error turns it off and stores the message and body. Each call launches a new collector, so
 * repeated calls run side by side.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CurrenciesSupportedData
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class SelectBalanceActivityViewModel(
    private val currencyRepository: CurrencyRepository,
    private val balancesRepository: BalancesRepository,
) : ViewModel() {
    /**
     * Starts false so observers see no spinner before the first request emits Waiting.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * No initial value: observers get nothing until a Success or a later write.
     */
    private var _supportedCurrencies = MutableLiveData<List<CurrencyItem>?>()
    val supportedCurrenciesData: MutableLiveData<List<CurrencyItem>?> get() = _supportedCurrencies

    private val _balancesResponse = MutableLiveData<GetBalancesResponse?>()
    val balancesResponse: MutableLiveData<GetBalancesResponse?> get() = _balancesResponse

    private val _errorDataResponse: MutableLiveData<ResponseBody?> =
        MutableLiveData()
    val errorData: MutableLiveData<ResponseBody?>
        get() = _errorDataResponse


    /**
     * Collects until the repository's flow completes; values are set with .value, which works
     * because viewModelScope runs on the main dispatcher.
     */
    fun getSupportedCurrencies() {
        viewModelScope.launch {
            currencyRepository.getSupportedCurrencies().collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // The cast throws if data is non-null and not CurrenciesSupportedData; a
                        // null data leaves the list null.
                        _supportedCurrencies.value =
                            (status.data as CurrenciesSupportedData?)?.data
                    }

                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // If message is null, toString gives the text "null" rather than clearing
                        // the error.
                        _errorMessage.value = status.message.toString()
                        _errorDataResponse.value = status.errorBody
                    }
                }
            }
        }
    }

    /**
     * refresh is passed straight to the repository; this view model gives it no meaning of its
     * own.
     */
    fun getBalances(refresh: Boolean) {
        viewModelScope.launch {
            balancesRepository.getBalances(refresh).collect { status ->
                when (status) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }

                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Stored as is, with no cast, unlike the currencies branch.
                        _balancesResponse.value = status.data
                    }

                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = status.message.toString()
                        _errorDataResponse.value = status.errorBody

                    }
                }
            }
        }
    }
}
