package com.garneria.android.view

// Handler for deletion of a search history item
internal class HistoryDeletedHandler(
    private val activity: HomeActivity
) : (String) -> Unit {
    override fun invoke(query: String) {
        // Deletion is keyed by the query text alone, not an ID.
        activity.mViewModel.deleteSearchHistory(query)
    }
}
