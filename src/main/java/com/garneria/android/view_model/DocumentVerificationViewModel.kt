/*
 * Loads the supporting documents and uploads a single document through
 * SupportingDocumentsRepository, turning each RequestStatus the repository emits into LiveData
 * values that observers read. Each operation launches its own coroutine in viewModelScope, so
 * collection stops when the ViewModel is cleared. Both operations write the same loading flag.
 * Load errors go to errorMessage and errorData, while upload errors go only to errorMessageUpload.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.SupportingDocumentsResponse
import com.garneria.android.data.UpdateSupportingDocumentResponse
import com.garneria.android.repository.SupportingDocumentsRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.ResponseBody

class DocumentVerificationViewModel(
    private val supportingDocumentsRepository: SupportingDocumentsRepository
): ViewModel() {

    /**
     * Shared by both requests. If a load and an upload overlap, whichever finishes first sets this
     * to false while the other is still running.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<String>()
    private var _supportingDocumentResponse = MutableLiveData<SupportingDocumentsResponse>()
    private val _errorDataResponse = MutableLiveData<ResponseBody>()

    /*MutableLiveData to upload supporting document response */
    private val _errorMessageUpload = MutableLiveData<String>()
    private var _updateSupportingDocumentResponse = MutableLiveData<UpdateSupportingDocumentResponse>()



    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage
    val supportingDocumentResponse get() = _supportingDocumentResponse
    val errorData get() = _errorDataResponse
    /**
     * Each call starts a new collection, and states are applied in the order they are emitted. A
     * Waiting followed by a Success shows true, then false, then the data.
     */
    fun getSupportingDocuments(){
        viewModelScope.launch {
            supportingDocumentsRepository.getSupportingDocuments().collect{
                when (it){
                    is RequestStatus.Waiting ->{
                        _isLoading.value = true
                    }
                    is RequestStatus.Success ->{
                        _isLoading.value = false
                        _supportingDocumentResponse.value = it.data
                    }
                    is RequestStatus.Error ->{
                        _isLoading.value = false
                        _errorMessage.value = it.message
                        // errorData is set only here, so upload failures leave it holding any
                        // earlier load error.
                        _errorDataResponse.value = it.errorBody
                    }
                }
            }
        }
    }

    val errorMessageUpload: LiveData<String> get() = _errorMessageUpload
    val updateSupportingDocumentResponse get() = _updateSupportingDocumentResponse
    /**
     * Passes documentUUID and multiPart unchanged to the repository. A success posts its reply to
     * updateSupportingDocumentResponse, and an error sets only errorMessageUpload.
     */
    fun uploadSupportingDocument(documentUUID :String, multiPart: MultipartBody.Part){

        viewModelScope.launch {

            supportingDocumentsRepository.uploadSupportingDocument(documentUUID, multiPart).collect{
                when (it){
                    is RequestStatus.Waiting ->{
                        _isLoading.value = true
                    }
                    is RequestStatus.Success ->{
                        _isLoading.value = false
                        _updateSupportingDocumentResponse.value = it.data
                    }
                    is RequestStatus.Error ->{
                        _isLoading.value = false
                        _errorMessageUpload.value = it.message
                    }
                }
            }
        }

    }


}
