/*
 * Decides whether a pending approval is currently selected by checking if its uuid is in the
 * activity's selectedApprovalUUIDS collection.
 */
package com.garneria.android.view

import com.garneria.android.data.PendingApproval

class ApprovalSelectionFilter(private val activity: MarketOrderApprovalsActivity) : Function1<PendingApproval, Boolean> {
    override fun invoke(approval: PendingApproval): Boolean {
        return activity.selectedApprovalUUIDS.contains(approval.uuid)
    }
}
