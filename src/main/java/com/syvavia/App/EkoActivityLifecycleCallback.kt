package com.syvavia.App

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.syvavia.crypto.PinLock
import java.lang.ref.WeakReference

/**
 * Tracks the app's activities: whether any is started (foreground) and which one is resumed.
 * When the app comes back from the background, the resumed activity asks for the PIN if PIN lock
 * is on (checkSecurity).
 */
class EkoActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0
    private var wasInBackground = true
    private var resumedActivity: WeakReference<Activity>? = null

    /** No activity of the app is started. */
    val isAppInBackground: Boolean
        get() = startedActivities <= 0

    /** The activity in front, if any. */
    val currentActivity: Activity?
        get() = resumedActivity?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
        if (wasInBackground) {
            wasInBackground = false
            checkSecurity()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity?.get() === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities <= 0) {
            startedActivities = 0
            if (!activity.isChangingConfigurations) wasInBackground = true
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Asks the activity in front for the PIN when PIN lock is on and the activity supports it
     * (also after the user's suspension changed).
     */
    fun checkSecurity() {
        val activity = currentActivity ?: return
        activity.runOnUiThread { PinLock.recheckWithActivity(activity) }
    }
}
