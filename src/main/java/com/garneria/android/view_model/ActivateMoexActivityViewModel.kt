/*
 * Backs a screen that sends one request through MarketOrdersRepository.acceptRsi and reports its
 * progress through LiveData. Each RequestStatus from the flow toggles the loading flag and then
 * fills either the response value or both the error message and the error body. An exception
 * thrown while collecting is caught and reported as a generic message instead.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class ActivateMoexActivityViewModel (
    private val marketOrdersRepository: MarketOrdersRepository
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>().apply {
        value = false
    }

    private val _errorMessage = MutableLiveData<String>()
    private val _activateMoexResponse = MutableLiveData<Any>()
    private val _errorDataResponse = MutableLiveData<ResponseBody>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage

    val activateMoexResponse = _activateMoexResponse
    val errorDataResponse: LiveData<ResponseBody> get() = _errorDataResponse
    /**
     * Each call starts a new collection in viewModelScope, so the work ends when the ViewModel is
     * cleared.
     */
    fun acceptRsiAlerts(){
        viewModelScope.launch {
            try {
                val flow = marketOrdersRepository.acceptRsi()
                flow.collect(object : FlowCollector<RequestStatus<Any>> {
                    override suspend fun emit(value: RequestStatus<Any>) {
                        when (value) {
                            is RequestStatus.Waiting -> {
                                _isLoading.value = true
                            }

                            is RequestStatus.Success -> {
                                _isLoading.value = false
                                _activateMoexResponse.value = value.data
                            }

                            is RequestStatus.Error -> {
                                _isLoading.value = false
                                // A null message becomes the text "null" through the template.
                                _errorMessage.value = "${value.message}"
                                _errorDataResponse.value = value.errorBody
                            }
                        }
                    }
                })
            }
            catch (e : Exception) {
                // Loading must be reset here because no Error status arrives on this path.
                // errorDataResponse keeps whatever value it held before.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }
}
