/*
 * Predicate that keeps a pending approval only when its uuid is among the activity's selected
 * approval uuids, read at each call.
 */
package com.garneria.android.view

import com.garneria.android.data.PendingApproval

internal class RecipientApprovalsSelectedApprovalsFilter8(
  private val activity: RecipientApprovalsActivity,
) : (PendingApproval) -> Boolean {
  override operator fun invoke(approval: PendingApproval): Boolean =
      activity.selectedApprovalsUUIDS.contains(approval.uuid)
}
