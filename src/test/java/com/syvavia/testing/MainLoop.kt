package com.syvavia.testing

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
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
     * WorkManager of this test's app with its default set-up, the process named as the app's main one (Robolectric
     * leaves applicationInfo.processName empty, and WorkManager only runs work in the main process). WorkManager
     * keeps its instance in statics that outlive a test: one made for an earlier test's app (by the real
     * Application's start-up, or another test) runs nothing for this one, so it is put aside and made anew.
     */
    fun workManager(): WorkManager {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        if (!WorkManager.isInitialized() || (WorkManager.getInstance(app) as WorkManagerImpl).applicationContext !== app) {
            if (before == null) before = statics.map { it.get(null) }
            statics.forEach { it.set(null, null) }
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        }
        return WorkManager.getInstance(app)
    }

    /**
     * For @After of a test that used workManager(): puts back the instance there was before (later tests' real
     * Applications keep the one their start-up made: androidx.startup initialises WorkManager once per process).
     */
    fun releaseWorkManager() {
        before?.let { values -> statics.forEachIndexed { i, field -> field.set(null, values[i]) } }
        before = null
    }

    private var before: List<Any?>? = null

    private val statics = listOf("sDelegatedInstance", "sDefaultInstance")
        .map { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true } }
}
