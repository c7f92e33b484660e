/*
 * Shows the given progress bar from each page start until that page finishes; with a null bar,
 * both callbacks only run the WebViewClient behaviour.
 */
package com.syvavia.common.webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/** Shows the progress bar while a page loads. */
open class CommonWebViewClient(private val progressBar: ProgressBar?) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // GONE rather than INVISIBLE, so the hidden bar frees its layout space.
        progressBar?.visibility = View.GONE
    }
}
