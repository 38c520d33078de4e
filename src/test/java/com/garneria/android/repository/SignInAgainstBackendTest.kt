package com.garneria.android.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.backend.BackendStandIn
import com.garneria.android.data.LoginBody
import com.garneria.android.data.LoginBodyBackupCode
import com.garneria.android.data.LoginBodyOtp
import com.garneria.android.data.LoginReponse
import com.garneria.android.data.RefreshTokenBody
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in and the session through the app's repositories, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInAgainstBackendTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendStandIn()
    /**
     * This is a getter, so each use builds a new repository from APIService.serviceWithSecret,
     * read after start() has set baseUrl.
     */
    private val auth get() = AuthRepository(APIService.serviceWithSecret)

    @Before
    fun start() {
        APIService.baseUrl = backend.start()
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * The whole flow is collected with runBlocking; it must open with Waiting, and its last status
     * is the outcome. An empty flow makes first() throw.
     */
    private fun <T> result(flow: Flow<RequestStatus<T>>): RequestStatus<T> {
        val all = runBlocking { flow.toList() }
        assertEquals(RequestStatus.Waiting, all.first())
        return all.last()
    }

    /**
     * The method fails with ClassCastException unless the status is Success, then unwraps twice:
     * first the status data, then the response's own data envelope.
     */
    private fun login(flow: Flow<RequestStatus<com.garneria.android.data.AuthResponse>>): LoginReponse =
        (result(flow) as RequestStatus.Success).data!!.data

    @Test
    fun passwordLoginGetsTokensAndAWrongPasswordIsRefused() {
        val data = login(auth.loginUser(LoginBody(ADA, PASSWORD)))
        assertFalse(data.otpRequired)
        assertNotNull(data.accessToken)
        assertNotNull(data.refreshToken)
        assertEquals(ADA, data.email)

        val wrong = result(auth.loginUser(LoginBody(ADA, "not-the-password")))
        assertEquals("Authentication failed", (wrong as RequestStatus.Error).message)
    }

    @Test
    fun twoFactorUserNeedsTheCurrentCode() {
        val first = login(auth.loginUser(LoginBody(BOB, PASSWORD)))
        // Bob's first step reports otp_required and gives no access token, so a second step is
        // needed.
        assertTrue(first.otpRequired)
        assertNull(first.accessToken)

        val code = BackendStandIn.totp(BOB_SECRET)
        // Shifting by 500000 modulo 1000000 gives a different six-digit code, and padStart keeps
        // leading zeros: "012345" becomes "512345", and "500003" becomes "000003".
        val wrongCode = ((code.toInt() + 500_000) % 1_000_000).toString().padStart(6, '0')
        assertTrue(result(auth.loginUserWithOtpCode(LoginBodyOtp(BOB, PASSWORD, wrongCode))) is RequestStatus.Error)
        assertNotNull(login(auth.loginUserWithOtpCode(LoginBodyOtp(BOB, PASSWORD, code))).accessToken)
    }

    @Test
    fun backupCodeWorksOnce() {
        assertNotNull(login(auth.loginUserWithBackupCode(LoginBodyBackupCode(BOB, PASSWORD, "22222222"))).accessToken)
        // The second use of the same backup code is refused.
        assertTrue(result(auth.loginUserWithBackupCode(LoginBodyBackupCode(BOB, PASSWORD, "22222222"))) is RequestStatus.Error)
    }

    @Test
    fun rejectedAccessTokenIsRefreshedAndTheCallRetried() {
        val tokens = login(auth.loginUser(LoginBody(ADA, PASSWORD)))
        AuthToken.getInstance(app).apply {
            email = tokens.email
            accessToken = tokens.accessToken
            accessTokenExpiresAt = tokens.accessTokenExpiresAt
            refreshToken = tokens.refreshToken
            refreshTokenExpiresAt = tokens.refreshTokenExpiresAt
            // The company account is selected; the assertion that follows expects the user data to
            // carry that account's trading name.
            saveSelectedAccountId(COMPANY_ACCOUNT)
        }
        backend.expireAccessTokens()

        // A Success here means the repository refreshed the session and repeated the call after
        // the 401.
        val user = (result(UserRepository(app).getUser()) as RequestStatus.Success).data!!.data
        assertEquals("Analytical Engines Ltd", user.tradingAccountName)
        val stored = AuthToken.getInstance(app)
        assertNotEquals(tokens.refreshToken, stored.refreshToken)
        // The refresh token rotated: the old one is dead.
        val again = runBlocking { APIService.serviceWithSecret.refreshToken(RefreshTokenBody(ADA, tokens.refreshToken!!)) }
        assertEquals(401, again.code())
    }

    companion object {
        const val ADA = "ada@garneria.test"
        const val BOB = "bob@garneria.test"
        const val PASSWORD = "Passw0rd!"
        /**
         * This is the base32 secret that BackendStandIn.totp turns into Bob's current six-digit
         * code.
         */
        const val BOB_SECRET = "JBFHX9CSUMMI2IFV"
        const val COMPANY_ACCOUNT = "3c7e8a10-6f2d-4b8e-8c11-acc000000002"
    }
}
