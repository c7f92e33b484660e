/*
 * Launches a free-hand signature screen for a result, choosing the activity class from the given
 * mode. The caller receives the outcome in onActivityResult under the request code it passed.
 */
package com.syvavia.pdf

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.syvavia.pdf.signature.EasyFreeHandActivity
import com.syvavia.pdf.signature.FreeHandActivity

object PDFPageIntent {
    fun openFreeHandActivity(
        activity: AppCompatActivity,
        requestCode: Int,
        mode: FreeHandMode
    ) {
        // Both branches build the intent from the application context, but the caller's activity
        // still owns the result callback.
        if (mode == FreeHandMode.EASY_MODE) {
            activity.startActivityForResult(
                Intent(activity.applicationContext, EasyFreeHandActivity::class.java),
                requestCode
            )
        } else if (mode == FreeHandMode.FULL_MODE) {
            activity.startActivityForResult(
                Intent(activity.applicationContext, FreeHandActivity::class.java),
                requestCode
            )
        }
    }
}
