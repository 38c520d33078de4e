/*
 * Backend stand-in (test scope only): the routes of transfers, trades and payments - quote warnings,
 * quotes and their re-pricing, booking a quotation, trade lists/details/metadata, payments of a
 * trade (validate, add, change, show, discard), payment purposes, trade documents, open-banking
 * initiation and same-currency payment batches (create, show, payments, book). Paths are relative to api/v1/.
 * Brokers quote at the rate engine's mid rate less their spread; quotations live 15 s and are
 * consumed by a booking. Rows go to the shared tables
 * "trades", "payments", "payment_batches" and "pending_approvals" that other routes read. Its own seed
 * (below) holds past trades with their payments and a batch awaiting approval; the rows are completed
 * here as a booking would write them.
 */
package com.garneria.android.backend

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartReader
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset

private val QUOTING_BROKERS = listOf("northgate" to ("Northgate Markets" to 0.004), "harbour" to ("Harbour FX" to 0.007))
private const val BANK_SPREAD = 0.03
private const val QUOTATION_TTL_MS = 15_000L
private const val HIGH_AMOUNT_USD = 250_000.0
internal const val MIN_AMOUNT_USD = 100.0
private const val BATCH_PAYMENT_FEE = 2.0
/** A payment worth this much in USD or more asks for its invoice (documents_requested). */
private const val INVOICE_FROM_USD = 10_000.0
/** Currencies whose payments must name a purpose, and the purposes offered. */
private val PURPOSE_CURRENCIES = setOf("AED", "CNY", "INR", "MYR")
private val PURPOSES = listOf("goods" to "Payment for goods", "services" to "Payment for services", "salary" to "Salary", "family" to "Family support")

fun BackendStandIn.transferRoutes() {
    seedTransfers()

    route("GET", "quote_warnings") {
        val sell = query("sell_currency") ?: ""
        val buy = query("buy_currency") ?: ""
        val amount = query("amount")?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        val usd = amount * rate(if (query("side") == "buy") buy else sell, "USD")
        val day = System.currentTimeMillis() - 86_400_000L
        data(mapOf("is_amount_high" to (usd > HIGH_AMOUNT_USD),
            "similar_trades_uuids" to tradesOf(account).filter {
                it.s("sell_currency") == sell && it.s("buy_currency") == buy && it.get("_created_ms").asLong > day &&
                    Math.abs(it.get(if (query("side") == "buy") "buy_amount" else "sell_amount").asDouble - amount) < 0.005
            }.map { it.s("uuid") },
            "similar_rate_alerts_uuids" to rows("rate_alerts").filter {
                it.s("_account_uuid") == account.s("uuid") && it.s("sell_currency") == sell && it.s("buy_currency") == buy && it.s("status") == "active"
            }.map { it.s("uuid") }))
    }

    route("POST", "quotes") {
        val sell = str("sell_currency") ?: ""
        val buy = str("buy_currency") ?: ""
        val amount = str("amount")?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        val errors = LinkedHashMap<String, String>()
        if (db.getAsJsonObject("pairs").getAsJsonArray(sell)?.any { it.asString == buy } != true) errors["sell_currency"] = "This currency pair is not supported"
        if (amount <= 0.0) errors["amount"] = "Amount must be greater than 0"
        else if (errors.isEmpty() && amount * rate(if (str("side") == "buy") buy else sell, "USD") < MIN_AMOUNT_USD) errors["under_limit"] = "The amount is under the minimum of 100 USD"
        if (str("reason").isNullOrBlank()) errors["reason"] = "Reason can't be blank"
        val date = str("delivery_date")?.let { runCatching { OffsetDateTime.parse(it).toLocalDate() }.getOrNull() }
        if (date == null) errors["delivery_date"] = "Delivery date is invalid"
        else if (errors.isEmpty() && date < firstDeliveryDate(sell, buy)) errors["delivery_date"] = "The earliest delivery date is ${firstDeliveryDate(sell, buy)}"
        else if (errors.isEmpty() && !isBusinessDay(date, sell, buy)) errors["delivery_date"] = "The delivery date is not a business day"
        if (errors.isNotEmpty()) {
            // A date without quotes comes back with the next date that has them (yyyy-MM-dd), which the app offers instead.
            val details = if ("delivery_date" !in errors) emptyMap() else mapOf("delivery_date" to mapOf("error" to "no_quotes", "compare_value" to
                generateSequence(maxOf(date ?: LocalDate.MIN, firstDeliveryDate(sell, buy))) { it.plusDays(1) }.first { isBusinessDay(it, sell, buy) }.toString()))
            throw HttpError(422, "Validation failed", "validation_failed", errors, details)
        }
        val quote = insert("quotes", obj("uuid" to newId(), "sell_currency" to sell, "buy_currency" to buy, "side" to str("side"),
            "amount" to amount, "delivery_date" to date.toString(), "reason" to str("reason"), "_account_uuid" to account.s("uuid")))
        price(quote)
    }
    route("PUT", "quotes/{uuid}") {
        val quote = rows("quotes").firstOrNull { it.s("uuid") == params["uuid"] && it.s("_account_uuid") == account.s("uuid") }
            ?: throw HttpError(404, "Not Found", "not_found")
        price(quote)
    }

    route("POST", "trades") {
        if ("admin" !in perms(this, "trade")) throw HttpError(403, "You are not allowed to book trades", "forbidden")
        if (!bool("agree_to_terms")) throw HttpError(422, "Validation failed", "validation_failed", mapOf("agree_to_terms" to "must be accepted"))
        val q = rows("quotations").firstOrNull { it.s("uuid") == str("broker_quotation_uuid") && it.s("_account_uuid") == account.s("uuid") }
            ?: throw HttpError(404, "Not Found", "not_found")
        if (q.get("_used").asBoolean || q.get("_expires_ms").asLong < System.currentTimeMillis())
            throw HttpError(422, "This quotation has expired", "quotation_expired", mapOf("base" to "This quotation has expired, please refresh the quote"))
        q.addProperty("_used", true)
        data(tradeView(insertTrade(this, q.shown(), q.getAsJsonObject("broker"))))
    }

    route("GET", "trades") {
        val ids = queries("q[uuid_in][]")
        val sells = queries("q[sell_currency_in][]")
        val buys = queries("q[buy_currency_in][]")
        val statusIn = queries("q[status_in][]")
        val statusNotIn = queries("q[status_not_in][]")
        val same = query("q[same_currency]")
        page(tradesOf(account).filter { t ->
            (ids.isEmpty() || t.s("uuid") in ids) && (sells.isEmpty() || t.s("sell_currency") in sells) &&
                (buys.isEmpty() || t.s("buy_currency") in buys) && (statusIn.isEmpty() || t.s("status") in statusIn) &&
                t.s("status") !in statusNotIn && (same == null || t.get("same_currency").asBoolean.toString() == same)
        }.map { tradeView(it) })
    }
    route("GET", "trades/{uuid}") { data(tradeView(trade(this))) }
    route("GET", "trades/{uuid}/metadata") {
        val t = trade(this)
        data(mapOf("create_information" to mapOf("first_name" to t.s("_by_first_name"), "last_name" to t.s("_by_last_name"),
            "company_name" to account.s("account_name"), "how" to t.s("_how"), "rate_alert_created_at" to null)))
    }

    route("GET", "trades/{uuid}/payments") { page(paymentsOf(trade(this).s("uuid"), "_trade_uuid").map { paymentView(this, it) }) }
    route("GET", "trades/{uuid}/payments/validate") {
        val t = trade(this)
        checkPayment(this, queryBody(this), t.s("buy_currency")!!, t.get("buy_amount").asDouble, paymentsOf(t.s("uuid"), "_trade_uuid"), query("uuid"))
        mapOf("meta" to emptyMap<String, Any>(), "data" to null)
    }
    route("POST", "trades/{uuid}/payments") {
        val t = trade(this)
        val b = checkPayment(this, body, t.s("buy_currency")!!, t.get("buy_amount").asDouble, paymentsOf(t.s("uuid"), "_trade_uuid"), null)
        val p = insertPayment(this, b, t.s("delivery_date")!!, 0.0).apply { addProperty("_trade_uuid", t.s("uuid")); add("trade", tradeView(t)) }
        if (needsPaymentApproval(this)) submitForApproval(this, p, "payment")
        mapOf("meta" to emptyMap<String, Any>(), "data" to paymentView(this, p))
    }
    route("GET", "trades/{uuid}/payments/{payment}") { mapOf("meta" to emptyMap<String, Any>(), "data" to paymentView(this, tradePayment(this))) }
    route("PUT", "trades/{uuid}/payments/{payment}") {
        val t = trade(this)
        val p = tradePayment(this)
        if (p.get("is_locked").asBoolean) throw HttpError(422, "This payment is locked", "locked")
        val b = checkPayment(this, body, t.s("buy_currency")!!, t.get("buy_amount").asDouble, paymentsOf(t.s("uuid"), "_trade_uuid"), p.s("uuid"))
        updatePayment(p, b)
        mapOf("meta" to emptyMap<String, Any>(), "data" to paymentView(this, p))
    }
    route("DELETE", "trades/{uuid}/payments/{payment}") {
        val p = tradePayment(this)
        if (p.get("is_locked").asBoolean) throw HttpError(422, "This payment is locked", "locked")
        p.addProperty("deleted_at", BackendStandIn.iso(System.currentTimeMillis()))
        mapOf("meta" to emptyMap<String, Any>(), "data" to paymentView(this, p))
    }

    route("POST", "trades/{uuid}/documents") {
        val t = trade(this)
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?: throw HttpError(422, "Validation failed", "validation_failed", mapOf("file" to "can't be blank"))
        val parts = HashMap<String, Pair<String?, String>>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                parts[name] = fileName to if (fileName == null) part.body.readUtf8() else { part.body.readByteString(); "" }
            }
        }
        val fileName = parts["file"]?.first ?: throw HttpError(422, "Validation failed", "validation_failed", mapOf("file" to "can't be blank"))
        val category = parts["category"]?.second?.takeIf { it in listOf("proof_of_settlement", "invoice") }
            ?: throw HttpError(422, "Validation failed", "validation_failed", mapOf("category" to "is not included in the list"))
        val id = newId()
        t.getAsJsonArray("trade_documents").add(obj("uuid" to id, "category" to category, "file_name" to fileName,
            "url" to "{base}api/v1/documents/$id/$fileName", "payment_uuid" to parts["payment_uuid"]?.second))
        emptyMap<String, Any>()
    }
    route("DELETE", "trades/{uuid}/documents/{document}") {
        val docs = trade(this).getAsJsonArray("trade_documents")
        if (!docs.removeAll { it.asJsonObject.s("uuid") == params["document"] }) throw HttpError(404, "Not Found", "not_found")
        emptyMap<String, Any>()
    }
    route("POST", "trades/{uuid}/initiate_payment/{account}") {
        val t = trade(this)
        if (t.rows("settlement_accounts").none { it.s("uuid") == params["account"] }) throw HttpError(404, "Not Found", "not_found")
        // Plaid Link takes a token that names its environment; a stand-in's is the sandbox.
        data(mapOf("initiation_token" to "link-sandbox-${t.s("uuid")}-${str("settlement_type") ?: "full"}", "countries" to listOf("GB")))
    }

    route("GET", "beneficiaries/{uuid}/payment_purpose_required") {
        val b = rows("beneficiaries").firstOrNull { it.s("uuid") == params["uuid"] && it.s("_account_uuid") == account.s("uuid") }
            ?: throw HttpError(404, "Not Found", "not_found")
        val required = b.s("currency") in PURPOSE_CURRENCIES
        data(mapOf("is_required" to required, "options" to if (required) PURPOSES.map { (v, d) -> mapOf("value" to v, "description" to d) } else emptyList()))
    }

    route("POST", "payment_batches") {
        val balance = account.rows("balances").firstOrNull {
            it.getAsJsonObject("broker").s("code") == str("broker_code") && it.s("currency") == str("currency") && it.get("support_same_currency_transfers").asBoolean
        }
        val errors = LinkedHashMap<String, String>()
        if (balance == null) errors["broker_code"] = "Select a balance that supports same currency payments"
        val date = str("delivery_date")?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        if (date == null) errors["delivery_date"] = "Delivery date can't be blank"
        else if (balance != null && (date < LocalDate.now() || !isBusinessDay(date, balance.s("currency")!!, balance.s("currency")!!)))
            errors["delivery_date"] = "The delivery date is not a business day"
        if (str("reason").isNullOrBlank()) errors["reason"] = "Reason can't be blank"
        if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
        val broker = balance!!.getAsJsonObject("broker").deepCopy().apply { addProperty("terms_url", "{base}web/brokers/${s("code")}/terms") }
        val batch = insert("payment_batches", obj("uuid" to newId(), "currency" to balance.s("currency"),
            "created_at" to BackendStandIn.iso(System.currentTimeMillis()), "booked_at" to null, "delivery_date" to date.toString(),
            "reason" to str("reason"), "broker" to broker, "_account_uuid" to account.s("uuid")))
        data(batchView(this, batch))
    }
    route("GET", "payment_batches/{uuid}") { data(batchView(this, batch(this))) }
    route("GET", "payment_batches/{uuid}/payments/validate") {
        val batch = draftBatch(this)
        checkPayment(this, queryBody(this), batch.s("currency")!!, withdrawable(batch), paymentsOf(batch.s("uuid"), "_batch_uuid"), query("uuid"), BATCH_PAYMENT_FEE)
        data(batchView(this, batch))
    }
    route("POST", "payment_batches/{uuid}/payments") {
        val batch = draftBatch(this)
        val b = checkPayment(this, body, batch.s("currency")!!, withdrawable(batch), paymentsOf(batch.s("uuid"), "_batch_uuid"), null, BATCH_PAYMENT_FEE)
        insertPayment(this, b, batch.s("delivery_date")!!, BATCH_PAYMENT_FEE).addProperty("_batch_uuid", batch.s("uuid"))
        data(batchView(this, batch))
    }
    route("PUT", "payment_batches/{uuid}/payments/{payment}") {
        val batch = draftBatch(this)
        val p = batchPayment(this, batch)
        updatePayment(p, checkPayment(this, body, batch.s("currency")!!, withdrawable(batch), paymentsOf(batch.s("uuid"), "_batch_uuid"), p.s("uuid"), BATCH_PAYMENT_FEE))
        data(batchView(this, batch))
    }
    route("DELETE", "payment_batches/{uuid}/payments/{payment}") {
        val batch = draftBatch(this)
        batchPayment(this, batch).addProperty("deleted_at", BackendStandIn.iso(System.currentTimeMillis()))
        data(batchView(this, batch))
    }
    route("POST", "payment_batches/{uuid}/book_trade") {
        val batch = draftBatch(this)
        val view = batchView(this, batch)
        val errors = LinkedHashMap<String, String>()
        if (view.getAsJsonArray("payments").size() == 0) errors["base"] = "Add at least one payment to the batch"
        val date = (str("delivery_date") ?: batch.s("delivery_date"))?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        if (date == null || date < LocalDate.now() || !isBusinessDay(date, batch.s("currency")!!, batch.s("currency")!!))
            errors["delivery_date"] = "The delivery date is not a business day"
        if (errors.isEmpty() && view.get("allocated_total").asDouble > withdrawable(batch)) errors["base"] = "The total is more than the balance available"
        if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
        batch.addProperty("delivery_date", date.toString())
        str("reason")?.takeIf { it.isNotBlank() }?.let { batch.addProperty("reason", it) }
        val permissions = perms(this, "payment")
        if ("admin" !in permissions && "approver" !in permissions) {
            submitForApproval(this, batch, "payment_batch")
            return@route data(batchView(this, batch))
        }
        data(tradeView(bookBatch(this, batch, view)))
    }
}

// ---- quotes and trades ---------------------------------------------------------------------------

private fun perms(call: Call, area: String) = call.member.getAsJsonObject("permissions").getAsJsonArray(area).map { it.asString }

private fun BackendStandIn.precision(currency: String) = rows("currencies").firstOrNull { it.s("code") == currency }?.get("precision")?.asInt ?: 2

private fun BackendStandIn.round(value: Double, currency: String): Double {
    val scale = Math.pow(10.0, precision(currency).toDouble())
    return Math.round(value * scale) / scale
}

private fun BackendStandIn.closed(currencies: List<String>): Set<String> =
    currencies.flatMap { c -> db.getAsJsonObject("holidays").getAsJsonArray(c)?.map { it.asString } ?: emptyList() }.toSet()

private fun BackendStandIn.isBusinessDay(date: LocalDate, sell: String, buy: String) =
    date.dayOfWeek.value < 6 && date.toString() !in closed(listOf(sell, buy))

/** The first business day of both currencies after today. */
internal fun BackendStandIn.firstDeliveryDate(sell: String, buy: String): LocalDate =
    generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { isBusinessDay(it, sell, buy) }

/** A fresh set of quotations for [quote] at the current rate; the earlier ones of the quote stop being valid. */
private fun BackendStandIn.price(quote: JsonObject): Map<String, Any?> {
    val sell = quote.s("sell_currency")!!
    val buy = quote.s("buy_currency")!!
    val amount = quote.get("amount").asDouble
    val market = rate(sell, buy)
    table("quotations").removeAll { it.asJsonObject.s("_quote_uuid") == quote.s("uuid") }
    val now = System.currentTimeMillis()
    val quotations = QUOTING_BROKERS.map { (code, nameAndSpread) ->
        val rate = Math.round(market * (1 - nameAndSpread.second) * 1e6) / 1e6
        val sellAmount = if (quote.s("side") == "sell") amount else round(amount / rate, sell)
        val buyAmount = if (quote.s("side") == "sell") round(amount * rate, buy) else amount
        insert("quotations", obj("uuid" to newId(), "side" to quote.s("side"), "sell_currency" to sell, "buy_currency" to buy,
            "sell_amount" to sellAmount, "buy_amount" to buyAmount, "delivery_date" to quote.s("delivery_date"),
            "settlement_at" to quote.s("delivery_date") + "T10:00:00.000Z", "rate" to rate, "rate_inverse" to Math.round(1e6 / rate) / 1e6,
            "market_rate" to market, "market_rate_inverse" to Math.round(1e6 / market) / 1e6, "payment_fee" to null,
            "save_vs_bank" to round(sellAmount * market * (BANK_SPREAD - nameAndSpread.second), buy),
            "broker" to brokerJson(code, nameAndSpread.first), "_quote_uuid" to quote.s("uuid"), "_account_uuid" to quote.s("_account_uuid"),
            "_expires_ms" to now + QUOTATION_TTL_MS, "_used" to false, "_reason" to quote.s("reason")))
    }
    return data(mapOf("quote" to quote.shown().apply {
        addProperty("market_rate", market)
        addProperty("market_rate_inverse", Math.round(1e6 / market) / 1e6)
    }, "broker_quotations" to quotations.map { it.shown() }))
}

private fun brokerJson(code: String, name: String) = obj("name" to name, "code" to code, "logo_url" to "{base}brokers/$code.svg",
    "icon_url" to "{base}brokers/$code.svg", "terms_url" to "{base}web/brokers/$code/terms", "line1" to "1 Example Street",
    "line2" to null, "city" to "London", "state" to null, "postal_code" to "EC1A 1AA", "country" to "GB")

private fun BackendStandIn.tradesOf(account: JsonObject) = rows("trades").filter { it.s("_account_uuid") == account.s("uuid") }

private fun BackendStandIn.trade(call: Call): JsonObject =
    tradesOf(call.account).firstOrNull { it.s("uuid") == call.params["uuid"] } ?: throw HttpError(404, "Not Found", "not_found")

/** Books [deal] (a quotation, or a batch's totals) for the caller's account. */
private fun BackendStandIn.insertTrade(call: Call, deal: JsonObject, broker: JsonObject): JsonObject =
    insert("trades", tradeRow(call.account.s("uuid")!!, call.user, deal, broker, System.currentTimeMillis()))

/** The trade of [deal] booked by [user] for the account [accountUuid] at [now] (ms). */
private fun BackendStandIn.tradeRow(accountUuid: String, user: JsonObject, deal: JsonObject, broker: JsonObject, now: Long): JsonObject {
    val delivery = LocalDate.parse(deal.s("delivery_date"))
    val forward = delivery > LocalDate.now().plusDays(7)
    val sell = deal.s("sell_currency")!!
    val number = rows("trades").size + 1001
    // Two ways in: a local transfer (also by open banking) and an international one, as the switch offers them.
    val local = obj("uuid" to newId(), "currency" to sell, "country" to "GB", "bank_address" to "1 Example Street, London",
        "bank_name" to broker.s("name") + " Client Bank", "beneficiary_name" to broker.s("name"), "bic_swift" to "NWBKGB2L",
        "iban" to "GB33BUKB20201555555555", "sort_code" to "20-20-15", "bsb" to null, "aba" to null, "account_number" to "55555555",
        "routing_number" to null, "routing_number_type" to null, "payment_type" to "regular", "reference" to "GT-$number",
        "title" to "Local transfer", "description" to "From a UK bank account, or by open banking",
        "open_banking" to obj("supported" to true, "countries" to listOf("GB")))
    val swift = local.deepCopy().apply {
        listOf("uuid" to newId(), "sort_code" to null, "account_number" to null, "payment_type" to "swift",
            "title" to "International (SWIFT) transfer", "description" to "From a bank account outside the UK").forEach { (k, v) -> addProperty(k, v) }
        add("open_banking", obj("supported" to false, "countries" to listOf<String>()))
    }
    return obj("uuid" to newId(), "trade_reference" to "GT-$number", "reference" to "GT-$number",
        "buy_amount" to deal.get("buy_amount"), "buy_currency" to deal.s("buy_currency"),
        "sell_amount" to deal.get("sell_amount"), "sell_currency" to sell, "delivery_date" to delivery.toString(),
        "settlement_at" to deal.s("settlement_at"), "traded_at" to BackendStandIn.iso(now), "created_at" to BackendStandIn.iso(now),
        "rate" to deal.get("rate"), "rate_inverse" to deal.get("rate_inverse"), "market_rate" to deal.get("market_rate"),
        "market_rate_inverse" to deal.get("market_rate_inverse"), "rejection_fees" to null,
        "status" to (deal.s("_status") ?: "awaiting_funds"), "is_forward" to forward,
        "deposit_by" to if (forward) LocalDate.now().plusDays(2).toString() + "T10:00:00.000Z" else null,
        "forward_deposit" to if (forward) round(deal.get("sell_amount").asDouble * 0.1, sell) else null,
        "settlement_accounts" to listOf(local, swift),
        "broker" to broker, "trade_documents" to listOf<Any>(), "confirmation_pdf_url" to "{base}api/v1/trades/confirmation/GT-$number.pdf",
        // A status stays null until funds arrive, as the app reads it.
        "forward_deposit_status" to null, "forward_remaining_after_deposit_status" to null, "settlement_funds_status" to null,
        "same_currency" to (sell == deal.s("buy_currency")),
        "_account_uuid" to accountUuid, "_created_ms" to now, "_how" to (deal.s("_how") ?: "mobile_app"),
        "_by_first_name" to user.s("first_name"), "_by_last_name" to user.s("last_name"))
}

/** The trade as sent: amounts allocated to its live payments and the nicknames of their recipients. */
fun BackendStandIn.tradeView(t: JsonObject): JsonObject {
    val payments = paymentsOf(t.s("uuid"), "_trade_uuid")
    val allocated = payments.sumOf { it.get("amount").asDouble }
    val currency = t.s("buy_currency")!!
    return t.shown().apply {
        addProperty("allocated_amount", round(allocated, currency))
        addProperty("remaining_amount", round(t.get("buy_amount").asDouble - allocated, currency))
        add("beneficiaries", com.google.gson.Gson().toJsonTree(payments.map { mapOf("nickname" to it.getAsJsonObject("beneficiary").s("nickname")) }))
    }
}

// ---- payments ------------------------------------------------------------------------------------

private fun BackendStandIn.paymentsOf(owner: String?, key: String) =
    rows("payments").filter { it.s(key) == owner && it.s("deleted_at") == null }.sortedBy { it.s("created_at") }

private fun BackendStandIn.tradePayment(call: Call): JsonObject =
    paymentsOf(trade(call).s("uuid"), "_trade_uuid").firstOrNull { it.s("uuid") == call.params["payment"] } ?: throw HttpError(404, "Not Found", "not_found")

private fun queryBody(call: Call) = JsonObject().also { o -> listOf("amount", "reference", "beneficiary_uuid", "purpose").forEach { f -> call.query(f)?.let { o.addProperty(f, it) } } }

/**
 * The payment [input] describes, checked against the currency and the amount available ([limit], less the
 * other live payments of [others] and their fees), or 422 with the fields at fault.
 */
private fun BackendStandIn.checkPayment(call: Call, input: JsonObject, currency: String, limit: Double, others: List<JsonObject>,
                                        except: String?, fee: Double = 0.0): JsonObject {
    val errors = LinkedHashMap<String, String>()
    val amount = input.s("amount")?.replace(",", "")?.toDoubleOrNull() ?: 0.0
    val beneficiary = rows("beneficiaries").firstOrNull {
        it.s("uuid") == input.s("beneficiary_uuid") && it.s("_account_uuid") == call.account.s("uuid") && it.s("deleted_at") == null
    }
    if (beneficiary == null) errors["beneficiary_uuid"] = "Recipient not found"
    else if (beneficiary.s("currency") != currency) errors["beneficiary_uuid"] = "The recipient's currency must be $currency"
    if (input.s("reference").isNullOrBlank()) errors["reference"] = "Reference can't be blank"
    val used = others.filter { it.s("uuid") != except }.sumOf { it.get("amount").asDouble + fee }
    if (amount <= 0.0) errors["amount"] = "Amount must be greater than 0"
    else if (used + amount + fee > limit + 0.005) errors["amount"] = "The amount is more than the ${"%,.${precision(currency)}f".format(java.util.Locale.US, limit - used - fee)} $currency available"
    if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
    return obj("amount" to round(amount, currency), "reference" to input.s("reference"), "purpose" to input.s("purpose"),
        "beneficiary_uuid" to beneficiary!!.s("uuid"), "beneficiary" to beneficiary.shown(), "documents_requested" to invoiceRequested(amount, currency))
}

private fun BackendStandIn.insertPayment(call: Call, checked: JsonObject, deliveryDate: String, fee: Double): JsonObject =
    insert("payments", paymentRow(checked, deliveryDate, fee, call.account.s("uuid")!!, call.user.s("uuid")!!, BackendStandIn.iso(System.currentTimeMillis())))

/** A pending payment of [checked] (from [checkPayment]) submitted by [submitter] at [createdAt]; it locks the day before delivery. */
private fun BackendStandIn.paymentRow(checked: JsonObject, deliveryDate: String, fee: Double, accountUuid: String, submitter: String, createdAt: String): JsonObject {
    val locked = LocalDate.parse(deliveryDate).minusDays(1)
    return checked.apply {
        addProperty("uuid", newId()); addProperty("status", "pending"); addProperty("locked_at", "${locked}T10:00:00.000Z")
        addProperty("is_locked", false); add("returned_amount", JsonNull.INSTANCE); add("rejection_fee", JsonNull.INSTANCE)
        addProperty("client_fee", fee); addProperty("created_at", createdAt); add("note", JsonNull.INSTANCE)
        addProperty("delivery_date", deliveryDate); addProperty("_account_uuid", accountUuid); addProperty("_submitter_uuid", submitter)
    }
}

private fun BackendStandIn.invoiceRequested(amount: Double, currency: String) = amount * rate(currency, "USD") >= INVOICE_FROM_USD

private fun updatePayment(p: JsonObject, checked: JsonObject) = checked.entrySet().forEach { (k, v) -> p.add(k, v) }

private fun BackendStandIn.paymentView(call: Call, p: JsonObject): JsonObject = p.shown().apply {
    add("pending_approval", openApproval(call, p.s("uuid")) ?: JsonNull.INSTANCE)
}

// ---- approvals -----------------------------------------------------------------------------------

private fun needsPaymentApproval(call: Call) =
    call.account.get("activated_approvals")?.asBoolean == true && perms(call, "payment").none { it == "admin" || it == "approver" }

/** The open approval of the row [uuid] (if any) as the signed-in user sees it. */
internal fun BackendStandIn.openApproval(call: Call, uuid: String?): JsonObject? =
    rows("pending_approvals").firstOrNull { it.s("status") == "pending" && it.getAsJsonObject("item")?.s("uuid") == uuid }?.let { pa ->
        pa.shown().apply { addProperty("submitted_by_me", pa.s("_submitter_uuid") == call.user.s("uuid")) }
    }

private fun BackendStandIn.submitForApproval(call: Call, row: JsonObject, type: String) {
    val now = BackendStandIn.iso(System.currentTimeMillis())
    insert("pending_approvals", obj("uuid" to newId(), "status" to "pending", "note" to null, "change_type" to "created",
        "object_changes" to null, "changeset" to null, "item" to row.shown().apply {
            addProperty("type", type)
            // A payment's item names its recipient and trade as the approval lists read them.
            getAsJsonObject("beneficiary")?.let { b ->
                listOf("name" to "nickname", "type" to "type", "iban" to "iban", "account_number" to "account_number").forEach { (k, f) -> addProperty("beneficiary_$k", b.s(f)) }
                addProperty("currency", b.s("currency"))
                addProperty("trade_uuid", row.s("_trade_uuid"))
            }
        },
        "submitted_at" to now, "reviewed_at" to null, "created_at" to now, "updated_at" to now,
        "account_name" to call.account.s("account_name"),
        "submitter_name" to listOfNotNull(call.user.s("first_name"), call.user.s("last_name")).joinToString(" "),
        "submitted_by_admin" to false, "reviewer_name" to null,
        "_account_uuid" to call.account.s("uuid"), "_submitter_uuid" to call.user.s("uuid")))
}

// ---- payment batches -----------------------------------------------------------------------------

private fun BackendStandIn.batch(call: Call): JsonObject =
    rows("payment_batches").firstOrNull { it.s("uuid") == call.params["uuid"] && it.s("_account_uuid") == call.account.s("uuid") }
        ?: throw HttpError(404, "Not Found", "not_found")

/** A batch that can still change: not booked and not waiting for an approver. */
private fun BackendStandIn.draftBatch(call: Call): JsonObject = batch(call).also {
    if (it.s("booked_at") != null || openApproval(call, it.s("uuid")) != null) throw HttpError(422, "This batch can no longer change", "batch_closed")
}

private fun BackendStandIn.batchPayment(call: Call, batch: JsonObject): JsonObject =
    paymentsOf(batch.s("uuid"), "_batch_uuid").firstOrNull { it.s("uuid") == call.params["payment"] } ?: throw HttpError(404, "Not Found", "not_found")

private fun balanceOf(call: Call, batch: JsonObject): JsonObject? = call.account.rows("balances").firstOrNull {
    it.s("currency") == batch.s("currency") && it.getAsJsonObject("broker").s("code") == batch.getAsJsonObject("broker").s("code")
}

private fun Call.withdrawable(batch: JsonObject): Double = balanceOf(this, batch)?.let { it.get("withdrawable_amount")?.takeIf { w -> !w.isJsonNull }?.asDouble ?: it.get("balance").asDouble } ?: 0.0

private fun BackendStandIn.batchView(call: Call, batch: JsonObject): JsonObject {
    val payments = paymentsOf(batch.s("uuid"), "_batch_uuid")
    val currency = batch.s("currency")!!
    val amount = round(payments.sumOf { it.get("amount").asDouble }, currency)
    val fees = round(payments.sumOf { it.get("client_fee").asDouble }, currency)
    return batch.shown().apply {
        addProperty("allocated_amount", amount)
        addProperty("allocated_client_fees", fees)
        addProperty("allocated_total", round(amount + fees, currency))
        addProperty("payments_count", payments.size)
        add("payments", com.google.gson.JsonArray().also { a -> payments.forEach { a.add(paymentView(call, it)) } })
        add("pending_approval", openApproval(call, batch.s("uuid")) ?: JsonNull.INSTANCE)
    }
}

/** The item of a batch's approval as the approval lists read it: the batch's view as it is now. */
internal fun BackendStandIn.batchApprovalItem(call: Call, item: JsonObject): JsonObject {
    val batch = rows("payment_batches").firstOrNull { it.s("uuid") == item.s("uuid") } ?: return item
    return batchView(call, batch).apply { remove("pending_approval"); addProperty("type", "payment_batch") }
}

/** Books a same-currency trade for the batch's total, paid from the balance it was created on. */
internal fun BackendStandIn.bookBatch(call: Call, batch: JsonObject, view: JsonObject = batchView(call, batch)): JsonObject {
    val total = view.get("allocated_total").asDouble
    val currency = batch.s("currency")!!
    val trade = insertTrade(call, obj("sell_currency" to currency, "buy_currency" to currency, "sell_amount" to total,
        "buy_amount" to view.get("allocated_amount"), "delivery_date" to batch.s("delivery_date"),
        "settlement_at" to batch.s("delivery_date") + "T10:00:00.000Z", "rate" to 1.0, "rate_inverse" to 1.0,
        "market_rate" to 1.0, "market_rate_inverse" to 1.0, "_status" to "funds_received"), batch.getAsJsonObject("broker"))
    paymentsOf(batch.s("uuid"), "_batch_uuid").forEach { it.addProperty("_trade_uuid", trade.s("uuid")); it.add("trade", tradeView(trade)) }
    batch.addProperty("booked_at", BackendStandIn.iso(System.currentTimeMillis()))
    batch.addProperty("_trade_uuid", trade.s("uuid"))
    balanceOf(call, batch)?.let { b ->
        b.addProperty("balance", round(b.get("balance").asDouble - total, currency))
        b.get("withdrawable_amount")?.takeIf { !it.isJsonNull }?.let { b.addProperty("withdrawable_amount", round(it.asDouble - total, currency)) }
    }
    return trade
}

// ---- seed ----------------------------------------------------------------------------------------

/** Books the seed's trades, batches and payments as the routes above would have written them. */
private fun BackendStandIn.seedTransfers() {
    val seed = JsonParser.parseString(seedDates(TRANSFER_SEED)).asJsonObject
    for (t in seed.rows("trades")) {
        val (sell, buy) = t.s("sell_currency")!! to t.s("buy_currency")!!
        val (rate, market) = t.get("rate").asDouble to t.get("market_rate").asDouble
        val sellAmount = t.get("sell_amount").asDouble
        val deal = obj("sell_currency" to sell, "buy_currency" to buy, "sell_amount" to sellAmount, "buy_amount" to round(sellAmount * rate, buy),
            "delivery_date" to t.s("delivery_date"), "settlement_at" to t.s("delivery_date") + "T10:00:00.000Z",
            "rate" to rate, "rate_inverse" to Math.round(1e6 / rate) / 1e6, "market_rate" to market, "market_rate_inverse" to Math.round(1e6 / market) / 1e6,
            "_status" to t.s("status"), "_how" to t.s("how"))
        val (code, nameAndSpread) = QUOTING_BROKERS.first { it.first == t.s("broker_code") }
        val user = rows("users").first { it.s("uuid") == t.s("_user_uuid") }
        val at = OffsetDateTime.parse(t.s("created_at")).toInstant().toEpochMilli()
        insert("trades", tradeRow(t.s("_account_uuid")!!, user, deal, brokerJson(code, nameAndSpread.first), at).apply { addProperty("uuid", t.s("uuid")) })
    }
    for (b in seed.rows("payment_batches")) {
        val account = rows("accounts").first { it.s("uuid") == b.s("_account_uuid") }
        val currency = b.s("currency")!!
        val broker = account.rows("balances").first { it.s("currency") == currency && it.getAsJsonObject("broker").s("code") == b.s("broker_code") }
            .getAsJsonObject("broker").deepCopy().apply { addProperty("terms_url", "{base}web/brokers/${s("code")}/terms") }
        // Delivered on the first business day of its currency from the seed's date.
        val delivery = generateSequence(LocalDate.parse(b.s("delivery_date"))) { it.plusDays(1) }.first { isBusinessDay(it, currency, currency) }
        insert("payment_batches", obj("uuid" to b.s("uuid"), "currency" to currency, "created_at" to b.s("created_at"), "booked_at" to null,
            "delivery_date" to delivery.toString(), "reason" to b.s("reason"), "broker" to broker, "_account_uuid" to account.s("uuid")))
    }
    for (p in seed.rows("payments")) {
        val trade = rows("trades").firstOrNull { it.s("uuid") == p.s("_trade_uuid") }
        val owner = trade ?: rows("payment_batches").first { it.s("uuid") == p.s("_batch_uuid") }
        val beneficiary = rows("beneficiaries").first { it.s("uuid") == p.s("beneficiary_uuid") }
        val checked = obj("amount" to p.get("amount"), "reference" to p.s("reference"), "purpose" to null,
            "beneficiary_uuid" to beneficiary.s("uuid"), "beneficiary" to beneficiary.shown(),
            // The seed may ask for documents itself; otherwise the invoice rule decides, as for a new payment.
            "documents_requested" to (p.get("documents_requested")?.asBoolean ?: invoiceRequested(p.get("amount").asDouble, beneficiary.s("currency")!!)))
        val row = paymentRow(checked, owner.s("delivery_date")!!, if (trade == null) BATCH_PAYMENT_FEE else 0.0,
            owner.s("_account_uuid")!!, p.s("_submitter_uuid")!!, p.s("created_at")!!)
        row.addProperty("uuid", p.s("uuid"))
        row.addProperty("status", p.s("status"))
        row.addProperty("is_locked", p.s("status") != "pending")
        if (trade != null) row.addProperty("_trade_uuid", trade.s("uuid")) else row.addProperty("_batch_uuid", owner.s("uuid"))
        insert("payments", row)
        if (trade != null) row.add("trade", tradeView(trade))
    }
    seed.rows("pending_approvals").forEach { insert("pending_approvals", it) }
}

private const val TRANSFER_SEED = """
{
  "trades": [
    {"uuid": "7d000000-0000-4000-8000-000000000001", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "GBP", "buy_currency": "EUR", "sell_amount": 2000.0,
     "rate": 1.1652, "market_rate": 1.1705, "delivery_date": "{day-7}", "created_at": "{day-9}T10:15:00.000Z",
     "status": "settled", "broker_code": "northgate", "how": "rsi_order"},
    {"uuid": "7d000000-0000-4000-8000-000000000002", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "GBP", "buy_currency": "EUR", "sell_amount": 2000.0,
     "rate": 1.1668, "market_rate": 1.1721, "delivery_date": "{day-3}", "created_at": "{day-5}T14:40:00.000Z",
     "status": "settled", "broker_code": "northgate", "how": "rsi_order"},
    {"uuid": "7d000000-0000-4000-8000-000000000003", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "GBP", "buy_currency": "USD", "sell_amount": 3000.0,
     "rate": 1.2642, "market_rate": 1.2693, "delivery_date": "{day-18}", "created_at": "{day-20}T11:02:00.000Z",
     "status": "settled", "broker_code": "northgate", "how": "market_order"},
    {"uuid": "7d000000-0000-4000-8000-000000000004", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "EUR", "buy_currency": "GBP", "sell_amount": 1200.0,
     "rate": 0.8508, "market_rate": 0.8543, "delivery_date": "{day-30}", "created_at": "{day-32}T09:30:00.000Z",
     "status": "settled", "broker_code": "harbour", "how": "mobile_app"},
    {"uuid": "7d000000-0000-4000-8000-000000000005", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "EUR", "buy_currency": "GBP", "sell_amount": 600.0,
     "rate": 0.8511, "market_rate": 0.8546, "delivery_date": "{day+2}", "created_at": "{day-1}T16:20:00.000Z",
     "status": "awaiting_funds", "broker_code": "northgate", "how": "mobile_app"},
    {"uuid": "7d000000-0000-4000-8000-000000000006", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "_user_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001", "sell_currency": "GBP", "buy_currency": "EUR", "sell_amount": 5000.0,
     "rate": 1.165, "market_rate": 1.1703, "delivery_date": "{day+3}", "created_at": "{day-2}T10:45:00.000Z",
     "status": "awaiting_funds", "broker_code": "northgate", "how": "mobile_app"}
  ],
  "payment_batches": [
    {"uuid": "ba000000-0000-4000-8000-000000000002", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002", "currency": "EUR",
     "broker_code": "northgate", "delivery_date": "{day+3}", "reason": "Contractor invoices", "created_at": "{day-1}T15:00:00.000Z"}
  ],
  "payments": [
    {"uuid": "98000000-0000-4000-8000-000000000001", "_trade_uuid": "7d000000-0000-4000-8000-000000000006",
     "beneficiary_uuid": "be000000-0000-4000-8000-000000000002", "amount": 1250.0, "reference": "Invoice 1843", "status": "pending",
     "created_at": "{day-2}T11:00:00.000Z", "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002"},
    {"uuid": "98000000-0000-4000-8000-000000000002", "_trade_uuid": "7d000000-0000-4000-8000-000000000004",
     "beneficiary_uuid": "be000000-0000-4000-8000-000000000001", "amount": 1000.0, "reference": "Royalties March", "status": "sent",
     "created_at": "{day-32}T09:40:00.000Z", "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001"},
    {"uuid": "98000000-0000-4000-8000-000000000003", "_trade_uuid": "7d000000-0000-4000-8000-000000000005",
     "beneficiary_uuid": "be000000-0000-4000-8000-000000000001", "amount": 500.0, "reference": "Royalties April", "status": "pending",
     "documents_requested": true, "created_at": "{day-1}T16:25:00.000Z", "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0a1da0000001"},
    {"uuid": "98000000-0000-4000-8000-000000000004", "_batch_uuid": "ba000000-0000-4000-8000-000000000002",
     "beneficiary_uuid": "be000000-0000-4000-8000-000000000002", "amount": 900.0, "reference": "INV-2041", "status": "pending",
     "created_at": "{day-1}T15:05:00.000Z", "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002"},
    {"uuid": "98000000-0000-4000-8000-000000000005", "_batch_uuid": "ba000000-0000-4000-8000-000000000002",
     "beneficiary_uuid": "be000000-0000-4000-8000-000000000002", "amount": 600.0, "reference": "INV-2042", "status": "pending",
     "created_at": "{day-1}T15:06:00.000Z", "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002"}
  ],
  "pending_approvals": [
    {"uuid": "pa000000-0000-4000-8000-000000000004", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002", "status": "pending", "note": null, "change_type": "created",
     "object_changes": null, "changeset": null,
     "item": {"type": "payment_batch", "uuid": "ba000000-0000-4000-8000-000000000002", "currency": "EUR", "reason": "Contractor invoices"},
     "submitted_at": "{day-1}T15:10:00.000Z", "reviewed_at": null, "created_at": "{day-1}T15:10:00.000Z",
     "updated_at": "{day-1}T15:10:00.000Z", "account_name": "Analytical Engines Ltd", "submitter_name": "Bob Babbage",
     "submitted_by_admin": false, "reviewer_name": null}
  ]
}
"""
