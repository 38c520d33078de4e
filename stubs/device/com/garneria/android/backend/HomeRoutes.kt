/*
 * Backend stand-in (test scope only): the routes of HOME's own screens - balances and their deposit
 * details, recent activities, search with its history, and the refer-and-earn rewards, reward events
 * and payout account. Paths are relative to api/v1/. Every answer is computed from the tables of the
 * seed and from what other routes wrote there (trades, beneficiaries, trading alerts, activities). Its own
 * seed (below) holds people that Ada referred, their accounts, and the rewards paid to her for them.
 */
package com.garneria.android.backend

import com.google.gson.JsonNull
import com.google.gson.JsonObject

fun BackendStandIn.homeRoutes() {
    addSeed(HOME_SEED)

    route("GET", "balances") {
        // The ledger is cached per account; refresh=true (pull to refresh) recomputes its time.
        if (query("refresh") == "true" || account.s("_balances_cached_at") == null)
            account.addProperty("_balances_cached_at", BackendStandIn.iso(System.currentTimeMillis()))
        mapOf("cached_at" to account.s("_balances_cached_at"), "data" to account.rows("balances"))
    }
    route("GET", "balances/deposit_details") {
        val broker = query("broker_code")
        val currency = query("currency")
        val balance = account.rows("balances").firstOrNull { it.getAsJsonObject("broker").s("code") == broker && it.s("currency") == currency }
            ?: throw HttpError(404, "Not Found", "not_found")
        data(depositAccounts(account, balance))
    }

    route("GET", "recent_activities") {
        val mine = activities().sortedByDescending { it.s("created_at") }
        val shown = mine.map { it.shown() }
        mine.forEach { it.addProperty("_seen", true) }
        data(shown)
    }

    route("GET", "search") {
        val q = query("q")?.trim() ?: ""
        if (q.length < 3) throw HttpError(422, "Validation failed", "validation_failed", mapOf("q" to "is too short (minimum is 3 characters)"))
        val hit = { row: JsonObject, keys: List<String> -> keys.any { row.s(it)?.contains(q, true) == true } }
        val mine = { table: String -> rows(table).filter { it.s("_account_uuid") == account.s("uuid") } }
        table("search_history").removeAll { it.asJsonObject.s("_user_uuid") == user.s("uuid") && it.asJsonObject.s("query").equals(q, true) }
        insert("search_history", obj("query" to q, "_user_uuid" to user.s("uuid"), "_at" to System.nanoTime()))
        data(mapOf(
            "trades" to mine("trades").sortedByDescending { it.s("created_at") }.map { backend.tradeView(it) }.filter {
                hit(it, listOf("uuid", "sell_currency", "buy_currency", "reference", "status")) || it.rows("beneficiaries").any { b -> hit(b, listOf("nickname")) } },
            // As the recipient routes send them: with the approval awaiting a reviewer, which decides the screen a hit opens.
            "beneficiaries" to mine("beneficiaries").filter { hit(it, listOf("nickname", "first_name", "last_name", "company_name", "currency", "email")) }
                .map { backend.withApproval(this, it) },
            "trading_alerts" to tradingAlerts { hit(it, listOf("uuid", "sell_currency", "buy_currency", "status")) }))
    }
    route("GET", "search/history") { searchHistory() }
    route("DELETE", "search/history") {
        val q = query("q")
        table("search_history").removeAll { r -> r.asJsonObject.let { it.s("_user_uuid") == user.s("uuid") && (q == null || it.s("query") == q) } }
        searchHistory()
    }

    route("GET", "refer_and_earn/rewards", Auth.USER) {
        // Each reward names the recipient it was paid to.
        page(rows("rewards").filter { it.s("_user_uuid") == user.s("uuid") }.map { r ->
            val paidTo = rows("beneficiaries").firstOrNull { it.s("uuid") == r.s("_beneficiary_uuid") }?.shown()
            r.deepCopy().apply { add("beneficiary", paidTo ?: JsonNull.INSTANCE) }
        })
    }
    route("GET", "refer_and_earn/reward_events", Auth.USER) {
        val onlyPercentage = query("q[percentage_not_null]") == "true"
        data(rows("reward_events").filter { it.s("_user_uuid") == user.s("uuid") && (!onlyPercentage || it.s("percentage") != null) }.map { it.shown() })
    }
    route("PUT", "refer_and_earn/allocate_beneficiary") {
        val uuid = str("beneficiary_uuid")
        if (uuid != null && rows("beneficiaries").none { it.s("uuid") == uuid && it.s("_account_uuid") == account.s("uuid") && it.s("status") == "completed" })
            throw HttpError(422, "Validation failed", "validation_failed", mapOf("beneficiary_uuid" to "is invalid"))
        user.addProperty("_reward_beneficiary_uuid", uuid)
        // Answers as GET refer_and_earn does, so the screen reads the allocated account back.
        backend.routes.first { it.method == "GET" && it.segments == listOf("refer_and_earn") }.handle(this)
    }
}

/**
 * The user's activities of the selected account (the account of an activity's trade, recipient or authorised user,
 * or its own `_account_uuid`) and those of no account.
 */
internal fun Call.activities() = backend.rows("activities").filter { a ->
    val of = { key: String, table: String -> (a.get(key) as? JsonObject)?.s("uuid")?.let { id -> backend.rows(table).firstOrNull { it.s("uuid") == id }?.s("_account_uuid") } }
    val owner = of("trade", "trades") ?: of("beneficiary", "beneficiaries") ?: (a.get("authorized_trader") as? JsonObject)?.s("account_uuid") ?: a.s("_account_uuid")
    a.s("_user_uuid") == user.s("uuid") && (owner == null || owner == account.s("uuid"))
}

/** The account's recent searches, newest first, and hints drawn from its recipients and pairs. */
private fun Call.searchHistory(): Map<String, Any?> {
    val queries = backend.rows("search_history").filter { it.s("_user_uuid") == user.s("uuid") }.sortedByDescending { it.get("_at").asLong }
    val hints = (backend.rows("beneficiaries").filter { it.s("_account_uuid") == account.s("uuid") }.mapNotNull { it.s("nickname") } +
        account.rows("dashboard_pairs").map { "${it.s("sell_currency")}/${it.s("buy_currency")}" }).distinct().take(5)
    return mapOf("data" to queries.take(10).map { mapOf("query" to it.s("query")) }, "meta" to mapOf("recommendations" to hints))
}

/**
 * The broker's collection accounts for one currency, made from the broker, the currency and the account: a local
 * transfer and an international (SWIFT) one, as a trade's settlement accounts are.
 */
private fun depositAccounts(account: JsonObject, balance: JsonObject): List<Map<String, Any?>> {
    val broker = balance.getAsJsonObject("broker")
    val currency = balance.s("currency")!!
    val digits = (broker.s("code")!! + currency).fold(7L) { h, c -> (h * 31 + c.code) % 100_000_000L }.toString().padStart(8, '0')
    val uk = currency == "GBP"
    val local = mapOf("uuid" to java.util.UUID.nameUUIDFromBytes((broker.s("code") + currency).toByteArray()).toString(),
        "currency" to currency, "country" to if (uk) "GB" else "BE",
        "bank_address" to "1 Example Street, London EC1A 1AA", "bank_name" to "${broker.s("name")} Bank",
        "beneficiary_name" to "${broker.s("name")} Client Account", "bic_swift" to if (uk) "NGMKGB2L" else "NGMKBEBB",
        "iban" to (if (uk) "GB29NGMK601613$digits" else "BE71096$digits${digits.take(2)}"),
        "sort_code" to if (uk) "60-16-13" else null, "bsb" to null, "aba" to null,
        "account_number" to if (uk) digits else null, "routing_number" to null, "routing_number_type" to null,
        "payment_type" to "local",
        "reference" to account.getAsJsonObject("trading_account").s("account_name_abbreviation") + "-" + account.s("uuid")!!.takeLast(6).uppercase(),
        "title" to "Local transfer", "description" to "Send $currency to this account with the reference.",
        "open_banking" to mapOf("supported" to uk, "countries" to if (uk) listOf("GB") else emptyList()))
    return listOf(local, local + mapOf("uuid" to java.util.UUID.nameUUIDFromBytes((broker.s("code") + currency + "swift").toByteArray()).toString(),
        "sort_code" to null, "account_number" to null, "payment_type" to "swift", "title" to "International (SWIFT) transfer",
        "description" to "Send $currency from a bank account abroad with the reference.", "open_banking" to mapOf("supported" to false, "countries" to emptyList<String>())))
}

private const val HOME_SEED = """
{
  "users": [
    {"uuid": "9b1f5c2e-4a57-4c1e-9d0a-0c0c00000003", "email": "mary@somerville.example.test", "_password": null,
     "first_name": "Mary", "last_name": "Somerville", "telephone": null, "unconfirmed_email": "",
     "activated_two_factor_authentication": null, "_referred_by": "REF-9B1F5C2E"},
    {"uuid": "9b1f5c2e-4a57-4c1e-9d0a-0d0d00000004", "email": "charles@difference.example.test", "_password": null,
     "first_name": "Charles", "last_name": "Wheatstone", "telephone": null, "unconfirmed_email": "",
     "activated_two_factor_authentication": null, "_referred_by": "REF-9B1F5C2E"},
    {"uuid": "9b1f5c2e-4a57-4c1e-9d0a-0e0e00000005", "email": "john@herschel.example.test", "_password": null,
     "first_name": "John", "last_name": "Herschel", "telephone": null, "unconfirmed_email": "",
     "activated_two_factor_authentication": null, "_referred_by": "REF-9B1F5C2E"}
  ],
  "accounts": [
    {"uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000003", "account_name": "Mary Somerville", "client_type": "PersonalAccount",
     "members": [{"user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0c0c00000003", "account_role": "Owner",
                  "permissions": {"trade": ["admin"], "payment": ["admin"], "beneficiary": ["admin"]}}],
     "completed_registration_at": "{day-60}T10:00:00.000Z", "balances": []},
    {"uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000004", "account_name": "Difference Engines Ltd", "client_type": "CompanyAccount",
     "members": [{"user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0d0d00000004", "account_role": "Owner",
                  "permissions": {"trade": ["admin"], "payment": ["admin"], "beneficiary": ["admin"]}}],
     "completed_registration_at": "{day-35}T10:00:00.000Z", "balances": []},
    {"uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000005", "account_name": "John Herschel", "client_type": "PersonalAccount",
     "members": [{"user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0e0e00000005", "account_role": "Owner",
                  "permissions": {"trade": ["admin"], "payment": ["admin"], "beneficiary": ["admin"]}}],
     "completed_registration_at": null, "balances": []}
  ],
  "rewards": [
    {"_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "_beneficiary_uuid": "be000000-0000-4000-8000-000000000001",
     "paid_at": "{day-45}T09:00:00.000Z", "amount": 50.0, "currency": "GBP"},
    {"_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "_beneficiary_uuid": "be000000-0000-4000-8000-000000000001",
     "paid_at": "{day-21}T09:00:00.000Z", "amount": 50.0, "currency": "GBP"}
  ]
}
"""
