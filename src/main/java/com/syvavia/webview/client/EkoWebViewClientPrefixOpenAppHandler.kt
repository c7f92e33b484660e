/*
 * Opens another app. The package id comes from UrlTools.extractPackageId on the full URL, and that
 * URL with every REDIRECTION prefix occurrence removed becomes the Uri passed to Apps.open.
 */
package com.syvavia.webview.client

import android.content.Context
import android.net.Uri

import com.syvavia.Models.Apps
import com.syvavia.webview.view.UrlTools

internal object EkoWebViewClientPrefixOpenAppHandler : (Context, String) -> Unit {
    override fun invoke(context: Context, fullUrl: String) {
        val packageId = UrlTools.extractPackageId(fullUrl)
        val url = Uri.parse(fullUrl.replace(EkoWebViewClientPrefix.REDIRECTION.prefix, ""))
        Apps.open(context, packageId, url)
    }
}
