package com.syvavia.NewGroup.model

import com.syvavia.Models.GroupType

import org.json.JSONObject

/**
 * The chat made by a group "create" request: group [groupId] of [groupType], opened at thread
 * [threadId]. A default instance (no group) stands for a failed request.
 */
class CreateGroupResult() {

    var groupId: String = ""
    var threadId: String = ""
    var groupType: GroupType = GroupType.DIRECT_V2

    /** True when the server named the new group. */
    val isResultValid: Boolean
        get() = groupId.isNotEmpty()

    companion object {
        /**
         * Reads the group the server returned: its "_id", and the thread to open ("threadId", the
         * first of "threads", or "thread"). [groupType] is the type that was requested.
         */
        @JvmStatic
        fun fromJson(groupType: GroupType, json: JSONObject?): CreateGroupResult {
            val result = CreateGroupResult()
            result.groupType = groupType
            if (json == null) return result
            val group = json.optJSONObject("group") ?: json
            result.groupId = group.optString("_id", group.optString("groupId", ""))
            result.threadId = when {
                group.has("threadId") -> group.optString("threadId", "")
                group.optJSONArray("threads")?.length() ?: 0 > 0 ->
                    group.optJSONArray("threads")!!.optJSONObject(0)?.optString("_id", "") ?: ""
                group.optJSONObject("thread") != null -> group.optJSONObject("thread")!!.optString("_id", "")
                else -> ""
            }
            return result
        }
    }
}
