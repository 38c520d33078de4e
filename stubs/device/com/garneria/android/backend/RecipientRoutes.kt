/*
 * Backend stand-in (test scope only): the routes of recipients and approvals - bank-account fields,
 * beneficiaries (list, show, validate, verify, create, update, payments), email requests, and the
 * pending-approval batch calls (accept, reject, cancel; accept_payment_batch also books the batch).
 * Paths are relative to api/v1/. Its own seed (bank fields, bank records, beneficiaries, and the
 * approvals awaiting an approver: a new recipient, a payment, a market order) is added to the data at
 * start: its rows join the main seed's tables. A recipient is read-only while a payment to it is pending. A saved
 * recipient's bank_holder_name is the name the account check found (a close match's), else the name given.
 */
package com.garneria.android.backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.math.BigInteger

fun BackendStandIn.recipientRoutes() {
    addSeed(RECIPIENT_SEED)

    route("GET", "currencies/bank_account_fields", Auth.USER) { data(db.get("bank_account_fields")) }

    route("GET", "beneficiaries") {
        val currencies = queries("q[currency_in][]")
        // Removed recipients (a cancelled invite, a rejected new one) are listed only when asked for.
        val live = query("q[deleted_at_null]") != "false"
        page(beneficiariesOf(this).filter { b ->
            (currencies.isEmpty() || b.s("currency") in currencies) && (!live || b.s("deleted_at") == null)
        }.map { withApproval(this, it) })
    }
    route("GET", "beneficiaries/validate") { data(checkBeneficiary(this, queryFields(this), null).shown()) }
    route("GET", "beneficiaries/verify") { data(verify(queryFields(this))) }
    route("GET", "beneficiaries/{uuid}") { data(withApproval(this, beneficiary(this))) }
    route("POST", "beneficiaries") {
        val b = insert("beneficiaries", checkBeneficiary(this, body, null))
        // The changeset of a new recipient: each of its fields that has a value (its type is shown apart).
        if (needsApproval(this)) submit(this, b, "created", FIELDS.filter { it != "type" && b.s(it) != null }
            .associateWith { mapOf("current" to null, "change" to b.get(it)) })
        data(withApproval(this, b))
    }
    route("PUT", "beneficiaries/{uuid}") {
        val b = beneficiary(this)
        if (openApproval(this, b) != null) throw HttpError(422, "This recipient has a change awaiting approval", "pending_approval")
        val next = checkBeneficiary(this, body, b)
        // An absent field and a null one are the same value: neither is a change.
        val changes = (FIELDS.filter { body.has(it) } + "bank_holder_name").filter { (next.get(it) ?: JsonNull.INSTANCE) != (b.get(it) ?: JsonNull.INSTANCE) }
            .associateWith { mapOf("current" to b.get(it), "change" to next.get(it)) }
        if (needsApproval(this)) submit(this, b, "updated", changes) else changes.forEach { (k, v) -> b.add(k, next.get(k)) }
        data(withApproval(this, b))
    }
    // Newest first, the app's default order (delivery_date:desc).
    route("GET", "beneficiaries/{uuid}/payments") { page(paymentsTo(this).sortedByDescending(::paymentDate)) }

    route("POST", "beneficiaries/email_requests") {
        val fields = emailFields(this)
        val b = insert("beneficiaries", obj("uuid" to newId(), "_account_uuid" to account.s("uuid"), "status" to "pending",
            "created_at" to BackendStandIn.iso(System.currentTimeMillis()), "deleted_at" to null, "read_only" to false, "is_allocated" to false))
        fields.forEach { (k, v) -> b.addProperty(k, v) }
        b.add("_email_requests", JsonArray().apply { add(obj("email" to fields["email"], "created_at" to b.s("created_at"))) })
        data(b.shown())
    }
    route("GET", "beneficiaries/{uuid}/email_requests") { page(beneficiary(this).rows("_email_requests").reversed()) }
    route("PUT", "beneficiaries/{uuid}/email_requests") {
        val b = pending(this)
        val fields = emailFields(this)
        fields.forEach { (k, v) -> b.addProperty(k, v) }
        b.getAsJsonArray("_email_requests").add(obj("email" to fields["email"], "created_at" to BackendStandIn.iso(System.currentTimeMillis())))
        data(b.shown())
    }
    route("DELETE", "beneficiaries/{uuid}/email_requests") {
        val b = pending(this)
        b.addProperty("status", "cancelled")
        b.addProperty("deleted_at", BackendStandIn.iso(System.currentTimeMillis()))
        data(b.shown())
    }

    route("PUT", "pending_approval_batches/accept") { review(this, "approved"); emptyMap<String, Any>() }
    route("PUT", "pending_approval_batches/reject") { review(this, "rejected"); emptyMap<String, Any>() }
    route("PUT", "pending_approval_batches/cancel") { review(this, "cancelled"); emptyMap<String, Any>() }
    route("PUT", "pending_approvals/{uuid}/accept_payment_batch") {
        if (!bool("agree_to_terms")) throw HttpError(422, "Validation failed", "validation_failed", mapOf("agree_to_terms" to "must be accepted"))
        val pa = review(this, "approved", listOf(params["uuid"]!!)).single()
        val date = str("delivery_date")
        rows("payment_batches").filter { it.s("uuid") == pa.o("item")?.s("uuid") }.forEach {
            if (date != null) it.addProperty("delivery_date", date)
            bookBatch(this, it)
        }
        emptyMap<String, Any>()
    }
}

private val FIELDS = listOf("nickname", "type", "first_name", "last_name", "company_name", "email", "telephone", "currency",
    "bank_account_country", "iban", "account_number", "sort_code", "bic_swift", "aba", "bsb", "routing_number", "cnaps",
    "bank_branch_number", "cpf_cnpj", "bank_code", "id_number", "account_type", "line1", "line2", "city", "state", "postal_code", "country")

/** Item type of a pending approval -> the permission area that reviews it and the table that holds the item. */
private val AREAS = mapOf("beneficiary" to ("beneficiary" to "beneficiaries"), "payment" to ("payment" to "payments"),
    "payment_batch" to ("payment" to "payment_batches"), "market_order" to ("trade" to "rate_alerts"), "rsi_order" to ("trade" to "rsi_alerts"))

private fun BackendStandIn.beneficiariesOf(call: Call) =
    rows("beneficiaries").filter { it.s("_account_uuid") == call.account.s("uuid") }.sortedByDescending { it.s("created_at") }

private fun BackendStandIn.beneficiary(call: Call): JsonObject =
    beneficiariesOf(call).firstOrNull { it.s("uuid") == call.params["uuid"] } ?: throw HttpError(404, "Not Found", "not_found")

private fun BackendStandIn.pending(call: Call): JsonObject =
    beneficiary(call).takeIf { it.s("status") == "pending" } ?: throw HttpError(422, "This recipient has no open email request", "not_pending")

/** The object under [key], or null when it is absent or JSON null. */
private fun JsonObject.o(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

private fun perms(call: Call, area: String) = call.member.getAsJsonObject("permissions").getAsJsonArray(area).map { it.asString }

/** The account's payments to the recipient {uuid} of the path, in the delivery-date range the query names. */
internal fun BackendStandIn.paymentsTo(call: Call): List<JsonObject> {
    val from = call.query("q[delivery_date_gteq]")
    val to = call.query("q[delivery_date_lteq]")
    return rows("payments").filter { p ->
        p.s("beneficiary_uuid") == call.params["uuid"] && p.s("_account_uuid") == call.account.s("uuid") &&
            (from == null || paymentDate(p) >= from) && (to == null || paymentDate(p) <= to)
    }
}

internal fun paymentDate(p: JsonObject) = p.s("delivery_date") ?: p.o("trade")?.s("delivery_date") ?: ""

private fun needsApproval(call: Call) = call.account.get("activated_approvals")?.asBoolean == true && "admin" !in perms(call, "beneficiary")

private fun BackendStandIn.openApproval(call: Call, b: JsonObject): JsonObject? =
    rows("pending_approvals").firstOrNull { it.s("status") == "pending" && it.o("item")?.s("uuid") == b.s("uuid") }

/**
 * The beneficiary as sent, with its open approval (if any) as the signed-in user sees it; it is read-only
 * while a payment to it is still pending.
 */
internal fun BackendStandIn.withApproval(call: Call, b: JsonObject): JsonObject {
    val pendingPayments = rows("payments").any { it.s("beneficiary_uuid") == b.s("uuid") && it.s("deleted_at") == null && it.s("status") == "pending" }
    return b.shown().apply {
        add("pending_approval", openApproval(call, b.s("uuid")) ?: JsonNull.INSTANCE)
        addProperty("read_only", pendingPayments)
    }
}

private fun BackendStandIn.submit(call: Call, b: JsonObject, changeType: String, changes: Map<String, Any?>) {
    val now = BackendStandIn.iso(System.currentTimeMillis())
    insert("pending_approvals", obj("uuid" to newId(), "status" to "pending", "note" to null, "change_type" to changeType,
        "object_changes" to null, "changeset" to changes, "item" to obj("type" to "beneficiary", "uuid" to b.s("uuid"), "name" to b.s("nickname"),
            "beneficiary_type" to b.s("type"), "currency" to b.s("currency"), "iban" to b.s("iban"), "account_number" to b.s("account_number")),
        "submitted_at" to now, "reviewed_at" to null, "created_at" to now, "updated_at" to now,
        "account_name" to call.account.s("account_name"),
        "submitter_name" to listOfNotNull(call.user.s("first_name"), call.user.s("last_name")).joinToString(" "),
        "submitted_by_admin" to false, "reviewer_name" to null,
        "_account_uuid" to call.account.s("uuid"), "_submitter_uuid" to call.user.s("uuid")))
}

/** Approves, rejects or withdraws the open approvals of [uuids] (the body's by default), all or none. */
private fun BackendStandIn.review(call: Call, outcome: String, uuids: List<String> = call.body.getAsJsonArray("uuids")?.map { it.asString } ?: emptyList()): List<JsonObject> {
    val found = uuids.map { id ->
        rows("pending_approvals").firstOrNull { it.s("uuid") == id && it.s("_account_uuid") == call.account.s("uuid") && it.s("status") == "pending" }
            ?: throw HttpError(404, "Not Found", "not_found")
    }
    found.forEach { pa ->
        val mine = pa.s("_submitter_uuid") == call.user.s("uuid")
        val area = AREAS[pa.o("item")?.s("type")]?.first ?: "trade"
        if (outcome == "cancelled" && !mine) throw HttpError(403, "Only the submitter can withdraw a submission", "forbidden")
        if (outcome != "cancelled" && (mine || perms(call, area).none { it == "admin" || it == "approver" }))
            throw HttpError(403, "You are not allowed to review this submission", "forbidden")
    }
    val now = BackendStandIn.iso(System.currentTimeMillis())
    found.forEach { pa ->
        pa.addProperty("status", outcome)
        pa.addProperty("reviewed_at", now)
        pa.addProperty("updated_at", now)
        if (outcome == "rejected") pa.addProperty("note", call.str("note"))
        if (outcome != "cancelled") pa.addProperty("reviewer_name", listOfNotNull(call.user.s("first_name"), call.user.s("last_name")).joinToString(" "))
        val item = pa.o("item")
        rows(AREAS[item?.s("type")]?.second ?: return@forEach).filter { it.s("uuid") == item!!.s("uuid") }.forEach { row ->
            when {
                outcome == "approved" && pa.s("change_type") == "updated" ->
                    pa.o("changeset")?.entrySet()?.forEach { (k, v) -> row.add(k, v.asJsonObject.get("change")) }
                outcome != "approved" && pa.s("change_type") == "created" -> row.addProperty("deleted_at", now)
            }
        }
    }
    return found
}

private fun queryFields(call: Call): JsonObject = JsonObject().also { o -> FIELDS.forEach { f -> call.query(f)?.takeIf { it.isNotBlank() }?.let { o.addProperty(f, it) } } }

private fun emailFields(call: Call): Map<String, String?> {
    val errors = LinkedHashMap<String, String>()
    if (call.str("nickname").isNullOrBlank()) errors["nickname"] = "can't be blank"
    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(call.str("email") ?: "")) errors["email"] = "is invalid"
    if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
    return listOf("nickname", "email", "currency", "telephone").associateWith { call.str(it) }
}

/** The beneficiary [input] would make (over [base] when updating), or 422 with the fields at fault. */
private fun BackendStandIn.checkBeneficiary(call: Call, input: JsonObject, base: JsonObject?): JsonObject {
    val b = base?.deepCopy() ?: obj("uuid" to newId(), "_account_uuid" to call.account.s("uuid"), "status" to "completed",
        "created_at" to BackendStandIn.iso(System.currentTimeMillis()), "deleted_at" to null, "read_only" to false, "is_allocated" to false)
    FIELDS.forEach { f -> input.s(f)?.let { b.addProperty(f, it.trim().ifEmpty { null }) } }
    val errors = LinkedHashMap<String, String>()
    listOf("nickname", "type", "currency", "bank_account_country").forEach { if (b.s(it) == null) errors[it] = "can't be blank" }
    when (b.s("type")) {
        "individual" -> listOf("first_name", "last_name").forEach { if (b.s(it) == null) errors[it] = "can't be blank" }
        "company" -> if (b.s("company_name") == null) errors["company_name"] = "can't be blank"
        null -> {}
        else -> errors["type"] = "is not included in the list"
    }
    if (b.s("currency") != null && rows("currencies").none { it.s("code") == b.s("currency") }) errors["currency"] = "is not supported"
    val country = db.getAsJsonObject("bank_account_fields").getAsJsonObject("fiat_currencies").getAsJsonObject(b.s("bank_account_country") ?: "")
    if (b.s("bank_account_country") != null && country == null) errors["bank_account_country"] = "is not supported"
    val rule = country?.getAsJsonObject(b.s("currency") ?: "") ?: country?.getAsJsonObject("default")
    val groups = rule?.o("groups")?.entrySet()?.map { g -> g.value.asJsonArray.map { it.asString } }
    // With groups, one complete group is enough (the blank ones of the closest group are named); without, every field.
    val needed = groups?.minByOrNull { g -> g.count { b.s(it) == null } } ?: rule?.getAsJsonArray("fields")?.map { it.asString } ?: emptyList()
    needed.forEach { if (b.s(it) == null) errors[it] = "can't be blank" }
    b.s("iban")?.let { if (!ibanValid(it)) errors["iban"] = "is invalid" }
    b.s("sort_code")?.let { if (!Regex("\\d{2}-?\\d{2}-?\\d{2}").matches(it)) errors["sort_code"] = "is invalid" }
    b.s("bic_swift")?.let { if (!Regex("[A-Za-z]{6}[A-Za-z0-9]{2}([A-Za-z0-9]{3})?").matches(it)) errors["bic_swift"] = "is invalid" }
    if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
    // The account's name as the account check found it (a close match's name), else the name given.
    b.addProperty("bank_holder_name", ((verify(b)["suggested_changes"] as? Map<*, *>)?.get("name") as? String) ?: givenName(b))
    return b
}

private fun ibanValid(iban: String): Boolean {
    val s = iban.replace(" ", "").uppercase()
    if (!Regex("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}").matches(s)) return false
    val digits = (s.drop(4) + s.take(4)).map { if (it.isDigit()) it.toString() else (it - 'A' + 10).toString() }.joinToString("")
    return BigInteger(digits).mod(BigInteger.valueOf(97)).toInt() == 1
}

/** Confirmation of payee: the holder name against the bank's record of the account. */
private fun BackendStandIn.verify(input: JsonObject): Map<String, Any?> {
    val key = (input.s("iban") ?: listOfNotNull(input.s("sort_code"), input.s("account_number")).joinToString("/")).replace(" ", "").replace("-", "").uppercase()
    val record = rows("bank_records").firstOrNull { it.s("account").equals(key, true) }
    val name = givenName(input) ?: ""
    val field = if (input.s("type") == "company") "company_name" else "first_name"
    val norm = { x: String -> x.lowercase().filter { it.isLetterOrDigit() } }
    val held = record?.s("holder_name")
    return when {
        held == null -> mapOf("outcome" to "no_match", "reason" to "account_not_found", "error_title" to "Account not found",
            "error_message" to "The bank could not find an account with these details.", "fields_to_check" to listOf("account_number", "sort_code", "iban"), "suggested_changes" to null)
        norm(held) == norm(name) -> mapOf("outcome" to "match", "reason" to null, "error_title" to null, "error_message" to null, "fields_to_check" to emptyList<String>(), "suggested_changes" to null)
        editDistance(norm(held), norm(name)) <= 3 -> mapOf("outcome" to "close_match", "reason" to "name_close_match", "error_title" to "Close match",
            "error_message" to "The name on the account is $held.", "fields_to_check" to listOf(field), "suggested_changes" to mapOf("name" to held))
        else -> mapOf("outcome" to "no_match", "reason" to "name_no_match", "error_title" to "Name does not match",
            "error_message" to "The name you entered does not match the account.", "fields_to_check" to listOf(field), "suggested_changes" to null)
    }
}

private fun givenName(input: JsonObject) =
    if (input.s("type") == "company") input.s("company_name") else listOfNotNull(input.s("first_name"), input.s("last_name")).joinToString(" ")

private fun editDistance(a: String, b: String): Int {
    var prev = IntArray(b.length + 1) { it }
    for (i in 1..a.length) {
        val cur = IntArray(b.length + 1).also { it[0] = i }
        for (j in 1..b.length) cur[j] = minOf(prev[j] + 1, cur[j - 1] + 1, prev[j - 1] + if (a[i - 1] == b[j - 1]) 0 else 1)
        prev = cur
    }
    return prev[b.length]
}

private const val RECIPIENT_SEED = """
{
  "bank_account_fields": {
    "field_details": [
      {"code": "account_number", "label": "Account number", "placeholder": "31926819"},
      {"code": "sort_code", "label": "Sort code", "placeholder": "60-16-13"},
      {"code": "iban", "label": "IBAN", "placeholder": "GB29NWBK60161331926819"},
      {"code": "bic_swift", "label": "BIC/SWIFT", "placeholder": "NWBKGB2L"},
      {"code": "aba", "label": "ABA routing number", "placeholder": "026009593"},
      {"code": "bank_code", "label": "Bank code", "placeholder": "001"}],
    "fiat_currencies": {
      "GB": {"default": {"fields": ["account_number", "sort_code", "iban", "bic_swift"],
                         "groups": {"local": ["account_number", "sort_code"], "international": ["iban", "bic_swift"]}},
             "EUR": {"fields": ["iban", "bic_swift"], "groups": null}},
      "DE": {"default": {"fields": ["iban", "bic_swift"], "groups": null}},
      "FR": {"default": {"fields": ["iban", "bic_swift"], "groups": null}},
      "SA": {"default": {"fields": ["iban", "bic_swift"], "groups": null}},
      "CA": {"default": {"fields": ["account_number", "bank_code"], "groups": null}},
      "US": {"default": {"fields": ["account_number", "aba"], "groups": null}}}
  },
  "bank_records": [
    {"account": "GB29NWBK60161331926819", "holder_name": "Charles Dickens"},
    {"account": "601613/31926819", "holder_name": "Charles Dickens"},
    {"account": "DE89370400440532013000", "holder_name": "Gauss Instruments GmbH"},
    {"account": "FR1420041010050500013M02606", "holder_name": "Marie Curie"},
    {"account": "404784/55779911", "holder_name": "Faraday Laboratories Ltd"}
  ],
  "beneficiaries": [
    {"uuid": "be000000-0000-4000-8000-000000000001", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000001",
     "nickname": "Charles", "type": "individual", "first_name": "Charles", "last_name": "Dickens", "company_name": null,
     "email": "charles@example.test", "telephone": null, "currency": "GBP", "status": "completed", "bank_account_country": "GB",
     "bank_name": "Northgate Bank", "bank_address": null, "bank_holder_name": "Charles Dickens", "iban": "GB29NWBK60161331926819",
     "account_number": "31926819", "sort_code": "60-16-13", "bic_swift": "NWBKGB2L", "aba": null, "bsb": null, "routing_number": null,
     "cnaps": null, "bank_branch_number": null, "cpf_cnpj": null, "bank_code": null, "id_number": null, "account_type": null, "line1": "48 Doughty Street",
     "line2": null, "city": "London", "state": null, "postal_code": "WC1N 2LX", "country": "GB", "read_only": false, "is_allocated": false,
     "created_at": "2024-03-02T10:00:00.000Z", "deleted_at": null},
    {"uuid": "be000000-0000-4000-8000-000000000002", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "nickname": "Gauss GmbH", "type": "company", "first_name": null, "last_name": null, "company_name": "Gauss Instruments GmbH",
     "email": null, "telephone": null, "currency": "EUR", "status": "completed", "bank_account_country": "DE",
     "bank_name": "Rhein Bank", "bank_address": null, "bank_holder_name": "Gauss Instruments GmbH", "iban": "DE89370400440532013000",
     "account_number": null, "sort_code": null, "bic_swift": "COBADEFFXXX", "aba": null, "bsb": null, "routing_number": null,
     "cnaps": null, "bank_branch_number": null, "cpf_cnpj": null, "bank_code": null, "id_number": null, "account_type": null, "line1": "Bunsenstrasse 1",
     "line2": null, "city": "Goettingen", "state": null, "postal_code": "37073", "country": "DE", "read_only": false, "is_allocated": false,
     "created_at": "2024-04-20T10:00:00.000Z", "deleted_at": null},
    {"uuid": "be000000-0000-4000-8000-000000000003", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "nickname": "Curie", "type": "individual", "first_name": "Marie", "last_name": "Curie", "company_name": null,
     "email": null, "telephone": null, "currency": "EUR", "status": "completed", "bank_account_country": "FR",
     "bank_name": "Banque de Seine", "bank_address": null, "bank_holder_name": "Marie Curie", "iban": "FR1420041010050500013M02606",
     "account_number": null, "sort_code": null, "bic_swift": "PSSTFRPPXXX", "aba": null, "bsb": null, "routing_number": null,
     "cnaps": null, "bank_branch_number": null, "cpf_cnpj": null, "bank_code": null, "id_number": null, "account_type": null, "line1": "11 Rue Pierre",
     "line2": null, "city": "Paris", "state": null, "postal_code": "75005", "country": "FR", "read_only": false, "is_allocated": false,
     "created_at": "2024-05-03T10:00:00.000Z", "deleted_at": null},
    {"uuid": "be000000-0000-4000-8000-000000000004", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "nickname": "Faraday Labs", "type": "company", "first_name": null, "last_name": null, "company_name": "Faraday Laboratories Ltd",
     "email": "accounts@faraday.example.test", "telephone": null, "currency": "GBP", "status": "completed", "bank_account_country": "GB",
     "bank_name": "Northgate Bank", "bank_address": null, "bank_holder_name": "Faraday Laboratories Ltd", "iban": null,
     "account_number": "55779911", "sort_code": "40-47-84", "bic_swift": null, "aba": null, "bsb": null, "routing_number": null,
     "cnaps": null, "bank_branch_number": null, "cpf_cnpj": null, "bank_code": null, "id_number": null, "account_type": null,
     "line1": "21 Albemarle Street", "line2": null, "city": "London", "state": null, "postal_code": "W1S 4BS", "country": "GB",
     "read_only": false, "is_allocated": false, "created_at": "2024-05-10T10:00:00.000Z", "deleted_at": null}
  ],
  "pending_approvals": [
    {"uuid": "pa000000-0000-4000-8000-000000000001", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002", "status": "pending", "note": null, "change_type": "created",
     "object_changes": null,
     "changeset": {"nickname": {"current": null, "change": "Curie"},
                   "first_name": {"current": null, "change": "Marie"}, "last_name": {"current": null, "change": "Curie"},
                   "currency": {"current": null, "change": "EUR"}, "bank_account_country": {"current": null, "change": "FR"},
                   "iban": {"current": null, "change": "FR1420041010050500013M02606"}, "bic_swift": {"current": null, "change": "PSSTFRPPXXX"},
                   "line1": {"current": null, "change": "11 Rue Pierre"}, "city": {"current": null, "change": "Paris"},
                   "postal_code": {"current": null, "change": "75005"}, "country": {"current": null, "change": "FR"}},
     "item": {"type": "beneficiary", "uuid": "be000000-0000-4000-8000-000000000003", "name": "Curie", "beneficiary_type": "individual",
              "currency": "EUR", "iban": "FR1420041010050500013M02606", "account_number": null},
     "submitted_at": "2024-05-03T10:00:00.000Z", "reviewed_at": null, "created_at": "2024-05-03T10:00:00.000Z",
     "updated_at": "2024-05-03T10:00:00.000Z", "account_name": "Analytical Engines Ltd", "submitter_name": "Bob Babbage",
     "submitted_by_admin": false, "reviewer_name": null},
    {"uuid": "pa000000-0000-4000-8000-000000000002", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002", "status": "pending", "note": null, "change_type": "created",
     "object_changes": null, "changeset": null,
     "item": {"type": "payment", "uuid": "98000000-0000-4000-8000-000000000001", "reference": "Invoice 1843", "amount": 1250.0,
              "currency": "EUR", "beneficiary_name": "Gauss GmbH", "beneficiary_type": "company",
              "beneficiary_iban": "DE89370400440532013000", "beneficiary_account_number": null,
              "trade_uuid": "7d000000-0000-4000-8000-000000000006"},
     "submitted_at": "{day-2}T11:00:00.000Z", "reviewed_at": null, "created_at": "{day-2}T11:00:00.000Z",
     "updated_at": "{day-2}T11:00:00.000Z", "account_name": "Analytical Engines Ltd", "submitter_name": "Bob Babbage",
     "submitted_by_admin": false, "reviewer_name": null},
    {"uuid": "pa000000-0000-4000-8000-000000000003", "_account_uuid": "3c7e8a10-6f2d-4b8e-8c11-acc000000002",
     "_submitter_uuid": "9b1f5c2e-4a57-4c1e-9d0a-0b0b00000002", "status": "pending", "note": null, "change_type": "created",
     "object_changes": null, "changeset": null,
     "item": {"type": "market_order", "uuid": "ra000000-0000-4000-8000-000000000001", "reason": "Supplier invoice", "side": "sell",
              "sell_currency": "GBP", "buy_currency": "EUR", "book": true, "amount": 5000.0, "target_rate": 1.2,
              "expiration_date": "{day+30}", "delivery_date": "{day+32}", "expiration_at": "{day+30}T16:00:00.000Z"},
     "submitted_at": "{day-1}T09:00:00.000Z", "reviewed_at": null, "created_at": "{day-1}T09:00:00.000Z",
     "updated_at": "{day-1}T09:00:00.000Z", "account_name": "Analytical Engines Ltd", "submitter_name": "Bob Babbage",
     "submitted_by_admin": false, "reviewer_name": null}
  ]
}
"""
