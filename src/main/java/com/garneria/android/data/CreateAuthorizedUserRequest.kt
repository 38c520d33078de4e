/*
 * Body for creating an authorized user; company and telephone default to null.
 */
package com.garneria.android.data

data class CreateAuthorizedUserRequest(
    val email: String,
    val first_name: String,
    val last_name: String,
    val company_name: String? = null,
    val telephone: String? = null
)
