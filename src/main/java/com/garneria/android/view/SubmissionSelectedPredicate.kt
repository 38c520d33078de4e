/*
 * Tells whether an approval's uuid is in the activity's selected submission uuids, checked afresh
 * at each call.
 */
package com.garneria.android.view

import com.garneria.android.data.PendingApproval

internal class SubmissionSelectedPredicate(
    private val activity: PaymentApprovalsActivity
) : Function1<PendingApproval, Boolean> {
    override fun invoke(approval: PendingApproval): Boolean {
        return activity.selectedSubmissionsUUIDS.contains(approval.uuid)
    }
}
