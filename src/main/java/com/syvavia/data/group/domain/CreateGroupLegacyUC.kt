/*
 * Creates a group with one request that carries the CreateGroup's group data, its user ids and its
 * archive choice, and emits the JSON reply, subscribed on the io scheduler.
 */
package com.syvavia.data.group.domain

import com.syvavia.NewGroup.model.CreateGroup
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object CreateGroupLegacyUC : BaseLegacyUC {
    fun execute(groupData: CreateGroup): Single<JSONObject> {
        return RxEkoStream.send(GroupRequestAction.CREATE, groupData.groupData(), groupData.userIds, groupData.shouldArchive())
                .mapResults<JSONObject>()
                .subscribeOn(Schedulers.io())
    }
}
