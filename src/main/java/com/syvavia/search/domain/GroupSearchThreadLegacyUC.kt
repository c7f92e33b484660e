/*
 * Sends a paged thread search over RxEkoStream and turns the JSON reply into a
 * SearchMessageResult, subscribing on the io scheduler. execute chooses one of two request forms
 * depending on whether a groupId is given. Both forms carry the options from getOptions, which
 * adds an archive-status flag to the base paging options.
 */
package com.syvavia.search.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.search.model.SearchMessageResult
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object GroupSearchThreadLegacyUC : BaseLegacyUC {

    private val ACTION = GroupRequestAction.SEARCH_THREAD
    private const val PAGE_SIZE = 25

    fun execute(groupId : String?, query: String, skip: Int): Single<SearchMessageResult> {
        return mapResults<JSONObject>(
            if (groupId != null) {
                RxEkoStream.send(ACTION, groupId, query, getOptions(skip, PAGE_SIZE))
            } else {
                RxEkoStream.send(ACTION, query, getOptions(skip, PAGE_SIZE))
            })
            .map { result -> Gson().fromJson(result.toString(), SearchMessageResult::class.java) }
            .subscribeOn(Schedulers.io())
    }

    override fun getOptions(skip: Int, limit: Int): Map<String, Any> {
        // toMutableMap copies the base options into a new map, so the flag is added without
        // changing the map the base class returned.
        val options = super.getOptions(skip, limit).toMutableMap()
        options["includeArchiveStatus"] = true
        return options
    }

}
