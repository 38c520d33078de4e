package com.garneria.android.b

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.backend.BackendStandIn
import com.garneria.android.data.LoginBody
import com.garneria.android.repository.AuthRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RequestStatus
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The backend stand-in with a signed-in user, as the start leaves it before HOME opens. */
class HomeSession(email: String = ADA, account: String = ADA_PERSONAL) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val backend = BackendStandIn()

    init {
        // A device starts the manifest's FirebaseInitProvider before the app; Robolectric does not.
        FirebaseApp.initializeApp(app)
        APIService.baseUrl = backend.start()
        val login = runBlocking { AuthRepository(APIService.serviceWithSecret).loginUser(LoginBody(email, PASSWORD)).last() }
        val tokens = (login as RequestStatus.Success).data!!.data
        AuthToken.getInstance(app).apply {
            this.email = tokens.email
            accessToken = tokens.accessToken
            accessTokenExpiresAt = tokens.accessTokenExpiresAt
            refreshToken = tokens.refreshToken
            refreshTokenExpiresAt = tokens.refreshTokenExpiresAt
            saveSelectedAccountId(account)
        }
    }

    /** Runs the main looper, letting background calls finish, until [done] holds. */
    fun waitFor(what: String, millis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // The app's clock moves with the wall clock, so its delays and polls run as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun stop() = backend.shutdown()

    /** Taps the row that shows [text]: the nearest parent of its TextView that listens for taps. */
    fun tapRow(root: View, text: String) {
        var view: View = findText(root, text)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The first shown TextView under [root] whose text contains [text], or null. */
    fun findText(root: View, text: String): TextView? {
        if (root is TextView && root.isShown && root.text.contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    companion object {
        const val ADA = "ada@garneria.test"
        const val PASSWORD = "Passw0rd!"
        const val ADA_PERSONAL = "3c7e8a10-6f2d-4b8e-8c11-acc000000001"
        const val COMPANY = "3c7e8a10-6f2d-4b8e-8c11-acc000000002"
    }
}
