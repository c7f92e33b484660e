/*
 * Sends the search terms and a skip/limit window over RxEkoStream on the io scheduler. It reads
 * the answer the same way as the paged request, through GetGroupsForSharingInRequest.parseGroups.
 */
package com.syvavia.Group.request

import com.syvavia.Models.SharingInGroupSearchResult
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * The groups a message can be shared into whose names match [terms]: [limit] of them from
 * [skip]. The server answers {"groups": [...], "total": n}.
 */
class SearchGroupsForSharingInRequest private constructor(
    private val terms: String,
    private val skip: Int,
    private val limit: Int
) {

    /**
     * The terms go as their own argument, apart from the skip/limit map. A non-object answer gives
     * no groups and total 0, and a missing total falls back to the parsed count.
     */
    fun response(): Single<SharingInGroupSearchResult> =
        RxEkoStream.send(ACTION, terms, mapOf("skip" to skip, "limit" to limit))
            .map { result ->
                val json = result.result1.orNull() as? JSONObject ?: JSONObject()
                val groups = GetGroupsForSharingInRequest.parseGroups(json)
                SharingInGroupSearchResult(groups, json.optInt("total", groups.size))
            }
            .subscribeOn(Schedulers.io())

    companion object {
        private val ACTION = RPCAction.fromAction("group.searchForSharingIn")

        @JvmStatic
        fun create(terms: String, skip: Int, limit: Int) = SearchGroupsForSharingInRequest(terms, skip, limit)
    }
}
