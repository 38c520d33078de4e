package com.garneria.android.data

/**
 * Plain class, not data: it has no generated equals, hashCode or copy. A reject sent without a
 * reason carries an empty note.
 */
class RejectPendingApprovalsBody(
    val uuids: List<String>, val note: String = ""
)
