package com.syvavia.testing

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waiting in tests whose code posts to the main thread (WorkManager, Rx on the main scheduler). */
object MainLoop {

    /** Runs the main thread's queue until check holds (at most 30 s); whether it held. */
    fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return true
    }

    /**
     * WorkManager with its default set-up, unless the manifest's start-up provider made it already. The process
     * is named as the app's main one (Robolectric leaves applicationInfo.processName empty, and WorkManager only
     * runs work in the main process).
     */
    fun workManager(): WorkManager {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        try {
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        } catch (started: IllegalStateException) {
            // made at start-up
        }
        return WorkManager.getInstance(app)
    }
}
