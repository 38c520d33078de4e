/*
 * Wraps onboarding API calls as cold flows, so no request is sent until a collector starts. Each
 * flow emits RequestStatus.Waiting first, then whatever NetworkUtils.performApiCallWithRetry
 * returns for a lambda that invokes one APIService method. The Application is the only shared
 * state, passed as the context to every call.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.OnboardingStepResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils
import okhttp3.RequestBody

class OnboardingRepository(val application: Application) {

    fun getOnboardingAccount(accountUUID: String): Flow<RequestStatus<OnboardingAccountResponse>> = flow {
        // Emitted before the request starts, so a collector can show a pending state first.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                context = application,
                service = APIService::getServiceWithAccountUUID
            ) {
                it.getOnboardingAccount(accountUUID)
            }
        )
    }

    fun getOnboardingStep(stepName: String): Flow<RequestStatus<OnboardingStepResponse>> = flow {

        emit(RequestStatus.Waiting)

        // Unlike the account calls, the step lookup gets its service from
        // getServiceWithAccountUUIDWithCustomGson.
        emit(
            NetworkUtils.performApiCallWithRetry(
                context = application,
                service = APIService::getServiceWithAccountUUIDWithCustomGson
            ) {
                it.getOnboardingStep(stepName)
            }
        )

    }

    fun updateOnboardingAccount(
        accountUUID: String,
        requestBody: RequestBody
    ): Flow<RequestStatus<OnboardingAccountResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                context = application,
                service = APIService::getServiceWithAccountUUIDWithCustomJson
            ) {
                // The request body is passed through unchanged; the repository neither builds nor
                // inspects it.
                it.updateOnboardingAccount(
                    accountUUID,
                    requestBody
                )
            }
        )
    }

    fun completeOnboardingAccount(accountUUID: String): Flow<RequestStatus<OnboardingAccountResponse>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                context = application,
                service = APIService::getServiceWithAccountUUIDWithCustomJson
            ) {
                // Uses the same service factory as updateOnboardingAccount, and sends only the
                // account UUID.
                it.completeOnboardingAccount(accountUUID)
            }
        )
    }
}
