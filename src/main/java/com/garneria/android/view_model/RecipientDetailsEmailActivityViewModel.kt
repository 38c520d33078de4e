/*
 * Exposes beneficiary, currency, user and configuration data from four repositories to a screen as
 * LiveData. Each public method launches a coroutine in viewModelScope and collects a repository
 * flow of RequestStatus values. Waiting sets the shared loading flag. Success stores the payload
 * in that method's own LiveData, and Error stores a message, sometimes with the raw error body.
 * Every method writes the same _isLoading, so when requests overlap, the last status to arrive
 * decides what the screen shows.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.BeneficiaryBodyByEmail
import com.garneria.android.data.BeneficiaryEmailRequest
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * Holds no request state beyond the LiveData fields below; all network work goes through the four
 * constructor repositories, whose flows the methods collect.
 */
class RecipientDetailsEmailActivityViewModel(
    private val beneficiaryRepository: BeneficiariesRepository,
    private val currencyRepository: CurrencyRepository,
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository
) : ViewModel() {


    /**
     * Shared by all seven request methods: true on any Waiting, and false on Success, Error or a
     * caught exception.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage

    /**
     * Holds the error body of a failed postBeneficiaryByEmail. An OkHttp ResponseBody can be read
     * only once, so only one observer should consume it.
     */
    private val _errorMessageData = MutableLiveData<ResponseBody?>()
    val errorMessageData: LiveData<ResponseBody?> get() = _errorMessageData

    private val _postBeneficiaryResponse = MutableLiveData<GetBeneficiaryResponseV1?>()
    val postBeneficiaryResponse: LiveData<GetBeneficiaryResponseV1?> get() = _postBeneficiaryResponse

    private val _errorMessagePostByEmail = MutableLiveData<String?>()

    /**
     * Sends the email-based beneficiary body and publishes the created beneficiary on success.
     * Only this method and getUser wrap collection in try/catch, so an exception thrown while
     * collecting clears loading instead of leaving the coroutine.
     */
    fun postBeneficiaryByEmail(beneficiaryBodyByEmail: BeneficiaryBodyByEmail) {
        viewModelScope.launch {
            try {
                beneficiaryRepository.postBeneficiaryByEmail(beneficiaryBodyByEmail).collect {
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _postBeneficiaryResponse.value = it.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            // The Error message goes to a field with no public view in this class,
                            // while the error body is published through errorMessageData.
                            _errorMessagePostByEmail.value = it.message
                            _errorMessageData.value = it.errorBody

                        }
                    }

                }

            } catch (e: Exception) {
                _isLoading.value = false
                // The message is turned into text with toString, so an exception without a message
                // is published as the four-letter string "null".
                _errorMessage.value = e.message.toString()
            }
        }
    }

    /**
     * Exposed as MutableLiveData rather than LiveData, so holders of this property can also set
     * the list.
     */
    private val _supportedCurrencies = MutableLiveData<List<CurrencyItem>?>()
    val supportedCurrenciesData: MutableLiveData<List<CurrencyItem>?>
        get() = _supportedCurrencies


    /**
     * Has no try/catch, so an exception from the currency flow is not handled in this method.
     */
    fun getSupportedCurrencies() {

        viewModelScope.launch {
            currencyRepository.getSupportedCurrencies().collect {
                when (it) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Unwraps the inner data of the response; if the response itself is null,
                        // observers receive null rather than an empty list.
                        _supportedCurrencies.value = it.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // A null Error message becomes the text "null" through toString; the same
                        // holds in every Error branch that uses toString.
                        _errorMessage.value = it.message.toString()

                    }
                }


            }
        }
    }

    private val _emailRequests = MutableLiveData<List<BeneficiaryEmailRequest>?>()
    val emailRequestsData: MutableLiveData<List<BeneficiaryEmailRequest>?>
        get() = _emailRequests

    /**
     * Passes uuid unchanged to the repository and publishes the inner list of email requests; any
     * uuid check is left to the repository.
     */
    fun getEmailRequests(uuid: String) {

        viewModelScope.launch {
            beneficiaryRepository.getBeneficiaryEmailRequests(uuid).collect {
                when(it)
                {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _emailRequests.value = it.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = it.message.toString()

                    }
                }

            }
        }

    }

    private val _errorMessageDataPutEmail = MutableLiveData<ResponseBody?>()
    val errorMessageDataPutEmail: LiveData<ResponseBody?> get() = _errorMessageDataPutEmail

    private val _putEmailRequest = MutableLiveData<GetBeneficiaryResponseV1?>()
    val putEmailRequestsData: MutableLiveData<GetBeneficiaryResponseV1?>
        get() = _putEmailRequest

    /**
     * Updates the request identified by uuid with the given body, publishing the updated
     * beneficiary response on success.
     */
    fun putBeneficiaryEmailRequest(uuid: String,beneficiaryBodyByEmail: BeneficiaryBodyByEmail) {

        viewModelScope.launch {
            beneficiaryRepository.putBeneficiaryEmailRequest(uuid,beneficiaryBodyByEmail).collect {
                when(it)
                {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _putEmailRequest.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // Writes both the general errorMessage and the put-specific body.
                        // Observers of errorMessage therefore also see failures of this call, not
                        // only of the fetch methods.
                        _errorMessage.value = it.message.toString()
                        _errorMessageDataPutEmail.value = it.errorBody
                    }
                }

            }
        }

    }

    /**
     * Delete failures get their own message LiveData and no error body, so they do not appear in
     * errorMessage.
     */
    private val _errorMessageDeleteBeneficiary = MutableLiveData<String?>()
    val errorMessageDeleteBeneficiary: LiveData<String?> get() = _errorMessageDeleteBeneficiary

    private val _deleteBeneficiaryEmailRequest = MutableLiveData<GetBeneficiaryResponseV1?>()
    val deleteBeneficiaryEmailRequestData: MutableLiveData<GetBeneficiaryResponseV1?>
        get() = _deleteBeneficiaryEmailRequest

    /**
     * Deletes the email request for uuid. A success stores the full response object, which
     * observers can take as confirmation.
     */
    fun deleteBeneficiaryEmailRequest(uuid: String) {

        viewModelScope.launch {
            beneficiaryRepository.deleteBeneficiaryEmailRequest(uuid).collect {
                when(it)
                {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _deleteBeneficiaryEmailRequest.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessageDeleteBeneficiary.value = it.message.toString()

                    }
                }

            }
        }

    }

    private val _getBeneficiary = MutableLiveData<GetBeneficiaryResponseV1?>()
    val beneficiaryData: MutableLiveData<GetBeneficiaryResponseV1?>
        get() = _getBeneficiary

    /**
     * Unlike getUser and getSupportedCurrencies, this stores the whole response object rather than
     * its inner data field.
     */
    fun getBeneficiary(uuid: String) {

        viewModelScope.launch {
            beneficiaryRepository.getBeneficiary(uuid).collect {
                when (it) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _getBeneficiary.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = it.message.toString()
                    }
                }

            }
        }

    }

    private val _userData = MutableLiveData<UserResponse?>()
    val userData: MutableLiveData<UserResponse?>
        get() = _userData

    /**
     * Fetches the current user and publishes the inner data of the response.
     */
    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect {
                    when (it) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _userData.value = it.data?.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = it.message.toString()
                        }
                    }

                }
            } catch (e: Exception) {
                _isLoading.value = false
                // Any exception is replaced by this fixed text, so its own message is not passed
                // on, unlike in postBeneficiaryByEmail.
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    private val _errorMessageGetConfiguration = MutableLiveData<String?>()
    val errorMessageGetConfiguration: LiveData<String?> get() = _errorMessageGetConfiguration

    private val _configuration = MutableLiveData<ConfigurationResponse?>()
    val configurationData: MutableLiveData<ConfigurationResponse?>
        get() = _configuration

    /**
     * Configuration errors go to errorMessageGetConfiguration, separate from errorMessage, while
     * loading still uses the shared flag.
     */
    fun getConfiguration() {
        viewModelScope.launch {
            configurationRepository.getConfiguration().collect {
                when(it)
                {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Stores the whole configuration response, including a null payload, which
                        // replaces any earlier value.
                        _configuration.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessageGetConfiguration.value = it.message.toString()
                    }
                }

            }
        }
    }
}
