package com.garneria.android.utils

import android.content.Context
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.RefreshTokenBody
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.IOException

/**
 * Builds the Retrofit clients of the app. Every client talks to [baseUrl]; the routes of
 * APIConsumer carry their own "api/v1/" prefix.
 */
object APIService {

    private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    /**
     * The one server setting. It points at this machine unless the system property
     * garneria.base_url names another server; the start and the tests may also set it directly.
     */
    @Volatile
    var baseUrl: String = System.getProperty("garneria.base_url") ?: "http://127.0.0.1:8080/"

    private val gson: Gson = GsonBuilder().setDateFormat(DATE_FORMAT).create()

    /** Sends null fields too, so that a body such as {"beneficiary_uuid":null} unassigns. */
    private val customJson: Gson = GsonBuilder().setDateFormat(DATE_FORMAT).serializeNulls().create()

    /** Keeps whole numbers in free-form step values whole (3, not 3.0). */
    private val customGson: Gson = GsonBuilder().setDateFormat(DATE_FORMAT)
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    private val httpClient = OkHttpClient()

    private val refreshMutex = Mutex()

    /** The unauthenticated client: login, sign-up, oauth and refresh. */
    val serviceWithSecret: APIConsumer
        get() = create(APIConsumer::class.java, gson, emptyMap())

    @JvmName("newServiceWithSecret")
    fun getServiceWithSecret(): APIConsumer = serviceWithSecret

    /** No authentication: the public configuration. */
    val publicService: APIConsumer
        get() = create(APIConsumer::class.java, gson, emptyMap())

    /** No authentication: the public rate history. */
    val publicMarketService: PublicMarketConsumer
        get() = create(PublicMarketConsumer::class.java, gson, emptyMap())

    /** Bearer only, for the calls made before an account is chosen. */
    suspend fun getService(context: Context): APIConsumer =
        create(APIConsumer::class.java, gson, mapOf(AUTHORIZATION to bearer(context)))

    /** Bearer plus the chosen account. */
    suspend fun getServiceWithAccountUUID(context: Context): APIConsumer =
        withAccount(context, gson)

    suspend fun getApi(context: Context): APIConsumer = getServiceWithAccountUUID(context)

    suspend fun getApiInterface(context: Context): APIConsumer = getServiceWithAccountUUID(context)

    suspend fun getServiceWithAccountUUIDWithCustomJson(context: Context): APIConsumer =
        withAccount(context, customJson)

    suspend fun getServiceWithAccountUUIDWithCustomGson(context: Context): APIConsumer =
        withAccount(context, customGson)

    /**
     * Trades the stored refresh token for a new pair, stores both and returns the new access
     * token. The refresh token rotates, so the old one is dead afterwards.
     */
    suspend fun refreshToken(context: Context): String {
        val authToken = AuthToken.getInstance(context)
        val response = try {
            serviceWithSecret.refreshToken(
                RefreshTokenBody(authToken.email ?: "", authToken.refreshToken ?: "")
            )
        } catch (e: IOException) {
            throw RefreshTokenFailedException("Refresh request failed", e)
        }
        val data = response.body()?.data
        val accessToken = data?.accessToken
        if (!response.isSuccessful || accessToken == null) {
            throw RefreshTokenFailedException("Refresh refused: ${response.code()}")
        }
        authToken.accessToken = accessToken
        authToken.accessTokenExpiresAt = data.accessTokenExpiresAt
        authToken.refreshToken = data.refreshToken
        authToken.refreshTokenExpiresAt = data.refreshTokenExpiresAt
        return accessToken
    }

    private suspend fun withAccount(context: Context, gson: Gson): APIConsumer {
        val bearer = bearer(context)
        val accountId = AuthToken.getInstance(context).selectedAccountId
        val headers = mutableMapOf(AUTHORIZATION to bearer)
        if (accountId != null) headers[ACCOUNT_UUID] = accountId
        return create(APIConsumer::class.java, gson, headers)
    }

    /**
     * Refreshes first when the access token has expired or was invalidated. When the refresh
     * fails, the old token goes out: the server answers 401 and NetworkUtils ends the session.
     */
    private suspend fun bearer(context: Context): String {
        val authToken = AuthToken.getInstance(context)
        refreshMutex.withLock {
            if (!authToken.isAccessTokenValid && authToken.refreshToken != null) {
                try {
                    refreshToken(context)
                } catch (e: RefreshTokenFailedException) {
                    // Answered by the server's 401 on the request itself.
                }
            }
        }
        return "Bearer ${authToken.accessToken}"
    }

    private fun <S> create(service: Class<S>, gson: Gson, headers: Map<String, String>): S {
        val client = httpClient.newBuilder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            headers.forEach { (name, value) -> request.header(name, value) }
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(service)
    }

    private const val AUTHORIZATION = "Authorization"
    private const val ACCOUNT_UUID = "X-CT-ACCOUNT-UUID"
}

/** The public rate history, served without authentication. */
interface PublicMarketConsumer {
    @GET("api/v1/rate/{from}/{to}")
    suspend fun getHistoricalRates(
        @Path("from") from: String,
        @Path("to") to: String,
        @Query("from_date") startPeriod: String,
        @Query("to_date") endPeriod: String
    ): Response<HistoricalRatesResponse>

    @GET("api/v1/rate/{from}/{to}?granularity=hourly")
    suspend fun getHourlyHistoricalRates(
        @Path("from") from: String,
        @Path("to") to: String,
        @Query("from_date") startPeriod: String,
        @Query("to_date") endPeriod: String
    ): Response<HistoricalRatesResponse>
}
