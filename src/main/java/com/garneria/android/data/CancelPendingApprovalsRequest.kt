package com.garneria.android.data

/**
 * Body of the pending-approval batch calls that take only uuids: cancel and accept.
 */
data class CancelPendingApprovalsRequest(
    val uuids: List<String>
)
