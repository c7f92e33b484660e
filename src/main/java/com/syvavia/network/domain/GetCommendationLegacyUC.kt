/*
 * Sends a commendation GET request with the given data over the Rx stream, passes it through the
 * inherited mapResults as a JSONObject Single, and subscribes on the IO scheduler.
 */
package com.syvavia.network.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CommendationRequestAction
import com.syvavia.common.usecase.BaseLegacyUC

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object GetCommendationLegacyUC : BaseLegacyUC {

    fun execute(data: String) : Single<JSONObject> =
            mapResults<JSONObject>(RxEkoStream.send(CommendationRequestAction.GET, data))
                    .subscribeOn(Schedulers.io())
}
