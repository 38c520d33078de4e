/*
 * Checks that the error helpers read the backend's `{"error":{message, code, field_codes}}` shape,
 * and that a 422 passed through the retrying API call still arrives as an error whose body can be
 * mapped onto form fields.
 */
package com.garneria.android.helpers

import androidx.test.core.app.ApplicationProvider
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RequestStatus
import helpers.ErrorMapperHelper
import helpers.ExtractErrorMessageHelper
import kotlinx.coroutines.runBlocking
import loaders.NetworkUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorHelpersTest {
    /**
     * Under field_codes, each field holds a list of message/code entries: "email" has two and
     * "base" has one, which the field-joining and base-message checks rely on.
     */
    private val errorJson = """{"error":{"message":"Validation failed","code":"unprocessable_entity",
        "field_codes":{"email":[{"message":"is taken","code":"taken"},{"message":"is invalid","code":"invalid"}],
        "base":[{"message":"Check the form","code":"invalid"}]}}}"""

    /**
     * A fresh body is built on each call because an OkHttp ResponseBody can be read only once.
     */
    private fun body() = errorJson.toResponseBody("application/json".toMediaType())

    @Test
    fun theMessageHelpersReadTheBackendErrorShape() {
        assertEquals("Validation failed", ExtractErrorMessageHelper.extractErrorMessage(body()))
        assertEquals("Check the form", ExtractErrorMessageHelper.extractBaseErrorMessage(body()))
        assertEquals("Validation failed" to "unprocessable_entity", ExtractErrorMessageHelper.extractErrorDetails(body()))
        // A body that is not JSON makes the helper fall back to its fixed message instead of
        // throwing.
        assertEquals("Unknown error occurred", ExtractErrorMessageHelper.extractErrorMessage("<html>".toResponseBody()))
    }

    @Test
    fun fieldErrorsOfA422ReachTheLocalFields() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(422).setBody(errorJson))
        server.start()
        APIService.baseUrl = server.url("/").toString()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The far-future expiry makes the stored token count as valid, so no refresh request is
        // sent; the server queue holds only the one 422.
        AuthToken.getInstance(app).apply {
            accessToken = "access"
            accessTokenExpiresAt = "2999-01-01T00:00:00.000+00:00"
        }

        val result = runBlocking {
            NetworkUtils.performApiCallWithRetry(app, APIService::getServiceWithAccountUUID) { getUser() }
        } as RequestStatus.Error
        server.shutdown()

        // Only "email" has entries among the given keys, so "nickname" is left out; "base" is not
        // a requested key, so it does not appear either.
        val fieldErrors = ErrorMapperHelper.mapErrorsToFields(result.errorBody, mapOf("email" to "ann@", "nickname" to ""))
        // The two email messages are joined with ", " in the order the body lists them.
        assertEquals(mapOf("email" to "is taken, is invalid"), fieldErrors)
    }
}
