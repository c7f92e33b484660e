package com.syvavia.card.data.repository

import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The history entries (activities) of the cards fetched in this run of the app, newest first, by
 * card. The server's answer for the first page (skip 0) replaces the card's entries; a later page's
 * entries are added after them.
 */
object CardActivityRepository {

    private val activities = ConcurrentHashMap<String, List<JSONObject>>()

    fun createOrUpdate(realm: Realm, result: JSONObject, cardId: String, skip: Long) {
        val page = result.optJSONArray("activities") ?: result.optJSONArray("data") ?: JSONArray()
        val entries = (0 until page.length()).mapNotNull { page.optJSONObject(it) }
        val known = if (skip == 0L) emptyList() else activities[cardId].orEmpty()
        val ids = entries.map { it.optString("_id") }.toSet()
        activities[cardId] = known.filterNot { ids.contains(it.optString("_id")) } + entries
    }

    /** The card's known history entries. */
    fun get(cardId: String): List<JSONObject> = activities[cardId].orEmpty()
}
