/*
 * Carries two Boolean flags plus a nullable order string, without serialized-name annotations.
 */
package com.garneria.android.data

data class GetPendingApprovalsBody (
        val mySubmissions: Boolean,
        val myApprovals: Boolean,
        val order: String?
    )
