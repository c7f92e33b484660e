package com.syvavia.data.preferences

import android.content.SharedPreferences
import com.f2prateek.rx.preferences.Preference
import com.google.gson.Gson

/**
 * Stores an object preference as its JSON text under the key, and reads it back into [clazz].
 * An unset or unreadable value reads as null, so the preference falls back to its default.
 */
class EkoSharedPreferencesAdapter<T : Any>(private val clazz: Class<T>) : Preference.Adapter<T> {

    override fun get(key: String, preferences: SharedPreferences): T? {
        val json = preferences.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: RuntimeException) {
            null
        }
    }

    override fun set(key: String, value: T, editor: SharedPreferences.Editor) {
        editor.putString(key, gson.toJson(value))
    }

    companion object {
        private val gson = Gson()
    }
}
