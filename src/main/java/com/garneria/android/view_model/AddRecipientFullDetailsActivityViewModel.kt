/*
 * Backs the add-recipient screen. Each public method launches a coroutine in viewModelScope,
 * collects a flow of RequestStatus from one repository and turns each emission into LiveData
 * updates. Waiting sets a loading flag to true. Success clears the flag and posts the payload.
 * Error clears the flag and posts the message. The currency, country and bank-account-field
 * lookups share one loading flag and one error message, while beneficiary validation and the
 * beneficiary fetch each keep their own flag and error streams. Observers read the LiveData, and
 * the methods may be called in any order.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.adapters.CurrenciesBankAccountFieldsResponse
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.SupportedCountriesResponse
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * The three repositories come in through the constructor. Every collection started here ends when
 * viewModelScope is cancelled as the ViewModel is cleared.
 */
class AddRecipientFullDetailsActivityViewModel(
    private val currencyRepository: CurrencyRepository,
    private val countriesRepositories: CountriesRepositories,
    private val beneficiaryRepository: BeneficiariesRepository
) : ViewModel() {
    /**
     * Shared by getSupportedCurrencies, getSupportedCountries and getCurrenciesBankAccountFields.
     * When two of them are in flight, the most recent emission from either one decides the value.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private var _supportedCurrencies = MutableLiveData<List<CurrencyItem>>()
    val supportedCurrenciesData = _supportedCurrencies

    fun getSupportedCurrencies() {
        // viewModelScope runs on the main dispatcher, so setting LiveData.value directly inside
        // collect is allowed. Each call starts a separate collection, so repeated calls run side
        // by side.
        viewModelScope.launch {
            currencyRepository.getSupportedCurrencies().collect {
                if (it is RequestStatus.Waiting) {
                    _isLoading.value = true
                } else if (it is RequestStatus.Success) {
                    _isLoading.value = false
                    // Both the Success payload and its inner data list may be null, and in that
                    // case observers receive null rather than an empty list.
                    _supportedCurrencies.value = it.data?.data
                } else if (it is RequestStatus.Error) {
                    _isLoading.value = false
                    // Calling toString() on a null message yields the text "null", so observers
                    // always get a non-null string.
                    _errorMessage.value = it.message.toString()
                }
            }
        }
    }

    private val _getCountriesResponse = MutableLiveData<SupportedCountriesResponse>()
    val getCountriesResponse: LiveData<SupportedCountriesResponse> =
        _getCountriesResponse

    fun getSupportedCountries() {
        viewModelScope.launch {
            try {
                countriesRepositories.getSupportedCountries().collect {
                    if (it is RequestStatus.Success) {
                        _isLoading.value = false
                        _getCountriesResponse.value = it.data
                    } else if (it is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessage.value = it.message.toString()
                    } else if (it is RequestStatus.Waiting) {
                        _isLoading.value = true
                    }
                }
            } catch (ex: Exception) {
                _isLoading.value = false
                _errorMessage.value = ex.message.toString()
            }
        }
    }

    private val _getCurrenciesBankAccountFieldsResponse =
        MutableLiveData<CurrenciesBankAccountFieldsResponse>()
    val getCurrenciesBankAccountFieldsResponse: LiveData<CurrenciesBankAccountFieldsResponse> =
        _getCurrenciesBankAccountFieldsResponse

    fun getCurrenciesBankAccountFields() {
        viewModelScope.launch {
            try {
                currencyRepository.getCurrenciesBankAccountFields().collect {
                    if (it is RequestStatus.Success) {
                        _isLoading.value = false
                        _getCurrenciesBankAccountFieldsResponse.value = it.data
                    } else if (it is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessage.value = it.message.toString()
                    } else if (it is RequestStatus.Waiting) {
                        _isLoading.value = true
                    }
                }
            } catch (ex: Exception) {
                _isLoading.value = false
                _errorMessage.value = ex.message.toString()
            }
        }
    }

    private val _getValidateBeneficiaryResponse =
        MutableLiveData<GetBeneficiaryResponseV1>()

    /**
     * Validation has its own loading flag and error streams, so it never changes the shared
     * isLoading and errorMessage of the three lookups.
     */
    private val _isLoadingValidate = MutableLiveData<Boolean>()
    val isLoadingValidate: LiveData<Boolean> = _isLoadingValidate

    private val _errorMessageValidateBeneficiary = MutableLiveData<String>()
    val errorMessageValidateBeneficiary: LiveData<String> =
        _errorMessageValidateBeneficiary

    /**
     * Holds the raw error body of a failed validation so the screen can read field-level errors.
     * The exception path below does not touch it, so it keeps its previous value there.
     */
    private val _errorDataValidateBeneficiary = MutableLiveData<ResponseBody>()
    val errorDataValidateBeneficiary: LiveData<ResponseBody> =
        _errorDataValidateBeneficiary

    fun getBeneficiaryValidate(beneficiaryBody: BeneficiaryBody) {
        viewModelScope.launch {
            try {
                beneficiaryRepository.getValidateBeneficiary(beneficiaryBody).collect {
                    if (it is RequestStatus.Success) {
                        _isLoadingValidate.value = false
                        _getValidateBeneficiaryResponse.value = it.data
                        // The screens read a pass as a result without field errors.
                        _errorDataValidateBeneficiary.value = null
                    } else if (it is RequestStatus.Error) {
                        _isLoadingValidate.value = false
                        _errorMessageValidateBeneficiary.value = it.message.toString()
                        // Stores the ResponseBody object itself, unlike getBeneficiary, which
                        // stores only its string form.
                        _errorDataValidateBeneficiary.value = it.errorBody
                    } else if (it is RequestStatus.Waiting) {
                        _isLoadingValidate.value = true
                    }
                }
            } catch (ex: Exception) {
                _isLoadingValidate.value = false
                _errorMessageValidateBeneficiary.value = ex.message.toString()
            }
        }
    }

    private val _isLoadingGetBeneficiary = MutableLiveData<Boolean>()
    val isLoadingGetBeneficiary: LiveData<Boolean> = _isLoadingGetBeneficiary

    private val _errorMessageGetBeneficiary = MutableLiveData<String>()
    val errorMessageGetBeneficiary: LiveData<String> = _errorMessageGetBeneficiary

    private val _errorDataGetBeneficiary = MutableLiveData<String>()
    val errorDataGetBeneficiary: LiveData<String> = _errorDataGetBeneficiary

    private val _getBeneficiaryResponse =
        MutableLiveData<GetBeneficiaryResponseV1>()
    val getBeneficiaryResponse: LiveData<GetBeneficiaryResponseV1> =
        _getBeneficiaryResponse

    /**
     * Loads one beneficiary by uuid and reports through its own loading flag, message and error
     * text, separate from both validation and the shared lookup state.
     */
    fun getBeneficiary(uuid: String) {
        viewModelScope.launch {
            try {
                beneficiaryRepository.getBeneficiary(uuid).collect {
                    if (it is RequestStatus.Success) {
                        _isLoadingGetBeneficiary.value = false
                        _getBeneficiaryResponse.value = it.data
                    } else if (it is RequestStatus.Error) {
                        _isLoadingGetBeneficiary.value = false
                        _errorMessageGetBeneficiary.value = it.message.toString()
                        // errorBody is converted with toString(), so a null body becomes the text
                        // "null".
                        _errorDataGetBeneficiary.value = it.errorBody.toString()
                    } else if (it is RequestStatus.Waiting) {
                        _isLoadingGetBeneficiary.value = true
                    }
                }
            } catch (ex: Exception) {
                // Only the loading flag and the message change here, and errorDataGetBeneficiary
                // keeps whatever it held before.
                _isLoadingGetBeneficiary.value = false
                _errorMessageGetBeneficiary.value = ex.message.toString()
            }
        }
    }
}
