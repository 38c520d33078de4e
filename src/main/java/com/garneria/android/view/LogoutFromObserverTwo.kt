/*
 * Invoking this delegates straight to the activity's handleLogout method.
 */
package com.garneria.android.view

class LogoutFromObserverTwo(val activity: ShowPaymentActivity): () -> Unit {
    override fun invoke() {
        activity.handleLogout()
    }
}
