/*
 * Puts a chosen query into the search field, moves the cursor past its last character, then runs
 * the activity's input-change handling with it.
 */
package com.garneria.android.view

internal class SeeAllSearchActivitySetupObservers51ItemView1(
	private val activity: SeeAllSearchActivity,
) : Function1<String, Unit> {
	public override fun invoke(selectedQuery: String) {
		activity.mBinding.searchEditText.setText(selectedQuery)
		// Selecting at the length puts the cursor at the end, e.g. "shoes" leaves it at index 5.
		activity.mBinding.searchEditText.setSelection(selectedQuery.length)
		activity.handleSearchInputChange(selectedQuery)
	}
}
