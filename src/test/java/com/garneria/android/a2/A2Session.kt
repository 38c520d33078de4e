package com.garneria.android.a2

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.backend.BackendStandIn
import com.garneria.android.backend.rows
import com.garneria.android.backend.s
import com.garneria.android.data.LoginBody
import com.garneria.android.data.LoginBodyOtp
import com.garneria.android.repository.AuthRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RequestStatus
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A user signed in against the backend stand-in, as the start leaves the app before HOME. */
abstract class A2Session {
    val app: Application = ApplicationProvider.getApplicationContext()
    val backend = BackendStandIn()
    val auth: AuthToken = AuthToken.getInstance(app)

    init {
        APIService.baseUrl = backend.start()
        FirebaseApp.initializeApp(app)
        signIn(ADA, PERSONAL)
    }

    fun signIn(email: String, account: String) {
        val repo = AuthRepository(APIService.serviceWithSecret)
        val secret = user(email).s("_otp_secret")
        val login = if (secret == null) repo.loginUser(LoginBody(email, PASSWORD))
            else repo.loginUserWithOtpCode(LoginBodyOtp(email, PASSWORD, BackendStandIn.totp(secret)))
        val tokens = (runBlocking { login.last() } as RequestStatus.Success).data!!.data
        auth.email = tokens.email
        auth.accessToken = tokens.accessToken
        auth.accessTokenExpiresAt = tokens.accessTokenExpiresAt
        auth.refreshToken = tokens.refreshToken
        auth.refreshTokenExpiresAt = tokens.refreshTokenExpiresAt
        auth.saveSelectedAccountId(account)
    }

    @After
    fun stopBackend() = backend.shutdown()

    fun user(email: String = ADA) = backend.rows("users").first { it.s("email") == email }

    fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** Runs the main looper, letting background calls finish, until [done] holds. */
    fun waitFor(what: String, millis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun visible(view: View) = view.visibility == View.VISIBLE

    companion object {
        const val ADA = "ada@garneria.test"
        const val BOB = "bob@garneria.test"
        const val PASSWORD = "Passw0rd!"
        const val PERSONAL = "3c7e8a10-6f2d-4b8e-8c11-acc000000001"
        const val COMPANY = "3c7e8a10-6f2d-4b8e-8c11-acc000000002"
    }
}
