/*
 * Shows an inline scheduling widget in a WebView and returns a result once a booking is made.
 * Callers build the intent with newIntent. onCreate loads a small HTML page whose script forwards
 * posted messages to the JavaScript bridge named Android. The bridge hops to the UI thread and
 * calls handleEvent.
 */
package com.garneria.android.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.garneria.android.R

class CalendlyWebViewActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_CALENDAR_URL = "calendar_url"
        private const val EXTRA_JS_URL = "js_url"

        fun newIntent(context: Context, calendarUrl: String, jsUrl: String): Intent {
            return Intent(context, CalendlyWebViewActivity::class.java).apply {
                putExtra(EXTRA_CALENDAR_URL, calendarUrl)
                putExtra(EXTRA_JS_URL, jsUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendly_web_view)

        // Without a calendar URL, onCreate returns early and leaves the bare layout on screen. A
        // missing script URL instead falls back to a default.
        val calendarURL = intent.getStringExtra(EXTRA_CALENDAR_URL) ?: return
        val jsURL = intent.getStringExtra(EXTRA_JS_URL)
            ?: "https://assets.calendly.com/assets/external/widget.js"
        val webView = findViewById<WebView>(R.id.webView)

        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        with(CookieManager.getInstance()) {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(webView, true)
        }

        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(WebAppInterface(this), "Android")

        val htmlContent = buildWidgetHTML(jsURL, calendarURL)
        // The inline HTML is given this https base URL as its origin instead of being loaded from
        // a file or a remote page.
        webView.loadDataWithBaseURL("https://calendly.com", htmlContent, "text/html", "UTF-8", null)

    }

    /**
     * data-auto-load="false" stops the div from starting on its own, so the widget appears only
     * through the explicit initInlineWidget call. The listener forwards any message whose data has
     * an event field.
     */
    private fun buildWidgetHTML(jsUrl: String, eventUrl: String): String {
        return """
            <!-- Calendly inline widget begin -->
            <meta name="viewport" content="width=device-width, initial-scale=1">
            <div class="calendly-inline-widget" id="calendly-inline-widget" data-auto-load="false"></div>

            <script type="text/javascript" src="$jsUrl"></script>
            <script>
              Calendly.initInlineWidget({
                "url": '$eventUrl',
                "parentElement": document.getElementById('calendly-inline-widget'),
              });

              window.addEventListener('message', function(e) {
                if (e.data.event) {
                  Android.onEventReceived(e.data.event);
                }
              });
            </script>
            <!-- Calendly inline widget end -->
        """
    }

    private class WebAppInterface(private val context: CalendlyWebViewActivity) {
        @JavascriptInterface
        fun onEventReceived(event: String) {
            // JavaScript interface methods run on a WebView background thread, so setting the
            // result and finishing are posted to the UI thread.
            context.runOnUiThread {
                context.handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: String) {
        // Any other event name is ignored, and the page stays open.
        if (event == "calendly.event_scheduled") {
            val resultIntent = Intent().apply {
                putExtra("EVENT_RESULT", "scheduled")
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

}
