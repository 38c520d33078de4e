/*
 * Runs the network requests behind a recipient allocation step: loading the user, creating or
 * updating a trade payment, updating rate and RSI alerts, and creating or updating a payment
 * inside a payment batch. Each request method launches a coroutine in viewModelScope, collects the
 * repository's stream of RequestStatus values, and maps Waiting, Success and Error onto LiveData.
 * One loading flag is shared by all seven requests. getUser reports failures through errorMessage,
 * while the other six share a single message and error-body pair. Each successful result goes to
 * its own LiveData, which the screen reads through an accessor method.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.GetPaymentForTradeResponse
import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.PostPaymentBody
import com.garneria.android.data.UpdateRateAlertBody
import com.garneria.android.data.UpdateRsiAlertBody
import com.garneria.android.data.UserResponse
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

/**
 * The four repositories are the only collaborators; the class keeps no other state apart from the
 * LiveData fields below.
 */
class AllocateRecipientThirdStepViewModel(
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository,
    private val marketOrdersRepository: MarketOrdersRepository,
    private val paymentBatchesRepository: PaymentBatchesRepository
) : ViewModel() {

    /**
     * Starts at false so an observer gets a defined value before any request runs; viewModelScope
     * runs on the main dispatcher, which is why the handlers can assign value directly rather than
     * posting.
     */
    private val _isLoading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Written only by getUser, both for a reported Error and for a thrown exception.
     */
    private val _errorMessage = MutableLiveData<String>()

    /**
     * Shared by the payment, alert and batch requests, so a newer failure from any of them
     * replaces the text of an older one.
     */
    private val _errorMessagePostPayment = MutableLiveData<String>()
    /**
     * Written only together with an Error status, so it holds the server body of the most recent
     * reported failure among those six requests.
     */
    private val _errorDataPostPayment = MutableLiveData<ResponseBody>()

    /**
     * Receives the nested data field of the user response, which becomes null when either the
     * payload or its data field is null.
     */
    val userData = MutableLiveData<UserResponse>()
    /**
     * Each of these six holders receives the payload of exactly one request method, matched by
     * name.
     */
    private val postPayment = MutableLiveData<GetPaymentForTradeResponse>()
    private val putPayment = MutableLiveData<GetPaymentForTradeResponse>()
    private val putRateAlert = MutableLiveData<GetRateAlertResponse>()
    private val putRsiAlert = MutableLiveData<GetRsiAlertsResponse>()
    private val postPaymentBatch = MutableLiveData<PaymentBatchResponse>()
    private val updatePaymentBatch = MutableLiveData<PaymentBatchResponse>()

    /**
     * Read-only views over the backing fields, so observers cannot write the loading state or the
     * user error.
     */
    val isLoading: LiveData<Boolean> get() = _isLoading
    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * Any number of calls may run at once; each one collects its own stream independently.
     */
    fun getUser() {
        viewModelScope.launch {
            try {
                // collect suspends until the stream finishes, so this coroutine stays alive for
                // every status the repository emits.
                userRepository.getUser().collect({ status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // For example, a success whose payload is null sets userData to null
                            // instead of throwing, because of the safe call.
                            userData.value = status.data?.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessage.value = status.message
                        }
                    }
                })
            } catch (e: Exception) {
                // Reached when the repository call or the collection throws; the generic text
                // replaces any previous message.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Also receives errors from the alert and batch requests, not only from postTradePayment.
     */
    fun getErrorMessagePostPayment(): LiveData<String> {
        return _errorMessagePostPayment
    }

    fun getErrorDataPostPayment(): LiveData<ResponseBody> {
        return _errorDataPostPayment
    }

    /**
     * The screen observes this holder to learn that a new trade payment was created.
     */
    fun postPaymentResponse(): MutableLiveData<GetPaymentForTradeResponse> {
        return postPayment
    }

    /**
     * Creates a payment under the trade identified by tradeUUID; the result lands in postPayment.
     */
    fun postTradePayment(tradeUUID: String, postPaymentBody: PostPaymentBody) {
        viewModelScope.launch {
            try {
                paymentRepository.postTradePayment(tradeUUID, postPaymentBody).collect({ status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            postPayment.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessagePostPayment.value = status.message
                            // The raw body is kept alongside the message so an observer can read
                            // server-side error details.
                            _errorDataPostPayment.value = status.errorBody
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePostPayment.value = "An unexpected error occurred"
            }
        }
    }

    fun putPaymentResponse(): MutableLiveData<GetPaymentForTradeResponse> {
        return putPayment
    }

    /**
     * Unlike postTradePayment, this addresses an existing payment by paymentUUID and writes its
     * result to putPayment.
     */
    fun putTradePayment(tradeUUID: String, paymentUUID: String, postPaymentBody: PostPaymentBody) {
        viewModelScope.launch {
            try {
                paymentRepository.putTradePayment(tradeUUID, paymentUUID, postPaymentBody).collect({ status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            putPayment.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessagePostPayment.value = status.message
                            _errorDataPostPayment.value = status.errorBody
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePostPayment.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Kotlin allows this function to share the putRateAlert name with the property because
     * functions and properties live in separate namespaces.
     */
    fun putRateAlert(): MutableLiveData<GetRateAlertResponse> {
        return putRateAlert
    }

    /**
     * A failure here is reported through the post-payment error channel, the same as a payment
     * failure.
     */
    fun updateRateAlert(rateAlertUUID: String, updateRateAlertBody: UpdateRateAlertBody) {
        viewModelScope.launch {
            try {
                marketOrdersRepository.updateRateAlert(rateAlertUUID, updateRateAlertBody).collect({ status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            putRateAlert.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessagePostPayment.value = status.message
                            _errorDataPostPayment.value = status.errorBody
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePostPayment.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Returns the holder that updateRsiAlert fills on success.
     */
    fun putRsiAlert(): MutableLiveData<GetRsiAlertsResponse> {
        return putRsiAlert
    }

    /**
     * Follows the same status mapping as updateRateAlert but calls the RSI endpoint and fills
     * putRsiAlert.
     */
    fun updateRsiAlert(rsiAlertUUID: String, updateRsiAlertBody: UpdateRsiAlertBody) {
        viewModelScope.launch {
            try {
                marketOrdersRepository.updateRsiAlert(rsiAlertUUID, updateRsiAlertBody).collect({ status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            putRsiAlert.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessagePostPayment.value = status.message
                            _errorDataPostPayment.value = status.errorBody
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePostPayment.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * The screen observes this holder for the batch returned after a payment is added to it.
     */
    fun postPaymentBatchResponse(): MutableLiveData<PaymentBatchResponse> {
        return postPaymentBatch
    }

    /**
     * The trade identifier and payment body go to the batch repository; on success the returned
     * batch fills postPaymentBatch.
     */
    fun postPaymentBatchPayment(tradeUUID: String, postPaymentBody: PostPaymentBody) {
        viewModelScope.launch {
            try {
                paymentBatchesRepository.postPaymentBatchPayment(tradeUUID, postPaymentBody).collect({ status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            postPaymentBatch.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessagePostPayment.value = status.message
                            _errorDataPostPayment.value = status.errorBody
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessagePostPayment.value = "An unexpected error occurred"
            }
        }
    }

    fun updatePaymentBatchResponse(): MutableLiveData<PaymentBatchResponse> {
        return updatePaymentBatch
    }

    /**
     * The batch UUID and the payment UUID together identify the payment to change inside that
     * batch.
     */
    fun updatePaymentBatchPayment(paymentBatchUuid: String, paymentUuid: String, postPaymentBody: PostPaymentBody) {
        viewModelScope.launch {
            try {
                paymentBatchesRepository.updatePaymentBatchPayment(paymentBatchUuid, paymentUuid, postPaymentBody).collect({ status ->
                    when (status) {
                        is RequestStatus.Waiting -> {
                            _isLoading.value = true
                        }
                        is RequestStatus.Success -> {
                            _isLoading.value = false
                            // Carries the whole batch response, not just the single updated
                            // payment.
                            updatePaymentBatch.value = status.data
                        }
                        is RequestStatus.Error -> {
                            _isLoading.value = false
                            _errorMessagePostPayment.value = status.message
                            _errorDataPostPayment.value = status.errorBody
                        }
                    }
                })
            } catch (e: Exception) {
                // Clears the shared loading flag so the spinner stops even when the stream throws
                // instead of emitting Error.
                _isLoading.value = false
                _errorMessagePostPayment.value = "An unexpected error occurred"
            }
        }
    }
}
