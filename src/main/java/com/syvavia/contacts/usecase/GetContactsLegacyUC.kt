/*
 * Requests one page of network contacts over the stream and maps the response to a JSONArray.
 * Subscription happens on the io scheduler.
 */
package com.syvavia.contacts.usecase

import com.elvivik.socialcloud.uikit.common.common.isNotEmptyOrBlank
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray

object GetContactsLegacyUC : BaseLegacyUC {
    fun execute(skip: Int, limit: Int, tag: String = ""): Single<JSONArray> {
        // A blank or empty tag is left out of the request rather than sent as an argument.
        return if (tag.isNotEmptyOrBlank()) {
            RxEkoStream.send(UserRequestAction.GET_NETWORK_CONTACTS, skip, limit, tag)
                .mapResults<JSONArray>()
                .subscribeOn(Schedulers.io())
        } else {
            RxEkoStream.send(UserRequestAction.GET_NETWORK_CONTACTS, skip, limit)
                .mapResults<JSONArray>()
                .subscribeOn(Schedulers.io())
        }
    }
}
