package com.syvavia.eko.Utils

import android.os.HandlerThread
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The thread that runs Realm queries off the main thread: one looper thread, so live results and
 * their change notifications stay on it.
 */
object RealmWorkerScheduler {
    private val scheduler: Scheduler by lazy {
        val thread = HandlerThread("realm-worker").apply { start() }
        AndroidSchedulers.from(thread.looper)
    }

    @JvmStatic
    fun rx2(): Scheduler = scheduler
}
