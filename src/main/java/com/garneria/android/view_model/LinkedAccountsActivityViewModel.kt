/*
 * Exposes the loading state, errors and results of three OAuth repository calls to observers:
 * fetching providers, deleting a provider and posting a link. Each public method launches a
 * coroutine in viewModelScope, raises the loading flag, collects the repository's flow and maps
 * each RequestStatus to LiveData updates. All three share one loading flag, so whichever status
 * arrives last decides what observers see. Each operation writes its own error and result
 * LiveData, and exceptions thrown while calling or collecting go to that operation's error
 * message.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.GetOAuthProvidersResponse
import com.garneria.android.data.OauthBody
import com.garneria.android.repository.OAuthRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

class LinkedAccountsActivityViewModel(private val oAuthRepository: OAuthRepository) : ViewModel() {

    /**
     * Shared by all three operations: set true at start and on Waiting, and set false on Success,
     * on Error or when an exception is caught.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Receives failures of getOauthProviders only; toString() turns a null message into the text
     * "null" rather than a null value.
     */
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage

    private val _errorDataGetProfile = MutableLiveData<String>()

    private val _getOauthResponse = MutableLiveData<GetOAuthProvidersResponse?>()
    val getOauthResponse: LiveData<GetOAuthProvidersResponse?> get() = _getOauthResponse

    fun getOauthProviders(){
        viewModelScope.launch {
            try {
                // Set before collecting so observers see loading even if the flow's first emission
                // is not Waiting.
                _isLoading.value = true
                // collect suspends until the flow completes; viewModelScope runs on the main
                // thread, which allows direct .value assignment, and cancels this work when the
                // ViewModel is cleared.
                oAuthRepository.getOauthProviders().collect{ status->
                    when (status){
                        is RequestStatus.Waiting ->{
                            _isLoading.value = true
                        }
                        is RequestStatus.Success ->{
                            _isLoading.value = false
                            // The data is published as given and may be null, since the LiveData
                            // type allows it.
                            _getOauthResponse.value = status.data
                        }
                        is RequestStatus.Error ->{
                            _isLoading.value = false
                            _errorMessage.value = status.message.toString()
                            _errorDataGetProfile.value = status.errorBody.toString()
                        }
                    }
                }
            }catch (e: Exception){
                // Clears the flag so a failure before any Error status does not leave observers
                // stuck loading; a null exception message becomes "null".
                _isLoading.value = false
                _errorMessage.value = e.message.toString()
            }
        }
    }


    /**
     * Kept apart from errorMessage so observers can tell a failed delete from a failed fetch.
     */
    private val _errorMessageDelete = MutableLiveData<String?>()
    val errorMessageDelete: LiveData<String?> get() = _errorMessageDelete

    private val _errorDataDeleteOauth = MutableLiveData<String>()

    /**
     * Typed Any? because the delete result is passed through without being inspected here.
     */
    private val _deleteOauthResponse = MutableLiveData<Any?>()
    val deleteOauthResponse: LiveData<Any?> get() = _deleteOauthResponse

    /**
     * The provider string goes to the repository unchanged, with no check here.
     */
    fun deleteOauthProvider(provider: String){
        viewModelScope.launch {
            try {
                _isLoading.value = true
                oAuthRepository.deleteOauthProvider(provider).collect{ status->
                    when (status){
                        is RequestStatus.Waiting ->{
                            _isLoading.value = true
                        }
                        is RequestStatus.Success ->{
                            _isLoading.value = false
                            _deleteOauthResponse.value = status.data
                        }
                        is RequestStatus.Error ->{
                            _isLoading.value = false
                            _errorMessageDelete.value = status.message.toString()
                            _errorDataDeleteOauth.value = status.errorBody.toString()
                        }
                    }
                }
            }catch (e: Exception){
                _isLoading.value = false
                _errorMessageDelete.value = e.message.toString()
            }
        }
    }

    private val _errorMessagePost = MutableLiveData<String?>()
    val errorMessagePost: LiveData<String?> get() = _errorMessagePost

    private val _errorDataPostOauth = MutableLiveData<String>()

    private val _postOauthResponse = MutableLiveData<Any?>()
    val postOauthResponse: LiveData<Any?> get() = _postOauthResponse

    /**
     * Same Waiting/Success/Error handling as the other operations, writing to the post-specific
     * LiveData.
     */
    fun postOauthLink(body: OauthBody){
        viewModelScope.launch {
            try {
                _isLoading.value = true
                oAuthRepository.postOauthLink(body).collect{ status->
                    when (status){
                        is RequestStatus.Waiting ->{
                            _isLoading.value = true
                        }
                        is RequestStatus.Success ->{
                            _isLoading.value = false
                            _postOauthResponse.value = status.data
                        }
                        is RequestStatus.Error ->{
                            _isLoading.value = false
                            _errorMessagePost.value = status.message.toString()
                            _errorDataPostOauth.value = status.errorBody.toString()
                        }
                    }
                }
            }catch (e: Exception){
                _isLoading.value = false
                _errorMessagePost.value = e.message.toString()
            }
        }
    }

}
