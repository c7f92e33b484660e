package com.syvavia.eko.Utils

import android.content.Context
import java.util.UUID

/** This installation's id, made once and kept in the app's preferences. */
object UniqueIdGenerator {
    private const val PREFERENCES = "com.syvavia.eko.unique_id"
    private const val KEY = "device_id"

    @JvmStatic
    @Synchronized
    fun getID(context: Context): String {
        val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).apply()
        }
    }
}
