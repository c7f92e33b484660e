/*
 * Loads one page of a group's unarchived threads, with the most recent activity first, and upserts
 * each thread into Realm.
 */
package com.syvavia.messageforwarding.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

class QueryThreadLegacyUC : BaseLegacyUC {

    fun execute(
        groupId: String,
        skip: Int
    ) = RxEkoStream.send(ThreadRequestAction.QUERY, getQuery(groupId), getOptions(skip))
        .subscribeOn(Schedulers.io())
        .flatMapToRealmCompletable { realm, result: JSONArray ->
            for (x in 0 until result.length()) {
                com.syvavia.Models.Thread.createOrUpdate(realm, result.getJSONObject(x))
            }
        }

    private fun getQuery(groupId: String) = mapOf("gid" to groupId)

    /**
     * skip is an item offset, not a page number: the third page of 15 uses skip 30.
     */
    private fun getOptions(skip: Int) =
        mapOf("skip" to skip, "limit" to PAGE_SIZE, "isArchived" to false, "sort" to mapOf("lastActivity" to -1))

    companion object {
        const val PAGE_SIZE = 15
    }
}
