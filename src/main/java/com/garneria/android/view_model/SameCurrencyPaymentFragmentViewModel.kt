/*
 * Loads currency holiday data and account balances, and submits payment batches, for a
 * same-currency payment screen. Each public method launches a coroutine in viewModelScope,
 * collects a repository flow of RequestStatus, and maps Waiting, Success and Error onto LiveData
 * the screen observes. Both read calls share one loading flag and one error-body holder, so while
 * both run, the flag shows whichever emitted last. The post call has its own loading flag and
 * error body but writes failures to the same error message as the reads. Coroutines are cancelled
 * when the view model is cleared.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.CreatePaymentBatchBody
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class SameCurrencyPaymentFragmentViewModel(
    private val currencyRepository: CurrencyRepository,
    private val balancesRepository: BalancesRepository,
    private val paymentBatchesRepository: PaymentBatchesRepository
) : ViewModel() {
    /**
     * Starts at false so an observer gets a value before any request runs.
     */
    internal val _isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val isLoading: LiveData<Boolean> get() = _isLoading

    internal val _errorMessage: MutableLiveData<String> = MutableLiveData()
    val errorMessage: LiveData<String> get() = _errorMessage

    internal val _currenciesHolidays : MutableLiveData<Any> = MutableLiveData()
    /**
     * Holiday data is stored untyped; it is whatever the nested data field of the success payload
     * holds.
     */
    val currenciesHolidaysData: MutableLiveData<Any> get() = _currenciesHolidays

    internal val _balancesResponse : MutableLiveData<GetBalancesResponse> = MutableLiveData()
    val balancesResponse: MutableLiveData<GetBalancesResponse> get() = _balancesResponse

    /**
     * Keeps the raw error body from the most recent failed read, holidays or balances, so the
     * screen can parse server error details.
     */
    internal val _errorDataResponse : MutableLiveData<ResponseBody?> = MutableLiveData()
    val errorData: MutableLiveData<ResponseBody?> get() = _errorDataResponse

    /**
     * Each call starts a new collection, so repeated calls run side by side and each one updates
     * the same LiveData.
     */
    fun getCurrenciesHolidays() {
        viewModelScope.launch {
            currencyRepository.getCurrenciesHolidays().collect {
                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Takes the inner data field; if the response data is null, the stored
                        // value becomes null.
                        _currenciesHolidays.value = it.data?.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // Calling toString on a null message stores the text "null", not null.
                        _errorMessage.value = it.message.toString()
                        _errorDataResponse.value = it.errorBody
                    }
                }
            }
        }
    }

    fun getBalances(refresh: Boolean) {
        viewModelScope.launch {
            // The refresh flag is passed to the repository unchanged; this method does not branch
            // on it.
            balancesRepository.getBalances(refresh = refresh).collect {
                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _balancesResponse.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        _errorMessage.value = it.message.toString()
                        _errorDataResponse.value = it.errorBody
                    }
                }
            }
        }
    }

    /**
     * A separate flag lets the screen show posting progress apart from the balance and holiday
     * loads.
     */
    internal val _isLoadingPost : MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val isLoadingPost: LiveData<Boolean> get() = _isLoadingPost

    internal val _postErrorDataResponse : MutableLiveData<ResponseBody?> = MutableLiveData()
    val postErrorData: MutableLiveData<ResponseBody?> get() = _postErrorDataResponse

    internal val _paymentBatchResponse : MutableLiveData<PaymentBatchResponse?> = MutableLiveData()
    val paymentBatchResponse: LiveData<PaymentBatchResponse?> get() = _paymentBatchResponse

    fun postPaymentBatch(createPaymentBatchBody : CreatePaymentBatchBody) {
        viewModelScope.launch {
            paymentBatchesRepository.createPaymentBatch(createPaymentBatchBody).collect {
                when(it){
                    is RequestStatus.Waiting -> _isLoadingPost.value = true
                    is RequestStatus.Success -> {
                        _isLoadingPost.value = false
                        _paymentBatchResponse.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoadingPost.value = false
                        // Failures share the error message used by the reads, but the body goes to
                        // the post-only holder, so a failed post does not overwrite a read's error
                        // body.
                        _errorMessage.value = it.message.toString()
                        _postErrorDataResponse.value = it.errorBody
                    }
                }
            }
        }
    }
}
