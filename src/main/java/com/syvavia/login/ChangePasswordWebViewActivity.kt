package com.syvavia.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.common.intent.OpenSecureWebView
import com.syvavia.eko.intent.OpenChangePasswordWebViewIntent

/**
 * The app server's change-password page in a web view, opened when the server asks for a new
 * password at sign-in (OpenChangePasswordWebViewIntent: the page's url, the done url, and the
 * token that authorises the change, sent as a header). Reaching the done url closes it.
 */
class ChangePasswordWebViewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = OpenSecureWebView.getUrl(intent)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val doneUrl = OpenSecureWebView.getDoneUrl(intent)
        val token = OpenChangePasswordWebViewIntent.getPasswordExpireToken(intent) ?: ""
        OpenSecureWebView.getTitle(intent)?.let { title = it }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, next: String): Boolean {
                if (!doneUrl.isNullOrEmpty() && next.startsWith(doneUrl)) {
                    finish()
                    return true
                }
                return false
            }
        }
        setContentView(webView)
        webView.loadUrl(url, mapOf(PASSWORD_EXPIRE_TOKEN_HEADER to token))
    }

    companion object {
        const val PASSWORD_EXPIRE_TOKEN_HEADER = "x-eko-password-expire-token"
    }
}
