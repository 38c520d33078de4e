/*
 * Predicate that keeps a pending approval only when its uuid is among the activity's selected
 * submission uuids, checked at each call.
 */
package com.garneria.android.view

import com.garneria.android.data.PendingApproval

internal class RecipientApprovalsSelectedSubmissionsFilter9(
  private val activity: RecipientApprovalsActivity,
) : (PendingApproval) -> Boolean {
  override operator fun invoke(approval: PendingApproval): Boolean =
      activity.selectedSubmissionsUUIDS.contains(approval.uuid)
}
