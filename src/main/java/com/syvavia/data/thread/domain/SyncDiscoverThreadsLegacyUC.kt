package com.syvavia.data.thread.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

/**
 * Queries the discover threads matching queryParams (e.g. the hub's group id), one page as the
 * options (skip, limit, sort) give it.
 */
object SyncDiscoverThreadsLegacyUC : BaseLegacyUC {

    fun execute(queryParams: Map<String, String>, optionParams: Map<String, Any>): Single<JSONArray> =
        RxEkoStream.send(ThreadRequestAction.QUERY, queryParams, optionParams)
            .mapResults<JSONArray>()
            .subscribeOn(Schedulers.io())
}
