/*
 * Holds the recipients tab's state as LiveData: a loading flag, an error message, the beneficiary
 * array and the user record. Each fetch method launches a coroutine in viewModelScope. It collects
 * a RequestStatus flow from its repository and maps Waiting to loading true, Success to loading
 * false plus the payload, and Error to loading false plus the message. Both methods write the same
 * loading and error fields, so when both run at once the latest emission decides what observers
 * see.
 */
package com.garneria.android.view_model

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.Beneficiary
import com.garneria.android.data.GetBeneficiariesBody
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class RecipientTabFragmentViewModel constructor(private val beneficiariesRepository: BeneficiariesRepository, private val userRepository: UserRepository, val application: Application) :
    ViewModel() {

    /**
     * Shared by both fetch methods; outside code gets only the read-only isLoading view.
     */
    private val mutableIsLoading = MutableLiveData<Boolean>()
    private val mutableErrorMessage = MutableLiveData<String>()
    private val mutableAllBeneficiaries =
        MutableLiveData<Array<Beneficiary>>()
    private val mutableUserData = MutableLiveData<UserResponse>()

    init {
        // Starts false so an observer attached before any fetch sees no loading state rather than
        // an unset value.
        mutableIsLoading.value = false
    }

    val isLoading: LiveData<Boolean>
        get() = mutableIsLoading
    val errorMessage: LiveData<String>
        get() = mutableErrorMessage
    /**
     * Typed as MutableLiveData and returning the backing field itself, so a caller holding it can
     * also set the list.
     */
    val beneficiariesData: MutableLiveData<Array<Beneficiary>>
        get() = mutableAllBeneficiaries
    val userData: MutableLiveData<UserResponse>
        get() = mutableUserData

    fun getAllBeneficiaries(beneficiariesBody: GetBeneficiariesBody) {

        try {
            viewModelScope.launch {

                // The catch operator handles exceptions thrown upstream by the repository flow,
                // clearing loading and posting a fixed message in place of a server one.
                beneficiariesRepository.getAllBeneficiaries(beneficiariesBody)
                    .catch {
                        mutableIsLoading.value = false
                        mutableErrorMessage.value = "An unexpected error occurred"
                    }
                    .collect { data ->
                        when (data) {
                            is RequestStatus.Waiting -> {
                                mutableIsLoading.value = true
                            }
                            is RequestStatus.Success -> {
                                mutableIsLoading.value = false
                                // Either the response or its inner data may be null; observers
                                // then receive null, not an empty array.
                                mutableAllBeneficiaries.value = data.data?.data
                            }
                            is RequestStatus.Error -> {
                                mutableIsLoading.value = false
                                // The repository's message is passed on unchanged.
                                mutableErrorMessage.value = data.message
                            }

                        }
                    }
            }
        } catch (e: Exception) {
            mutableErrorMessage.value = "An unexpected error occurred"
        }

    }
    fun getUser() {

        viewModelScope.launch {
            // This try sits inside the coroutine, so it covers exceptions thrown while collecting
            // the user flow.
            try {

                userRepository.getUser()
                    .collect { data ->
                        when (data) {
                            is RequestStatus.Waiting -> {
                                mutableIsLoading.value = true
                            }
                            is RequestStatus.Success -> {
                                mutableIsLoading.value = false
                                // Same null handling as for beneficiaries: a missing body leaves
                                // userData null.
                                mutableUserData.value = data.data?.data
                            }
                            is RequestStatus.Error -> {
                                mutableIsLoading.value = false
                                mutableErrorMessage.value = data.message
                            }

                        }
                    }
            } catch (e: Exception) {
                mutableErrorMessage.value = "An unexpected error occurred"
            }
        }

    }
}
