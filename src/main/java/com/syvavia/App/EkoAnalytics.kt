package com.syvavia.App

import android.os.Bundle
import com.syvavia.service.logging.Analyzer

/**
 * Collects the app's analytics events and reports them in batches (flush, e.g. when the app goes
 * to the background).
 */
class EkoAnalytics private constructor() {

    private val pending = mutableListOf<Pair<String, Bundle>>()

    fun sendEvent(name: String) {
        sendEvent(name, Bundle())
    }

    fun sendEvent(name: String, key: String, value: String) {
        sendEvent(name, Bundle().apply { putString(key, value) })
    }

    private fun sendEvent(name: String, params: Bundle) {
        synchronized(pending) { pending.add(name to params) }
    }

    /**
     * The process is about to end on purpose (screen off for hours): reported at once, with the
     * hour of day, the open database instances and the hours since the last time.
     */
    fun sendEventBeforeSeppuku(hourOfDay: Int, realmGlobalCount: Int, realmLocalCount: Int, hoursSinceLast: Int) {
        val params = Bundle().apply {
            putInt("hour_of_day", hourOfDay)
            putInt("realm_global_count", realmGlobalCount)
            putInt("realm_local_count", realmLocalCount)
            putInt("hours_since_last", hoursSinceLast)
        }
        sendEvent("seppuku", params)
        flush()
    }

    /** Reports the collected events, oldest first, and forgets them. */
    fun flush() {
        val events = synchronized(pending) { pending.toList().also { pending.clear() } }
        if (events.isEmpty()) return
        val analyzer = Analyzer.Service.with(Eko.get())
        events.forEach { (name, params) -> analyzer.report(name, params) }
    }

    companion object {
        private val instance = EkoAnalytics()

        @JvmStatic
        fun getInstance(): EkoAnalytics = instance
    }
}
