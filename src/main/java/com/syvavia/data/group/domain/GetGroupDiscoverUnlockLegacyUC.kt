/*
 * Requests the discover-unlock group list for one group type and emits the reply as a JSONArray,
 * subscribed on the io scheduler.
 */
package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

object GetGroupDiscoverUnlockLegacyUC : BaseLegacyUC {
    fun execute(groupType: String): Single<JSONArray> {
        return RxEkoStream.send(GroupRequestAction.DISCOVER_UNLOCK, getOptions(groupType))
                .mapResults<JSONArray>()
                .subscribeOn(Schedulers.io())
    }

    private fun getOptions(groupType: String): Map<String, Any?> {
        // Adds the type to the base options built for skip 0 and limit Int.MAX_VALUE, so one
        // request covers every match rather than one page; on a key clash, the base map's entry
        // wins.
        return mapOf("type" to groupType) + super.getOptions(0, Int.MAX_VALUE)
    }
}
