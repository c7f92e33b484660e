/*
 * Requests one group's details by id and emits the reply as a JSONObject; the request is
 * subscribed on the io scheduler and nothing is cached here.
 */
package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object GetGroupDetailsLegacyUC : BaseLegacyUC {
    fun execute(groupId: String): Single<JSONObject> {
        return RxEkoStream.send(GroupRequestAction.GET_DETAILS, groupId)
                .mapResults<JSONObject>()
                .subscribeOn(Schedulers.io())
    }
}
