/*
 * Groups a provider, an identity token and an authorization code, all as non-null strings.
 */
package com.garneria.android.data

data class OauthBody(
    val provider : String,
    val identity_token : String,
    val authorization_code : String
)
