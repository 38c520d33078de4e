/*
 * Runs three network requests for the second recipient details step, loading supported countries,
 * validating a beneficiary body and verifying it, and republishes each repository flow as
 * LiveData. Each call launches its own coroutine in viewModelScope and maps Waiting, Error and
 * Success states onto the fields declared just above it. All three share one isLoading value, set
 * true on Waiting and false on Error, Success or a thrown exception, so the flag shows whichever
 * request reported last. Each request has its own error fields, so a screen can tell which call
 * failed. No call order is needed, and each can be repeated.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.SupportedCountriesResponse
import com.garneria.android.data.VerifyBeneficiaryResponse
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.utils.RequestStatus
import com.garneria.android.utils.RequestStatusWithStatusCode

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class RecipientDetailsSecondStepActivityViewModel (private val countriesRepositories: CountriesRepositories,private val beneficiaryRepository: BeneficiariesRepository): ViewModel() {
    /**
     * Holds no value until the first request emits a state.
     */
    private  val _isLoading : MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _errorMessage: MutableLiveData<String> = MutableLiveData()
    val errorMessage: LiveData<String> get() = _errorMessage

    private  val _getCountriesResponse : MutableLiveData<SupportedCountriesResponse> = MutableLiveData()
    val getCountriesResponse: LiveData<SupportedCountriesResponse> get() = _getCountriesResponse

    fun getSupportedCountries(){
        viewModelScope.launch {
            try {
                // collect suspends inside the launched coroutine until the repository flow
                // completes, handling every emitted state in order.
                countriesRepositories.getSupportedCountries().collect{
                    when(it){
                        is RequestStatus.Waiting->{_isLoading.value = true}
                        is RequestStatus.Error->{_isLoading.value = false
                            // toString on a null message publishes the text "null" rather than
                            // skipping the update.
                            _errorMessage.value = it.message.toString()}
                        is RequestStatus.Success->{
                            _isLoading.value = false
                            _getCountriesResponse.value = it.data
                        }
                    }
                }
            }catch (e: Exception){
                // Exceptions thrown by the flow or the handlers end up here and are reported
                // through the same errorMessage used for Error states.
                _isLoading.value = false
                _errorMessage.value = e.message.toString()
            }
        }
    }



    /**
     * Keeps the data of the last successful validation.
     */
    private  val _getValidateBeneficiaryResponse : MutableLiveData<GetBeneficiaryResponseV1> = MutableLiveData()

    private val _errorMessageValidateBeneficiary: MutableLiveData<String> = MutableLiveData()
    val errorMessageValidateBeneficiary: LiveData<String> get() = _errorMessageValidateBeneficiary

    /**
     * Raw error body from a failed validation, published so observers can read details that the
     * message alone does not carry.
     */
    private val _errorDataValidateBeneficiary: MutableLiveData<ResponseBody> = MutableLiveData()
    val errorDataValidateBeneficiary: LiveData<ResponseBody> get() = _errorDataValidateBeneficiary


    fun getBeneficiaryValidate(beneficiaryBody: BeneficiaryBody) {
        viewModelScope.launch {
            try {
                beneficiaryRepository.getValidateBeneficiary(beneficiaryBody).collect{
                    when(it){
                        is RequestStatus.Waiting->{_isLoading.value = true}
                        is RequestStatus.Error->{_isLoading.value = false
                            _errorMessageValidateBeneficiary.value = it.message.toString()
                            // The message and the body are set together, so an observer of either
                            // sees a matching pair after this state.
                            _errorDataValidateBeneficiary.value = it.errorBody}
                        is RequestStatus.Success->{
                            _isLoading.value = false
                            _getValidateBeneficiaryResponse.value = it.data
                            // The screens read a pass as a result without field errors.
                            _errorDataValidateBeneficiary.value = null
                        }
                    }
                }
            }catch (e: Exception){
                _isLoading.value = false
                // A thrown exception updates only the message and leaves the last error body in
                // place.
                _errorMessageValidateBeneficiary.value = e.message.toString()
            }
        }
    }

    private  val _getVerifyBeneficiaryResponse : MutableLiveData<VerifyBeneficiaryResponse> = MutableLiveData()
    val getVerifyBeneficiaryResponse: LiveData<VerifyBeneficiaryResponse> get() = _getVerifyBeneficiaryResponse

    private val _errorMessageVerifyBeneficiary: MutableLiveData<String> = MutableLiveData()
    val errorMessageVerifyBeneficiary: LiveData<String> get() = _errorMessageVerifyBeneficiary
    private val _errorDataVerifyBeneficiary: MutableLiveData<ResponseBody> = MutableLiveData()
    val errorDataVerifyBeneficiary: LiveData<ResponseBody> get() = _errorDataVerifyBeneficiary

    /**
     * Status code carried by the Error state of the verification flow.
     */
    private val _errorStatusCodeVerifyBeneficiary: MutableLiveData<Int> = MutableLiveData()
     val errorStatusCodeVerifyBeneficiary: LiveData<Int> get() = _errorStatusCodeVerifyBeneficiary


    /**
     * Uses RequestStatusWithStatusCode, whose Error and Success are generic, so they are matched
     * with star projections below.
     */
    fun verifyBeneficiary(beneficiaryBody: BeneficiaryBody) {
        viewModelScope.launch {
            try {
                beneficiaryRepository.verifyBeneficiary(beneficiaryBody).collect{
                    when(it){
                        is RequestStatusWithStatusCode.Waiting->{_isLoading.value = true}
                        is RequestStatusWithStatusCode.Error<*>->{_isLoading.value = false
                            _errorMessageVerifyBeneficiary.value = it.message.toString()
                            // The code is published before the body, so an observer of the body
                            // can already read the matching code.
                            _errorStatusCodeVerifyBeneficiary.value = it.errorCode
                            _errorDataVerifyBeneficiary.value = it.errorBody}
                        is RequestStatusWithStatusCode.Success<*>->{
                            _isLoading.value = false
                            // If the data is not a VerifyBeneficiaryResponse, the cast throws
                            // ClassCastException, which the catch below turns into a verify error
                            // message.
                            _getVerifyBeneficiaryResponse.value = it.data as VerifyBeneficiaryResponse
                        }
                    }
                }
            }catch (e: Exception){
                _isLoading.value = false
                // On this path the status code and error body keep their previous values.
                _errorMessageVerifyBeneficiary.value = e.message.toString()
            }
        }
    }


}
