/*
 * Turns the repository's flow of request states for removing a payment from a batch into LiveData
 * for the screen. deletePaymentFromBatch collects that flow in viewModelScope. For each emitted
 * state it sets the loading flag, then stores either the response or the error message and body,
 * and observers read the public properties.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class ViewPaymentActivityViewModel(
    private val paymentBatchesRepository: PaymentBatchesRepository,
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val getIsLoading: LiveData<Boolean> get() = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val getErrorMessage: LiveData<String> get() = _errorMessage

    private val _errorDataResponse = MutableLiveData<ResponseBody>()
    /**
     * Unlike the other public properties, this one exposes the MutableLiveData itself, so callers
     * can also write to it.
     */
    val errorData: MutableLiveData<ResponseBody> get() = _errorDataResponse

    private val _deletePaymentBatchResponse = MutableLiveData<PaymentBatchResponse>()
    val deletePaymentBatchResponse: LiveData<PaymentBatchResponse> get() = _deletePaymentBatchResponse

    fun deletePaymentFromBatch(batchUuid: String, paymentUuid: String) {
        // The collection is cancelled along with viewModelScope when the ViewModel is cleared, so
        // a deletion still in flight then stops updating these values.
        viewModelScope.launch {
            paymentBatchesRepository.deletePaymentFromBatch(batchUuid, paymentUuid)
                .collect { requestStatus ->
                    when (requestStatus) {
                        is RequestStatus.Waiting -> {
                            // Assigning value directly requires the main thread, which is where
                            // viewModelScope dispatches by default.
                            _isLoading.value = true
                        }

                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            _deletePaymentBatchResponse.value = requestStatus.data
                        }

                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = requestStatus.message.toString()
                            // The raw error body is kept next to the message so observers can
                            // inspect the server's reply.
                            _errorDataResponse.value = requestStatus.errorBody
                        }
                    }
                }
        }
    }
}
