/*
 * Takes the current messaging token and asks the view model to subscribe this installation to push
 * notifications, with the platform string "android".
 */
package com.garneria.android.view

import com.garneria.android.data.DeviceSubscription as PushNotificationSubscribeRequest

internal class PermissionSubscribeHandler(
    private val installationId: String,
    private val activity: HomeActivity
) : (String) -> Unit {
    override fun invoke(currentToken: String) {
        activity.mViewModel.subscribeToPushNotifications(
            PushNotificationSubscribeRequest(installationId, currentToken, "android")
        )
    }
}
