package com.garneria.android.view

// Handler for deletion of a recommendation item
internal class RecommendationDeletedHandler(
    private val activity: HomeActivity
) : (String) -> Unit {
    override fun invoke(query: String) {
        // Recommendations are search history entries, so deletion uses the same call.
        activity.mViewModel.deleteSearchHistory(query)
    }
}
