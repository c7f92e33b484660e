package com.syvavia.portal

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import com.syvavia.common.webview.CommonWebViewClient

/**
 * The web portals' (library, insights) client: shows progress, reports each loaded page to the
 * listener, opens links of other schemes (mail, phone, app links) in their apps, and can forget
 * the back history once the next page has loaded (going "home").
 */
class PortalWebViewClient(
    private val context: Context,
    progressBar: ProgressBar?,
    private val listener: Listener
) : CommonWebViewClient(progressBar) {

    interface Listener {
        fun onPageUpdated(url: String)
    }

    private var clearHistoryOnNextPage = false

    /** The pages before the next one are forgotten. */
    fun clearHistory() {
        clearHistoryOnNextPage = true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            true
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (clearHistoryOnNextPage) {
            clearHistoryOnNextPage = false
            view?.clearHistory()
        }
        url?.let { listener.onPageUpdated(it) }
    }
}
