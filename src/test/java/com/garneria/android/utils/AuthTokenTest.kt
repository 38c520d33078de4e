/*
 * Checks AuthToken's session rules: isAccessTokenValid depends on the expiry and on invalidation,
 * and clearTokens ends the session but keeps the email/passcode pairs.
 */
package com.garneria.android.utils

import androidx.test.core.app.ApplicationProvider
import com.garneria.android.data.EmailPasscodePair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
class AuthTokenTest {
    /**
     * Both tests share this instance, so each test sets every field it checks.
     */
    private val authToken = AuthToken.getInstance(ApplicationProvider.getApplicationContext())

    @Test
    fun theAccessTokenIsValidUntilItExpiresOrIsInvalidated() {
        authToken.accessToken = "access"
        // An expiry one second in the past already counts as invalid.
        authToken.accessTokenExpiresAt = OffsetDateTime.now().minusSeconds(1).toString()
        assertFalse(authToken.isAccessTokenValid)

        authToken.accessTokenExpiresAt = "2999-01-01T00:00:00.000+00:00"
        assertTrue(authToken.isAccessTokenValid)

        authToken.invalidateAccessToken()
        assertFalse(authToken.isAccessTokenValid)
        // Invalidating the token only marks it invalid; the token string stays stored.
        assertEquals("access", authToken.accessToken)
    }

    @Test
    fun clearingEndsTheSessionButKeepsThePasscodes() {
        authToken.email = "ann@example.com"
        authToken.accessToken = "access"
        authToken.refreshToken = "refresh"
        authToken.saveSelectedAccountId("account-1")
        authToken.emailPasscodePairs = listOf(EmailPasscodePair("ann@example.com", "1234"))

        authToken.clearTokens()

        assertNull(authToken.accessToken)
        assertNull(authToken.refreshToken)
        assertNull(authToken.selectedAccountId)
        assertNull(authToken.email)
        // The passcode pairs survive clearTokens, unlike every session field checked above.
        assertEquals("1234", authToken.emailPasscodePairs.single().passcode)
    }
}
