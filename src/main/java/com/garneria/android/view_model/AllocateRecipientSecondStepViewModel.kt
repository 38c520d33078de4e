/*
 * Exposes as LiveData the results of beneficiary and payment-purpose lookups, trade lookups,
 * payment and payment-batch validation, and rate and RSI alert lookups and validations, each
 * fetched through a repository. Every public method launches a coroutine in viewModelScope and
 * collects the repository's Flow of RequestStatus. Waiting, Success and Error are mapped onto one
 * shared isLoading flag plus per-request result and error fields. Several requests write the same
 * error fields, so an error field alone does not say which of those requests failed. No call order
 * is needed: each call is independent, and repeated calls start new collections that overwrite the
 * same fields.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.GetPaymentForTradeResponse
import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.PaymentPurposeResponse
import com.garneria.android.data.TradesResponse
import com.garneria.android.data.UpdateRateAlertBody
import com.garneria.android.data.UpdateRsiAlertBody
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.TradeRepository
import com.garneria.android.utils.RequestStatus

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

/**
 * The five repositories split the work: beneficiaries for purpose and beneficiary lookups,
 * payments and payment batches for the two validations, trades for the trade lookup, and market
 * orders for both alert kinds.
 */
class AllocateRecipientSecondStepViewModel(
    private val beneficiariesRepository: BeneficiariesRepository,
    private val paymentRepository: PaymentRepository,
    private val tradeRepository: TradeRepository,
    private val marketOrdersRepository: MarketOrdersRepository,
    private val paymentBatchesRepository: PaymentBatchesRepository
) : ViewModel() {

    /**
     * Starts false so observers see no spinner before any request. Every method writes it, so it
     * shows whichever request emitted last. With two requests in flight, the first to finish sets
     * it false while the other is still running.
     */
    private val _isLoading = MutableLiveData(false)
    /**
     * The getter returns the same object typed as LiveData, so outside code can only observe it
     * and writes go through the private field.
     */
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * Only getPaymentPurpose writes it, from Error states and from a caught exception.
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * Holds the latest Success payload of getPaymentPurpose. It has no initial value, so observers
     * receive nothing until the first success.
     */
    private val _paymentPurpose = MutableLiveData<PaymentPurposeResponse>()
    val paymentPurpose: MutableLiveData<PaymentPurposeResponse> get() = _paymentPurpose

    /**
     * Shared by validatePayment and validatePaymentBatch, so a failure of either lands here. A
     * caught exception writes a fixed text rather than the exception's message.
     */
    private val _errorMessageValidatePayment = MutableLiveData<String>()
    val errorMessageValidatePayment: LiveData<String>
        get() = _errorMessageValidatePayment
    /**
     * The server's error body for those same two calls, kept as a ResponseBody so an observer can
     * parse it. A caught exception leaves the previous value in place.
     */
    private val _errorDataValidatePayment = MutableLiveData<ResponseBody?>()
    val errorDataValidatePayment: LiveData<ResponseBody?>
        get() = _errorDataValidatePayment
    /**
     * Only validatePayment writes it. Batch validation results go to paymentBatchValidation
     * instead.
     */
    private val _paymentValidation = MutableLiveData<GetPaymentForTradeResponse>()
    val paymentValidation: MutableLiveData<GetPaymentForTradeResponse> get() = _paymentValidation

    /**
     * Only getBeneficiary writes this field and getBeneficiaryResponse.
     */
    private val _errorMessageGetBeneficiary = MutableLiveData<String>()
    val errorMessageGetBeneficiary: LiveData<String>
        get() = _errorMessageGetBeneficiary
    private val _getBeneficiaryResponse = MutableLiveData<GetBeneficiaryResponseV1>()
    val getBeneficiaryResponse: LiveData<GetBeneficiaryResponseV1>
        get() = _getBeneficiaryResponse

    /**
     * getTrade writes it both from Error states and from caught exceptions.
     */
    private val _errorMessageGetTrade = MutableLiveData<String>()
    val errorMessageGetTrade: LiveData<String>
        get() = _errorMessageGetTrade
    private val _errorDataGetTrade = MutableLiveData<String?>()
    private val _getTradeResponse = MutableLiveData<TradesResponse>()
    val getTradeResponse: LiveData<TradesResponse>
        get() = _getTradeResponse

    /**
     * Shared by getRateAlert and getRsiAlert: both write their Error messages and caught exception
     * messages here.
     */
    private val _errorMessageGetRateAlert = MutableLiveData<String>()
    val errorMessageGetRateAlert: LiveData<String>
        get() = _errorMessageGetRateAlert
    /**
     * Holds the error body as text, produced by toString(), from either of those two lookups. A
     * caught exception does not touch it.
     */
    private val _errorDataGetRateAlert = MutableLiveData<String?>()
    val errorDataGetRateAlert: LiveData<String?>
        get() = _errorDataGetRateAlert
    private val _getRateAlertResponse = MutableLiveData<GetRateAlertResponse>()
    val getRateAlertResponse: LiveData<GetRateAlertResponse>
        get() = _getRateAlertResponse

    /**
     * Besides validateRateAlert, validateRsiAlert also writes this field and
     * errorDataValidateRateAlert.
     */
    private val _errorMessageValidateRateAlert = MutableLiveData<String>()
    val errorMessageValidateRateAlert: LiveData<String>
        get() = _errorMessageValidateRateAlert
    private val _errorDataValidateRateAlert = MutableLiveData<ResponseBody?>()
    val errorDataValidateRateAlert: LiveData<ResponseBody?>
        get() = _errorDataValidateRateAlert
    private val _validateRateAlertResponse = MutableLiveData<GetRateAlertResponse>()
    val validateRateAlertResponse: LiveData<GetRateAlertResponse>
        get() = _validateRateAlertResponse


    /**
     * The RSI calls have their own fields only for successful results. Their errors reuse the
     * rate-alert error fields above.
     */
    private val _getRsiAlertResponse = MutableLiveData<GetRsiAlertsResponse>()
    val getRsiAlertResponse: LiveData<GetRsiAlertsResponse>
        get() = _getRsiAlertResponse
    private val _validateRsiAlertResponse = MutableLiveData<GetRsiAlertsResponse>()
    val validateRsiAlertResponse: LiveData<GetRsiAlertsResponse>
        get() = _validateRsiAlertResponse

    /**
     * Success payload of validatePaymentBatch. It is kept apart from paymentValidation even though
     * the two calls share their error fields.
     */
    private val _paymentBatchValidation = MutableLiveData<PaymentBatchResponse>()
    val paymentBatchValidation: MutableLiveData<PaymentBatchResponse>
        get() = _paymentBatchValidation


    fun getPaymentPurpose(beneficiaryUUID: String, brokerCode: String) {

        // Nothing sets isLoading before collecting, so the spinner turns on only when the flow
        // emits Waiting.
        viewModelScope.launch {
            try {
                beneficiariesRepository.getPaymentPurpose(
                    beneficiaryUUID,
                    brokerCode
                ).collect(object : FlowCollector<RequestStatus<PaymentPurposeResponse>> {
                    // Waiting turns loading on. Success and Error both turn it off before
                    // publishing, so observers of the result see loading already false. Any other
                    // RequestStatus subtype is ignored.
                    override suspend fun emit(value: RequestStatus<PaymentPurposeResponse>) {
                        if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        } else if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _paymentPurpose.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            // toString() always yields a non-null String for the LiveData,
                            // whatever the type of message.
                            _errorMessage.value = value.message.toString()
                        }

                    }
                })
            } catch (e: Exception) {
                // Reached when collecting or a LiveData write throws. Loading is cleared so the
                // spinner does not stay on, and a fixed text stands in for the exception's
                // message.
                _isLoading.value = false
                _errorMessage.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * Every argument except tradeUUID may be null and is forwarded unchanged to the repository.
     */
    fun validatePayment(
        tradeUUID: String,
        paymentUUID: String?,
        amount: String?,
        beneficiaryUUID: String?,
        reference: String?,
        purpose: String?
    ) {

        viewModelScope.launch {
            try {
                paymentRepository.validatePayment(
                    tradeUUID,
                    paymentUUID,
                    amount,
                    beneficiaryUUID,
                    reference,
                    purpose
                ).collect(object : FlowCollector<RequestStatus<GetPaymentForTradeResponse>> {
                    override suspend fun emit(value: RequestStatus<GetPaymentForTradeResponse>) {
                        if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        } else if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _paymentValidation.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            _errorMessageValidatePayment.value = value.message.toString()
                            // The message is set before the body. An observer of the message that
                            // reads errorDataValidatePayment.value at that moment still sees the
                            // previous body, so code needing both should observe the body field.
                            _errorDataValidatePayment.value = value.errorBody
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageValidatePayment.value = "An unexpected error occurred"
            }
        }
    }

    /**
     * The try sits inside the coroutine, so exceptions thrown while collecting are caught here.
     */
    fun getBeneficiary(uuid: String) {
        viewModelScope.launch {
            try {
                beneficiariesRepository.getBeneficiary(
                    uuid
                ).collect(object : FlowCollector<RequestStatus<GetBeneficiaryResponseV1>> {
                    override suspend fun emit(value: RequestStatus<GetBeneficiaryResponseV1>) {
                        // Success is checked first here, unlike getPaymentPurpose. The branches
                        // test distinct types, so this order does not change the outcome.
                        if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _getBeneficiaryResponse.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            _errorMessageGetBeneficiary.value = value.message.toString()
                        } else if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                // e.message is nullable, and toString() on null gives the text "null", so an
                // exception without a message shows "null".
                _errorMessageGetBeneficiary.value = e.message.toString()
            }
        }
    }

    fun getTrade(uuid: String) {
        viewModelScope.launch {
            try {
                // Loading turns on at once, before the flow emits, so the spinner shows even if
                // the repository never emits Waiting.
                _isLoading.value = true
                tradeRepository.getTrade(
                    uuid
                ).collect(object : FlowCollector<RequestStatus<TradesResponse>> {
                    override suspend fun emit(value: RequestStatus<TradesResponse>) {
                        if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _getTradeResponse.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            _errorMessageGetTrade.value = value.message.toString()
                            // The error body is stored as text through toString().
                            // validateRateAlert, by contrast, keeps the ResponseBody itself.
                            _errorDataGetTrade.value = value.errorBody.toString()
                        } else if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageGetTrade.value = e.message.toString()
            }

        }
    }

    /**
     * Same shape as getTrade: loading is set first, then the three states are mapped. Errors go to
     * the rate-alert error fields.
     */
    fun getRateAlert(rateAlertUUID: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                marketOrdersRepository.getRateAlert(
                    rateAlertUUID
                ).collect(object : FlowCollector<RequestStatus<GetRateAlertResponse>> {
                    override suspend fun emit(value: RequestStatus<GetRateAlertResponse>) {
                        if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _getRateAlertResponse.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            _errorMessageGetRateAlert.value = value.message.toString()
                            // Stored as text, so an observer gets a String here rather than a body
                            // it can parse.
                            _errorDataGetRateAlert.value = value.errorBody.toString()
                        } else if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageGetRateAlert.value = e.message.toString()
            }

        }
    }

    /**
     * The edit body is sent for server-side validation. The response arrives in
     * validateRateAlertResponse, and failures arrive in errorMessageValidateRateAlert and, when the
     * server returns a body, errorDataValidateRateAlert.
     */
    fun validateRateAlert(rateAlertUUID: String, updateRateAlertBody: UpdateRateAlertBody) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                marketOrdersRepository.validateRateAlert(
                    rateAlertUUID, updateRateAlertBody
                ).collect(object : FlowCollector<RequestStatus<GetRateAlertResponse>> {
                    override suspend fun emit(value: RequestStatus<GetRateAlertResponse>) {
                        if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _validateRateAlertResponse.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            _errorMessageValidateRateAlert.value = value.message.toString()
                            // Kept as the ResponseBody itself rather than text, so observers can
                            // read the server's error payload.
                            _errorDataValidateRateAlert.value = value.errorBody
                        } else if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageValidateRateAlert.value = e.message.toString()
            }

        }
    }

    /**
     * Only a success lands in an RSI-specific field. Failures go to errorMessageGetRateAlert and
     * errorDataGetRateAlert, so observers of those fields see errors from both alert lookups.
     */
    fun getRsiAlert(rsiAlertUUID: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                marketOrdersRepository.getRsiAlert(
                    rsiAlertUUID
                ).collect(object : FlowCollector<RequestStatus<GetRsiAlertsResponse>> {
                    override suspend fun emit(value: RequestStatus<GetRsiAlertsResponse>) {
                        if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _getRsiAlertResponse.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            // These are the rate-alert error fields, shared with getRateAlert.
                            _errorMessageGetRateAlert.value = value.message.toString()
                            _errorDataGetRateAlert.value = value.errorBody.toString()
                        } else if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageGetRateAlert.value = e.message.toString()
            }

        }
    }

    /**
     * Mirrors validateRateAlert for RSI alerts. The error message and raw error body go to the
     * rate-alert validation error fields.
     */
    fun validateRsiAlert(rsiAlertUUID: String, updateRsiAlertBody: UpdateRsiAlertBody) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                marketOrdersRepository.validateRsiAlert(
                    rsiAlertUUID, updateRsiAlertBody
                ).collect(object : FlowCollector<RequestStatus<GetRsiAlertsResponse>> {
                    override suspend fun emit(value: RequestStatus<GetRsiAlertsResponse>) {
                        if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _validateRsiAlertResponse.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            // Shared with validateRateAlert, so one observer handles validation
                            // failures of both alert kinds.
                            _errorMessageValidateRateAlert.value = value.message.toString()
                            _errorDataValidateRateAlert.value = value.errorBody
                        } else if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                _errorMessageValidateRateAlert.value = e.message.toString()
            }

        }
    }


    /**
     * Takes the same arguments as validatePayment but calls the batch repository. Like
     * validatePayment, it turns loading on only when Waiting is emitted.
     */
    fun validatePaymentBatch(
        tradeUUID: String,
        paymentUUID: String?,
        amount: String?,
        beneficiaryUUID: String?,
        reference: String?,
        purpose: String?
    ) {

        viewModelScope.launch {
            try {
                paymentBatchesRepository.validatePaymentBatch(
                    tradeUUID,
                    paymentUUID,
                    amount,
                    beneficiaryUUID,
                    reference,
                    purpose
                ).collect(object : FlowCollector<RequestStatus<PaymentBatchResponse>> {
                    override suspend fun emit(value: RequestStatus<PaymentBatchResponse>) {
                        if (value is RequestStatus.Waiting) {
                            _isLoading.value = true
                        } else if (value is RequestStatus.Success) {
                            _isLoading.value = false
                            _paymentBatchValidation.value = value.data
                        } else if (value is RequestStatus.Error) {
                            _isLoading.value = false
                            // Written to the same fields as validatePayment. If both run at once,
                            // the last failure to arrive wins.
                            _errorMessageValidatePayment.value = value.message.toString()
                            _errorDataValidatePayment.value = value.errorBody
                        }
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                // Same fixed text as validatePayment uses, so the two calls' unexpected failures
                // look identical to observers.
                _errorMessageValidatePayment.value = "An unexpected error occurred"
            }
        }
    }
}
