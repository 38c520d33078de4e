/*
 * Fills the search field with a chosen history query, puts the cursor at its end, then runs the
 * activity's search-input handling.
 */
package com.garneria.android.view

// Handler for a selected search history item
internal class HistorySelectedHandler(
    private val activity: HomeActivity
) : (String) -> Unit {
    override fun invoke(query: String) {
        activity.mBinding.searchEditText.setText(query)
        activity.mBinding.searchEditText.setSelection(query.length)
        activity.handleSearchInputChange(query)
    }
}
