package com.syvavia.card.activity

import org.json.JSONArray
import org.json.JSONObject

/** Reading list answers of the card server methods. */
internal object CardRemoteLists {

    /** The answer's array: the answer itself, or the first array under [keys]. */
    fun arrayOf(result: Any?, vararg keys: String): JSONArray = when (result) {
        is JSONArray -> result
        is JSONObject -> keys.asSequence().mapNotNull { result.optJSONArray(it) }.firstOrNull() ?: JSONArray()
        else -> JSONArray()
    }

    fun objects(array: JSONArray): List<JSONObject> = (0 until array.length()).mapNotNull { array.optJSONObject(it) }

    /** A readable time of an ISO time text (the text itself when it isn't one). */
    fun time(iso: String?): String {
        if (iso.isNullOrEmpty()) return ""
        return runCatching { org.joda.time.DateTime.parse(iso).toString("d MMM yyyy, HH:mm") }.getOrDefault(iso)
    }

    /** A user's name from a user object ("firstname lastname", else the username). */
    fun name(user: JSONObject?): String {
        if (user == null) return ""
        val full = listOf(user.optString("firstname"), user.optString("lastname")).filter { it.isNotEmpty() }.joinToString(" ")
        return full.ifEmpty { user.optString("username") }
    }
}
