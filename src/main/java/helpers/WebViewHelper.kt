package helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.utils.RefreshTokenFailedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WebViewHelper {

    /**
     * Opens a document of the account in a custom tab, with the same Authorization and account
     * headers the API calls carry. An expired access token is refreshed first; when that fails the
     * current token is sent and the server decides.
     */
    suspend fun openWebViewWithHeaders(url: String?, activity: Activity) {
        if (url.isNullOrEmpty()) return
        val authToken = AuthToken.getInstance(activity)
        val accessToken = if (authToken.isAccessTokenValid) {
            authToken.accessToken
        } else {
            try {
                APIService.refreshToken(activity)
            } catch (e: RefreshTokenFailedException) {
                authToken.accessToken
            }
        }
        val headers = Bundle().apply {
            putString("Authorization", "Bearer $accessToken")
            putString("X-CT-ACCOUNT-UUID", authToken.selectedAccountId)
        }
        withContext(Dispatchers.Main) {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers)
            try {
                customTabsIntent.launchUrl(activity, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "No application can handle this request", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
