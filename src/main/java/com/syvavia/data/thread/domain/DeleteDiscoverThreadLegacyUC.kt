package com.syvavia.data.thread.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Deletes a discover (unlock hub) thread on the app server; answers with the deleted thread.
 */
object DeleteDiscoverThreadLegacyUC : BaseLegacyUC {

    private const val ACTION = "thread.delete"

    fun execute(threadId: String): Single<JSONObject> =
        RxEkoStream.send(RPCAction.fromAction(ACTION), threadId)
            .mapResults<JSONObject>()
            .subscribeOn(Schedulers.io())
}
