/*
 * Zero-argument callback that forwards straight to the activity's logout handling.
 */
package com.garneria.android.view

internal class HandleLogoutAction(private val activity: OnboardingProcessDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.handleLogout()
    }
}
