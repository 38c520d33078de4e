/*
 * Backend stand-in (test scope only): the routes of market orders and rate/RSI alerts - currency
 * pairs, RSI pairs and holidays, quotes, validation, create, read, update, delete, the RSI tool's
 * acceptance and the trading_alerts list. Alerts are kept in the `rate_alerts` and `rsi_alerts`
 * tables of the account; `book` (market_order) tells orders from alerts. Paths are relative to api/v1/.
 */
package com.garneria.android.backend

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.OffsetDateTime

/** Currencies whose pairs the RSI (currency strength) tool follows. */
private val RSI_CURRENCIES = setOf("GBP", "EUR", "USD")

/** The client's rate is the market rate less this spread. */
private const val SPREAD = 0.005

fun BackendStandIn.marketOrderRoutes() {
    route("GET", "currencies/pairs", Auth.USER) {
        val pairs = db.getAsJsonObject("pairs")
        val dates = pairs.entrySet().flatMap { (sell, buys) -> buys.asJsonArray.map { b ->
            mapOf("sell_currency" to sell, "buy_currency" to b.asString, "delivery_date" to firstDeliveryDate(sell, b.asString).toString())
        } }
        data(mapOf("default_pair" to defaultPair(), "currency_pairs" to pairs, "delivery_dates" to dates))
    }
    route("GET", "currencies/rsi_pairs", Auth.USER) {
        val pairs = db.getAsJsonObject("pairs").entrySet().filter { it.key in RSI_CURRENCIES }
            .associate { (sell, buys) -> sell to buys.asJsonArray.map { it.asString }.filter { it in RSI_CURRENCIES } }
        data(mapOf("default_pair" to defaultPair(), "currency_pairs" to pairs))
    }
    route("GET", "currencies/holidays", Auth.USER) { data(db.get("holidays")) }

    for (kind in listOf("rate_alerts", "rsi_alerts")) {
        route("POST", "$kind/quote") {
            val sell = str("sell_currency")!!
            val buy = str("buy_currency")!!
            val market = rate(sell, buy)
            mapOf("data" to mapOf("rate" to Math.round(market * (1 - SPREAD) * 1e6) / 1e6, "market_rate" to market))
        }
        route("GET", "$kind/validate") {
            val existing = query("uuid")?.let { find(kind, it) }
            val checked = alertFrom(kind, existing, queryFields())
            data((existing?.shown() ?: JsonObject()).apply { checked.entrySet().forEach { add(it.key, it.value) } }.shown())
        }
        route("POST", kind) { data(insert(kind, alertFrom(kind, null, body)).shown()) }
        route("GET", "$kind/{uuid}") { data(live(find(kind, params["uuid"]!!))) }
        route("PUT", "$kind/{uuid}") {
            val alert = find(kind, params["uuid"]!!)
            val updated = alertFrom(kind, alert, body)
            updated.entrySet().forEach { alert.add(it.key, it.value) }
            data(live(alert))
        }
        route("DELETE", "$kind/{uuid}") {
            val alert = find(kind, params["uuid"]!!)
            alert.addProperty("status", "cancelled")
            data(alert.shown())
        }
    }
    route("PUT", "rsi_alerts/accept") {
        account.add("rsi_tool", obj("enabled_at" to BackendStandIn.iso(System.currentTimeMillis()), "expires_at" to null))
        account.addProperty("activated_create_rsi_market_orders", true)
        emptyMap<String, Any>()
    }

    route("GET", "trading_alerts") {
        val statuses = queries("q[status_in][]")
        val sells = queries("q[sell_currency_in][]")
        val buys = queries("q[buy_currency_in][]")
        val book = query("q[book_eq]")?.toBoolean()
        page(tradingAlerts { a ->
            (statuses.isEmpty() || a.s("status") in statuses) &&
                (sells.isEmpty() || a.s("sell_currency") in sells) && (buys.isEmpty() || a.s("buy_currency") in buys) &&
                (book == null || a.get("book").asBoolean == book)
        })
    }
}

private fun BackendStandIn.defaultPair(): Map<String, String> {
    val pairs = db.getAsJsonObject("pairs")
    val sell = pairs.keySet().first()
    return mapOf("sell_currency" to sell, "buy_currency" to pairs.getAsJsonArray(sell)[0].asString)
}

private fun Call.find(kind: String, uuid: String): JsonObject =
    backend.rows(kind).firstOrNull { it.s("uuid") == uuid && it.s("_account_uuid") == account.s("uuid") }
        ?: throw HttpError(404, "Not Found", "not_found")

/** A validate request's query as a body (`target_rate`, `expiration_date`, ...). */
private fun Call.queryFields(): JsonObject = JsonObject().also { o ->
    url.queryParameterNames.forEach { n -> url.queryParameter(n)?.let { o.addProperty(n, it) } }
}

/** The account's rate and RSI alerts that [keep] accepts, each as `{item_type, created_at, item}`. */
internal fun Call.tradingAlerts(keep: (JsonObject) -> Boolean): List<JsonObject> =
    listOf("rate_alerts" to "rate_alert", "rsi_alerts" to "rsi_alert").flatMap { (table, type) ->
        backend.rows(table).filter { it.s("_account_uuid") == account.s("uuid") && keep(it) }
            .map { obj("item_type" to type, "created_at" to it.s("created_at"), "item" to live(it)) }
    }

/** The alert with the engine's current rate. */
private fun Call.live(alert: JsonObject): JsonObject = alert.shown().apply {
    addProperty("last_rate", backend.rate(alert.s("sell_currency")!!, alert.s("buy_currency")!!))
}

/**
 * A new alert of [kind] from [input], or the fields of [input] that change [existing]: absent keys
 * keep their value, null clears it. Checks: amount above 0, target rate above 0, expiry in the future,
 * a known broker and beneficiary; each failure is a field error (422).
 */
private fun Call.alertFrom(kind: String, existing: JsonObject?, input: JsonObject): JsonObject {
    val b = backend
    val errors = LinkedHashMap<String, String>()
    val out = JsonObject()
    fun has(k: String) = input.has(k)
    fun text(k: String) = input.s(k)
    if (existing == null) {
        val sell = text("sell_currency")
        val buy = text("buy_currency")
        val pairs = b.db.getAsJsonObject("pairs")
        if (sell == null || buy == null || pairs.getAsJsonArray(sell)?.any { it.asString == buy } != true ||
            (kind == "rsi_alerts" && (sell !in RSI_CURRENCIES || buy !in RSI_CURRENCIES))) errors["sell_currency"] = "is not supported"
        val amount = text("amount")?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        if (amount <= 0) errors["amount"] = "must be greater than 0"
        val now = BackendStandIn.iso(System.currentTimeMillis())
        listOf("uuid" to b.newId(), "_account_uuid" to account.s("uuid"), "_user_uuid" to user.s("uuid"),
            "sell_currency" to sell, "buy_currency" to buy, "side" to text("side"), "amount" to amount,
            "book" to (text("market_order") == "true"), "reason" to text("reason"), "status" to "active",
            "delivery_date" to text("delivery_date")?.ifEmpty { null }, "created_at" to now, "completed_at" to null,
            "pending_approval" to null, "broker" to null, "beneficiary" to null, "payment_reference" to null,
            "payment_purpose" to null, "trade_booking" to null).forEach { (k, v) -> out.add(k, b.gson.toJsonTree(v)) }
        if (kind == "rsi_alerts") {
            out.addProperty("total_amount", amount)
            out.addProperty("trigger_count", 0)
            out.add("splits", b.gson.toJsonTree(emptyList<Any>()))
            out.addProperty("book_remaining_amount_on_expiration", text("book_remaining_amount_on_expiration") == "true")
        }
        if (sell != null && buy != null && "sell_currency" !in errors) out.addProperty("best_rate", b.rate(sell, buy))
    }
    if (has("target_rate")) {
        val rate = text("target_rate")?.toDoubleOrNull()
        if (rate == null || rate <= 0) errors["target_rate"] = "must be greater than 0"
        out.add(if (kind == "rsi_alerts") "minimal_rate" else "target_rate", b.gson.toJsonTree(rate))
    }
    if (has("minimal_rate")) out.add("minimal_rate", input.get("minimal_rate"))
    if (has("book_remaining_amount_on_expiration")) out.addProperty("book_remaining_amount_on_expiration", text("book_remaining_amount_on_expiration") == "true")
    (text("expires_at") ?: text("expiration_date"))?.let { expiry ->
        val at = runCatching { OffsetDateTime.parse(expiry) }.getOrNull()
        if (at == null || at.toInstant().toEpochMilli() <= System.currentTimeMillis()) errors["expiration_date"] = "must be in the future"
        else {
            out.addProperty("expiration_at", BackendStandIn.iso(at.toInstant().toEpochMilli()))
            out.addProperty("expiration_date", at.toLocalDate().toString())
        }
    }
    if (has("broker_code")) {
        val code = text("broker_code")
        val broker = code?.let { c -> account.rows("balances").mapNotNull { it.getAsJsonObject("broker") }.firstOrNull { it.s("code") == c } }
        if (code != null && broker == null) errors["broker_code"] = "is not supported"
        out.add("broker", broker ?: JsonNull.INSTANCE)
    }
    if (has("beneficiary_uuid")) {
        val uuid = text("beneficiary_uuid")
        val beneficiary = uuid?.let { u -> b.rows("beneficiaries").firstOrNull { it.s("uuid") == u } }
        if (uuid != null && beneficiary == null) errors["beneficiary_uuid"] = "is not found"
        out.add("beneficiary", beneficiary?.shown() ?: JsonNull.INSTANCE)
    }
    for (k in listOf("payment_reference", "payment_purpose")) if (has(k)) out.add(k, input.get(k))
    if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
    return out
}
