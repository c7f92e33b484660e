package com.syvavia.common.rx

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.syvavia.eko.R
import rx.Subscriber
import timber.log.Timber

/**
 * Receives the result of a permission request: onGrant runs when every permission was granted.
 * Otherwise the user is told, on view (a Snackbar with a link to the app's settings) or in a toast
 * when there is no view.
 */
abstract class PermissionObserver(private val context: Context, private val view: View?) : Subscriber<Boolean>() {

    abstract fun onGrant()

    open fun onDeny() {
        if (view != null) {
            Snackbar.make(view, R.string.general_no_permissions, Snackbar.LENGTH_LONG)
                .setAction(R.string.general_alert_no_write_permission_button_settings) { openAppSettings() }
                .show()
        } else {
            Toast.makeText(context, R.string.general_no_permissions, Toast.LENGTH_LONG).show()
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun onNext(granted: Boolean?) {
        if (granted == true) onGrant() else onDeny()
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
    }

    override fun onCompleted() {}
}
