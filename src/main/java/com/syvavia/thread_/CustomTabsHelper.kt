package com.syvavia.thread_

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import timber.log.Timber

/**
 * Opens links in a Custom Tab, or in any app that views the link when no browser supports tabs.
 */
object CustomTabsHelper {

    @JvmStatic
    fun openURL(context: Context, url: String) {
        val uri = toUri(url)
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
        if (context !is android.app.Activity) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            customTabsIntent.launchUrl(context, uri)
        } catch (e: ActivityNotFoundException) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (context !is android.app.Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e2: ActivityNotFoundException) {
                Timber.e(e2, "No app can open %s", url)
            }
        }
    }

    /**
     * A link typed without a scheme ("www.example.com") is opened as http.
     */
    @JvmStatic
    fun toUri(url: String): Uri {
        val trimmed = url.trim()
        val uri = Uri.parse(trimmed)
        return if (uri.scheme.isNullOrEmpty()) Uri.parse("http://$trimmed") else uri
    }
}
