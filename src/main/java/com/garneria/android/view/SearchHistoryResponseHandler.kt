/*
 * Rebuilds the recommendation rows from a fetched search history, and a null response leaves the
 * current views as they are. Each row gets its own select and delete handlers, both bound to the
 * same activity.
 */
package com.garneria.android.view

import android.view.View
import com.garneria.android.data.SearchHistoryResponse
import helpers.SearchViewHelpers

// Handler for processing fetched search history response
internal class SearchHistoryResponseHandler(
    private val activity: HomeActivity
) : (SearchHistoryResponse?) -> Unit {
    override fun invoke(response: SearchHistoryResponse?) {
        response?.let {
            // Clearing first keeps repeated fetches from stacking duplicate rows.
            activity.mBinding.searchRecommendationsDynamicView.removeAllViews()
            for (item in it.data) {
                val recommendationView = SearchViewHelpers.createRecommendationView(
                    item.query,
                    activity,
                    RecommendationSelectedHandler(activity),
                    RecommendationDeletedHandler(activity)
                )
                activity.mBinding.searchRecommendationsDynamicView.addView(recommendationView)
            }

            // While history is refreshed after a search, the rows are rebuilt but visibility is
            // left alone; otherwise the outer panel hides when the history is empty.
            if (!activity.isRefreshingSearchHistoryAfterSearch) {
                activity.mBinding.searchRecommendationsDynamicView.visibility = View.VISIBLE
                if (it.data.isEmpty()) {
                    activity.mBinding.searchRecommendationsView.visibility = View.GONE
                } else {
                    activity.mBinding.searchRecommendationsView.visibility = View.VISIBLE
                }
            }
        }
    }
}
