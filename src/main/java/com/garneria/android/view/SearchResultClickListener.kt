/*
 * Turns taps in search results into screen launches. A beneficiary goes to one of four recipient
 * screens picked from its status and pending approval. An item goes to a trade or alert screen
 * chosen by its action string, and "see all" goes to a group screen. Each screen gets its
 * identifier as an intent extra, and the see-all screen also gets the current search text.
 */
package com.garneria.android.view

import android.content.Intent
import com.garneria.android.adapters.SearchResultAdapter
import com.garneria.android.data.Beneficiary

/**
 * Click listener for search results.
 */
class SearchResultClickListener(
    private val activity: HomeActivity
) : SearchResultAdapter.OnSearchItemClickListener {

    // OnSearchItemClickListener implementation
    override fun onBeneficiaryItemClicked(beneficiary: Beneficiary) {
        // Checks run in order: a completed beneficiary with no pending approval comes first, then
        // status "pending", then an approval of type "created". Anything else falls to the edit
        // screen, e.g. completed with an "updated" approval, or another status with no approval.
        if (null == beneficiary.pendingApproval && beneficiary.status == "completed") {
            val intent = Intent(activity, RecipientNoPendingActionsActivity::class.java).apply {
                putExtra("BENEFICIARY_UUID", beneficiary.uuid)
            }
            activity.startActivity(intent)
        } else if (beneficiary.status == "pending") {
            val intent = Intent(activity, RecipientSentEmailActivity::class.java).apply {
                // Only this branch passes the whole Beneficiary object rather than its uuid.
                putExtra("BENEFICIARY", beneficiary)
            }
            activity.startActivity(intent)
        } else if (beneficiary.pendingApproval?.changeType == "created") {
            val intent = Intent(activity, NewRecipientApprovalActivity::class.java).apply {
                putExtra("BENEFICIARY_UUID", beneficiary.uuid)
            }
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, EditRecipientApprovalActivity::class.java).apply {
                putExtra("BENEFICIARY_UUID", beneficiary.uuid)
            }
            activity.startActivity(intent)
        }
    }

    override fun onItemClicked(action: String, uuid: String) {
        val intent = when (action) {
            "trade" -> Intent(activity, ShowTradeActivity::class.java).apply {
                putExtra("TRADE_UUID", uuid)
            }
            "same_currency_trade" -> Intent(activity, ShowSameCurrencyTradeActivity::class.java).apply {
                putExtra("TRADE_UUID", uuid)
            }
            "viewRateAlert" -> Intent(activity, ShowRateAlertActivity::class.java).apply {
                putExtra("RATE_ALERT_UUID", uuid)
            }
            "viewMarketOrderRateAlert" -> Intent(activity, ShowRateMarketOrderActivity::class.java).apply {
                putExtra("RATE_ALERT_UUID", uuid)
            }
            "viewRsiAlert" -> Intent(activity, ShowRsiAlertActivity::class.java).apply {
                putExtra("RSI_ALERT_UUID", uuid)
            }
            "viewMarketOrderRsiAlert" -> Intent(activity, ShowRsiMarketOrderActivity::class.java).apply {
                putExtra("RSI_ALERT_UUID", uuid)
            }
            else -> null
        }
        // Unknown action strings build no intent, so the tap does nothing.
        intent?.let { activity.startActivity(it) }
    }

    override fun onSeeAllClicked(searchGroup: String) {
        val intent = Intent(activity, SeeAllSearchActivity::class.java).apply {
            putExtra("SEARCH_GROUP_TITLE", searchGroup)
            putExtra("SEARCH_QUERY", activity.mBinding.searchEditText.text.toString())
        }
        // Started through seeAllLauncher rather than startActivity, so the activity can get a
        // result back.
        activity.seeAllLauncher.launch(intent)
    }
}
