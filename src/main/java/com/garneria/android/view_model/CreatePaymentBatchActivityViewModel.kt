package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.CreatePaymentBatchBody as PostPaymentBatchBody
import com.garneria.android.data.TradesResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * Each fetch or post below launches its own collection in viewModelScope, so repeated calls run
 * side by side and each writes to the same LiveData it always writes to. All collections are
 * cancelled when this ViewModel is cleared.
 */
class CreatePaymentBatchActivityViewModel(
    private val paymentBatchesRepository: PaymentBatchesRepository,
    private val balancesRepository: BalancesRepository,
    private val userRepository: UserRepository,
    private val currencyRepository: CurrencyRepository
) : ViewModel() {

    /**
     * using kotlin selectors getter and setter for encapsulation
     * @property isLoading is used to set data loading state
     */
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * One flag is shared by every request in this class, so it shows the state from whichever
     * request emitted last, not whether all of them have finished.
     */
    val getIsLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * using kotlin selectors getter and setter for encapsulation
     * @property errorMessage is used for live storage of error message
     */
    private val _errorMessage = MutableLiveData<String>()
    val getErrorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * using kotlin selectors getter and setter for encapsulation
     * @property errorDataResponse is used for store data response related by different api's
     */
    private val _errorDataResponse = MutableLiveData<ResponseBody>()
    /**
     * Exposed as MutableLiveData, so observers can also receive values set from outside this
     * class.
     */
    val errorData: MutableLiveData<ResponseBody>
        get() = _errorDataResponse

    /**
     * using kotlin selectors getter and setter for encapsulation
     * @property getPaymentBatchResponse is used for store data response related to payment batch
     */
    private val _getPaymentBatchResponse = MutableLiveData<PaymentBatchResponse>()
    val getPaymentBatchResponse: LiveData<PaymentBatchResponse>
        get() = _getPaymentBatchResponse

    /**
     * @param uuid is used to get the payment batch
     */
    fun getPaymentBatch(uuid: String) {
        // viewModelScope runs on the main dispatcher, which is what lets the collector below
        // assign .value directly instead of calling postValue.
        viewModelScope.launch {
            // The when over RequestStatus has no else branch, so it covers only these three
            // states.
            paymentBatchesRepository.getPaymentBatch(uuid).collect {
                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true

                    is RequestStatus.Success -> {
                        // Loading is cleared before the data is set, so loading observers are
                        // notified first.
                        _isLoading.value = false
                        _getPaymentBatchResponse.value = it.data
                    }
                    is RequestStatus.Error -> {
                        _isLoading.value = false
                        // If message is null, toString() yields the text "null" rather than null.
                        _errorMessage.value = it.message.toString()
                        // The message is set before the body and setValue notifies active
                        // observers at once, so an errorMessage observer that reads
                        // errorData.value still sees the previous body.
                        _errorDataResponse.value = it.errorBody
                    }
                }
            }
        }
    }

    /**
     * using kotlin selectors getter and setter for encapsulation
     * @property balancesResponse is used for storing balance related response
     */
    private val _balancesResponse = MutableLiveData<GetBalancesResponse>()
    val balancesResponse: MutableLiveData<GetBalancesResponse>
        get() = _balancesResponse

    /**
     * @param refresh is passed on to the balances repository
     */
    fun getBalances(refresh: Boolean) {
        viewModelScope.launch {
            // The refresh argument is passed to the repository unchanged; what it changes is
            // decided there.
            balancesRepository.getBalances(refresh).collect {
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
     * using kotlin selectors getter and setter for encapsulation
     * @property userResponse is used for storing user response
     */
    private val _userResponse = MutableLiveData<UserResponse>()
    val userResponse: MutableLiveData<UserResponse>
        get() = _userResponse


    fun getUser() {
        viewModelScope.launch {
            userRepository.getUser().collect {
                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // Only the inner payload is kept. If the outer data is null, null is set
                        // and observers still receive it.
                        _userResponse.value = it.data?.data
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
     * using kotlin selectors getter and setter for encapsulation
     * @property postPaymentBatchResponse is used for storing the booked trades response
     */
    private val _postPaymentBatch = MutableLiveData<TradesResponse>()
     /**
      * Every call returns the same instance, so observers attached at different times share one
      * stream of results.
      */
     fun postPaymentBatchResponse(): MutableLiveData<TradesResponse> {
        return _postPaymentBatch
    }

    /**
     * @param batchUuid is used to operate payment batch related actions
     * @param createPaymentBatchBody is body for api for posting data
     */
    fun postPaymentBatch(
        batchUuid: String,
        createPaymentBatchBody: PostPaymentBatchBody
    ) {
        viewModelScope.launch {
            paymentBatchesRepository.postBookPaymentBatchTrade(
                batchUuid,
                createPaymentBatchBody
            ).collect {

                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _postPaymentBatch.value = it.data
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
     * using kotlin selectors getter and setter for encapsulation
     * @property postPaymentBatchBySubmitterResponse is used for storing the payment batch response
     */
    private val _postPaymentBatchBySubmitter = MutableLiveData<PaymentBatchResponse>()
    fun postPaymentBatchBySubmitterResponse(): MutableLiveData<PaymentBatchResponse> {
        return _postPaymentBatchBySubmitter
    }

    /**
     * @param batchUuid is used to operate payment batch related actions
     * @param createPaymentBatchBody is body for api for posting data
     */
    fun postPaymentBatchBySubmitter(
        batchUuid: String,
        createPaymentBatchBody: PostPaymentBatchBody
    ) {
        viewModelScope.launch {
            paymentBatchesRepository.postBookPaymentBatchTradeBySubmitter(
                batchUuid,
                createPaymentBatchBody
            ).collect {

                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        _postPaymentBatchBySubmitter.value = it.data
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
     * using kotlin selectors getter and setter for encapsulation
     * @property currenciesHolidaysData is used for storing bank holiday response
     */
    private val _currenciesHolidays = MutableLiveData<Any>()
    /**
     * Typed as Any, so observers must cast the value to the type they expect.
     */
    val currenciesHolidaysData: MutableLiveData<Any>
        get() = _currenciesHolidays

    /**
     * use for getting bank holiday data from server
     */
    fun getCurrenciesHolidays() {
        viewModelScope.launch {
            currencyRepository.getCurrenciesHolidays().collect {
                when (it) {
                    is RequestStatus.Waiting -> _isLoading.value = true
                    is RequestStatus.Success -> {
                        _isLoading.value = false
                        // If the outer data is null, null is set here as well.
                        _currenciesHolidays.value = it.data?.data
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
}
