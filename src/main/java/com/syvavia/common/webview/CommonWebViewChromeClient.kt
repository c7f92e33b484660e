/*
 * Forwards WebView chrome events to the host. Console messages go to the error log, page-load
 * progress drives the given ProgressBar, and entering or leaving a fullscreen custom view is
 * reported to a VideoEventListener. Every override also calls the superclass, so default
 * WebChromeClient behaviour is kept.
 */
package com.syvavia.common.webview

import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

open class CommonWebViewChromeClient(

    private val videoEventListener: VideoEventListener,
    private val progressBar: ProgressBar
) : WebChromeClient() {

    override fun onConsoleMessage(msg: ConsoleMessage): Boolean {
        Log.e(javaClass.name, String.format("class: %s level: %s line: %s msg: %s sourceId: %s",
            javaClass.name,
            msg.messageLevel(),
            msg.lineNumber(),
            msg.message(),
            msg.sourceId()))
        // Logging happens before the superclass result is returned, so whether the message counts
        // as handled stays the default decision.
        return super.onConsoleMessage(msg)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // The animated setProgress overload exists only from API 24 (N), so older versions set the
        // value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(newProgress, true)
        } else {
            progressBar.progress = newProgress
        }
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // The listener receives the fullscreen view and the callback it must use to leave
        // fullscreen.
        videoEventListener.onFullscreenRequested(view, callback)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        videoEventListener.onFullscreenHidden()
    }

    interface VideoEventListener {

        fun onFullscreenRequested(view: View, callback: WebChromeClient.CustomViewCallback)

        fun onFullscreenHidden()
    }
}
