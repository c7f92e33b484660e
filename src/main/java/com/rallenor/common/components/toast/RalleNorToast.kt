/*
 * Shows a platform Toast over the given activity, from a string resource id or from literal text;
 * duration goes to Toast unchanged, for example Toast.LENGTH_SHORT.
 */
package com.rallenor.common.components.toast

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes

/** Short messages of the recognition SDK. */
object RalleNorToast {

    @JvmStatic
    fun displayMessage(activity: Activity, @StringRes messageId: Int, duration: Int) {
        Toast.makeText(activity, messageId, duration).show()
    }

    @JvmStatic
    fun displayMessage(activity: Activity, message: String, duration: Int) {
        Toast.makeText(activity, message, duration).show()
    }
}
