/*
 * Exposes the results of fetching, creating and updating an account's authorised traders as
 * LiveData for a screen to observe. Each public call launches a coroutine in viewModelScope. That
 * coroutine collects the repository's flow of RequestStatus values and maps Waiting, Success and
 * Error onto a loading flag, a result holder and shared error state. The list, single-trader and
 * create calls share isLoading, while updates use their own isLoadingUpdate. errorMessage is
 * written by every call. The coroutines are cancelled when the view model is cleared, because they
 * run in viewModelScope.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CreateAuthorizedUserRequest
import com.garneria.android.data.GetAuthorizedTraderResponse
import com.garneria.android.data.GetAuthorizedTradersResponse
import com.garneria.android.data.UpdateAuthorizedUserRequest
import com.garneria.android.repository.AuthorizedTradersRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class AuthorisedUsersActivityViewModel(
    private val authorizedTradersRepository: AuthorizedTradersRepository
) : ViewModel() {
    /**
     * Set true on Waiting and false on Success or Error by the list, single-trader and create
     * calls. Its value reflects whichever of those emitted most recently.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading
    /**
     * Receives the message of every Error status from any request. Nothing here resets it on a
     * later success, so observers keep the last error.
     */
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?>
        get() = _errorMessage

    /**
     * Holds the latest trader list. It is replaced only on Success, so an Error leaves the
     * previous list in place.
     */
    private var _getAuthorisedTradersResponse = MutableLiveData<GetAuthorizedTradersResponse?>()
    val authorisedTradersResponse: MutableLiveData<GetAuthorizedTradersResponse?>
        get() = _getAuthorisedTradersResponse
    /**
     * Fetches the traders of the account with accountUUID. The value assignments below may use
     * setValue because viewModelScope dispatches on the main thread.
     */
    fun getAuthorisedTraders(accountUUID: String) {
        viewModelScope.launch {
            authorizedTradersRepository.getAuthorizedTraders(accountUUID).collect {
                when (it) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _getAuthorisedTradersResponse.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = it.message
                    }
                }
            }
        }
    }

    /**
     * Holds the single trader fetched by getAuthorisedTrader. It is replaced only on Success.
     */
    private var _getAuthorisedTraderResponse = MutableLiveData<GetAuthorizedTraderResponse?>()
    val authorisedTraderResponse: MutableLiveData<GetAuthorizedTraderResponse?>
        get() = _getAuthorisedTraderResponse
    /**
     * Uses the same Waiting, Success and Error handling as getAuthorisedTraders, but for one
     * trader identified by traderUUID within the account.
     */
    fun getAuthorisedTrader(accountUUID: String, traderUUID: String) {
        viewModelScope.launch {
            authorizedTradersRepository.getAuthorizedTrader(accountUUID, traderUUID).collect {
                when (it) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _getAuthorisedTraderResponse.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = it.message
                    }
                }
            }
        }
    }

    /**
     * Raw error body of a failed create. It is set only by postAuthorisedTrader on Error,
     * alongside errorMessage.
     */
    private val _postAuthUserErrorData = MutableLiveData<ResponseBody?>()
    val postAuthUserErrorData: LiveData<ResponseBody?>
        get() = _postAuthUserErrorData

    /**
     * Holds the trader returned by a successful create. Observers reach it through the
     * postAuthorisedTradersResponse() function rather than through a property.
     */
    private var _postAuthorisedTradersResponse = MutableLiveData<GetAuthorizedTraderResponse?>()
    fun postAuthorisedTradersResponse(): MutableLiveData<GetAuthorizedTraderResponse?> =
        _postAuthorisedTradersResponse
    /**
     * Unlike the two fetches, an Error here also stores the response body in
     * postAuthUserErrorData.
     */
    fun postAuthorisedTrader(accountUUID: String, body: CreateAuthorizedUserRequest) {
        viewModelScope.launch {
            authorizedTradersRepository.postAuthorizedTrader(accountUUID, body).collect {
                when (it) {
                    is RequestStatus.Waiting -> {
                        _isLoading.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _postAuthorisedTradersResponse.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = it.message
                        _postAuthUserErrorData.value = it.errorBody
                    }
                }
            }
        }
    }

    /**
     * Used only by updateAuthorisedTrader, so an update in progress does not toggle isLoading for
     * the fetch and create calls.
     */
    private val _isLoadingUpdate = MutableLiveData<Boolean>()
    val isLoadingUpdate: LiveData<Boolean>
        get() = _isLoadingUpdate
    private val _updateAuthUserErrorData = MutableLiveData<ResponseBody?>()
    val updateAuthUserErrorData: LiveData<ResponseBody?>
        get() = _updateAuthUserErrorData

    private var _updateAuthorisedTraderResponse = MutableLiveData<GetAuthorizedTraderResponse?>()
    fun updateAuthorisedTradersResponse(): MutableLiveData<GetAuthorizedTraderResponse?> =
        _updateAuthorisedTraderResponse
    /**
     * Sends the update for traderUUID in the account. On Error it sets both errorMessage and
     * updateAuthUserErrorData.
     */
    fun updateAuthorisedTrader(accountUUID: String, traderUUID: String, body: UpdateAuthorizedUserRequest) {
        viewModelScope.launch {
            authorizedTradersRepository.updateAuthorizedTrader(accountUUID, traderUUID, body).collect {
                when (it) {
                    is RequestStatus.Waiting -> {
                        _isLoadingUpdate.value = true
                    }
                    is RequestStatus.Success -> {
                        _isLoadingUpdate.value = false
                        _updateAuthorisedTraderResponse.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoadingUpdate.value = false
                        // errorMessage is shared, so an update failure reaches the same observer
                        // as fetch and create failures.
                        _errorMessage.value = it.message
                        _updateAuthUserErrorData.value = it.errorBody
                    }
                }
            }
        }
    }
}
