/*
 * Given an installation id, fetches the current Firebase messaging token and, on success, passes
 * it with the fetched subscriptions to SubscriptionMatchHandler.
 */
package com.garneria.android.view

import com.garneria.android.data.DeviceSubscriptionsResponse
import com.google.firebase.messaging.FirebaseMessaging

internal class FirebaseTokenHandler(
    private val response: DeviceSubscriptionsResponse,
    private val activity: HomeActivity
) : (String) -> Unit {
    override fun invoke(installationId: String) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener(
            SubscriptionMatchHandler(response, installationId, activity)
        )
    }
}
