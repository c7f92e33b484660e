/*
 * Gives every web screen of the app the same WebView settings.
 */
package com.syvavia.common.util

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView

object WebViews {
    /** The settings the app's web pages need: scripts, storage, zoom, media without a gesture. */
    @JvmStatic
    @SuppressLint("SetJavaScriptEnabled")
    fun applyDefaultSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            loadWithOverviewMode = true
            // Together with the overview mode above, pages are laid out at their wide viewport and
            // zoomed out to fit the screen.
            useWideViewPort = true
            builtInZoomControls = true
            // Pinch zoom still works; only the on-screen zoom buttons are hidden.
            displayZoomControls = false
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }
}
