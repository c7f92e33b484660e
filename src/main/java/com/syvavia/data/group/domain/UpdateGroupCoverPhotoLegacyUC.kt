package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Sets a group's cover photo (an uploaded image url) on the app server; answers with the updated group fields.
 */
object UpdateGroupCoverPhotoLegacyUC : BaseLegacyUC {

    private const val ACTION = "group.update"

    fun execute(groupId: String, url: String): Single<JSONObject> =
        RxEkoStream.send(RPCAction.fromAction(ACTION), groupId, mapOf("coverPhoto" to url))
            .mapResults<JSONObject>()
            .subscribeOn(Schedulers.io())
}
