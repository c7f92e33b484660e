package com.syvavia.data.group

import org.json.JSONObject

/**
 * Brings a group of the app server's newer group APIs into the form the local store reads: the id
 * under "_id" (the newer APIs may send "groupId" or "id"). A missing group gives an empty object.
 */
object GroupResponseMapper {

    private const val ID = "_id"
    private val ALTERNATIVE_IDS = listOf("groupId", "id")

    @JvmStatic
    fun map(json: JSONObject?): JSONObject {
        val group = JSONObject(json?.toString() ?: "{}")
        if (!group.has(ID)) {
            ALTERNATIVE_IDS.firstOrNull { group.has(it) }?.let { group.put(ID, group.get(it)) }
        }
        return group
    }
}
