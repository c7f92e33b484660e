package com.syvavia.Models

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links in other apps. */
object Apps {
    /**
     * Opens uri in the app of packageId; when that app isn't installed, in any app that can
     * show it, and else the app's store page.
     */
    @JvmStatic
    fun open(context: Context, packageId: String, uri: Uri) {
        val inApp = Intent(Intent.ACTION_VIEW, uri).setPackage(packageId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(inApp)
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e2: ActivityNotFoundException) {
                GooglePlayStore.open(context, packageId)
            }
        }
    }
}
