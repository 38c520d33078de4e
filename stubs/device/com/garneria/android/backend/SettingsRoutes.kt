/*
 * Backend stand-in (test scope only): the routes of the settings, security and account screens -
 * profile changes and the password-reset email, 2FA (setup, enable, recovery codes, turn off),
 * notification settings, push unsubscribe, verification documents,
 * authorised users, activated payment partners and account deletion. Paths are relative to api/v1/.
 * Every answer is computed from the seed's tables and from what these routes wrote there.
 */
package com.garneria.android.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.SecureRandom

fun BackendStandIn.settingsRoutes() {
    // Documents the company account still has to upload; the dashboard counts those without a url.
    if (rows("supporting_documents").isEmpty()) {
        val company = rows("accounts")[1].s("uuid")
        listOf("Identity" to "Passport or ID card of a director", "Identity" to "Proof of address of a director",
            "Company" to "Certificate of incorporation").forEach { (section, title) ->
            insert("supporting_documents", obj("uuid" to newId(), "_account_uuid" to company, "section" to section, "title" to title,
                "help_text" to null, "example" to null, "learn_more_url" to null, "learn_more_text" to null, "url" to null))
        }
    }

    route("PUT", "profile", Auth.USER) {
        if (str("current_password") != user.s("_password")) throw HttpError(422, "Validation failed", "validation_failed", mapOf("current_password" to "is invalid"))
        val errors = LinkedHashMap<String, String>()
        str("password")?.let { pw ->
            if (pw.length < 8) errors["password"] = "is too short (minimum is 8 characters)"
            if (pw != str("password_confirmation")) errors["password_confirmation"] = "doesn't match Password"
        }
        str("email")?.trim()?.takeIf { !it.equals(user.s("email"), true) }?.let { email ->
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) errors["email"] = "is invalid"
            else if (rows("users").any { it.s("email").equals(email, true) }) errors["email"] = "has already been taken"
        }
        if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
        str("password")?.let { user.addProperty("_password", it) }
        str("telephone")?.let { user.addProperty("telephone", it) }
        // A new email waits for confirmation; sign-in keeps the old one until then.
        str("email")?.trim()?.let { user.addProperty("unconfirmed_email", if (it.equals(user.s("email"), true)) "" else it) }
        data(user.shown())
    }
    route("POST", "profile/send_reset_password_instructions", Auth.USER) {
        insert("sent_emails", obj("to" to user.s("email"), "kind" to "reset_password_instructions", "at" to BackendStandIn.iso(System.currentTimeMillis())))
        data(user.shown())
    }

    route("GET", "two_factor_authentication", Auth.USER) { data(recoveryCodes(user)) }
    route("GET", "two_factor_authentication/new", Auth.USER) {
        val secret = (1..16).map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"[RANDOM.nextInt(32)] }.joinToString("")
        user.addProperty("_pending_otp_secret", secret)
        val uri = "otpauth://totp/Garneria:${user.s("email")}?secret=$secret&amp;issuer=Garneria"
        // Unlike a real QR code, this SVG is only a white square with a black frame and the
        // otpauth URI written as small text, so an authenticator app cannot scan it; only
        // setup_key gives the secret in a form that can be entered.
        data(mapOf("qr_code_svg" to "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"200\"><rect width=\"200\" height=\"200\" fill=\"#fff\"/>" +
            "<rect x=\"20\" y=\"20\" width=\"160\" height=\"160\" fill=\"none\" stroke=\"#000\" stroke-width=\"8\"/><text x=\"100\" y=\"105\" font-size=\"6\" text-anchor=\"middle\">$uri</text></svg>",
            "setup_key" to secret))
    }
    route("POST", "two_factor_authentication", Auth.USER) {
        val secret = user.s("_pending_otp_secret") ?: throw HttpError(422, "Validation failed", "validation_failed", mapOf("otp_code" to "has no pending setup"))
        if ((-1..1).none { BackendStandIn.totp(secret, System.currentTimeMillis() / 30_000 + it) == str("otp_code") })
            throw HttpError(422, "Validation failed", "validation_failed", mapOf("otp_code" to "is invalid"))
        user.remove("_pending_otp_secret")
        user.addProperty("_otp_secret", secret)
        user.addProperty("activated_two_factor_authentication", BackendStandIn.iso(System.currentTimeMillis()))
        newRecoveryCodes(user)
        data(recoveryCodes(user))
    }
    route("PUT", "two_factor_authentication/reset_recovery_codes", Auth.USER) { recoveryCodes(user); newRecoveryCodes(user); data(recoveryCodes(user)) }
    route("DELETE", "two_factor_authentication", Auth.USER) {
        recoveryCodes(user)
        listOf("_otp_secret", "_backup_codes", "_backup_codes_at").forEach { user.remove(it) }
        user.add("activated_two_factor_authentication", null)
        data(mapOf("message" to "Two-factor authentication is turned off; a confirmation was sent to your email", "instructions_sent_to_email" to user.s("email")))
    }

    route("GET", "notification_settings", Auth.USER) { data(notificationSettings(user)) }
    route("PUT", "notification_settings", Auth.USER) {
        val stored = notificationSettings(user).let { user.getAsJsonObject("_notification_settings") }
        val known = EMAIL_SETTINGS.map { it.first } + PUSH_SETTINGS.map { it.first } + listOf("push_notifications_enabled",
            "marketing_emails_enabled", "marketing_frequency", "marketing_sell_currency", "marketing_buy_currency")
        val unknown = body.keySet().filter { it !in known }
        if (unknown.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", unknown.associateWith { "is not a setting" })
        body.get("marketing_frequency")?.asString?.let { if (it !in listOf("daily", "weekly")) throw HttpError(422, "Validation failed", "validation_failed", mapOf("marketing_frequency" to "is not included in the list")) }
        body.entrySet().forEach { (k, v) -> stored.add(k, v) }
        data(notificationSettings(user))
    }
    route("DELETE", "push_notifications/unsubscribe/{device_id}", Auth.USER) {
        val row = rows("push_subscriptions").firstOrNull { it.s("_user_uuid") == user.s("uuid") && it.s("device_id") == params["device_id"] }
        row?.let { table("push_subscriptions").remove(it) }
        data(row?.shown())
    }

    route("GET", "supporting_documents") {
        data(rows("supporting_documents").filter { it.s("_account_uuid") == account.s("uuid") }.map { it.shown() })
    }
    route("PUT", "supporting_documents/{uuid}") {
        val doc = rows("supporting_documents").firstOrNull { it.s("_account_uuid") == account.s("uuid") && it.s("uuid") == params["uuid"] }
            ?: throw HttpError(404, "Not Found", "not_found")
        val part = multipartFile(request.body.clone().readByteArray(), request.getHeader("Content-Type") ?: "")
        if (part == null || part.second.isEmpty()) {
            doc.add("url", null); doc.remove("file_name")
        } else {
            doc.addProperty("file_name", part.first)
            doc.addProperty("_size", part.second.size)
            doc.addProperty("url", "{base}documents/${doc.s("uuid")}/${part.first}")
        }
        data(doc.shown())
    }

    route("GET", "accounts/{account_uuid}/authorized_traders") { page(account.rows("members").map { traderView(it) }) }
    route("GET", "accounts/{account_uuid}/authorized_traders/{uuid}") { data(traderView(trader(this))) }
    route("POST", "accounts/{account_uuid}/authorized_traders") {
        sameAccount(this)
        val errors = traderErrors(this, null)
        if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
        val email = str("email")!!.trim()
        val invitee = rows("users").firstOrNull { it.s("email").equals(email, true) } ?: insert("users", obj("uuid" to newId(), "email" to email,
            "_password" to null, "first_name" to str("first_name"), "last_name" to str("last_name"), "telephone" to str("telephone"),
            "unconfirmed_email" to "", "activated_two_factor_authentication" to null))
        val member = obj("user_uuid" to invitee.s("uuid"), "account_role" to "User", "company_name" to str("company_name"), "status" to "active",
            "permissions" to mapOf("trade" to listOf("submitter"), "payment" to listOf("submitter"), "beneficiary" to listOf("submitter")))
        account.getAsJsonArray("members").add(member)
        data(traderView(member))
    }
    route("PUT", "accounts/{account_uuid}/authorized_traders/{uuid}") {
        sameAccount(this)
        val member = trader(this)
        val person = rows("users").first { it.s("uuid") == member.s("user_uuid") }
        val errors = traderErrors(this, person)
        if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
        listOf("email", "first_name", "last_name", "telephone").forEach { k -> str(k)?.let { person.addProperty(k, it.trim()) } }
        str("company_name")?.let { member.addProperty("company_name", it) }
        str("status")?.let { member.addProperty("status", it) }
        body.getAsJsonObject("permissions")?.let { member.add("permissions", it) }
        data(traderView(member))
    }

    route("GET", "accounts/{account_uuid}/broker_accounts") {
        data(account.rows("balances").map { it.getAsJsonObject("broker") }.distinctBy { it.s("code") }.map { b ->
            obj("name" to b.s("name"), "code" to b.s("code"), "uuid" to null, "logo_url" to b.s("icon_url"), "icon_url" to b.s("icon_url"),
                "terms_url" to "{base}web/brokers/${b.s("code")}/terms", "line1" to null, "line2" to null, "city" to null, "state" to null,
                "postal_code" to null, "country" to null, "verified_at" to account.s("completed_registration_at"))
        })
    }
    route("DELETE", "accounts/{uuid}", Auth.USER) {
        val acc = accountsOf(user).firstOrNull { it.s("uuid") == params["uuid"] } ?: throw HttpError(404, "Not Found", "not_found")
        if (str("current_password") != user.s("_password")) throw HttpError(422, "Validation failed", "validation_failed", mapOf("current_password" to "is invalid"))
        table("accounts").remove(acc)
        emptyMap<String, Any>()
    }
}

private val RANDOM = SecureRandom()
private val EMAIL_SETTINGS = listOf("email_trade_booked" to "Trade booked", "email_payment_sent" to "Payment sent", "email_rate_alert" to "Rate alert reached")
private val PUSH_SETTINGS = listOf("push_trade_booked" to "Trade booked", "push_payment_sent" to "Payment sent", "push_rate_alert" to "Rate alert reached")
/** The heading a setting is listed under, by what it is about. */
private fun group(name: String) = if (name.endsWith("rate_alert")) "Rate alerts" else "Transfers and payments"

/** The user's recovery codes; 404 while 2FA is off. */
private fun recoveryCodes(user: JsonObject): Map<String, Any?> {
    val codes = user.getAsJsonArray("_backup_codes") ?: throw HttpError(404, "Not Found", "two_factor_authentication_disabled")
    return mapOf("recovery_codes" to codes.map { it.asString }, "recovery_codes_generated_at" to (user.s("_backup_codes_at") ?: user.s("activated_two_factor_authentication")))
}

private fun newRecoveryCodes(user: JsonObject) {
    user.add("_backup_codes", JsonArray().also { a -> repeat(10) { a.add((10_000_000 + RANDOM.nextInt(90_000_000)).toString()) } })
    user.addProperty("_backup_codes_at", BackendStandIn.iso(System.currentTimeMillis()))
}

/** Stored choices over the defaults (everything on, marketing off). */
private fun notificationSettings(user: JsonObject): Map<String, Any?> {
    val s = user.getAsJsonObject("_notification_settings") ?: JsonObject().also { user.add("_notification_settings", it) }
    fun on(key: String, default: Boolean) = s.get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: default
    fun items(list: List<Pair<String, String>>) = list.map { (name, title) ->
        mapOf("name" to name, "group" to group(name), "title" to title, "description" to "$title notifications", "enabled" to on(name, true))
    }
    return mapOf("email_settings" to items(EMAIL_SETTINGS), "push_settings" to items(PUSH_SETTINGS),
        "marketing_settings" to mapOf("frequency" to (s.s("marketing_frequency") ?: "weekly"), "sell_currency" to s.s("marketing_sell_currency"),
            "buy_currency" to s.s("marketing_buy_currency")),
        "push_notifications_enabled" to on("push_notifications_enabled", true), "marketing_emails_enabled" to on("marketing_emails_enabled", false))
}

/** (file name, bytes) of the `file` part of a multipart body. */
private fun multipartFile(bytes: ByteArray, contentType: String): Pair<String, ByteArray>? {
    val boundary = contentType.substringAfter("boundary=", "").trim('"').ifEmpty { return null }
    val text = String(bytes, Charsets.ISO_8859_1)
    val part = text.split("--$boundary").firstOrNull { it.contains("name=\"file\"") } ?: return null
    val name = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1) ?: return null
    val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
    return name to content.toByteArray(Charsets.ISO_8859_1)
}

private fun BackendStandIn.traderView(member: JsonObject): JsonObject {
    val u = rows("users").first { it.s("uuid") == member.s("user_uuid") }
    return obj("uuid" to u.s("uuid"), "email" to u.s("email"), "first_name" to (u.s("first_name") ?: ""), "last_name" to (u.s("last_name") ?: ""),
        "company_name" to member.s("company_name"), "telephone" to u.s("telephone"), "last_sign_in_at" to u.s("_last_sign_in_at"),
        "is_admin" to (member.s("account_role") == "Owner"), "is_active" to (member.s("status") != "inactive"), "permissions" to member.get("permissions"))
}

private fun BackendStandIn.trader(call: Call): JsonObject {
    if (call.params["account_uuid"] != call.account.s("uuid")) throw HttpError(403, "Forbidden", "forbidden")
    return call.account.rows("members").firstOrNull { it.s("user_uuid") == call.params["uuid"] } ?: throw HttpError(404, "Not Found", "not_found")
}

/** Changes go to the account the app acts for; the app offers them to owners and to members whose role is "User". */
private fun sameAccount(call: Call) {
    if (call.params["account_uuid"] != call.account.s("uuid") || call.member.s("account_role") !in setOf("Owner", "User")) throw HttpError(403, "Forbidden", "forbidden")
}

private fun BackendStandIn.traderErrors(call: Call, person: JsonObject?): Map<String, String> {
    val errors = LinkedHashMap<String, String>()
    val email = call.str("email")?.trim() ?: ""
    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) errors["email"] = "is invalid"
    else if (call.account.rows("members").any { m -> m.s("user_uuid") != person?.s("uuid") &&
            rows("users").any { it.s("uuid") == m.s("user_uuid") && it.s("email").equals(email, true) } }) errors["email"] = "has already been taken"
    if (call.str("first_name").isNullOrBlank()) errors["first_name"] = "can't be blank"
    if (call.str("last_name").isNullOrBlank()) errors["last_name"] = "can't be blank"
    call.str("telephone")?.takeIf { it.isNotBlank() && !Regex("\\+?[0-9 ]{6,20}").matches(it) }?.let { errors["telephone"] = "is invalid" }
    return errors
}
