/*
 * Backend stand-in (test scope only): the routes of market orders and rate/RSI alerts - currency
 * pairs, RSI pairs and holidays, quotes (an amount of at least 100 USD), validation, create, read, update, delete, the RSI tool's
 * acceptance and the trading_alerts list. Alerts are kept in the `rate_alerts` and `rsi_alerts`
 * tables of the account; `book` (market_order) tells orders from alerts. Paths are relative to api/v1/.
 * An RSI alert watches for the RSI to pass [TARGET_RSI]; its amount is split into planned splits
 * (triggers, for an alert that books nothing), each booked or notified when the RSI passes. Its own seed
 * (below) holds orders and alerts with their splits, completed ones, and an order awaiting approval.
 */
package com.garneria.android.backend

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.OffsetDateTime

/** Currencies whose pairs the RSI (currency strength) tool follows. */
private val RSI_CURRENCIES = setOf("GBP", "EUR", "USD")

/** The client's rate is the market rate less this spread. */
private const val SPREAD = 0.005

/** The RSI value above which an RSI alert books (or notifies) its next split. */
private const val TARGET_RSI = 70.0

fun BackendStandIn.marketOrderRoutes() {
    addSeed(ALERT_SEED)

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
            val amount = str("amount")?.replace(",", "")?.toDoubleOrNull() ?: 0.0
            if (amount <= 0) throw HttpError(422, "Validation failed", "validation_failed", mapOf("amount" to "must be greater than 0"))
            if (amount * rate(if (str("side") == "buy") buy else sell, "USD") < MIN_AMOUNT_USD)
                throw HttpError(422, "Validation failed", "validation_failed", mapOf("under_limit" to "The amount is under the minimum of 100 USD"))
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
            // An active RSI order that booked a split is stopped: it ends completed with what it booked, its other
            // splits cancelled. Anything else is deleted (a cleared completed alert too).
            val splits = alert.rows("splits")
            val stopped = alert.get("book")?.asBoolean == true && alert.s("status") == "active" && splits.any { it.s("created_at") != null }
            if (!stopped) alert.addProperty("status", "cancelled") else {
                alert.addProperty("status", "completed")
                alert.addProperty("completed_at", BackendStandIn.iso(System.currentTimeMillis()))
                splits.filter { it.s("created_at") == null }.forEach { it.addProperty("status", "cancelled") }
            }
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

/** The account's rate and RSI alerts that [keep] accepts, each as `{item_type, created_at, item}`; a rejected submission is gone. */
internal fun Call.tradingAlerts(keep: (JsonObject) -> Boolean): List<JsonObject> =
    listOf("rate_alerts" to "rate_alert", "rsi_alerts" to "rsi_alert").flatMap { (table, type) ->
        backend.rows(table).filter { it.s("_account_uuid") == account.s("uuid") && it.s("deleted_at") == null && keep(it) }
            .map { obj("item_type" to type, "created_at" to it.s("created_at"), "item" to live(it)) }
    }

/** The alert with the engine's current rate and its open approval (if any) as the signed-in user sees it. */
private fun Call.live(alert: JsonObject): JsonObject = alert.shown().apply {
    addProperty("last_rate", backend.rate(alert.s("sell_currency")!!, alert.s("buy_currency")!!))
    add("pending_approval", backend.openApproval(this@live, alert.s("uuid")) ?: JsonNull.INSTANCE)
}

/**
 * The splits planned for [amount] of [currency]: two under 2,000 USD, three under 20,000 USD, else four, of
 * equal parts (the last takes the rounding); the first is the one the next RSI peak books.
 */
private fun BackendStandIn.plannedSplits(amount: Double, currency: String): List<Map<String, Any?>> {
    val usd = amount * rate(currency, "USD")
    val count = if (usd < 2_000) 2 else if (usd < 20_000) 3 else 4
    val part = Math.floor(amount / count * 100) / 100
    return (0 until count).map { i ->
        mapOf("status" to if (i == 0) "active" else "pending",
            "amount" to if (i < count - 1) part else Math.round((amount - part * (count - 1)) * 100) / 100.0,
            "rate" to null, "market_rate" to null, "quote_uuid" to null, "trade_uuid" to null, "created_at" to null)
    }
}

/**
 * A new alert of [kind] from [input], or the fields of [input] that change [existing]: absent keys
 * keep their value, null clears it. Checks: amount above 0, target and minimal rate above 0, expiry in the future,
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
            out.addProperty("target_rsi", TARGET_RSI)
            val planned = if ("sell_currency" in errors || amount <= 0) emptyList() else b.plannedSplits(amount, if (text("side") == "buy") buy!! else sell!!)
            out.add("splits", b.gson.toJsonTree(planned))
            out.addProperty("book_remaining_amount_on_expiration", text("book_remaining_amount_on_expiration") == "true")
        }
        if (sell != null && buy != null && "sell_currency" !in errors) out.addProperty("best_rate", b.rate(sell, buy))
    }
    if (has("target_rate")) {
        val rate = text("target_rate")?.toDoubleOrNull()
        if (rate == null || rate <= 0) errors["target_rate"] = "must be greater than 0"
        out.add(if (kind == "rsi_alerts") "minimal_rate" else "target_rate", b.gson.toJsonTree(rate))
    }
    if (has("minimal_rate")) {
        if ((text("minimal_rate")?.toDoubleOrNull() ?: 1.0) <= 0) errors["minimal_rate"] = "must be greater than 0"
        out.add("minimal_rate", input.get("minimal_rate"))
    }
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

private const val ALERT_SEED = """
{
  "rate_alerts": [
    {"uuid": "ra000000-0000-4000-8000-000000000001", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002", "sell_currency": "GBP", "buy_currency": "EUR", "side": "sell",
     "amount": 5000.0, "book": true, "reason": "Supplier invoice", "status": "active", "target_rate": 1.2, "best_rate": 1.1731,
     "expiration_at": "{day+30}T16:00:00.000Z", "expiration_date": "{day+30}", "delivery_date": "{day+32}",
     "created_at": "{day-1}T09:00:00.000Z", "completed_at": null,
     "broker": {"name": "Northgate Markets", "code": "northgate", "icon_url": "{base}brokers/northgate.svg", "logo_url": "{base}brokers/northgate.svg",
                "terms_url": "{base}web/brokers/northgate/terms"},
     "beneficiary": null, "payment_reference": null, "payment_purpose": null, "trade_booking": null},
    {"uuid": "ra000000-0000-4000-8000-000000000002", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "GBP", "buy_currency": "USD", "side": "sell",
     "amount": 3000.0, "book": true, "reason": "US subscriptions", "status": "completed", "target_rate": 1.264, "best_rate": 1.2693,
     "expiration_at": "{day+4}T16:00:00.000Z", "expiration_date": "{day+4}", "delivery_date": null,
     "created_at": "{day-26}T08:20:00.000Z", "completed_at": "{day-20}T11:02:00.000Z",
     "broker": {"name": "Northgate Markets", "code": "northgate", "icon_url": "{base}brokers/northgate.svg", "logo_url": "{base}brokers/northgate.svg",
                "terms_url": "{base}web/brokers/northgate/terms"},
     "beneficiary": null, "payment_reference": null, "payment_purpose": null,
     "trade_booking": {"uuid": "7d000000-0000-4000-8000-000000000003"}},
    {"uuid": "ra000000-0000-4000-8000-000000000003", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "GBP", "buy_currency": "USD", "side": "sell",
     "amount": 2500.0, "book": false, "reason": null, "status": "completed", "target_rate": 1.27, "best_rate": 1.2712,
     "expiration_at": "{day+15}T16:00:00.000Z", "expiration_date": "{day+15}", "delivery_date": null,
     "created_at": "{day-15}T12:00:00.000Z", "completed_at": "{day-4}T13:12:00.000Z",
     "broker": null, "beneficiary": null, "payment_reference": null, "payment_purpose": null, "trade_booking": null}
  ],
  "rsi_alerts": [
    {"uuid": "rs000000-0000-4000-8000-000000000001", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "GBP", "buy_currency": "EUR", "side": "sell",
     "amount": 8000.0, "total_amount": 8000.0, "book": true, "reason": "Eurozone suppliers", "status": "active",
     "target_rsi": 70.0, "minimal_rate": 1.15, "trigger_count": 2, "highest_rsi_value": 74.6, "highest_rsi_value_at": "{day-5}T14:35:00.000Z",
     "last_rsi_value": 58.3, "last_rsi_value_at": "{day-0}T08:00:00.000Z", "last_rsi_checked_at": "{day-0}T08:00:00.000Z",
     "last_triggered_at": "{day-5}T14:40:00.000Z", "book_remaining_amount_on_expiration": true,
     "expiration_at": "{day+18}T16:00:00.000Z", "expiration_date": "{day+18}", "delivery_date": null,
     "created_at": "{day-12}T09:00:00.000Z", "completed_at": null,
     "broker": {"name": "Northgate Markets", "code": "northgate", "icon_url": "{base}brokers/northgate.svg", "logo_url": "{base}brokers/northgate.svg",
                "terms_url": "{base}web/brokers/northgate/terms"},
     "beneficiary": null, "payment_reference": null, "payment_purpose": null, "trade_booking": null,
     "splits": [
       {"status": "completed", "amount": 2000.0, "rate": 1.1652, "market_rate": 1.1705, "quote_uuid": null,
        "trade_uuid": "7d000000-0000-4000-8000-000000000001", "created_at": "{day-9}T10:15:00.000Z"},
       {"status": "completed", "amount": 2000.0, "rate": 1.1668, "market_rate": 1.1721, "quote_uuid": null,
        "trade_uuid": "7d000000-0000-4000-8000-000000000002", "created_at": "{day-5}T14:40:00.000Z"},
       {"status": "active", "amount": 2000.0, "rate": null, "market_rate": null, "quote_uuid": null, "trade_uuid": null, "created_at": null},
       {"status": "pending", "amount": 2000.0, "rate": null, "market_rate": null, "quote_uuid": null, "trade_uuid": null, "created_at": null}]},
    {"uuid": "rs000000-0000-4000-8000-000000000002", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "EUR", "buy_currency": "USD", "side": "sell",
     "amount": 5000.0, "total_amount": 5000.0, "book": false, "reason": null, "status": "active",
     "target_rsi": 70.0, "minimal_rate": null, "trigger_count": 1, "highest_rsi_value": 71.9, "highest_rsi_value_at": "{day-6}T08:25:00.000Z",
     "last_rsi_value": 55.1, "last_rsi_value_at": "{day-0}T08:00:00.000Z", "last_rsi_checked_at": "{day-0}T08:00:00.000Z",
     "last_triggered_at": "{day-6}T08:30:00.000Z", "book_remaining_amount_on_expiration": false,
     "expiration_at": "{day+20}T16:00:00.000Z", "expiration_date": "{day+20}", "delivery_date": null,
     "created_at": "{day-10}T10:30:00.000Z", "completed_at": null,
     "broker": null, "beneficiary": null, "payment_reference": null, "payment_purpose": null, "trade_booking": null,
     "splits": [
       {"status": "completed", "amount": 1666.66, "rate": 1.0838, "market_rate": 1.0851, "quote_uuid": null, "trade_uuid": null,
        "created_at": "{day-6}T08:30:00.000Z"},
       {"status": "active", "amount": 1666.66, "rate": null, "market_rate": null, "quote_uuid": null, "trade_uuid": null, "created_at": null},
       {"status": "pending", "amount": 1666.68, "rate": null, "market_rate": null, "quote_uuid": null, "trade_uuid": null, "created_at": null}]},
    {"uuid": "rs000000-0000-4000-8000-000000000003", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "GBP", "buy_currency": "EUR", "side": "buy",
     "amount": 1500.0, "total_amount": 1500.0, "book": false, "reason": null, "status": "completed",
     "target_rsi": 70.0, "minimal_rate": null, "trigger_count": 2, "highest_rsi_value": 76.2, "highest_rsi_value_at": "{day-14}T15:55:00.000Z",
     "last_rsi_value": 76.2, "last_rsi_value_at": "{day-14}T15:55:00.000Z", "last_rsi_checked_at": "{day-14}T16:00:00.000Z",
     "last_triggered_at": "{day-14}T16:00:00.000Z", "book_remaining_amount_on_expiration": false,
     "expiration_at": "{day-2}T16:00:00.000Z", "expiration_date": "{day-2}", "delivery_date": null,
     "created_at": "{day-25}T11:00:00.000Z", "completed_at": "{day-14}T16:00:00.000Z",
     "broker": null, "beneficiary": null, "payment_reference": null, "payment_purpose": null, "trade_booking": null,
     "splits": [
       {"status": "completed", "amount": 750.0, "rate": 1.1694, "market_rate": 1.1712, "quote_uuid": null, "trade_uuid": null,
        "created_at": "{day-16}T09:05:00.000Z"},
       {"status": "completed", "amount": 750.0, "rate": 1.1731, "market_rate": 1.1749, "quote_uuid": null, "trade_uuid": null,
        "created_at": "{day-14}T16:00:00.000Z"}]}
  ]
}
"""
