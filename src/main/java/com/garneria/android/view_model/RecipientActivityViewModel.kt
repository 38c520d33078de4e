/*
 * Holds the recipient screen's request state as LiveData and starts the two beneficiary requests
 * in viewModelScope. Each public method launches a coroutine that collects the repository flow
 * through a collector object. That collector writes the internal mutable fields, and the read-only
 * getters expose them to observers. Exceptions thrown while collecting land in the catch blocks,
 * which clear loading and record the message.
 */
package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.GetPaymentResponse
import com.garneria.android.repository.BeneficiariesRepository
import kotlinx.coroutines.launch

class RecipientActivityViewModel(
    private val beneficiariesRepository: BeneficiariesRepository
):ViewModel() {
    /**
     * These fields are internal rather than private so the collectors in this package can write
     * them; the LiveData getters below expose most of them read-only.
     */
    internal val _isLoadingGetBeneficiary = MutableLiveData<Boolean>()
    internal val _errorMessageGetBeneficiary = MutableLiveData<String>()
    internal val _errorDataGetBeneficiary = MutableLiveData<String>()
    internal val _getBeneficiaryPaymentsResponse = MutableLiveData<GetPaymentResponse>()
    internal val _getBeneficiaryResponse = MutableLiveData<GetBeneficiaryResponseV1>()

    val isLoadingGetBeneficiary: LiveData<Boolean>
        get() = _isLoadingGetBeneficiary

    val errorMessageGetBeneficiary: LiveData<String>
        get() = _errorMessageGetBeneficiary

    val getBeneficiaryPaymentsResponse: LiveData<GetPaymentResponse>
        get() = _getBeneficiaryPaymentsResponse

    fun getBeneficiaryPayments(
        uuid: String,
        order: String?,
        deliveryDateGteq: String?,
        deliveryDateLteq: String?,
        page: Int?,
        perPage: String?
    ) {
        viewModelScope.launch {
            try {
                // Set before collecting so loading shows even if the flow never emits Waiting.
                // Writing LiveData.value here is allowed because viewModelScope runs on the main
                // thread.
                _isLoadingGetBeneficiary.value = true

                beneficiariesRepository
                    .getBeneficiaryPayments(
                        uuid,
                        order,
                        deliveryDateGteq,
                        deliveryDateLteq,
                        page,
                        perPage
                    )
                    .collect(BeneficiaryPaymentsStatusCollector(this@RecipientActivityViewModel))

            } catch (e: Exception) {
                _isLoadingGetBeneficiary.value = false

                // If the exception has no message, the text "null" is stored.
                _errorMessageGetBeneficiary.value = e.message.toString()
            }
        }
    }

    val getBeneficiaryResponse: LiveData<GetBeneficiaryResponseV1>
        get() = _getBeneficiaryResponse

    fun getBeneficiary(uuid: String){
        viewModelScope.launch {
            try {
                beneficiariesRepository
                    .getBeneficiary(uuid)
                    .collect(BeneficiaryStatusCollector(this@RecipientActivityViewModel))
            } catch (e:Exception){
                _isLoadingGetBeneficiary.value = false

                _errorMessageGetBeneficiary.value = e.message.toString()
            }
        }
    }

}
