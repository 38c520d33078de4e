/*
 * Exercises NetworkUtils.performApiCallWithRetry against a MockWebServer that answers in the order
 * responses are enqueued. setUp stores a session whose access token is valid for an hour, so the
 * first request goes out without a refresh. Each test then checks the outcome and the number of
 * requests the server received, and where relevant their headers, paths and bodies.
 */
package com.garneria.android.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import loaders.NetworkUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
class NetworkUtilsTest {
    private val server = MockWebServer()
    private lateinit var app: Application

    @Before
    fun setUp() {
        server.start()
        // baseUrl must be set before any service is built, so that calls reach this server.
        APIService.baseUrl = server.url("/").toString()
        app = ApplicationProvider.getApplicationContext()
        AuthToken.getInstance(app).apply {
            email = "ann@example.com"
            accessToken = "old-access"
            accessTokenExpiresAt = OffsetDateTime.now().plusHours(1).toString()
            refreshToken = "old-refresh"
            saveSelectedAccountId("account-1")
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The refresh reply has the login shape with new tokens, and its expiry times are computed
     * when the reply is built.
     */
    private fun refreshAnswer() = MockResponse().setBody(
        """{"data":{"email":"ann@example.com","access_token":"new-access","refresh_token":"new-refresh",
           "access_token_expires_at":"${OffsetDateTime.now().plusHours(1)}","refresh_token_expires_at":"${OffsetDateTime.now().plusDays(1)}","otp_required":false}}"""
    )

    private fun getUser() = runBlocking {
        // Inside the lambda, getUser() resolves to the service passed as receiver, which is the
        // innermost one, and not to this helper.
        NetworkUtils.performApiCallWithRetry(app, APIService::getServiceWithAccountUUID) { getUser() }
    }

    @Test
    fun a401IsRefreshedAndRetriedOnceThenTheSessionExpires() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(refreshAnswer())
        // After a 401, one refresh and a retry that fails with 401 again, the call gives up with
        // "session_expired" instead of refreshing a second time.
        server.enqueue(MockResponse().setResponseCode(401))

        val result = getUser()

        assertEquals("session_expired", (result as RequestStatus.Error).message)
        assertEquals(3, server.requestCount)
        val first = server.takeRequest()
        assertEquals("Bearer old-access", first.getHeader("Authorization"))
        // The first request carries the stored access token as a bearer and the selected account
        // in X-CT-ACCOUNT-UUID.
        assertEquals("account-1", first.getHeader("X-CT-ACCOUNT-UUID"))
        val refresh = server.takeRequest()
        assertEquals("/api/v1/refresh_token", refresh.path)
        // The refresh request posts the old refresh token.
        assertTrue(refresh.body.readUtf8().contains("\"refresh_token\":\"old-refresh\""))
        assertEquals("Bearer new-access", server.takeRequest().getHeader("Authorization"))
        // The rotated refresh token is saved even though the retried call failed.
        assertEquals("new-refresh", AuthToken.getInstance(app).refreshToken)
    }

    @Test
    fun theRetryAfterARefreshCanSucceed() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(refreshAnswer())
        // An empty data object on the retry is enough for a Success.
        server.enqueue(MockResponse().setBody("""{"data":{}}"""))

        assertTrue(getUser() is RequestStatus.Success)
        assertEquals(3, server.requestCount)
    }

    @Test
    fun anotherFailureCarriesTheReasonPhraseWithoutARetry() {
        server.enqueue(MockResponse().setStatus("HTTP/1.1 503 Under Maintenance"))

        assertEquals("Under Maintenance", (getUser() as RequestStatus.Error).message)
        // A 503 is not a 401, so there is no refresh or retry: one request is made, and the
        // message is the status line's reason phrase.
        assertEquals(1, server.requestCount)
    }
}
