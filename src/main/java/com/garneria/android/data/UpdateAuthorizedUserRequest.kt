/*
 * Holds an authorized user's contact details, status and permissions; only company_name and
 * telephone default to null.
 */
package com.garneria.android.data

data class UpdateAuthorizedUserRequest(
    val email: String,
    val first_name: String,
    val last_name: String,
    val company_name: String? = null,
    val telephone: String? = null,
    val status: String,
    val permissions: AuthorizedTraderPermissions
)
