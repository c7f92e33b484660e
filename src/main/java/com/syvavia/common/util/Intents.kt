/*
 * Builds and launches intents for web links, dialing and email. openWebUri starts an ACTION_VIEW
 * intent when some activity resolves it. Otherwise it tries a Custom Tab and ignores
 * ActivityNotFoundException. phoneCall and email only build intents; the caller must start them.
 */
package com.syvavia.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

object Intents {

    fun openWebUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A null resolveActivity result means no installed activity handles the uri, and
        // startActivity would then throw.
        if (resolved(intent, context.packageManager)) {
            context.startActivity(intent)
        } else {
            openAsCustomTab(context, uri)
        }
    }

    fun phoneCall(phoneNumber: String) =
            Intent(Intent.ACTION_DIAL).apply {
                // The number is inserted as given and is not encoded, so it should already be a
                // valid tel: value.
                data = Uri.parse("tel:$phoneNumber")
            }

    fun email(receiverEmail: String) =
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$receiverEmail")
            }

    private fun resolved(intent: Intent, packageManager: PackageManager) =
            intent.resolveActivity(packageManager) != null

    private fun openAsCustomTab(context: Context, url: Uri) {
        try {
            // A new default CustomTabsIntent is built on each call.
            customTabsIntent().launchUrl(context, url)
        } catch (e: ActivityNotFoundException) {
            // No activity can open the url; nothing is launched.
        }
    }

    private fun customTabsIntent(): CustomTabsIntent = CustomTabsIntent.Builder().build()

    /** Starts the activity only if some activity can resolve the intent. **/
    fun startActivitySafe(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
                .setData(uri)
        // Unlike openWebUri, this method does nothing when no activity resolves the intent.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

}
