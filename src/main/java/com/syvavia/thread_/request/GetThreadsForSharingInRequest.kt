/*
 * Requests one page of shareable threads over the RPC stream and maps the JSON answer into a
 * SharingInThreadResult, subscribing on the IO scheduler. An answer that is not a JSON object is
 * read as an empty object.
 */
package com.syvavia.thread_.request

import com.syvavia.Models.SharingInThreadResult
import com.syvavia.Models.ThreadDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * The threads of group [groupId] a message can be shared into: page [page] of [limit] threads.
 * The server answers {"threads": [...], "total": n}.
 */
class GetThreadsForSharingInRequest private constructor(
    private val groupId: String,
    private val page: Int,
    private val limit: Int
) {

    fun response(): Single<SharingInThreadResult> =
        RxEkoStream.send(ACTION, groupId, mapOf("page" to page, "limit" to limit))
            .map { result ->
                val json = result.result1.orNull() as? JSONObject ?: JSONObject()
                val array = json.optJSONArray("threads")
                val gson = Gson()
                // With no "threads" array the range is empty, so the list is empty. Entries that
                // are not JSON objects are skipped, and each other entry is parsed by Gson into a
                // ThreadDB.
                val threads = (0 until (array?.length() ?: 0)).mapNotNull { i ->
                    array!!.optJSONObject(i)?.let { gson.fromJson(it.toString(), ThreadDB::class.java) }
                }
                // Without "total", the parsed count is used; for example, 3 parsed threads give a
                // total of 3.
                SharingInThreadResult(threads, json.optInt("total", threads.size))
            }
            .subscribeOn(Schedulers.io())

    companion object {
        private val ACTION = RPCAction.fromAction("thread.getForSharingIn")

        @JvmStatic
        fun create(groupId: String, page: Int, limit: Int) = GetThreadsForSharingInRequest(groupId, page, limit)
    }
}
