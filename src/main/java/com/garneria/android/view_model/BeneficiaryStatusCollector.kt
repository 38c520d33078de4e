/*
 * Does the same job as the payments collector, but for the single-beneficiary request, storing a
 * successful GetBeneficiaryResponseV1 in its own field. It shares the loading flag and error
 * fields with the payments collector, so an observer cannot tell which request set them.
 */
package com.garneria.android.view_model

import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.FlowCollector

internal class BeneficiaryStatusCollector(
    private val model: RecipientActivityViewModel
) : FlowCollector<RequestStatus<GetBeneficiaryResponseV1>> {
    override suspend fun emit(status: RequestStatus<GetBeneficiaryResponseV1>) {
        when (status) {
            is RequestStatus.Success -> {
                model._isLoadingGetBeneficiary.value = false
                model._getBeneficiaryResponse.value = status.data
            }

            is RequestStatus.Error -> {
                model._isLoadingGetBeneficiary.value = false

                model._errorMessageGetBeneficiary.value = status.message.toString()
                model._errorDataGetBeneficiary.value = status.errorBody?.string().toString()
            }

            is RequestStatus.Waiting -> {
                // For getBeneficiary, this is the only place the loading flag turns true, because
                // that method sets nothing before collecting.
                model._isLoadingGetBeneficiary.value = true
            }
        }
    }
}
