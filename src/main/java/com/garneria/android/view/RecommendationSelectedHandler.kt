/*
 * Fills the search field with a chosen recommendation, puts the cursor at its end, then runs the
 * activity's search-input handling.
 */
package com.garneria.android.view

// Handler for a selected recommendation
internal class RecommendationSelectedHandler(
    private val activity: HomeActivity
) : (String) -> Unit {
    override fun invoke(query: String) {
        activity.mBinding.searchEditText.setText(query)
        activity.mBinding.searchEditText.setSelection(query.length)
        activity.handleSearchInputChange(query)
    }
}
