package com.syvavia.webview.client

import android.content.Context

/**
 * Links of the app's web pages that the app handles itself instead of loading them, by their
 * prefix: a redirection link (e.g. "eko-redirect://...?package=<app id>") opens another app;
 * blank pages, script links and the app's own scheme are ignored.
 */
enum class EkoWebViewClientPrefix(val prefix: String, val handler: (Context, String) -> Unit) {
    BLANK("about:blank", EkoWebViewClientPrefixBlankHandler),
    JAVASCRIPT("javascript:", EkoWebViewClientPrefixJavascriptHandler),
    REDIRECTION("eko-redirect://", EkoWebViewClientPrefixOpenAppHandler),
    EKO("eko://", EkoWebViewClientPrefixEkoHandler);

    /** Handles url if it has this prefix; true when it did. */
    fun handle(context: Context, url: String): Boolean {
        if (!url.startsWith(prefix)) return false
        handler(context, url)
        return true
    }

    companion object {
        /** The prefix of url, or null when the page should simply be loaded. */
        @JvmStatic
        fun of(url: String): EkoWebViewClientPrefix? = values().firstOrNull { url.startsWith(it.prefix) }
    }
}
