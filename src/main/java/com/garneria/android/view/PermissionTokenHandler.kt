/*
 * Fetches the Firebase messaging token and, on success, subscribes through
 * PermissionSubscribeHandler without checking existing subscriptions.
 */
package com.garneria.android.view

import com.google.firebase.messaging.FirebaseMessaging

internal class PermissionTokenHandler(
    private val activity: HomeActivity
) : (String) -> Unit {
    override fun invoke(installationId: String) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener(
            PermissionSubscribeHandler(installationId, activity)
        )
    }
}
