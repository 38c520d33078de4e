/*
 * Maps each status from the beneficiary-payments request flow onto the view model's LiveData.
 * Waiting sets the loading flag. Success clears the flag and stores the payment response. Error
 * clears the flag and stores the message and error body text.
 */
package com.garneria.android.view_model

import com.garneria.android.data.GetPaymentResponse
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.FlowCollector

internal class BeneficiaryPaymentsStatusCollector(
    private val model: RecipientActivityViewModel
) : FlowCollector<RequestStatus<GetPaymentResponse>> {
    override suspend fun emit(status: RequestStatus<GetPaymentResponse>) {
        when (status) {
            is RequestStatus.Success -> {
                model._isLoadingGetBeneficiary.value = false
                model._getBeneficiaryPaymentsResponse.value = status.data
            }

            is RequestStatus.Error -> {
                model._isLoadingGetBeneficiary.value = false

                model._errorMessageGetBeneficiary.value = status.message.toString()
                // When there is no error body, the safe call gives null, and toString() then
                // stores the text "null".
                model._errorDataGetBeneficiary.value = status.errorBody?.string().toString()
            }

            is RequestStatus.Waiting -> {
                model._isLoadingGetBeneficiary.value = true
            }
        }
    }
}
