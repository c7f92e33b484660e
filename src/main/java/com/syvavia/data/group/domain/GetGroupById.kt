/*
 * Fetches one group by id with a single request subscribed on the io scheduler and emits the reply
 * as a JSONObject, without storing anything locally.
 */
package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object GetGroupById : BaseLegacyUC {
    fun execute(id: String): Single<JSONObject> {
        return RxEkoStream.send(GroupRequestAction.GET_BY_ID, id)
                .mapResults<JSONObject>()
                .subscribeOn(Schedulers.io())
    }
}
