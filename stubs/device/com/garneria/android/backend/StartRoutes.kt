/*
 * Backend stand-in (test scope only): the routes of the app's start and HOME's first screen -
 * version gate, configuration, sign-in (password, TOTP, backup code), token refresh, sign-up, user,
 * profile, accounts, dashboard, approvals list, market rates, refer-and-earn, currencies, activity
 * count and push subscriptions. Paths are relative to api/v1/.
 */
package com.garneria.android.backend

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.LocalDate
import java.time.ZoneOffset

fun BackendStandIn.startRoutes() {
    route("GET", "supported_versions", Auth.USER) {
        val v = db.getAsJsonObject("versions")
        val below = { key: String -> compareVersions(query("version") ?: "0", v.s(key)!!) < 0 }
        data(mapOf("is_update_required" to below("minimum"), "is_update_suggested" to below("latest"),
            "is_onboarding_update_required" to below("onboarding_minimum")))
    }
    route("GET", "configurations", Auth.NONE) { data(db.get("configuration")) }

    route("POST", "authenticate", Auth.NONE) {
        signIn(rows("users").firstOrNull { it.s("email").equals(str("email"), true) && it.s("_password") == str("password") }
            ?: throw HttpError(401, "Invalid email or password", "invalid_credentials"))
    }
    route("POST", "refresh_token", Auth.NONE) { data(refresh(str("email"), str("refresh_token"))) }

    route("POST", "sign_up", Auth.NONE) {
        val email = str("email")?.trim() ?: ""
        val errors = LinkedHashMap<String, String>()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) errors["email"] = "is invalid"
        else if (rows("users").any { it.s("email").equals(email, true) }) errors["email"] = "has already been taken"
        if ((str("password") ?: "").length < 8) errors["password"] = "is too short (minimum is 8 characters)"
        if (!bool("agree_to_terms")) errors["agree_to_terms"] = "must be accepted"
        if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
        data(issueTokens(newUser(email, str("password"), null, null, bool("newsletter_subscribe"))))
    }

    route("GET", "user") {
        val view = obj("uuid" to user.s("uuid"), "email" to user.s("email"), "telephone" to user.s("telephone"),
            "first_name" to user.s("first_name"), "last_name" to user.s("last_name"),
            "trading_account_name" to account.getAsJsonObject("trading_account").s("account_name"),
            "account_name_abbreviation" to account.getAsJsonObject("trading_account").s("account_name_abbreviation"),
            "permissions" to member.get("permissions"),
            "activated_two_factor_authentication" to user.get("activated_two_factor_authentication"))
        account.entrySet().filter { it.key.startsWith("activated_") || it.key in USER_KEYS }.forEach { view.add(it.key, it.value) }
        data(view)
    }
    route("GET", "profile", Auth.USER) { data(user.shown()) }
    route("GET", "accounts", Auth.USER) {
        page(accountsOf(user).map { a ->
            obj("uuid" to a.get("uuid"), "account_name" to a.get("account_name"), "client_type" to a.get("client_type"),
                "trading_account" to a.get("trading_account"),
                "account_role" to a.rows("members").first { it.s("user_uuid") == user.s("uuid") }.get("account_role"))
        })
    }

    route("GET", "dashboard/mobile") {
        val mine = { table: String -> rows(table).filter { it.s("_account_uuid") == account.s("uuid") }.sortedByDescending { it.s("created_at") }.take(5) }
        val pendingDocs = rows("supporting_documents").count { it.s("_account_uuid") == account.s("uuid") && it.s("url") == null }
        val program = db.getAsJsonObject("refer_and_earn")
        data(mapOf("is_verified" to (account.s("completed_registration_at") != null && pendingDocs == 0),
            "pending_documents_count" to pendingDocs, "currency_pairs" to account.get("dashboard_pairs"),
            "recent_payments" to mine("payments").map { it.shown() }, "recent_trades" to mine("trades").map { tradeView(it) },
            "refer_and_earn" to mapOf("reward_individual" to program.get("reward_individual"), "reward_company" to program.get("reward_company"))))
    }

    route("GET", "pending_approvals") {
        val area = mapOf("payment" to "payment", "payment_batch" to "payment", "beneficiary" to "beneficiary")
        page(rows("pending_approvals").filter { it.s("_account_uuid") == account.s("uuid") && it.s("status") == "pending" }.map { pa ->
            pa.shown().apply {
                addProperty("submitted_by_me", pa.s("_submitter_uuid") == user.s("uuid"))
                // A batch is listed with its totals and payment count as they are now.
                getAsJsonObject("item")?.takeIf { it.s("type") == "payment_batch" }?.let { add("item", batchApprovalItem(this@route, it)) }
            }
        }.filter { pa ->
            val mineOnly = query("my_submissions") == "true"
            val mayApprove = member.getAsJsonObject("permissions").getAsJsonArray(area[pa.getAsJsonObject("item")?.s("type")] ?: "trade")
                .any { it.asString == "admin" || it.asString == "approver" }
            (!mineOnly || pa.get("submitted_by_me").asBoolean) && (query("my_approvals") != "true" || (!pa.get("submitted_by_me").asBoolean && mayApprove))
        })
    }

    route("GET", "market_rates", Auth.USER) {
        data(queries("pairs[]").map { p ->
            val (sell, buy) = p.split('/').takeIf { it.size == 2 } ?: throw HttpError(422, "Invalid pair $p", "invalid_pair")
            mapOf("sell_currency" to sell, "buy_currency" to buy, "rate" to rate(sell, buy))
        })
    }
    route("GET", "rate/{from}/{to}", Auth.NONE) {
        val from = params["from"]!!
        val to = params["to"]!!
        val now = System.currentTimeMillis()
        val start = LocalDate.parse(query("from_date") ?: LocalDate.now().minusDays(30).toString()).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        val end = LocalDate.parse(query("to_date") ?: LocalDate.now().toString()).plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        val step = if (query("granularity") == "hourly") 3_600_000L else 86_400_000L
        val times = generateSequence(start + if (step == 3_600_000L) 0 else 43_200_000L) { it + step }.takeWhile { it < end && it <= now }
        mapOf("status" to "success", "message" to "", "data" to mapOf("from" to from, "to" to to,
            "rates" to times.map { mapOf("timestamp" to BackendStandIn.iso(it), "rate" to rate(from, to, it)) }.toList()))
    }

    route("GET", "refer_and_earn", Auth.USER) {
        val program = db.getAsJsonObject("refer_and_earn")
        val token = "REF-" + user.s("uuid")!!.take(8).uppercase()
        val invited = rows("users").filter { it.s("_referred_by") == token }
        val accepted = invited.count { u -> accountsOf(u).any { it.s("completed_registration_at") != null } }
        val paid = rows("rewards").filter { it.s("_user_uuid") == user.s("uuid") }
        data(mapOf("stats" to mapOf("invited" to invited.size, "accepted" to accepted,
                "reward_amount" to paid.sumOf { it.get("amount").asDouble },
                "pending_amount" to (accepted - paid.size).coerceAtLeast(0) * program.get("reward_amount").asDouble,
                "reward_percentage" to program.get("reward_percentage"), "reward_percentage_trigger_count" to 0,
                "reward_amount_trigger_count" to paid.size),
            "referral_token" to token, "reward_type" to program.get("reward_type"), "reward_amount" to program.get("reward_amount"),
            "reward_percentage" to program.get("reward_percentage"), "promotion" to null,
            "urls" to mapOf("accept_invitation" to "{base}web/invitations/$token"),
            "beneficiary" to rows("beneficiaries").firstOrNull { it.s("uuid") == user.s("_reward_beneficiary_uuid") }?.shown()))
    }
    route("GET", "currencies/supported", Auth.USER) { data(rows("currencies")) }
    route("GET", "recent_activities/outstanding_count") {
        data(mapOf("count" to activities().count { it.get("_seen")?.asBoolean != true }))
    }

    route("GET", "push_notifications/subscriptions", Auth.USER) {
        data(rows("push_subscriptions").filter { it.s("_user_uuid") == user.s("uuid") }.map { it.shown() })
    }
    route("POST", "push_notifications/subscribe", Auth.USER) {
        val deviceId = str("device_id") ?: throw HttpError(422, "Validation failed", "validation_failed", mapOf("device_id" to "can't be blank"))
        table("push_subscriptions").removeAll { it.asJsonObject.s("device_id") == deviceId }
        data(insert("push_subscriptions", obj("device_id" to deviceId, "token" to str("token"), "platform" to str("platform"),
            "_user_uuid" to user.s("uuid"))).shown())
    }
}

private val USER_KEYS = setOf("rsi_tool", "relationship_manager", "completed_registration_at")

/** The answer to [user]'s sign-in: tokens (the time is kept as the user's last sign-in), or `otp_required` while a 2FA user has sent no code; a wrong code is refused. */
fun Call.signIn(user: JsonObject): Any {
    val secret = user.s("_otp_secret")
    val otp = str("otp_code")
    val backup = str("backup_code")
    when {
        secret == null -> {}
        otp != null -> if ((-1..1).none { BackendStandIn.totp(secret, System.currentTimeMillis() / 30_000 + it) == otp })
            throw HttpError(401, "Invalid two-factor code", "invalid_otp_code")
        backup != null -> if (!user.getAsJsonArray("_backup_codes").remove(JsonPrimitive(backup)))
            throw HttpError(401, "Invalid backup code", "invalid_backup_code")
        else -> return data(mapOf("email" to user.s("email"), "otp_required" to true, "access_token" to null,
            "access_token_expires_at" to null, "refresh_token" to null, "refresh_token_expires_at" to null))
    }
    user.addProperty("_last_sign_in_at", BackendStandIn.iso(System.currentTimeMillis()))
    return data(backend.issueTokens(user))
}

/** A new user who owns a new, unregistered personal account. */
fun BackendStandIn.newUser(email: String, password: String?, firstName: String?, lastName: String?, newsletter: Boolean): JsonObject {
    val user = insert("users", obj("uuid" to newId(), "email" to email, "_password" to password,
        "first_name" to firstName, "last_name" to lastName, "telephone" to null, "unconfirmed_email" to "",
        "activated_two_factor_authentication" to null, "newsletter_subscribe" to newsletter))
    insert("accounts", obj("uuid" to newId(), "account_name" to email, "client_type" to null,
        "trading_account" to obj("uuid" to newId(), "account_name" to email, "account_name_abbreviation" to email.take(2).uppercase(), "full_name" to email),
        "members" to listOf(obj("user_uuid" to user.s("uuid"), "account_role" to "Owner",
            "permissions" to mapOf("trade" to listOf("admin"), "payment" to listOf("admin"), "beneficiary" to listOf("admin")))),
        "activated_approvals" to false, "activated_balances" to false, "activated_same_currency_transfers" to false,
        "activated_create_rsi_market_orders" to false, "rsi_tool" to null, "completed_registration_at" to null,
        "relationship_manager" to null, "dashboard_pairs" to db.rows("accounts")[0].get("dashboard_pairs"), "balances" to listOf<Any>()))
    return user
}

/** -1, 0 or 1 as dotted version [a] is below, equal to or above [b]. */
fun compareVersions(a: String, b: String): Int {
    val x = a.split('.').map { it.toIntOrNull() ?: 0 }
    val y = b.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 }).let { if (it != 0) return it }
    return 0
}
