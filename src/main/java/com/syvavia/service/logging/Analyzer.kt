package com.syvavia.service.logging

import android.content.Context
import android.os.Bundle
import timber.log.Timber

/**
 * Reports named analytics events with their parameters. The events are written to the log under
 * the "Analyzer" tag and kept in memory for the running process.
 */
class Analyzer private constructor(private val context: Context) {

    fun report(event: String, bundle: Bundle) {
        val params = bundle.keySet().associateWith { key -> bundle.get(key)?.toString() }
        synchronized(reported) {
            reported.add(event to params)
        }
        Timber.tag("Analyzer").i("%s %s (%s)", event, params, context.packageName)
    }

    object Service {
        @JvmStatic
        fun with(context: Context): Analyzer = Analyzer(context.applicationContext ?: context)

        /**
         * The events reported since the process started, oldest first.
         */
        @JvmStatic
        fun reported(): List<Pair<String, Map<String, String?>>> = synchronized(reported) { reported.toList() }
    }

    private companion object {
        val reported = mutableListOf<Pair<String, Map<String, String?>>>()
    }
}
