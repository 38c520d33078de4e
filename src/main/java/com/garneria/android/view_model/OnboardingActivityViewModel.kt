/*
 * Runs the onboarding screen's network calls and publishes their results as LiveData for the UI to
 * observe. Each public fetch or update method starts a coroutine in viewModelScope that collects a
 * stream of RequestStatus values from one of the four repositories. Every such stream drives the
 * shared _isLoading, _errorMessage and _errorDataResponse fields, and on success it fills a result
 * holder that belongs to that call alone. Calls may run at the same time and in any order, because
 * none waits for another.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.AddressRequirementsByCountryCodeResponse
import com.garneria.android.data.CurrenciesSupportedData
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.OnboardingStepResponse
import com.garneria.android.data.SupportedCountriesResponse
import com.garneria.android.data.SupportedVersionsResponse
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.OnboardingRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * The four repositories are the only data sources, and each method uses exactly one of them. The
 * ViewModel holds no other state beyond the LiveData fields below.
 */
class OnboardingActivityViewModel(
    private val configurationRepository: ConfigurationRepository,
    private val onboardingRepository: OnboardingRepository,
    private val countriesRepositories: CountriesRepositories,
    private val currencyRepository: CurrencyRepository

) : ViewModel() {

    /**
     * Shared by every request, so the last emission from any call wins. For example, if call A and
     * call B each emit Waiting (true) and then A succeeds, the value becomes false while B is
     * still in flight.
     */
    private val _isLoading = MutableLiveData(false)
    /**
     * Written only on Error and never cleared on a later Success. An observer therefore cannot
     * tell from this value which call failed, or whether the failure is still current.
     */
    private val _errorMessage = MutableLiveData<String>()

    /**
     * Carries the error body from the same Error emission that sets _errorMessage, so the two are
     * updated together. They are set as separate assignments, so an observer may see the new
     * message before the new body arrives.
     */
    private val _errorDataResponse = MutableLiveData<ResponseBody>()

    /**
     * The declared type is MutableLiveData and the field is public, so code outside this class can
     * also write to it, just like the two fields that follow.
     */
    val supportedVersionsResponse = MutableLiveData<SupportedVersionsResponse>()
    val onboardingAccountResponse = MutableLiveData<OnboardingAccountResponse>()
    val onboardingStepResponse = MutableLiveData<OnboardingStepResponse>()
    /**
     * Private, but the function of the same name returns this very instance. Callers can therefore
     * still set its value.
     */
    private val updateOnboardingAccountResponse = MutableLiveData<OnboardingAccountResponse>()
    private val getCountriesResponse = MutableLiveData<SupportedCountriesResponse>()

    private val getCurrenciesResponse = MutableLiveData<CurrenciesSupportedData>()
    val addressRequirementsByCountryCodeResponse = MutableLiveData<AddressRequirementsByCountryCodeResponse>()

    private val completeOnboardingAccountResponse = MutableLiveData<OnboardingAccountResponse>()

    /**
     * This read-only view hides the setter, so only this class can change the loading flag.
     */
    val isLoading: LiveData<Boolean> get() = _isLoading

    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * Unlike isLoading and errorMessage, this is exposed with its mutable type.
     */
    val errorData: MutableLiveData<ResponseBody> get() = _errorDataResponse

    /**
     * Returns the same object on every call, so an observer attached once keeps receiving every
     * later update.
     */
    fun updateOnboardingAccountResponse(): MutableLiveData<OnboardingAccountResponse> = updateOnboardingAccountResponse

    val countriesResponse: MutableLiveData<SupportedCountriesResponse> get() = getCountriesResponse

    val currenciesResponse: MutableLiveData<CurrenciesSupportedData> get() = getCurrenciesResponse

    fun completeOnboardingAccountResponse(): MutableLiveData<OnboardingAccountResponse> = completeOnboardingAccountResponse


    /**
     * The version string is passed through to the configuration repository unchanged. Each call
     * launches a new collector, so calling twice results in two requests, both writing to
     * supportedVersionsResponse.
     */
    fun getSupportedVersions(version: String) {

        viewModelScope.launch {

            // Collection is cancelled when the ViewModel is cleared, and no field is updated after
            // that.
            configurationRepository.getSupportedVersion(version)
                .collect {

                    when (it) {

                        is RequestStatus.Waiting -> {
                            // Assigning .value requires the main thread. viewModelScope dispatches
                            // on Dispatchers.Main.immediate, which keeps these writes on the main
                            // thread.
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Only the success result is stored here. A stale _errorMessage from
                            // an earlier failure stays in place.
                            supportedVersionsResponse.value = it.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false

                            // Error is the only branch that writes the two error fields.
                            _errorMessage.value = it.message

                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
        }
    }

    /**
     * The result lands in onboardingAccountResponse. updateOnboardingAccount and
     * completeOnboardingAccount also return an OnboardingAccountResponse, but they write to their
     * own holders instead.
     */
    fun getOnboardingAccount(accountUUID: String) {

        viewModelScope.launch {

            onboardingRepository.getOnboardingAccount(accountUUID)
                .collect {

                    when (it) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            onboardingAccountResponse.value = it.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false

                            _errorMessage.value = it.message

                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
        }
    }

    /**
     * The step name is forwarded to the repository as is, and the response is published to
     * onboardingStepResponse.
     */
    fun getOnboardingStep(stepName: String) {

        viewModelScope.launch {

            onboardingRepository.getOnboardingStep(stepName)
                .collect {

                    when (it) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            onboardingStepResponse.value = it.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false

                            _errorMessage.value = it.message

                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
        }
    }

    /**
     * The request body is handed to the repository unchanged. The caller must build it, because
     * this class sets no content type or fields.
     */
    fun updateOnboardingAccount(accountUUID: String, requestBody: RequestBody) {

        viewModelScope.launch {

            onboardingRepository.updateOnboardingAccount(accountUUID, requestBody)
                .collect {

                    when (it) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // This writes to the private holder, which is observable only through
                            // updateOnboardingAccountResponse().
                            updateOnboardingAccountResponse.value = it.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false

                            _errorMessage.value = it.message

                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
        }
    }

    /**
     * Takes no arguments, so every call asks the repository for the full list again. Nothing is
     * cached here beyond the last value held by getCountriesResponse.
     */
    fun getSupportedCountries() {

        viewModelScope.launch {

            countriesRepositories.getSupportedCountries()
                .collect {

                    when (it) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            getCountriesResponse.value = it.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false

                            _errorMessage.value = it.message

                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
        }
    }

    /**
     * The result goes to getCurrenciesResponse, which is reachable only through the
     * currenciesResponse property.
     */
    fun getSupportedCurrencies() {

        // Follows the same Waiting, Success and Error handling as every other method in this
        // class.
        viewModelScope.launch {

            currencyRepository.getSupportedCurrencies()
                .collect {

                    when (it) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            getCurrenciesResponse.value = it.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false

                            _errorMessage.value = it.message

                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
        }
    }

    /**
     * Both this method and getSupportedCountries go through countriesRepositories, but they fill
     * different holders. Their loading and error signals still share the common fields.
     */
    fun getAddressRequirementsByCountryCode(countryCode: String) {

        viewModelScope.launch {

            countriesRepositories.getAddressRequirementsByCountryCode(countryCode)
                .collect {

                    when (it) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Each new country code overwrites the previous requirements. If two
                            // calls overlap, whichever responds last decides the stored value.
                            addressRequirementsByCountryCodeResponse.value = it.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false

                            _errorMessage.value = it.message

                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
        }
    }

    /**
     * The result goes to the private completeOnboardingAccountResponse holder, which is read
     * through the function of the same name.
     */
    fun completeOnboardingAccount(accountUUID: String) {

        viewModelScope.launch {

            onboardingRepository.completeOnboardingAccount(accountUUID)
                .collect {

                    when (it) {

                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            completeOnboardingAccountResponse.value = it.data

                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false

                            _errorMessage.value = it.message

                            // As in every other method, the error body replaces any body left by
                            // an earlier failure of a different call.
                            _errorDataResponse.value = it.errorBody
                        }
                    }
                }
        }
    }
}
