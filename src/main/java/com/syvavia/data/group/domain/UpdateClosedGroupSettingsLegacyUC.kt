package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Opens a group to member management by its members (markGroupAsOpen) or closes it, on the app server.
 */
object UpdateClosedGroupSettingsLegacyUC : BaseLegacyUC {

    private const val ACTION = "group.updateSettings"

    fun execute(groupId: String, markGroupAsOpen: Boolean): Single<JSONObject> =
        RxEkoStream.send(
            RPCAction.fromAction(ACTION),
            groupId,
            mapOf("globalSettings" to mapOf("isMemberManaged" to markGroupAsOpen))
        )
            .mapResults<JSONObject>()
            .subscribeOn(Schedulers.io())
}
