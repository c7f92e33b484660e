package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Renames a group on the app server; answers with the updated group fields.
 */
object UpdateGroupTitleLegacyUC : BaseLegacyUC {

    private const val ACTION = "group.update"

    fun execute(groupId: String, title: String): Single<JSONObject> =
        RxEkoStream.send(RPCAction.fromAction(ACTION), groupId, mapOf("name" to title))
            .mapResults<JSONObject>()
            .subscribeOn(Schedulers.io())
}
