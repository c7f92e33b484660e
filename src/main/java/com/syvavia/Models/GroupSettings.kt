package com.syvavia.Models

import io.realm.Realm
import org.json.JSONObject

/** The stored settings of groups. */
object GroupSettings {

    /** The settings that stand for "no settings stored yet". */
    @JvmField
    val PROXY: GroupSettingsDB = GroupSettingsDB().apply { set_id("group_settings_proxy") }

    /** Stores the settings of a group from the app server's JSON. */
    @JvmStatic
    fun createOrUpdate(realm: Realm, groupId: String, json: JSONObject): GroupSettingsDB {
        val withId = JSONObject(json.toString()).put("_id", groupId)
        return realm.createOrUpdateObjectFromJson(GroupSettingsDB::class.java, withId)
    }
}
