/*
 * Loads the data a recipient-details screen needs and exposes it as read-only LiveData: one
 * beneficiary by uuid, the supported countries, the supported currencies and the bank account
 * fields per currency. Each public method launches a coroutine in viewModelScope and collects the
 * stream its repository returns. On Waiting it sets a loading flag to true. On Success or Error it
 * sets the flag back to false, then publishes either the data or the error text. Every method
 * writes its failures into the same error message holder, so that value alone does not show which
 * request failed. The methods can be called in any order, and calling one again starts a new
 * collection without cancelling the earlier one.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.adapters.CurrenciesBankAccountFieldsResponse
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.SupportedCountriesResponse
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch

class RecipientDetailsActivityViewModel(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val countriesRepositories: CountriesRepositories,
    private val currencyRepository: CurrencyRepository,
) : ViewModel() {
    /**
     * There is one loading flag per request kind, and none has a value until its first emission
     * arrives, so observers get no callback before a fetch starts.
     */
    private val _isLoadingGetBeneficiary = MutableLiveData<Boolean>()
    private val _isLoadingGetCountries = MutableLiveData<Boolean>()
    private val _isLoadingGetCurrencies = MutableLiveData<Boolean>()

    /**
     * This is the error message sink for all four fetch methods, not only the beneficiary request.
     */
    private val _errorMessageGetBeneficiary = MutableLiveData<String>()
    private val _errorDataGetBeneficiary = MutableLiveData<String>()

    private val _getBeneficiaryResponse = MutableLiveData<GetBeneficiaryResponseV1>()
    private val _getCountriesResponse = MutableLiveData<SupportedCountriesResponse>()
    /**
     * This is nullable because a Success whose payload, or the payload's inner list, is null
     * publishes null instead of keeping the previous list.
     */
    private var _supportedCurrencies = MutableLiveData<List<CurrencyItem>?>()

    private val _getCurrenciesBankAccountFieldsResponse =
        MutableLiveData<CurrenciesBankAccountFieldsResponse>()

    val getCurrenciesBankAccountFieldsResponse: LiveData<CurrenciesBankAccountFieldsResponse>
        get() = _getCurrenciesBankAccountFieldsResponse

    val isLoadingGetBeneficiary: LiveData<Boolean>
        get() = _isLoadingGetBeneficiary

    val isLoadingGetCountries: LiveData<Boolean>
        get() = _isLoadingGetCountries

    val isLoadingGetCurrencies: LiveData<Boolean>
        get() = _isLoadingGetCurrencies

    val errorMessageGetBeneficiary: LiveData<String>
        get() = _errorMessageGetBeneficiary

    val getBeneficiaryResponse: LiveData<GetBeneficiaryResponseV1>
        get() = _getBeneficiaryResponse

    val getCountriesResponse: LiveData<SupportedCountriesResponse>
        get() = _getCountriesResponse

    val supportedCurrencies: LiveData<List<CurrencyItem>?>
        get() = _supportedCurrencies

    /**
     * The uuid is passed to the repository unchanged; a normal run moves the flag true on Waiting
     * and then false on Success or Error.
     */
    fun getBeneficiary(uuid: String) {
        viewModelScope.launch {
            try {
                // The collect call suspends until the stream ends; setting .value is allowed here
                // because viewModelScope runs on the main dispatcher.
                beneficiariesRepository.getBeneficiary(uuid).collect { result ->
                    when (result) {
                        is RequestStatus.Success -> {
                            _isLoadingGetBeneficiary.value = false
                            _getBeneficiaryResponse.value = result.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetBeneficiary.value = false
                            // Calling toString on a null message yields the text "null", so
                            // observers always receive a non-null string.
                            _errorMessageGetBeneficiary.value = result.message.toString()
                            _errorDataGetBeneficiary.value = result.errorBody.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetBeneficiary.value = true
                        }
                    }
                }
            } catch (e: Exception) {
                // The flag is cleared here too, so an exception thrown during collection does not
                // leave the screen showing a loading state.
                _isLoadingGetBeneficiary.value = false
                _errorMessageGetBeneficiary.value = e.message.toString()
            }
        }
    }

    fun getSupportedCountries() {
        viewModelScope.launch {
            try {
                countriesRepositories.getSupportedCountries().collect { result ->
                    when (result) {
                        is RequestStatus.Success -> {
                            _isLoadingGetCountries.value = false
                            _getCountriesResponse.value = result.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetCountries.value = false
                            // Country errors are written to the beneficiary-named holders, so the
                            // beneficiary error observer also sees them.
                            _errorMessageGetBeneficiary.value = result.message.toString()
                            _errorDataGetBeneficiary.value = result.errorBody.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetCountries.value = true
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetCountries.value = false
                _errorMessageGetBeneficiary.value = e.message.toString()
            }
        }
    }

    fun getSupportedCurrencies() {
        viewModelScope.launch {
            currencyRepository.getSupportedCurrencies().collect { result ->
                when (result) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetCurrencies.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoadingGetCurrencies.value = false
                        // The list is unwrapped from the response's inner data field, so observers
                        // get the currency items directly.
                        _supportedCurrencies.value = result.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoadingGetCurrencies.value = false
                        // Only the message is published here; errorBody is not recorded for
                        // currency failures.
                        _errorMessageGetBeneficiary.value = result.message.toString()
                    }
                }
            }
        }
    }

    fun getCurrenciesBankAccountFields() {
        viewModelScope.launch {
            try {
                currencyRepository.getCurrenciesBankAccountFields().collect { result ->
                    when (result) {
                        is RequestStatus.Success -> {
                            // This request drives isLoadingGetBeneficiary instead of a flag of its
                            // own, so that flag is true while either request is waiting.
                            _isLoadingGetBeneficiary.value = false
                            _getCurrenciesBankAccountFieldsResponse.value = result.data
                        }
                        is RequestStatus.Error -> {
                            _isLoadingGetBeneficiary.value = false
                            _errorMessageGetBeneficiary.value = result.message.toString()
                        }
                        is RequestStatus.Waiting -> {
                            _isLoadingGetBeneficiary.value = true
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetBeneficiary.value = false
                _errorMessageGetBeneficiary.value = e.message.toString()
            }
        }
    }
}
