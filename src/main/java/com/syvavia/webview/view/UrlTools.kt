package com.syvavia.webview.view

import android.net.Uri

object UrlTools {
    /** The value of the link's package parameter (e.g. "...?package=com.example.app"), or "". */
    @JvmStatic
    fun extractPackageId(url: String): String {
        val key = UrlParamPrefix.PACKAGE.key()
        val query = Uri.parse(url).encodedQuery ?: url.substringAfter('?', "")
        return query.split('&').firstOrNull { it.startsWith(key) }?.removePrefix(key)?.let { Uri.decode(it) } ?: ""
    }
}
