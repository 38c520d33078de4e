/*
 * Runs profile requests for a screen and publishes their progress and results as LiveData. Each
 * request method launches a coroutine in viewModelScope, sets the loading flag, then collects a
 * flow of RequestStatus values from ProfileRepository. A Success fills a response LiveData, an
 * Error fills a message LiveData, and a Waiting sets loading again. Exceptions end the request by
 * clearing loading and storing the exception's message. The loading flag is shared by all four
 * requests, and the two update requests share one result, message and error-body holder, so the
 * last emission from any of them decides what observers see.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.GetProfileResponse
import com.garneria.android.data.PutProfileEmailBody
import com.garneria.android.data.PutProfilePasswordBody
import com.garneria.android.repository.ProfileRepository
import com.garneria.android.utils.RequestStatus

import okhttp3.ResponseBody

import kotlinx.coroutines.launch

class UserProfileActivityViewModel(private val profileRepository: ProfileRepository): ViewModel() {
    /**
     * Shared by every request method; whichever flow emits last sets its value.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<String>()
    /**
     * Holds the Error status's errorBody converted to text, whereas the update requests keep the
     * body object itself.
     */
    private val _errorDataGetProfile = MutableLiveData<String>()
    private val _getProfileResponse = MutableLiveData<GetProfileResponse>()
    private val _errorMessagePut = MutableLiveData<String>()
    private val _errorDataPutProfile = MutableLiveData<ResponseBody>()
    /**
     * Written by both putProfileEmail and putProfilePassword, so its value alone does not show
     * which update produced it.
     */
    private val _putProfileResponse = MutableLiveData<GetProfileResponse>()
    private val _errorMessagePost = MutableLiveData<String>()
    /**
     * Filled only by postProfileEmailResetInstructions, with the same response type used for
     * profile fetches.
     */
    private val _postProfileResponse = MutableLiveData<GetProfileResponse>()

    val isLoading: LiveData<Boolean>
        get() {
            return _isLoading
        }

    val errorMessage: LiveData<String>
        get() {
            return _errorMessage
        }

    val getProfileResponse: LiveData<GetProfileResponse>
        get() {
            return _getProfileResponse
        }

    /**
     * Fetches the profile and routes each status the repository flow emits into isLoading,
     * getProfileResponse or errorMessage.
     */
    fun getProfile() {
        viewModelScope.launch {
            try {
                // Set before collecting so the screen shows loading before the flow's first
                // emission.
                _isLoading.value = true
                profileRepository.getProfile().collect { status ->
                    if (status is RequestStatus.Success) {
                        _isLoading.value = false
                        _getProfileResponse.value = status.data
                    } else if (status is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessage.value = status.message.toString()
                        _errorDataGetProfile.value = status.errorBody.toString()
                    } else if (status is RequestStatus.Waiting) {
                        // A Waiting emitted after an earlier status sets loading back to true.
                        _isLoading.value = true
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                // Throwable.message is nullable; calling toString on a null message stores the
                // text "null".
                _errorMessage.value = e.message.toString()
            }
        }
    }

    val errorMessagePut: LiveData<String>
        get() {
            return _errorMessagePut
        }

    val errorDataPutProfile: LiveData<ResponseBody>
        get() {
            return _errorDataPutProfile
        }


    val putProfileResponse: LiveData<GetProfileResponse>
        get() {
            return _putProfileResponse
        }

    /**
     * Sends the email change and reports through putProfileResponse, errorMessagePut and
     * errorDataPutProfile.
     */
    fun putProfileEmail(putProfileBody: PutProfileEmailBody) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                profileRepository.putProfileEmail(putProfileBody).collect { status ->
                    if (status is RequestStatus.Success) {
                        _isLoading.value = false
                        _putProfileResponse.value = status.data
                    } else if (status is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessagePut.value = status.message.toString()
                        // The ResponseBody is stored as is, so an observer can read its content
                        // itself.
                        _errorDataPutProfile.value = status.errorBody
                    } else if (status is RequestStatus.Waiting) {
                        _isLoading.value = true
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePut.value = e.message.toString()
            }
        }
    }

    /**
     * Same steps as putProfileEmail, reporting into the same three LiveData holders.
     */
    fun putProfilePassword(putProfileBody: PutProfilePasswordBody) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                profileRepository.putProfilePassword(putProfileBody).collect { status ->
                    if (status is RequestStatus.Success) {
                        _isLoading.value = false
                        _putProfileResponse.value = status.data
                    } else if (status is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessagePut.value = status.message.toString()
                        _errorDataPutProfile.value = status.errorBody
                    } else if (status is RequestStatus.Waiting) {
                        _isLoading.value = true
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePut.value = e.message.toString()
            }
        }
    }

    val errorMessagePost: LiveData<String>
        get() {
            return _errorMessagePost
        }

    val postProfileResponse: LiveData<GetProfileResponse>
        get() {
            return _postProfileResponse
        }

    /**
     * Requests email reset instructions; on Error only the message is kept, with no error body.
     */
    fun postProfileEmailResetInstructions() {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                profileRepository.postProfileEmailResetInstructions().collect { status ->
                    if (status is RequestStatus.Success) {
                        _isLoading.value = false
                        _postProfileResponse.value = status.data
                    } else if (status is RequestStatus.Error) {
                        _isLoading.value = false
                        _errorMessagePost.value = status.message.toString()
                    } else if (status is RequestStatus.Waiting) {
                        _isLoading.value = true
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePost.value = e.message.toString()
            }
        }
    }
}
