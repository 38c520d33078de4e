package com.garneria.android.data

/**
 * Plain class, not data: it has no generated equals, hashCode or copy.
 */
class RejectPendingApprovalsBody(
    val uuids: List<String>, val note: String
)
