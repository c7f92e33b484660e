/*
 * Runs a group query for the given types and options, passes each returned group object through
 * GroupResponseMapper and emits a new JSONArray of the mapped entries, subscribed on the io
 * scheduler.
 */
package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.data.group.GroupResponseMapper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

object GroupQueryLegacyUC: BaseLegacyUC {
    fun execute(groupType: Array<String>, options: Map<String, Int?>): Single<JSONArray> {
        return RxEkoStream.send(GroupRequestAction.NEW_QUERY, groupType, options)
                .mapResults<JSONArray>()
                .map { data ->
                    val result = JSONArray()
                    (0 until data.length()).forEach { i ->
                        result.put(GroupResponseMapper.map(data.optJSONObject(i)))
                    }
                    // The order is kept. optJSONObject hands the mapper null for any element that
                    // is not an object.
                    result
                }
                .subscribeOn(Schedulers.io())
    }
}
