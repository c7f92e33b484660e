/*
 * Hosts a full-screen WebView for the page an OpenSecureWebView intent names, in a window that
 * blocks screen capture. onCreate installs the client before loading, so each navigation is
 * checked against the done URL. A match sets RESULT_OK and finishes. Back steps through the page
 * history before leaving.
 */
package com.syvavia.common.security

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.api.EkoHttpHeaderProvider
import com.syvavia.common.intent.OpenSecureWebView
import com.syvavia.common.util.WebViews

/**
 * Shows a web page of an OpenSecureWebView intent, in a window that can't be captured
 * (screenshots, recents). Reaching the intent's done URL ends the screen with RESULT_OK.
 */
open class SecureWebViewActivity : AppCompatActivity() {

    protected lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any content is shown, so even the first frame is kept out of screenshots and
        // the recents thumbnail.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        webView = WebView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setContentView(webView)
        OpenSecureWebView.getTitle(intent)?.let { title = it }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        WebViews.applyDefaultSettings(webView)
        // Read once; the client below keeps it for every navigation.
        val doneUrl = OpenSecureWebView.getDoneUrl(intent)
        webView.webViewClient = object : WebViewClient() {
            // Returning true cancels the navigation as the screen ends on the done URL.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                finishedAt(request?.url?.toString(), doneUrl)

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Also covers loads that skip shouldOverrideUrlLoading, such as the first loadUrl.
                if (!finishedAt(url, doneUrl)) super.onPageStarted(view, url, favicon)
            }
        }
        OpenSecureWebView.getUrl(intent)?.let { loadUrl(it) }
    }

    /** Loads a page, with the app's headers when the intent asks for them. */
    protected open fun loadUrl(url: String) {
        if (OpenSecureWebView.useEkoHeaders(intent)) webView.loadUrl(url, EkoHttpHeaderProvider().getAllAsMap())
        else webView.loadUrl(url)
    }

    private fun finishedAt(url: String?, doneUrl: String?): Boolean {
        // A prefix match, so the done URL followed by a query also counts; an empty or missing
        // done URL never ends the screen.
        if (url == null || doneUrl.isNullOrEmpty() || !url.startsWith(doneUrl)) return false
        setResult(Activity.RESULT_OK)
        finish()
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With no page history left, the default handling finishes the activity.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
