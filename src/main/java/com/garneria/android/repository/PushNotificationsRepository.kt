/*
 * Wraps three push-subscription endpoints as cold flows that emit RequestStatus.Waiting, then the
 * one result of NetworkUtils.performApiCallWithRetry, given the application, the
 * APIService::getServiceWithAccountUUID factory and a lambda calling the endpoint on the service
 * it supplies. Nothing is sent until a flow is collected, and every collection sends the request
 * again.
 */
package com.garneria.android.repository

import android.app.Application
import com.garneria.android.data.DeleteDeviceSubscriptionResponse
import com.garneria.android.data.DeviceSubscriptionsResponse
import com.garneria.android.data.DeviceSubscription as PushNotificationSubscribeRequest
import com.garneria.android.data.SingleDeviceSubscriptionResponse
import com.garneria.android.utils.APIService
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.flow
import loaders.NetworkUtils

class PushNotificationsRepository(val application: Application) {

    fun getPushNotificationsSubscriptions() = flow<RequestStatus<DeviceSubscriptionsResponse>> {
        // Waiting is emitted before the call so collectors can show progress before any result
        // arrives.
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
                it.getPushNotificationsSubscriptions()
            }
        )
    }

    /**
     * The request is captured by the flow and sent unchanged on every collection.
     */
    fun subscribeToPushNotifications(request: PushNotificationSubscribeRequest) =
        flow<RequestStatus<SingleDeviceSubscriptionResponse>> {
            emit(RequestStatus.Waiting)
            emit(
                NetworkUtils.performApiCallWithRetry(
                    application,
                    APIService::getServiceWithAccountUUID
                ) {
                    it.subscribeToPushNotifications(request)
                }
            )
        }

    fun unsubscribeFromPushNotifications(deviceId: String) =
        flow<RequestStatus<DeleteDeviceSubscriptionResponse>> {
        emit(RequestStatus.Waiting)
        emit(
            NetworkUtils.performApiCallWithRetry(application, APIService::getServiceWithAccountUUID) {
                // deviceId is passed through unchecked, so an empty string still reaches the
                // endpoint.
                it.unsubscribeFromPushNotifications(deviceId)
            }
        )
    }
}
