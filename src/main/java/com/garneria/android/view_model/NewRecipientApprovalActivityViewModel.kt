/*
 * Backs a screen that shows one recipient's details and lets the user accept, reject or cancel
 * pending approvals. Each public method starts a coroutine in viewModelScope and collects a
 * repository flow of RequestStatus values. It maps Waiting, Success and Error onto private
 * MutableLiveData fields, which observers read through getters. Several operations share loading
 * flags and error fields: the beneficiary flag also tracks getUser, and the currencies flag also
 * tracks the three pending-approval actions. The beneficiary error message also receives
 * countries, currencies and user errors. Calls can run in any order and at the same time, and the
 * last emission written to a shared field is the one observers see.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.CurrenciesSupportedData
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.GetUserResponse
import com.garneria.android.data.RejectPendingApprovalsBody
import com.garneria.android.data.SupportedCountriesResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

/**
 * All five repositories come in through the constructor, and every result shown here is read from
 * their flows.
 */
class NewRecipientApprovalActivityViewModel(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val countriesRepositories: CountriesRepositories,
    private val currencyRepository: CurrencyRepository,
    private val userRepository: UserRepository,
    private val pendingApprovalsRepository: PendingApprovalsRepository
) : ViewModel() {
    /**
     * Each flag holds no value until its first Waiting emission. It then goes true on Waiting and
     * false on Success, on Error, or on a caught exception.
     */
    private val _isLoadingGetBeneficiary = MutableLiveData<Boolean>()
    private val _isLoadingGetCountries = MutableLiveData<Boolean>()
    private val _isLoadingGetCurrencies = MutableLiveData<Boolean>()

    /**
     * Written by getBeneficiary, getSupportedCountries, getSupportedCurrencies and getUser, so
     * this field alone does not say which request failed.
     */
    private val _errorMessageGetBeneficiary = MutableLiveData<String>()
    /**
     * Holds the error body as text, written only by the Error branches of getBeneficiary and
     * getSupportedCountries.
     */
    private val _errorDataGetBeneficiary = MutableLiveData<String>()

    private val _getBeneficiaryResponse = MutableLiveData<GetBeneficiaryResponseV1?>()
    private val _getCountriesResponse = MutableLiveData<SupportedCountriesResponse?>()
    private val _supportedCurrencies = MutableLiveData<List<CurrencyItem>?>()
    /**
     * Filled by getUser and handed out through getUserData instead of a property; the getter
     * returns this same mutable instance.
     */
    private val userData = MutableLiveData<UserResponse?>()
    
    // Pending approvals responses
    private val _errorMessageCancelPendingApprovals = MutableLiveData<String>()
    /**
     * The repository's data is stored unchanged, so its type here is Any? and observers must cast
     * it themselves.
     */
    private val _cancelResponse = MutableLiveData<Any?>()

    private val _errorMessageRejectPendingApprovals = MutableLiveData<String>()
    private val _rejectResponse = MutableLiveData<Any?>()

    private val _errorMessageAcceptPendingApprovals = MutableLiveData<String>()
    private val _acceptResponse = MutableLiveData<Any?>()

    /**
     * Each getter returns its backing instance typed as read-only LiveData, so observers cannot
     * set these values.
     */
    val isLoadingGetBeneficiary: LiveData<Boolean> get() = _isLoadingGetBeneficiary
    val isLoadingGetCountries: LiveData<Boolean> get() = _isLoadingGetCountries
    val isLoadingGetCurrencies: LiveData<Boolean> get() = _isLoadingGetCurrencies

    val errorMessageGetBeneficiary: LiveData<String> get() = _errorMessageGetBeneficiary
    val getBeneficiaryResponse: LiveData<GetBeneficiaryResponseV1?> get() = _getBeneficiaryResponse
    val getCountriesResponse: LiveData<SupportedCountriesResponse?> get() = _getCountriesResponse
    val getSupportedCurrenciesResponse: LiveData<List<CurrencyItem>?> get() = _supportedCurrencies

    val errorMessageCancelPendingApprovals: LiveData<String> get() = _errorMessageCancelPendingApprovals
    /**
     * These three response getters are typed MutableLiveData, so screen code can also set or clear
     * them, for example to drop a handled result.
     */
    val cancelResponse: MutableLiveData<Any?> get() = _cancelResponse

    val errorMessageRejectPendingApprovals: LiveData<String> get() = _errorMessageRejectPendingApprovals
    val rejectResponse: MutableLiveData<Any?> get() = _rejectResponse

    val errorMessageAcceptPendingApprovals: LiveData<String> get() = _errorMessageAcceptPendingApprovals
    val acceptResponse: MutableLiveData<Any?> get() = _acceptResponse

    /**
     * For a usual Waiting then Success run, the flag goes true then false, and the response is set
     * after the flag is cleared. The coroutine is cancelled when the view model is cleared, and
     * setting value directly works because viewModelScope runs on the main dispatcher.
     */
    fun getBeneficiary(uuid: String) {
        viewModelScope.launch {
            try {
                beneficiariesRepository.getBeneficiary(uuid = uuid).collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Success -> {
                            _isLoadingGetBeneficiary.value = false
                            _getBeneficiaryResponse.value = requestStatus.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingGetBeneficiary.value = false
                            // A null message or error body becomes the text "null" here, because
                            // Kotlin's toString on a null value returns that string.
                            _errorMessageGetBeneficiary.value = requestStatus.message.toString()
                            _errorDataGetBeneficiary.value = requestStatus.errorBody.toString()
                        }

                        is RequestStatus.Waiting -> {
                            _isLoadingGetBeneficiary.value = true
                        }
                    }
                }
            } catch (e: Exception) {
                // Reached when the flow or the repository call throws. The flag is reset so a
                // spinner stops, and a null exception message is published as "null".
                _isLoadingGetBeneficiary.value = false
                _errorMessageGetBeneficiary.value = e.message.toString()
            }
        }
    }

    fun getSupportedCountries() {
        viewModelScope.launch {
            try {
                // Countries use their own loading flag, but their errors go to the beneficiary
                // error and error-body fields.
                countriesRepositories.getSupportedCountries().collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Success -> {
                            _isLoadingGetCountries.value = false
                            _getCountriesResponse.value = requestStatus.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingGetCountries.value = false
                            _errorMessageGetBeneficiary.value = requestStatus.message.toString()
                            _errorDataGetBeneficiary.value = requestStatus.errorBody.toString()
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
            // Flag and response follow the same Waiting, Success and Error mapping as
            // getBeneficiary, and errors are reported on the beneficiary error message.
            currencyRepository.getSupportedCurrencies().collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetCurrencies.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoadingGetCurrencies.value = false
                        // The cast needs data to be a CurrenciesSupportedData or null. If it wraps
                        // a list of two CurrencyItem, that list is published; if data is null,
                        // null is published.
                        _supportedCurrencies.value =
                            (requestStatus.data as CurrenciesSupportedData?)?.data
                    }

                    is RequestStatus.Error -> {
                        _isLoadingGetCurrencies.value = false
                        _errorMessageGetBeneficiary.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }

    /**
     * Returns the same userData instance each time, so repeated calls observe one stream.
     */
    fun getUserData(): MutableLiveData<UserResponse?> {
        return userData
    }

    /**
     * Uses the beneficiary loading flag. If both this and getBeneficiary are waiting, the first
     * one to finish sets the flag false while the other is still pending.
     */
    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Waiting -> {
                            _isLoadingGetBeneficiary.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoadingGetBeneficiary.value = false
                            userData.value = (requestStatus.data as GetUserResponse?)?.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingGetBeneficiary.value = false
                            _errorMessageGetBeneficiary.value = requestStatus.message.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetBeneficiary.value = false
                // A fixed message replaces the exception's own text for this request.
                _errorMessageGetBeneficiary.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * The currencies loading flag is reused as the busy indicator for cancel, reject and accept.
     * Each of these actions has its own error field and its own response field.
     */
    fun cancelPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.cancelPendingApprovals(uuids).collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetCurrencies.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoadingGetCurrencies.value = false
                        _cancelResponse.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoadingGetCurrencies.value = false
                        _errorMessageCancelPendingApprovals.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }

    /**
     * Reject sends a RejectPendingApprovalsBody, while cancel and accept send a
     * CancelPendingApprovalsRequest.
     */
    fun rejectPendingApprovals(body: RejectPendingApprovalsBody) {
        viewModelScope.launch {
            pendingApprovalsRepository.rejectPendingApprovals(body).collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetCurrencies.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoadingGetCurrencies.value = false
                        _rejectResponse.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoadingGetCurrencies.value = false
                        _errorMessageRejectPendingApprovals.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }

    /**
     * Accept takes the same request type as cancel and differs only in the repository call and the
     * fields it writes.
     */
    fun acceptPendingApprovals(uuids: CancelPendingApprovalsRequest) {
        viewModelScope.launch {
            pendingApprovalsRepository.acceptPendingApprovals(uuids).collect { requestStatus ->
                when (requestStatus) {
                    is RequestStatus.Waiting -> {
                        _isLoadingGetCurrencies.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoadingGetCurrencies.value = false
                        _acceptResponse.value = requestStatus.data
                    }
                    is RequestStatus.Error -> {
                        _isLoadingGetCurrencies.value = false
                        _errorMessageAcceptPendingApprovals.value = requestStatus.message.toString()
                    }
                }
            }
        }
    }
}
