/*
 * Returns true when the approval's uuid is in the activity's selected approval uuids, looked up at
 * each call.
 */
package com.garneria.android.view

import com.garneria.android.data.PendingApproval

internal class ApprovalUuidSelectedPredicate(
    private val activity: PaymentApprovalsActivity
) : Function1<PendingApproval, Boolean> {
    override fun invoke(approval: PendingApproval): Boolean {
        return activity.selectedApprovalsUUIDS.contains(approval.uuid)
    }
}
