package com.syvavia.knowledgemanagement

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import com.syvavia.common.util.Intents

/** What the knowledge library's pages may ask of the app ("eko_km" in their scripts). */
class KMJavaScriptInterface(private val context: Context) {

    /** Opens a link in the app that handles it (e.g. a document viewer). */
    @JavascriptInterface
    fun openUrl(url: String) {
        Intents.startActivitySafe(context, Uri.parse(url))
    }

    /** Lets the user share a text (e.g. an article's link) with another app. */
    @JavascriptInterface
    fun share(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
