/*
 * Wraps four referral-and-rewards requests as cold Flows that each emit RequestStatus.Waiting and
 * then the single RequestStatus returned by NetworkUtils.performApiCallWithRetry. Each method
 * passes the Application, the APIService::getServiceWithAccountUUID getter and a lambda naming the
 * request. The only state shared between calls is the application. Because flow builders are cold,
 * no request starts until a collector subscribes, and each new collection repeats the request.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.ReferAndEarnRewardsResponse
import com.garneria.android.data.ReferEarnResponse
import com.garneria.android.data.RewardEventsResponse
import com.garneria.android.data.UpdateRewardsAccountBeneficiaryOnlyBody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class ReferAndEarnRepository(
    val application: Application
) {

    fun getReferAndEarn(): Flow<RequestStatus<ReferEarnResponse>> = flow {

        // Emitted first so a collector can show a loading state before the network call suspends.
        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID,
                { getReferAndEarn() }
            )
        )

    }

    fun getRewardEvents(): Flow<RequestStatus<RewardEventsResponse>> = flow {

        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID,
                { getRewardEvents() }
            )
        )

    }

    fun getReferAndEarnRewards(): Flow<RequestStatus<ReferAndEarnRewardsResponse>> = flow {

        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID,
                { getReferAndEarnRewards() }
            )
        )

    }

    fun referEarnAllocateBeneficiary(
        body: UpdateRewardsAccountBeneficiaryOnlyBody
    ): Flow<RequestStatus<ReferEarnResponse>> = flow {

        // The lambda captures body, so the same object is sent every time the helper invokes the
        // lambda.
        emit(RequestStatus.Waiting)

        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID,
                { referEarnAllocateBeneficiary(body) }
            )
        )

    }
}
