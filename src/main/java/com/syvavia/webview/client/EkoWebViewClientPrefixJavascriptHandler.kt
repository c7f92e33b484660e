/*
 * Function object matching (Context, String) whose invoke does nothing at all.
 */
package com.syvavia.webview.client

import android.content.Context

internal object EkoWebViewClientPrefixJavascriptHandler : (Context, String) -> Unit {
    override fun invoke(context: Context, url: String) {
        /* no-op */
    }
}
