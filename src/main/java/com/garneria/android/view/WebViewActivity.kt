package com.garneria.android.view

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.garneria.android.R

class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // Get the WebView and the URL from the intent
        val webView = findViewById<WebView>(R.id.webView)
        // Null when the intent has no "URL" extra; nothing is then loaded and the WebView stays
        // blank.
        val url = intent.getStringExtra("URL")

        // Set up the WebView
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()

        // Load the URL
        url?.let { webView.loadUrl(it) }
    }
}
