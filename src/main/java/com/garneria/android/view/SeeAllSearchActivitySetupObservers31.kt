/*
 * Callback that, when invoked, has the activity run its logout handling.
 */
package com.garneria.android.view

internal class SeeAllSearchActivitySetupObservers31(
	private val activity: SeeAllSearchActivity,
) : Function0<Unit> {
	public override fun invoke() {
		activity.handleLogout()
	}
}
