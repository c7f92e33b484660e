/*
 * Opens a call in the external app named by appId, or sends the user to its Play Store listing
 * when that app is missing. openWith checks installation first, and redirect then fires a VIEW
 * intent on an ekocall URI. If no activity handles that intent, it falls back to the store again.
 */
package com.syvavia.ekocall

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.syvavia.Models.GooglePlayStore

object EkoCall {

    const val appId = "com.eggdigital.eko"

    fun openWith(context: Context, request: EkoCallRequest) {
        if (!installed(context.packageManager)) {
            GooglePlayStore.open(context, appId)
        } else {
            redirect(context, request)
        }
    }

    private fun installed(packageManager: PackageManager) = GooglePlayStore.appInstalled(appId, packageManager)

    /**
     * The catch covers the case where the package is installed but nothing resolves the ekocall
     * URI.
     */
    private fun redirect(context: Context, request: EkoCallRequest) {
        try {
            context.startActivity(intent(request.phoneNumber, request.callerId, request.calleeId))
        } catch (e: ActivityNotFoundException) {
            GooglePlayStore.open(context, appId)
        }
    }

    private fun intent(phoneNumber: String, callerId: String, calleeId: String) =
            Intent(Intent.ACTION_VIEW).setData(Uri.parse(schema(phoneNumber, callerId, calleeId)))

    private fun schema(phoneNumber: String, callerId: String, calleeId: String) =
            "ekocall://call/$phoneNumber?callerId=$callerId&calleeId=$calleeId"

}
