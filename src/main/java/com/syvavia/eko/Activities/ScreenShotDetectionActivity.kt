package com.syvavia.eko.Activities

import android.app.Activity
import android.os.Build
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import timber.log.Timber

/**
 * The base of the app's screens. It is an RxAppCompatActivity, so streams can be bound to its
 * lifecycle events, and it notices when the user takes a screenshot of it (Android 14 and later
 * report screen captures of the visible activity): onScreenShotTaken runs then.
 */
abstract class ScreenShotDetectionActivity : RxAppCompatActivity() {

    private val screenCaptureCallback: Any? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Activity.ScreenCaptureCallback { onScreenShotTaken() }
        } else {
            null
        }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerScreenCaptureCallback(mainExecutor, screenCaptureCallback as Activity.ScreenCaptureCallback)
        }
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenCaptureCallback(screenCaptureCallback as Activity.ScreenCaptureCallback)
        }
        super.onStop()
    }

    /** Called when a screenshot of this screen was taken. */
    open fun onScreenShotTaken() {
        Timber.i("Screenshot taken of %s", javaClass.simpleName)
    }
}
