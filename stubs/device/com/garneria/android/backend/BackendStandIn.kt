/*
 * Backend stand-in (test scope only, not part of the app). The app's own service can't be had here, so
 * this is a small local replacement for it: an okhttp3 MockWebServer on 127.0.0.1 speaking HTTP/1.1,
 * its data in memory (loaded from the seed in Seed.kt), every answer computed from the requests it got.
 * Routes live in a table (`route(method, path, auth) { ... }`); each part of the app adds its own in
 * a `XxxRoutes.kt` file and one line in `init`. A handler's result goes out as JSON, a MockResponse (a
 * file) as it is. Wire conventions: ../shared/inventory/backend.md.
 *
 * Switches: `outage` (or -Dbackend.outage, or `PUT /__stand-in/outage?reason=...`) answers every
 * request with "503 Under Maintenance", "503 Service Unavailable" or "500 Internal Server Error";
 * -Dbackend.port fixes the port; `expireAccessTokens()` makes the next request get a 401. The version gate's
 * minimum, latest and onboarding minimum app versions are the seed's unless -Dbackend.minimum_version /
 * -Dbackend.latest_version / -Dbackend.onboarding_minimum_version (or
 * `PUT /__stand-in/versions?minimum=...&latest=...&onboarding_minimum=...`) set them.
 * 2FA: RFC 6238 TOTP (30 s, 6 digits, +-1 step) on the user's base32 `_otp_secret`; `totp(secret)` gives
 * the current code. Keys starting with `_` are private and never sent.
 */
package com.garneria.android.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Who may call a route: anyone, a user with a valid bearer, or a user acting for an account. */
enum class Auth { NONE, USER, ACCOUNT }

/**
 * Thrown by a handler: becomes `{"error":{"message","code","field_codes"}}` with this status; [details] adds keys
 * to a field's entry (a delivery date's `error` and `compare_value`).
 */
class HttpError(val status: Int, message: String, val code: String? = null,
                val fields: Map<String, String> = emptyMap(), val details: Map<String, Map<String, String>> = emptyMap()) : Exception(message)

class Route(val method: String, path: String, val auth: Auth, val handle: Call.() -> Any?) {
    val segments = path.split('/')
    val literals = segments.count { !it.startsWith("{") }

    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != segments.size) return null
        val params = HashMap<String, String>()
        segments.forEachIndexed { i, s ->
            if (s.startsWith("{")) params[s.trim('{', '}')] = path[i] else if (s != path[i]) return null
        }
        return params
    }
}

/** One request as a handler sees it. */
class Call(val backend: BackendStandIn, val request: RecordedRequest, val params: Map<String, String>) {
    val url = request.requestUrl!!
    lateinit var user: JsonObject
    lateinit var account: JsonObject
    val body: JsonObject by lazy {
        val text = request.body.readUtf8()
        if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    fun query(name: String): String? = url.queryParameter(name)
    fun queries(name: String): List<String> = url.queryParameterValues(name).filterNotNull()
    fun str(name: String): String? = body.s(name)
    fun bool(name: String): Boolean = body.get(name)?.takeIf { !it.isJsonNull }?.asString == "true"
    /** The signed-in user's membership of the current account (role, permissions). */
    val member: JsonObject get() = account.rows("members").first { it.s("user_uuid") == user.s("uuid") }
}

class BackendStandIn(seed: String = SEED) {
    val db: JsonObject = JsonParser.parseString(seedDates(seed)).asJsonObject
    val server = MockWebServer()
    internal val routes = ArrayList<Route>()
    private val accessTokens = HashMap<String, Pair<String, Long>>()   // token -> (user uuid, expiry ms)
    private val refreshTokens = HashMap<String, Pair<String, Long>>()
    val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    @Volatile var outage: String? = System.getProperty("backend.outage")
    var accessTtlSeconds = 900L
    var refreshTtlSeconds = 30L * 86400

    init {
        startRoutes()
        recipientRoutes()
        onboardingRoutes()
        marketOrderRoutes()
        homeRoutes()
        transferRoutes()
        settingsRoutes()
        oauthRoutes()
        downloadRoutes()
        route("PUT", "__stand-in/outage", Auth.NONE) { outage = query("reason")?.ifBlank { null }; mapOf("outage" to outage) }
        versions(System.getProperty("backend.minimum_version"), System.getProperty("backend.latest_version"),
            System.getProperty("backend.onboarding_minimum_version"))
        route("PUT", "__stand-in/versions", Auth.NONE) { versions(query("minimum"), query("latest"), query("onboarding_minimum")) }
    }

    fun route(method: String, path: String, auth: Auth = Auth.ACCOUNT, handle: Call.() -> Any?) {
        routes += Route(method, path, auth, handle)
    }

    /** Starts on 127.0.0.1 and returns the base URL the app's clients take (ending in `/`). */
    fun start(port: Int = Integer.getInteger("backend.port", 0)): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return baseUrl
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    // A client connection still being served when a test ends must not fail the test: each test
    // starts a server of its own.
    fun shutdown() = try { server.shutdown() } catch (e: java.io.IOException) { }

    fun expireAccessTokens() = synchronized(this) { accessTokens.clear() }

    /** Sets the version gate's minimum, latest and onboarding minimum app versions (a blank or null one stays); answers them all. */
    fun versions(minimum: String?, latest: String?, onboardingMinimum: String? = null): JsonObject = db.getAsJsonObject("versions").apply {
        minimum?.ifBlank { null }?.let { addProperty("minimum", it) }
        latest?.ifBlank { null }?.let { addProperty("latest", it) }
        onboardingMinimum?.ifBlank { null }?.let { addProperty("onboarding_minimum", it) }
    }

    // ---- data --------------------------------------------------------------------------------

    fun table(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }
    fun rows(name: String): List<JsonObject> = db.rows(name)
    fun insert(name: String, row: JsonObject): JsonObject = row.also { table(name).add(it) }
    fun newId(): String = UUID.randomUUID().toString()

    /** Adds a part's own seed (JSON, dated as [seedDates] says): its rows join the tables, its other keys are kept when new. */
    fun addSeed(json: String) = JsonParser.parseString(seedDates(json)).asJsonObject.entrySet().forEach { (k, v) ->
        if (v.isJsonArray && db.get(k)?.isJsonArray == true) db.getAsJsonArray(k).addAll(v.asJsonArray) else if (!db.has(k)) db.add(k, v)
    }

    /**
     * Mid rate of a pair now (or at [at]): seed USD values with a daily swing and a slow one of 17 days, a period that
     * does not divide the dashboard chart's 30 days, so its first and last points differ.
     */
    fun rate(from: String, to: String, at: Long = System.currentTimeMillis()): Double {
        val usd = db.getAsJsonObject("usd_rates")
        val a = usd.get(from)?.asDouble ?: throw HttpError(404, "Not Found", "unknown_currency")
        val b = usd.get(to)?.asDouble ?: throw HttpError(404, "Not Found", "unknown_currency")
        val h = at / 3_600_000.0
        val swing = 1 + 0.006 * Math.sin(h * Math.PI / 12 + from[0].code) + 0.012 * Math.sin(h * Math.PI / 204 + to[0].code)
        return Math.round(a / b * swing * 1e6) / 1e6
    }

    // ---- sessions ----------------------------------------------------------------------------

    /** A fresh access/refresh pair for [user], as the app's LoginReponse reads it. */
    fun issueTokens(user: JsonObject): Map<String, Any?> = synchronized(this) {
        val now = System.currentTimeMillis()
        val access = "at-" + newId()
        val refresh = "rt-" + newId()
        accessTokens[access] = user.s("uuid")!! to now + accessTtlSeconds * 1000
        refreshTokens[refresh] = user.s("uuid")!! to now + refreshTtlSeconds * 1000
        mapOf("email" to user.s("email"), "otp_required" to false,
            "access_token" to access, "access_token_expires_at" to iso(accessTokens[access]!!.second),
            "refresh_token" to refresh, "refresh_token_expires_at" to iso(refreshTokens[refresh]!!.second))
    }

    /** The rotated pair for a live refresh token of [email]'s user; the old refresh token dies. */
    fun refresh(email: String?, token: String?): Map<String, Any?> = synchronized(this) {
        val (uuid, expiry) = refreshTokens.remove(token) ?: throw HttpError(401, "Unauthorized", "invalid_token")
        val user = rows("users").first { it.s("uuid") == uuid }
        if (expiry < System.currentTimeMillis() || !user.s("email").equals(email, true)) throw HttpError(401, "Unauthorized", "invalid_token")
        issueTokens(user)
    }

    private fun bearerUser(request: RecordedRequest): JsonObject = synchronized(this) {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val (uuid, expiry) = accessTokens[token] ?: throw HttpError(401, "Unauthorized", "invalid_token")
        if (expiry < System.currentTimeMillis()) throw HttpError(401, "Unauthorized", "token_expired")
        rows("users").first { it.s("uuid") == uuid }
    }

    fun accountsOf(user: JsonObject) = rows("accounts").filter { a -> a.rows("members").any { it.s("user_uuid") == user.s("uuid") } }

    // ---- HTTP --------------------------------------------------------------------------------

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.pathSegments.let { if (it.take(2) == listOf("api", "v1")) it.drop(2) else it }
        val down = outage
        if (down != null && path.firstOrNull() != "__stand-in") return reply(if (down == "Internal Server Error") 500 else 503, down, error(down, down.lowercase().replace(' ', '_'), emptyMap()))
        val found = routes.mapNotNull { r -> r.match(request.method!!, path)?.let { r to it } }.maxByOrNull { it.first.literals }
            ?: return reply(404, "Not Found", error("Not Found", "not_found", emptyMap()))
        val (route, params) = found
        return try {
            val call = Call(this, request, params)
            if (route.auth != Auth.NONE) call.user = bearerUser(request)
            if (route.auth == Auth.ACCOUNT) {
                val id = request.getHeader("X-CT-ACCOUNT-UUID")
                call.account = accountsOf(call.user).firstOrNull { id == null || it.s("uuid") == id }
                    ?: throw HttpError(403, "Forbidden", "forbidden")
            }
            val result = synchronized(this) { route.handle(call) }
            result as? MockResponse ?: reply(200, "OK", result ?: emptyMap<String, Any>())
        } catch (e: HttpError) {
            reply(e.status, REASONS[e.status] ?: e.message!!, error(e.message, e.code, e.fields, e.details))
        } catch (e: Exception) {
            e.printStackTrace()
            reply(500, "Internal Server Error", error("Internal Server Error", "internal_server_error", emptyMap()))
        }
    }

    private fun error(message: String?, code: String?, fields: Map<String, String>, details: Map<String, Map<String, String>> = emptyMap()) = mapOf("error" to mapOf(
        "message" to message, "code" to code,
        "field_codes" to fields.mapValues { (f, m) -> listOf(mapOf("message" to m, "code" to m.substringBefore(" (").replace(' ', '_')) + details[f].orEmpty()) }))

    private fun reply(status: Int, reason: String, body: Any) = MockResponse()
        .setStatus("HTTP/1.1 $status $reason")
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body).replace("{base}", baseUrl))

    companion object {
        val REASONS = mapOf(401 to "Unauthorized", 403 to "Forbidden", 404 to "Not Found", 422 to "Unprocessable Entity",
            500 to "Internal Server Error", 503 to "Service Unavailable")
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC)
        fun iso(ms: Long): String = ISO.format(Instant.ofEpochMilli(ms))

        /** RFC 6238 code of a base32 secret for the 30 s step [step]. */
        fun totp(secret: String, step: Long = System.currentTimeMillis() / 30_000): String {
            val bits = secret.uppercase().filter { it in 'A'..'Z' || it in '2'..'7' }
                .map { Integer.toBinaryString("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(it)).padStart(5, '0') }.joinToString("")
            val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
            val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }
            val h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array())
            val o = h[19].toInt() and 15
            val n = ((h[o].toInt() and 0x7f) shl 24) or ((h[o + 1].toInt() and 0xff) shl 16) or
                ((h[o + 2].toInt() and 0xff) shl 8) or (h[o + 3].toInt() and 0xff)
            return (n % 1_000_000).toString().padStart(6, '0')
        }
    }
}

/** [text] with each `{day+N}` or `{day-N}` replaced by the date N days from today (yyyy-MM-dd): seeded dates stay near the present. */
fun seedDates(text: String): String = Regex("\\{day([+-]\\d+)}").replace(text) { LocalDate.now().plusDays(it.groupValues[1].toLong()).toString() }

fun JsonObject.s(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
fun JsonObject.rows(key: String): List<JsonObject> = getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()
/** The record without its private (`_`) keys, as sent on the wire. */
fun JsonObject.shown(): JsonObject = JsonObject().also { o -> entrySet().filter { !it.key.startsWith("_") }.forEach { o.add(it.key, it.value) } }
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o ->
    pairs.forEach { (k, v) -> o.add(k, if (v is JsonElement) v else com.google.gson.Gson().toJsonTree(v)) }
}

/** `{"data": x}` */
fun data(x: Any?) = mapOf("data" to x)

/** `{"meta":{...},"data":[...]}` of [list], sorted by the `order` query (`field:asc|desc`) and paged. */
fun Call.page(list: List<JsonObject>): Map<String, Any?> {
    val (field, dir) = (query("order") ?: "").split(':').let { it[0] to it.getOrElse(1) { "asc" } }
    val sorted = if (field.isEmpty()) list else list.sortedBy { it.s(field) }.let { if (dir == "desc") it.reversed() else it }
    val all = query("per_page") == "all"
    val per = if (all) sorted.size.coerceAtLeast(1) else query("per_page")?.toIntOrNull() ?: 25
    val page = query("page")?.toIntOrNull() ?: 1
    val pages = (sorted.size + per - 1) / per
    return mapOf("meta" to mapOf("current_page" to page, "per_page" to if (all) "all" else per, "total_count" to sorted.size,
        "total_pages" to pages, "next" to if (page < pages) page + 1 else null),
        "data" to sorted.drop((page - 1) * per).take(per).map { it.shown() })
}
