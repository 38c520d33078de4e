/*
 * Holds the state for a trade's funds-transfer screen: it loads a trade, uploads and deletes its
 * documents, and starts a payment. Each operation collects a flow of RequestStatus values from
 * TradeRepository inside viewModelScope. Each writes its result or error into its own private
 * MutableLiveData, which is exposed read-only through a LiveData getter. All four operations share
 * the single _isLoadingGetTrade flag as their progress indicator. Because every launch runs in
 * viewModelScope, the LiveData writes happen on the main thread, and any collection still running
 * stops when the ViewModel is cleared.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.InitiatePaymentRequest
import com.garneria.android.data.InitiatePaymentResponse
import com.garneria.android.data.TradesResponse
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * The repository is the only dependency and is supplied through
 * TransferFundsActivityViewModelFactory.
 */
class TransferFundsActivityViewModel(
    private val tradeRepository: TradeRepository
) : ViewModel() {

    /**
     * Despite its name, all four operations share this flag: each sets it true before collecting,
     * then sets it false on Success, Error or a thrown exception. With overlapping calls it shows
     * whichever emission came last.
     */
    private val _isLoadingGetTrade = MutableLiveData<Boolean>()
    private val _errorMessageGetTrade = MutableLiveData<String>()
    /**
     * Keeps the error body in the text form produced by toString, not the body itself.
     */
    private val _errorDataGetTrade = MutableLiveData<String>()
    private val _getTradeResponse = MutableLiveData<TradesResponse>()

    private val _errorMessageUploadDocument = MutableLiveData<String>()
    private val _errorDataUploadDocument = MutableLiveData<ResponseBody>()
    private val _uploadDocumentResponse = MutableLiveData<String>()

    private val _deleteDocumentResponse = MutableLiveData<String>()
    private val _errorMessageDeleteDocument = MutableLiveData<String>()

    private val _initiatePaymentResponse = MutableLiveData<InitiatePaymentResponse>()
    private val _errorMessageInitiatePayment = MutableLiveData<String>()
    private val _errorDataInitiatePayment = MutableLiveData<ResponseBody>()

    val isLoadingGetTrade: LiveData<Boolean>
        get() = _isLoadingGetTrade

    val errorMessageGetTrade: LiveData<String>
        get() = _errorMessageGetTrade

    val getTradeResponse: LiveData<TradesResponse>
        get() = _getTradeResponse

    /**
     * Fetches the trade by uuid. An Error emission sets both the message and the stringified error
     * body. Any exception thrown by the flow or its collection is caught and reported through
     * errorMessageGetTrade.
     */
    fun getTrade(uuid: String) {
        viewModelScope.launch {
            try {
                // The flag is set before collecting, so observers see loading even if the flow
                // never emits Waiting.
                _isLoadingGetTrade.value = true

                tradeRepository.getTrade(uuid).collect {
                    when (it) {
                        is RequestStatus.Success -> {
                            _isLoadingGetTrade.value = false
                            _getTradeResponse.value = it.data
                        }

                        is RequestStatus.Error -> {
                            _isLoadingGetTrade.value = false
                            // If the message is null, toString stores the text "null" instead of a
                            // null value.
                            _errorMessageGetTrade.value = it.message.toString()
                            _errorDataGetTrade.value = it.errorBody.toString()
                        }

                        is RequestStatus.Waiting -> {
                            // A later Waiting emission can set the flag again after an earlier
                            // emission of the same flow cleared it.
                            _isLoadingGetTrade.value = true
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetTrade.value = false
                // Throwable.message can be null, and toString then publishes the text "null".
                _errorMessageGetTrade.value = e.message.toString()
            }
        }
    }

    val errorMessageUploadDocument: LiveData<String>
        get() = _errorMessageUploadDocument

    val uploadDocumentResponse: LiveData<String>
        get() = _uploadDocumentResponse

    /**
     * Uploads one document for the trade as two multipart parts, and passes null as the fourth
     * argument of postDocument. Success publishes a fixed confirmation text instead of the
     * response data, so observers learn only that the upload finished.
     */
    fun uploadTradeDocument(
        tradeUuid: String,
        categoryPart: MultipartBody.Part,
        filePart: MultipartBody.Part,
    ) {
        viewModelScope.launch {
            try {
                _isLoadingGetTrade.value = true

                tradeRepository.postDocument(tradeUuid, categoryPart, filePart, null).collect {
                    when (it) {
                        is RequestStatus.Success -> {
                            _isLoadingGetTrade.value = false
                            _uploadDocumentResponse.value = "Upload Successful"
                        }

                        is RequestStatus.Error -> {
                            _isLoadingGetTrade.value = false
                            _errorMessageUploadDocument.value = it.message.toString()
                            // The raw ResponseBody is kept here, whereas getTrade stores the
                            // string form of its error body.
                            _errorDataUploadDocument.value = it.errorBody
                        }

                        is RequestStatus.Waiting -> {
                            _isLoadingGetTrade.value = true
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetTrade.value = false
                _errorMessageUploadDocument.value = e.message.toString()
            }
        }
    }

    val deleteDocumentResponse: LiveData<String>
        get() = _deleteDocumentResponse

    val errorMessageDeleteDocument: LiveData<String>
        get() = _errorMessageDeleteDocument

    /**
     * Deletes one document from the trade. As with upload, Success publishes a fixed message
     * rather than any data returned by the repository.
     */
    fun deleteTradeDocument(
        tradeUuid: String,
        documentUuid: String,
    ) {
        viewModelScope.launch {
            try {
                _isLoadingGetTrade.value = true

                tradeRepository.deleteTradeDocument(tradeUuid, documentUuid).collect {
                    when (it) {
                        is RequestStatus.Success -> {
                            _isLoadingGetTrade.value = false
                            _deleteDocumentResponse.value = "Document deleted successfully"
                        }

                        is RequestStatus.Error -> {
                            _isLoadingGetTrade.value = false
                            _errorMessageDeleteDocument.value = it.message
                        }

                        is RequestStatus.Waiting -> {
                            _isLoadingGetTrade.value = true
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                _isLoadingGetTrade.value = false
                // Unlike getTrade, the possibly null exception message is stored without toString,
                // so observers may receive null.
                _errorMessageDeleteDocument.value = e.message
            }
        }
    }

    val initiatePaymentResponse: LiveData<InitiatePaymentResponse>
        get() = _initiatePaymentResponse

    val errorDataInitiatePayment: LiveData<ResponseBody>
        get() = _errorDataInitiatePayment

    val errorMessageInitiatePayment: LiveData<String>
        get() = _errorMessageInitiatePayment

    /**
     * Starts a payment for the trade against the given settlement account. Success publishes the
     * repository's InitiatePaymentResponse. Error publishes both the message and the raw error
     * body, which errorDataInitiatePayment exposes so observers can read the server's error
     * payload.
     */
    fun initializePayment(
        tradeUuid: String,
        settlementAccountUuid: String,
        requestBody: InitiatePaymentRequest,
    ) {
        viewModelScope.launch {
            try {
                _isLoadingGetTrade.value = true

                tradeRepository.initiatePayment(tradeUuid, settlementAccountUuid, requestBody)
                    .collect {
                        when (it) {
                            is RequestStatus.Success -> {
                                _isLoadingGetTrade.value = false
                                _initiatePaymentResponse.value = it.data
                            }

                            is RequestStatus.Error -> {
                                _isLoadingGetTrade.value = false
                                _errorMessageInitiatePayment.value = it.message
                                _errorDataInitiatePayment.value = it.errorBody
                            }

                            is RequestStatus.Waiting -> {
                                _isLoadingGetTrade.value = true
                            }
                        }
                    }
            } catch (e: Exception) {
                _isLoadingGetTrade.value = false
                _errorMessageInitiatePayment.value = e.message
            }
        }
    }
}
