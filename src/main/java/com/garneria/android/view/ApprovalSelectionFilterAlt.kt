/*
 * Predicate that reports whether a pending approval's uuid is in the activity's
 * selectedApprovalUUIDS collection, evaluated at each call.
 */
package com.garneria.android.view

import com.garneria.android.data.PendingApproval

class ApprovalSelectionFilterAlt(private val activity: MarketOrderApprovalsActivity) : Function1<PendingApproval, Boolean> {
    override fun invoke(approval: PendingApproval): Boolean {
        return activity.selectedApprovalUUIDS.contains(approval.uuid)
    }
}
