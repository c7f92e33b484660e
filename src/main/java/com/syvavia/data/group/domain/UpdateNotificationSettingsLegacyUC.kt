package com.syvavia.data.group.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Sets the current user's notification level of a group on the app server; true once the server has taken it.
 */
object UpdateNotificationSettingsLegacyUC : BaseLegacyUC {

    private const val ACTION = "group.updateNotificationSettings"

    fun execute(groupId: String, level: String): Single<Boolean> =
        RxEkoStream.send(RPCAction.fromAction(ACTION), groupId, level)
            .map { result -> result.result1.orNull() as? Boolean ?: true }
            .subscribeOn(Schedulers.io())
}
