/*
 * Fetches banner data as a single JSONObject through one RxEkoStream request.
 */
package com.syvavia.data.banner.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object GetBannerLegacyUC : BaseLegacyUC {
    /**
     * subscribeOn(Schedulers.io()) moves the subscription onto the io scheduler rather than the
     * caller's thread.
     */
    fun execute(): Single<JSONObject> = RxEkoStream.send(RequestAction.GET_BANNER).mapResults<JSONObject>().subscribeOn(Schedulers.io())
}
