/*
 * Subscribes the device to push notifications only when no existing subscription pairs this
 * installation id with the current token.
 */
package com.garneria.android.view

import com.garneria.android.data.DeviceSubscriptionsResponse
import com.garneria.android.data.DeviceSubscription as PushNotificationSubscribeRequest

internal class SubscriptionMatchHandler(
    private val response: DeviceSubscriptionsResponse,
    private val installationId: String,
    private val activity: HomeActivity
) : (String) -> Unit {
    override fun invoke(currentToken: String) {
        // Both fields must match, so the same device id with a rotated token still sends a new
        // subscription.
        val existing = response.data.any { it.deviceId == installationId && it.token == currentToken }
        if (!existing) {
            activity.mViewModel.subscribeToPushNotifications(
                PushNotificationSubscribeRequest(installationId, currentToken, "android")
            )
        }
    }
}
