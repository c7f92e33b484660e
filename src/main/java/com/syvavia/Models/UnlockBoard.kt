package com.syvavia.Models

import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

/** The stored Unlock leaderboards. */
object UnlockBoard {

    /**
     * Replaces the rows of one board (of a group, or the global one when groupId is null) with the
     * ranking of the JSON array.
     */
    @JvmStatic
    fun createOrUpdate(realm: Realm, groupId: String?, boardType: String, board: JSONArray?) {
        val old = realm.where(UnlockBoardDB::class.java).equalTo("type", boardType)
        (if (groupId == null) old.isNull("gid") else old.equalTo("gid", groupId)).findAll().deleteAllFromRealm()
        if (board == null) return
        for (i in 0 until board.length()) {
            val entry = board.optJSONObject(i) ?: continue
            val row = JSONObject(entry.toString())
                .put("type", boardType)
                .put("gid", groupId ?: JSONObject.NULL)
            if (!row.has("_id")) row.put("_id", "$boardType:${groupId.orEmpty()}:${entry.optString("uid", i.toString())}")
            if (!row.has("rank")) row.put("rank", i + 1)
            realm.createOrUpdateObjectFromJson(UnlockBoardDB::class.java, row)
        }
    }
}
