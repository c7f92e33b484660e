/*
 * Requests the network contact list indexes over RxEkoStream and returns the result typed as a
 * JSONObject, with the subscription moved onto the IO scheduler.
 */
package com.syvavia.data.contact.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object GetContactListIndexesLegacyUC : BaseLegacyUC {

    fun execute(): Single<JSONObject> =
        RxEkoStream
            .send(UserRequestAction.GET_NETWORK_CONTACT_LIST_INDEXES)
            .mapResults<JSONObject>()
            .subscribeOn(Schedulers.io())
}
