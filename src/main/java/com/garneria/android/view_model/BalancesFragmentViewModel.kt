/*
 * Supplies a screen with balances, supported currencies and balance deposit details as LiveData.
 * Each value is filled by collecting a repository flow inside viewModelScope. Every loader maps
 * RequestStatus.Waiting to a true loading flag, Success to new data with a false flag, and Error
 * to an error text with a false flag. All three loaders share one loading flag and one error
 * holder, so when loads overlap, whichever stream emits last decides their values. Callers observe
 * the getters, then trigger the loads.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.BalanceDepositDetailsResponse
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

class BalancesFragmentViewModel(
    private val balancesRepository: BalancesRepository,
    private val currencyRepository: CurrencyRepository
) : ViewModel() {
    /**
     * Starts as false so that observers see no loading state before any request begins.
     */
    private val _isLoading = MutableLiveData<Boolean>(false)
    fun getIsLoading(): LiveData<Boolean> {
        return _isLoading
    }

    /**
     * Has no initial value, so observers receive nothing until the first failure.
     */
    private val _errorMessage = MutableLiveData<String>()
    fun getErrorMessage(): LiveData<String> {
        return _errorMessage
    }

    private val allBalances = MutableLiveData<GetBalancesResponse>()
    fun getBalancesResponse() : MutableLiveData<GetBalancesResponse> {
        return allBalances
    }
    /**
     * Passes refresh to the repository unchanged; each call launches its own collector, so
     * repeated calls collect in parallel.
     */
    fun getBalances(refresh: Boolean) {
        viewModelScope.launch {
            try {
                balancesRepository.getBalances(refresh).collect {
                    when(it) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            allBalances.value = it.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // Kotlin's toString on a null message yields the text "null" rather
                            // than an empty string.
                            _errorMessage.value = it.message.toString()
                        }
                    }
                }
            }
            catch (e: Exception) {
                // Exceptions thrown by the flow or by the collector land here; clearing the flag
                // keeps it from staying true after the stream dies.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    private val _supportedCurrencies = MutableLiveData<List<CurrencyItem>>()
    fun getSupportedCurrenciesData() : MutableLiveData<List<CurrencyItem>> {
        return _supportedCurrencies
    }

    /**
     * Unlike the other two loaders, this one has no try/catch, so an exception from this flow
     * leaves the coroutine instead of setting the error text.
     */
    fun getSupportedCurrencies() {
        viewModelScope.launch {
            currencyRepository.getSupportedCurrencies().collect {
                when(it) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Keeps only the inner list of the response; a null response yields a null
                        // list for observers.
                        _supportedCurrencies.value = it.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = it.message.toString()
                    }
                }
            }
        }
    }

    private val allBalanceDepositDetails = MutableLiveData<BalanceDepositDetailsResponse>()
    /**
     * This no-argument overload only returns the holder, while the two-argument overload below
     * starts the request that fills it.
     */
    fun getBalanceDepositDetails() : MutableLiveData<BalanceDepositDetailsResponse> {
        return allBalanceDepositDetails
    }
    /**
     * Forwards brokerCode and currency as given; the result replaces any earlier details, whatever
     * pair they were for.
     */
    fun getBalanceDepositDetails(brokerCode: String, currency: String) {
        viewModelScope.launch {
            try {
                balancesRepository.getBalanceDepositDetails(brokerCode, currency).collect {
                    when(it) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            allBalanceDepositDetails.value = it.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = it.message.toString()
                        }
                    }
                }
            }
            catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

}
