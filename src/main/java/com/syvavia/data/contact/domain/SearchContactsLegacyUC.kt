/*
 * Searches network contacts by query over RxEkoStream, sending paging options and an optional tag.
 * The JSON reply is mapped into a SearchNetworkContactsResult with Gson, and the subscription runs
 * on the IO scheduler.
 */
package com.syvavia.data.contact.domain

import com.elvivik.socialcloud.uikit.common.common.isNotEmptyOrBlank
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.search.model.SearchNetworkContactsResult
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object SearchContactsLegacyUC : BaseLegacyUC {

    fun execute(query: String, skip: Int, limit: Int, tag: String = ""): Single<SearchNetworkContactsResult> =
        RxEkoStream
            .send(UserRequestAction.SEARCH_NETWORK_CONTACTS, query, getOptions(skip, limit, tag))
            .mapResults<JSONObject>()
            .map {
                // The org.json result is turned into text and parsed by Gson, with a new Gson
                // instance made for each response.
                Gson().fromJson(it.toString(), SearchNetworkContactsResult::class.java)
            }
            .subscribeOn(Schedulers.io())

    fun getOptions(
        skip: Int,
        limit: Int,
        tag: String
    ): Map<String, Any> = mutableMapOf<String, Any>()
        .apply {
            putAll(getOptions(skip, limit))
            // The tag key is added only when isNotEmptyOrBlank accepts it; otherwise the map holds
            // just the entries from the two-argument getOptions.
            if (tag.isNotEmptyOrBlank()) {
                this["tag"] = tag
            }
        }
}
