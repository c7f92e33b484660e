/*
 * Sends links whose host equals the app_link_host string resource to Apps.open with a fixed
 * package id instead of loading them; a null request or any other host gets CommonWebViewClient's
 * default handling.
 */
package com.syvavia.webview

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar

import com.syvavia.Models.Apps
import com.syvavia.common.webview.CommonWebViewClient
import com.syvavia.eko.R

class DynamicWebViewClient(val context: Context, progressBar: ProgressBar) : CommonWebViewClient(progressBar) {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.apply {
            val host = getHost()
            if (host == context.getString(R.string.app_link_host)) {
                val packageId = "com.ekocustom.makro"
                Apps.open(context, packageId, this)
                // Returning true stops the WebView from loading this URL itself.
                return true
            }

        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
