/*
 * Hands a query the user chose to delete to the view model's deleteSearchHistory.
 */
package com.garneria.android.view

internal class SeeAllSearchActivitySetupObservers71ItemView2(
	private val activity: SeeAllSearchActivity,
) : Function1<String, Unit> {
	public override fun invoke(deletedQuery: String) {
		activity.mViewModel.deleteSearchHistory(deletedQuery)
	}
}
