/*
 * Wraps the pending-approval network calls (listing, accepting, rejecting and cancelling
 * approvals, and approving a payment batch) as cold Kotlin flows for callers to collect. Each
 * method builds a flow that first emits RequestStatus.Waiting and then emits whatever
 * NetworkUtils.performApiCallWithRetry returns for one service call. The application is handed to
 * that helper together with APIService::getServiceWithAccountUUID, and the trailing block names
 * the endpoint to invoke. No state is shared between calls beyond the application.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.ApprovePaymentBatchRequestBody
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.GetPendingApprovalsBody
import com.garneria.android.data.GetPendingApprovalsResponse
import com.garneria.android.data.RejectPendingApprovalsBody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class PendingApprovalsRepository(val application: Application) {

    fun cancelPendingApprovals(uuids: CancelPendingApprovalsRequest): Flow<RequestStatus<Any>> = flow {
        // Nothing runs until the flow is collected, and every new collection emits Waiting again
        // and repeats the request.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                cancelPendingApprovals(uuids)
            }
        )
    }

    fun rejectPendingApprovals(body: RejectPendingApprovalsBody): Flow<RequestStatus<Any>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                rejectPendingApprovals(body)
            }
        )
    }

    /**
     * Takes the same request type as cancelPendingApprovals; only the endpoint called in the block
     * differs.
     */
    fun acceptPendingApprovals(uuids: CancelPendingApprovalsRequest): Flow<RequestStatus<Any>> = flow {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(
                application,
                APIService::getServiceWithAccountUUID
            ) {
                acceptPendingApprovals(uuids)
            }
        )
    }

    fun getPendingApprovals(getPendingApprovalsBody: GetPendingApprovalsBody): Flow<RequestStatus<GetPendingApprovalsResponse>> =
        flow {
            emit(RequestStatus.Waiting)
            emit(
                NetworkUtils.performApiCallWithRetry(
                    application,
                    APIService::getServiceWithAccountUUID
                ) {
                    // The body object is split into its three fields, which are passed as separate
                    // arguments in this order.
                    getPendingApprovals(
                        getPendingApprovalsBody.mySubmissions,
                        getPendingApprovalsBody.myApprovals,
                        getPendingApprovalsBody.order
                    )
                }
            )
        }

    fun acceptPaymentBatchPendingApproval(
        uuid: String,
        approvePaymentBatchRequestBody: ApprovePaymentBatchRequestBody
    ): Flow<RequestStatus<Any>> =
        flow {
            emit(RequestStatus.Waiting)
            emit(
                NetworkUtils.performApiCallWithRetry(
                    application,
                    APIService::getServiceWithAccountUUID
                ) {
                    // The batch uuid is passed beside the body rather than inside it.
                    approvePaymentBatchPendingApproval(uuid, approvePaymentBatchRequestBody)
                }
            )
        }

}
