/*
 * Exposes the beneficiary, payment, email-request and payment-purpose endpoints as cold flows that
 * run nothing until collected, and repeat the request on each new collection. Most methods wrap
 * one API call in NetworkUtils.performApiCallWithRetry, passing the application and the
 * APIService::getApiInterface reference so the helper obtains the interface itself. The two
 * verification methods instead hand their flow body to VerifyBeneficiaryFlow or
 * validateBeneficiaryFlow, so what they emit is decided there.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.BeneficiaryBodyByEmail
import com.garneria.android.data.BeneficiaryResponse
import com.garneria.android.data.GetBeneficiariesBody
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.GetEmailRequestsResponse
import com.garneria.android.data.GetPaymentResponse
import com.garneria.android.data.PaymentPurposeResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

// Each call emits Waiting first, then the result of the retried API call.
class BeneficiariesRepository(
    val application: Application
) {
    /**
     * Unlike the other methods, which call the API interface directly, this one builds a
     * GetAllBeneficiariesCall from the body and then invokes that object with the API interface.
     */
    fun getAllBeneficiaries(getBeneficiariesBody: GetBeneficiariesBody): Flow<RequestStatus<BeneficiaryResponse>> = flow {
        // Emitted before the suspending network call so a collector can show progress while the
        // retries run.
        emit(RequestStatus.Waiting)
        // Whatever the retry helper returns is emitted as the second and last value of this flow,
        // with no mapping or error handling added here.
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> GetAllBeneficiariesCall(getBeneficiariesBody)(api) }
            ))
    }


    /**
     * Every filter and paging argument is nullable and is forwarded to the API unchanged, with no
     * defaults filled in here; note that page is an Int while perPage is a String.
     */
    fun getBeneficiaryPayments(
        uuid: String,
        `order` : String?,
        deliveryDateGteq : String?,
        deliveryDateLteq : String?,
        page : Int?,
        perPage : String?
    ): Flow<RequestStatus<GetPaymentResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.getBeneficiaryPayments(uuid, order, deliveryDateGteq, deliveryDateLteq, page, perPage) }
            ))
    }

    /**
     * Fetches one beneficiary by its uuid, following the same Waiting-then-result pattern as the
     * other calls.
     */
    fun getBeneficiary(uuid: String): Flow<RequestStatus<GetBeneficiaryResponseV1>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.getBeneficiary(uuid) }
            ))
    }

    /**
     * Declared as Flow<Any?>, so collectors receive Waiting and the call result untyped and must
     * check each value's type before using it; the result carries the status code.
     */
    fun verifyBeneficiary(beneficiaryBody: BeneficiaryBody): Flow<Any?> =
        flow(VerifyBeneficiaryFlow(beneficiaryBody, this))

    /**
     * This body emits nothing itself, not even Waiting; all values come from
     * validateBeneficiaryFlow. Inside flow, this refers to the collector, so the label
     * this@BeneficiariesRepository is needed to pass the repository.
     */
    fun getValidateBeneficiary(beneficiaryBody: BeneficiaryBody): Flow<RequestStatus<GetBeneficiaryResponseV1>> = flow {
        validateBeneficiaryFlow(beneficiaryBody, this@BeneficiariesRepository)
    }

    fun postBeneficiary(beneficiaryBody: BeneficiaryBody): Flow<RequestStatus<GetBeneficiaryResponseV1>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.postBeneficiary(beneficiaryBody) }
            ))
    }

    /**
     * Sends a BeneficiaryBodyByEmail instead of a BeneficiaryBody, yet is typed to the same
     * GetBeneficiaryResponseV1 result as postBeneficiary.
     */
    fun postBeneficiaryByEmail(beneficiaryBodyByEmail: BeneficiaryBodyByEmail): Flow<RequestStatus<GetBeneficiaryResponseV1>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.postBeneficiaryByEmail(beneficiaryBodyByEmail) }
            ))
    }

    fun getBeneficiaryEmailRequests(uuid: String): Flow<RequestStatus<GetEmailRequestsResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.getBeneficiaryEmailRequests(uuid) }
            ))
    }

    /**
     * Updates the existing email request identified by uuid with a new BeneficiaryBodyByEmail.
     */
    fun putBeneficiaryEmailRequest(uuid: String,beneficiaryBodyByEmail: BeneficiaryBodyByEmail):  Flow<RequestStatus<GetBeneficiaryResponseV1>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.putBeneficiaryEmailRequest(uuid, beneficiaryBodyByEmail) }
            ))
    }

    /**
     * Even though this is a delete, the result is still typed as a GetBeneficiaryResponseV1.
     */
    fun deleteBeneficiaryEmailRequest(uuid: String):  Flow<RequestStatus<GetBeneficiaryResponseV1>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.deleteBeneficiaryEmailRequest(uuid) }
            ))
    }

    /**
     * Updates the beneficiary identified by beneficiaryUUID, whereas postBeneficiary creates a new
     * one from the same body type.
     */
    fun putBeneficiary(beneficiaryUUID: String, beneficiaryBody: BeneficiaryBody): Flow<RequestStatus<GetBeneficiaryResponseV1>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.putBeneficiary(beneficiaryUUID, beneficiaryBody) }
            ))
    }

    /**
     * Needs both the beneficiary uuid and the broker code; both are forwarded to the API as given.
     */
    fun getPaymentPurpose(beneficiaryUUID: String, brokerCode: String): Flow<RequestStatus<PaymentPurposeResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getApiInterface,
                { api -> api.getPaymentPurpose(beneficiaryUUID, brokerCode) }
            ))
    }
}
