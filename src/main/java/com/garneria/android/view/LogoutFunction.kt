/*
 * A no-argument callable that passes each invocation to the activity's logout handling.
 */
package com.garneria.android.view

internal class LogoutFunction(private val activity: ShowSameCurrencyPaymentPendingApprovalActivity) :
    Function0<Unit> {
    override operator fun invoke() {
        activity.handleLogout()
    }
}
