/*
 * Backend stand-in (test scope only): the onboarding routes - supported countries, address
 * requirements per country, the server-driven onboarding steps, and the account's onboarding record
 * (read, update one step, complete). Paths are relative to api/v1/. The steps and countries below are
 * the stand-in's own data; every answer is computed from them and from the PUTs it got.
 */
package com.garneria.android.backend


import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/** Step name -> (fields, next step); a field is (name, required, dependent, options, placeholder). */
private class Field(val name: String, val required: Boolean = true, val dependent: String? = null, val options: List<Pair<String, String>>? = null,
                    val placeholder: String? = null)
private class Step(val fields: List<Field>, val next: String?)

private val STEPS = mapOf(
    "personal_account_details" to Step(listOf(Field("first_name"), Field("last_name"), Field("telephone"), Field("country")), "transfer_requirements"),
    "corporate_account_details" to Step(listOf(Field("company_name"), Field("website", false), Field("telephone"), Field("country")), "transfer_requirements"),
    "transfer_requirements" to Step(listOf(Field("sell_currencies"), Field("buy_currencies")), null),
    "personal_details" to Step(listOf(Field("birth_date"), Field("nationality"),
        Field("occupation", options = listOf("Engineer" to "engineer", "Teacher" to "teacher", "Other" to "other")), Field("address")), null),
    "company_details" to Step(listOf(Field("registered_number", placeholder = "e.g. 01234567"), Field("different_trading_name", false),
        Field("trading_name", false, dependent = "different_trading_name", placeholder = "e.g. My Trading Name"), Field("address")), null)
)

/** The step after [step] for an account of [clientType]; transfer requirements branch by type. */
private fun nextStep(step: String, clientType: String?): String? = when (step) {
    "transfer_requirements" -> if (clientType == "PersonalAccount") "personal_details" else "company_details"
    else -> STEPS[step]?.next
}

private fun stepsOf(clientType: String?): List<String> {
    val first = if (clientType == "PersonalAccount") "personal_account_details" else "corporate_account_details"
    return generateSequence(first) { nextStep(it, clientType) }.toList()
}

private val COUNTRIES = linkedMapOf("GB" to "United Kingdom", "US" to "United States", "DE" to "Germany",
    "FR" to "France", "SA" to "Saudi Arabia", "CA" to "Canada")

private fun addressRequirements(country: String): List<Map<String, Any?>> {
    val line = { name: String, required: Boolean, label: String, example: String -> mapOf("name" to name, "required" to required, "label" to label, "placeholder" to "e.g. $example", "type" to "string", "options" to null) }
    val list = mutableListOf<Map<String, Any?>>(line("line1", true, "Street Address", "1 High Street"), line("line2", false, "Address Line 2", "Flat 2"), line("city", true, "City", "London"))
    if (country == "US") list += mapOf("name" to "state", "required" to true, "label" to "State", "placeholder" to null, "type" to "select",
        "options" to listOf(mapOf("text" to "California", "value" to "CA"), mapOf("text" to "New York", "value" to "NY"), mapOf("text" to "Texas", "value" to "TX")))
    list += line("postal_code", country != "SA", if (country == "US") "Zip Code" else "Postcode", if (country == "US") "94105" else "EC1A 1BB")
    return list
}

/** The account's onboarding record, every key the app reads present (strings "", flags false). */
private fun BackendStandIn.record(account: JsonObject): JsonObject {
    val r = account.getAsJsonObject("_onboarding") ?: JsonObject().also { account.add("_onboarding", it) }
    for (key in listOf("first_name", "last_name", "birth_date", "nationality", "occupation", "telephone", "company_name", "website",
        "citizenship", "social_security_number", "trading_name", "charitable_status", "charitable_number", "partnership_number",
        "registered_number", "tax_id_number", "sa_compound_city", "sa_compound")) if (!r.has(key)) r.addProperty(key, "")
    for (key in listOf("confirm_no_solicitation", "different_trading_name", "different_trading_address", "staying_in_sa_compound"))
        if (!r.has(key)) r.addProperty(key, false)
    for (key in listOf("address", "trading_address", "home_address")) if (!r.has(key)) r.add(key, obj("country" to null))
    if (!r.has("country")) r.add("country", JsonNull.INSTANCE)
    return r
}

private fun BackendStandIn.onboardingView(account: JsonObject, next: String?): Map<String, Any?> {
    val r = record(account).deepCopy()
    r.add("client_type", account.get("client_type"))
    r.add("uuid", account.get("uuid"))
    r.addProperty("completed_registration", account.s("completed_registration_at") != null)
    // Companies are offered a call with the onboarding team once they finish.
    r.addProperty("suggest_schedule_call", account.s("client_type") == "CompanyAccount")
    return mapOf("data" to r, "meta" to mapOf("next" to next))
}

private fun JsonObject.blank(name: String): Boolean {
    val v: JsonElement? = name.split('.').fold(this as JsonElement?) { e, k -> if (e != null && e.isJsonObject) e.asJsonObject.get(k) else null }
    return v == null || v.isJsonNull || (v.isJsonPrimitive && v.asString.isBlank()) || (v.isJsonArray && v.asJsonArray.size() == 0)
}

/** Errors of [step] in [r]: each required field left empty; the address by its country's rules. */
private fun stepErrors(step: String, r: JsonObject): Map<String, String> {
    val errors = LinkedHashMap<String, String>()
    for (f in STEPS[step]?.fields ?: emptyList()) {
        if (f.name == "address") {
            val country = r.getAsJsonObject("address")?.s("country") ?: ""
            addressRequirements(country).filter { it["required"] == true }.map { "address.${it["name"]}" }
                .filter { r.blank(it) }.forEach { errors[it] = "can't be blank" }
        } else if (f.dependent != null) {
            if (r.get(f.dependent)?.asString == "true" && r.blank(f.name)) errors[f.name] = "can't be blank"
        } else if (f.required && r.blank(f.name)) errors[f.name] = "can't be blank"
    }
    return errors
}

fun BackendStandIn.onboardingRoutes() {
    route("GET", "countries/supported", Auth.USER) { data(COUNTRIES) }
    route("GET", "countries/address_requirements/{country_code}", Auth.USER) {
        val cc = params["country_code"]!!.uppercase()
        if (cc !in COUNTRIES) throw HttpError(404, "Not Found", "unknown_country")
        data(addressRequirements(cc))
    }

    route("GET", "onboarding/steps/{step_name}") {
        val step = STEPS[params["step_name"]] ?: throw HttpError(404, "Not Found", "unknown_step")
        data(mapOf("step_fields" to step.fields.map { f ->
            mapOf("name" to f.name, "required" to f.required, "dependent" to f.dependent, "dependency_instructions" to null,
                "auto_completed_by_prev_request" to null, "errors" to emptyMap<String, Any>(), "label" to null, "placeholder" to f.placeholder,
                "type" to if (f.options != null) "select" else "string",
                "options" to f.options?.map { (name, value) -> mapOf("name" to name, "value" to value, "sub_options" to null) })
        }, "steps" to mapOf("next" to nextStep(params["step_name"]!!, account.s("client_type")))))
    }

    route("GET", "onboarding/accounts/{uuid}", Auth.USER) {
        val acc = accountsOf(user).firstOrNull { it.s("uuid") == params["uuid"] } ?: throw HttpError(404, "Not Found", "not_found")
        val r = record(acc)
        onboardingView(acc, stepsOf(acc.s("client_type")).firstOrNull { stepErrors(it, r).isNotEmpty() })
    }

    route("PUT", "onboarding/accounts/{uuid}", Auth.USER) {
        val acc = accountsOf(user).firstOrNull { it.s("uuid") == params["uuid"] } ?: throw HttpError(404, "Not Found", "not_found")
        val step = str("current_step") ?: throw HttpError(422, "Validation failed", "validation_failed", mapOf("current_step" to "can't be blank"))
        if (step !in STEPS) throw HttpError(422, "Validation failed", "validation_failed", mapOf("current_step" to "is invalid"))
        when (step) {
            "personal_account_details" -> acc.addProperty("client_type", "PersonalAccount")
            "corporate_account_details" -> acc.addProperty("client_type", "CompanyAccount")
        }
        // Validated on a copy, so a rejected step leaves the stored record as it was.
        val r = record(acc).deepCopy()
        for ((key, value) in body.entrySet()) {
            if (key == "uuid" || key == "current_step") continue
            val old = r.get(key)
            if (value.isJsonObject && old != null && old.isJsonObject) value.asJsonObject.entrySet().forEach { old.asJsonObject.add(it.key, it.value) }
            else r.add(key, value)
        }
        // The country of residence is the country of the registered address.
        if (body.has("country") && !body.get("country").isJsonNull) r.getAsJsonObject("address").add("country", body.get("country"))
        val errors = stepErrors(step, r)
        if (errors.isNotEmpty()) throw HttpError(422, "Validation failed", "validation_failed", errors)
        acc.add("_onboarding", r)
        onboardingView(acc, nextStep(step, acc.s("client_type")))
    }

    route("PUT", "onboarding/accounts/{uuid}/complete", Auth.USER) {
        val acc = accountsOf(user).firstOrNull { it.s("uuid") == params["uuid"] } ?: throw HttpError(404, "Not Found", "not_found")
        val r = record(acc)
        val errors = stepsOf(acc.s("client_type")).flatMap { stepErrors(it, r).entries }.associate { it.key to it.value }
        if (acc.s("client_type") == null || errors.isNotEmpty()) throw HttpError(422, "Validation failed", "onboarding_incomplete", errors)
        if (acc.s("completed_registration_at") == null) acc.addProperty("completed_registration_at", BackendStandIn.iso(System.currentTimeMillis()))
        // The account, named after the email since sign-up, takes the client's name; the owner keeps the telephone given.
        val name = if (acc.s("client_type") == "CompanyAccount") r.s("company_name")!! else "${r.s("first_name")} ${r.s("last_name")}"
        acc.addProperty("account_name", name)
        acc.getAsJsonObject("trading_account").apply { addProperty("account_name", name); addProperty("full_name", name)
            addProperty("account_name_abbreviation", name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1) }.uppercase()) }
        if (user.s("telephone") == null) user.addProperty("telephone", r.s("telephone"))
        onboardingView(acc, null)
    }
}


