/*
 * Sends a paged contact search for one group over RxEkoStream and parses the JSON reply into a
 * SearchNetworkContactsGroupResult on the io scheduler. Each request asks for PAGE_SIZE entries
 * from skip, with the base paging options plus a user-role flag.
 */
package com.syvavia.search.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.search.model.SearchNetworkContactsGroupResult
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object SearchContactsGroupLegacyUC : BaseLegacyUC  {
    private const val PAGE_SIZE = 25

    /**
     * groupId is not nullable here, so every request is scoped to a group; query goes before
     * groupId in the request arguments.
     */
    fun execute(query: String, groupId: String, skip: Int): Single<SearchNetworkContactsGroupResult> {
        return mapResults<JSONObject>(
            RxEkoStream.send(
                UserRequestAction.SEARCH_CONTACT_BY_GROUP_ID,
                query,
                groupId,
                getOptions(skip, PAGE_SIZE)
            )
        )
        .map { responseJson -> Gson().fromJson(responseJson.toString(), SearchNetworkContactsGroupResult::class.java) }
        .subscribeOn(Schedulers.io())
    }

    override fun getOptions(skip: Int, limit: Int): Map<String, Any> {
        // Copies the base options so withUserRole can be added to them.
        val options = super.getOptions(skip, limit).toMutableMap()
        options["withUserRole"] = true
        return options
    }
}
