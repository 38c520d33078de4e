/*
 * Loads a beneficiary list and the current user and submits a refer-and-earn beneficiary
 * allocation, publishing each outcome through LiveData for a screen to observe. Each public method
 * launches a coroutine in viewModelScope that collects a RequestStatus flow from one repository.
 * Waiting, Success and Error are mapped onto a shared loading flag, a result field for that call
 * and a shared error message. Because the flag and the message are shared, whichever request fails
 * last decides the message shown, and the flag clears only once every request that reported
 * Waiting has ended.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.Beneficiary
import com.garneria.android.data.BeneficiaryResponse
import com.garneria.android.data.GetBeneficiariesBody
import com.garneria.android.data.GetUserResponse
import com.garneria.android.data.ReferEarnResponse
import com.garneria.android.data.UpdateRewardsAccountBeneficiaryOnlyBody
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * There is no no-argument constructor, so a ViewModelProvider needs a factory such as
 * AllocateRecipientFirstStepViewModelFactory to create it.
 */
class AllocateRecipientFirstStepViewModel(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val userRepository: UserRepository,
    private val referAndEarnRepository: ReferAndEarnRepository
): ViewModel() {

    /**
     * All three requests share this flag. Each Waiting counts one running request and each Success
     * or Error ends one, so the flag stays true until every overlapping request has finished.
     */
    private val _isLoading = object : MutableLiveData<Boolean>(false) {
        // Counts requests that have reported Waiting and not yet ended. It is changed only inside
        // setValue, which LiveData requires on the main thread.
        private var activeRequests = 0

        override fun setValue(value: Boolean?) {
            // A false with nothing running, such as a catch reached before any Waiting, would make
            // this -1. The clamp keeps it at 0, so the next Waiting still turns the flag on.
            activeRequests = (activeRequests + if (value == true) 1 else -1).coerceAtLeast(0)
            // Observers get the derived state, not the Boolean passed in, so setting false while
            // another request is still running republishes true.
            super.setValue(activeRequests > 0)
        }
    }
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage


    private val _allBeneficiaries = MutableLiveData<Array<Beneficiary>>()
    /**
     * This is the same object as _allBeneficiaries, typed as mutable, so observers see each list
     * set in getAllBeneficiaries and callers can also write to it.
     */
    val beneficiariesData: MutableLiveData<Array<Beneficiary>> = _allBeneficiaries

    fun getAllBeneficiaries(beneficiariesBody: GetBeneficiariesBody) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so the setValue calls in this
                // collector are made on the main thread as LiveData requires.
                beneficiariesRepository.getAllBeneficiaries(beneficiariesBody).collect { requestStatus ->
                    if (requestStatus is RequestStatus.Waiting) {
                        _isLoading.value = true
                    } else if (requestStatus is RequestStatus.Success) {
                        _isLoading.value = false
                        val data = requestStatus.data
                        // A null response or null data sets the list to null rather than keeping
                        // the previous list.
                        _allBeneficiaries.value = data?.data
                    } else if (requestStatus is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                    }
                }
            } catch (e: Exception) {
                // Ends this request's share of the loading count whether or not a Waiting was
                // seen; the clamp in setValue absorbs the unmatched case.
                _isLoading.value = false
                // The exception is dropped, so only this fixed text reaches observers.
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    private val _userData = MutableLiveData<UserResponse>()
    val userData: MutableLiveData<UserResponse> = _userData

    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.getUser().collect { requestStatus ->
                    if (requestStatus is RequestStatus.Waiting) {
                        _isLoading.value = true
                    } else if (requestStatus is RequestStatus.Success) {
                        _isLoading.value = false
                        val data = requestStatus.data

                        // A null response or null data sets userData to null instead of keeping
                        // the previous user.
                        _userData.value = data?.data
                    } else if (requestStatus is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message.toString()
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    private val _referEarnAllocateBeneficiaryResponse = MutableLiveData<ReferEarnResponse>()
    private val _errorDataResponse = MutableLiveData<ResponseBody>()
    val referEarnAllocateBeneficiaryResponse: MutableLiveData<ReferEarnResponse> = _referEarnAllocateBeneficiaryResponse
    val errorData: MutableLiveData<ResponseBody> =_errorDataResponse
    /**
     * Unlike the other two loaders, this one publishes the whole response object on success. On
     * Error it publishes the raw error body as well as the message.
     */
    fun referEarnAllocateBeneficiary(body: UpdateRewardsAccountBeneficiaryOnlyBody){
        viewModelScope.launch {
            try {
                referAndEarnRepository.referEarnAllocateBeneficiary(body).collect { requestStatus ->
                    if (requestStatus is RequestStatus.Waiting) {
                        _isLoading.value = true
                    } else if (requestStatus is RequestStatus.Success) {
                        _isLoading.value = false
                        _referEarnAllocateBeneficiaryResponse.value = requestStatus.data
                    } else if (requestStatus is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessage.value = requestStatus.message
                        // This is set after the message. An errorMessage observer that reads
                        // errorData during its callback therefore still sees the previous body.
                        _errorDataResponse.value = requestStatus.errorBody
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                // errorData keeps whatever it last held, since only the Error branch sets it.
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

}
