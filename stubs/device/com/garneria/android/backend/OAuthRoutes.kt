/*
 * Backend stand-in (test scope only): the Google routes - sign-in with a Google account, sign-up
 * with one, and linking and unlinking one on the Security screen. A user's link is the Google email
 * in `_google_email` (Seed.kt links ada@garneria.test to ada.lovelace@gmail.test). The Google
 * identity is read from the ID token that the device's Google sign-in stand-in issued (a JWT from
 * https://accounts.google.com); its signature is not checked. Paths are relative to api/v1/.
 */
package com.garneria.android.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64

fun BackendStandIn.oauthRoutes() {
    route("POST", "oauth_authenticate", Auth.NONE) {
        if (str("provider") != "google_oauth2") throw HttpError(422, "Authentication failed.", "unsupported_provider")
        val email = googleEmail(str("identity_token"), str("authorization_code"))
        signIn(rows("users").firstOrNull { it.s("_google_email").equals(email, true) }
            ?: throw HttpError(401, "No user is linked to this Google account", "oauth_account_not_linked"))
    }
    route("POST", "oauth_sign_up", Auth.NONE) {
        if (str("grant_type") != "google_oauth2") throw HttpError(422, "Authentication failed.", "unsupported_provider")
        val email = googleEmail(str("assertion"), str("code"))
        val errors = LinkedHashMap<String, String>()
        if (rows("users").any { it.s("email").equals(email, true) || it.s("_google_email").equals(email, true) }) errors["email"] = "has already been taken"
        if (!bool("terms_of_service")) errors["terms_of_service"] = "must be accepted"
        if (errors.isNotEmpty()) throw HttpError(422, errors.entries.joinToString("; ") { (field, m) ->
            field.replace('_', ' ').replaceFirstChar(Char::uppercase) + " " + m }, "validation_failed", errors)
        val claims = googleClaims(str("assertion"))!!
        val user = newUser(email, null, claims.s("given_name"), claims.s("family_name"), bool("marketing_opt_in"))
        link(user, email)
        data(issueTokens(user))
    }

    route("GET", "oauth_providers", Auth.USER) {
        data(listOf(obj("provider" to "google_oauth2", "oauth_link" to "{base}auth/google_oauth2", "enabled" to (user.s("_google_email") != null),
            "linked_email" to user.s("_google_email"), "link_created_at" to user.s("_google_linked_at"))))
    }
    route("POST", "oauth_link", Auth.USER) {
        val email = googleEmail(str("identity_token"), str("authorization_code"), 422)
        if (str("provider") != "google_oauth2" || rows("users").any { it !== user && it.s("_google_email").equals(email, true) })
            throw HttpError(422, "Authentication failed.", "authentication_failed")
        link(user, email)
        emptyMap<String, Any>()
    }
    route("DELETE", "oauth_providers/{provider}", Auth.USER) {
        if (params["provider"] != "google_oauth2" || user.s("_google_email") == null) throw HttpError(404, "Not Found", "not_found")
        user.remove("_google_email"); user.remove("_google_linked_at")
        emptyMap<String, Any>()
    }
}

private fun link(user: JsonObject, email: String) {
    user.addProperty("_google_email", email)
    user.addProperty("_google_linked_at", BackendStandIn.iso(System.currentTimeMillis()))
}

/** The claims of a Google ID token: a JWT's middle part; null when it is not one. */
private fun googleClaims(token: String?): JsonObject? = runCatching {
    JsonParser.parseString(String(Base64.getUrlDecoder().decode(token!!.split('.')[1]))).asJsonObject
}.getOrNull()

/** The email of a live Google ID token sent with a server auth code; else a [status] "Authentication failed.". */
private fun googleEmail(token: String?, code: String?, status: Int = 401): String {
    val claims = googleClaims(token)
    val live = claims?.s("iss") == "https://accounts.google.com" && (claims.get("exp")?.asLong ?: 0) > System.currentTimeMillis() / 1000
    return claims?.s("email")?.takeIf { live && !code.isNullOrBlank() } ?: throw HttpError(status, "Authentication failed.", "authentication_failed")
}
