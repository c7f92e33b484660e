/*
 * Requests one page of shareable groups over RxEkoStream and turns the JSON answer into a
 * SharingInGroupResult on the io scheduler. parseGroups is shared with
 * SearchGroupsForSharingInRequest.
 */
package com.syvavia.Group.request

import com.syvavia.Models.GroupDB
import com.syvavia.Models.SharingInGroupResult
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * The groups a message can be shared into: page [page] of [limit] groups. The server answers
 * {"groups": [...], "total": n}.
 */
class GetGroupsForSharingInRequest private constructor(private val page: Int, private val limit: Int) {

    fun response(): Single<SharingInGroupResult> =
        RxEkoStream.send(ACTION, mapOf("page" to page, "limit" to limit))
            .map { result ->
                val json = result.result1.orNull() as? JSONObject ?: JSONObject()
                val groups = parseGroups(json)
                // When the answer is not a JSON object, the groups list is empty and total is 0.
                // When total is missing, it falls back to the parsed count; for example, three
                // groups give 3.
                SharingInGroupResult(groups, json.optInt("total", groups.size))
            }
            .subscribeOn(Schedulers.io())

    companion object {
        private val ACTION = RPCAction.fromAction("group.getForSharingIn")

        @JvmStatic
        fun create(page: Int, limit: Int) = GetGroupsForSharingInRequest(page, limit)

        /** The "groups" of a sharing answer. */
        @JvmStatic
        fun parseGroups(json: JSONObject): List<GroupDB> {
            val array = json.optJSONArray("groups") ?: return emptyList()
            val gson = Gson()
            // Entries that are not JSON objects are skipped, and each object is parsed by Gson
            // from its string form, so [obj, 5, obj] gives two groups.
            return (0 until array.length()).mapNotNull { i ->
                array.optJSONObject(i)?.let { gson.fromJson(it.toString(), GroupDB::class.java) }
            }
        }
    }
}
